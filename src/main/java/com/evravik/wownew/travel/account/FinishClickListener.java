/*
 * Closes the controller's activity on click, like the cancel handlers do, but without setting the
 * orderIsChange flag.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    FinishClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.finish();
    }
}
