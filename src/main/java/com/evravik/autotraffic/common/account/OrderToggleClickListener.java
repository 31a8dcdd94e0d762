/*
 * Click handler that reloads orders: it hides the empty layout, shows the pull-down view with its
 * refresh indicator running, then calls loadOrders on the order screen.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class OrderToggleClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderToggleClickListener(MyOrderActivity myOrderActivity) {
        super();
        this.activity = myOrderActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.activity.emptyLayout.setVisibility(View.GONE);
        this.activity.pullDownView.setVisibility(View.VISIBLE);
        this.activity.pullDownView.startRefresh();
        this.activity.loadOrders();
    }
}
