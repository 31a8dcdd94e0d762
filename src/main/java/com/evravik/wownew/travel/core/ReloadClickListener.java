/*
 * Click handler that sets the presenter's isLoading flag before asking it to query boarding
 * stations again for its current lineNo.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** ReloadClickListener: 重新加载当前线路的上车站点数据 */
final class ReloadClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    ReloadClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 标记为加载中并触发查询
        this.helper.isLoading = true;
        this.helper.queryStations(this.helper.lineNo);
    }
}
