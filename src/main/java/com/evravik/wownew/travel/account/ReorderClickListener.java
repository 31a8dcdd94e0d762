/*
 * Attached to rebookButton once the countdown ends. It reaches the controller through the timer to
 * show the order-cancelled dialog.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class ReorderClickListener implements View.OnClickListener {
    final RefundCountdownTimer timer;

    ReorderClickListener(RefundCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onClick(View view) {
        timer.owner.showOrderCancelledDialog();
    }
}
