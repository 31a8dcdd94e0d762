/*
 * Click handler that sets isLoading on the presenter and then calls queryStations with the
 * presenter's lineNo. The flag is set before the query starts.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

/** RequeryClickListener: 重新加载站点列表（与 ReloadClickListener 行为相同） */
final class RequeryClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    RequeryClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.helper.isLoading = true;
        this.helper.queryStations(this.helper.lineNo);
    }
}
