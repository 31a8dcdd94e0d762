package com.evravik.wownew.travel.core;

import android.view.View;

/** RefreshClickListener2: 重新加载当前线路的上车站点数据 */
final class RefreshClickListener2 implements View.OnClickListener {
    final CreateOrderPresenter helper;

    RefreshClickListener2(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 重新加载站点列表
        this.helper.isLoading = true;
        this.helper.queryStations(this.helper.lineNo);
    }
}
