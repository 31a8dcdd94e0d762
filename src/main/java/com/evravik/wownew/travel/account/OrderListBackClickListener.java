/*
 * Click handler for the order list's back button that finishes the activity held by the presenter
 * it was built with.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class OrderListBackClickListener implements View.OnClickListener {

    final OrderPresenter presenter;

    OrderListBackClickListener(OrderPresenter orderPresenter) {
        this.presenter = orderPresenter;
    }

    /**
     * Back closes the activity without setting a result.
     */
    @Override
    public final void onClick(View v) {
        this.presenter.activity.finish();
    }
}
