/*
 * Click handler that closes the order screen by finishing MyOrderActivity; the clicked view is not
 * consulted.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class OrderBackClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    OrderBackClickListener(MyOrderActivity myOrderActivity) {
        super();
        this.activity = myOrderActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.activity.finish();
    }
}
