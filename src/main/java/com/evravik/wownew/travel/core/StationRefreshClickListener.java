/*
 * Sets presenter.isLoading to true before calling queryStations with the presenter's lineNo as it
 * is at click time, so the flag is set before the query starts.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** StationRefreshClickListener: 重新加载当前线路的上车站点数据 */
final class StationRefreshClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    StationRefreshClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 重新加载站点列表
        this.helper.isLoading = true;
        this.helper.queryStations(this.helper.lineNo);
    }
}
