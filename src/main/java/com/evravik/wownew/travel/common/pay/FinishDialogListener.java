/*
 * Dialog button handler that finishes the activity owned by the given OrderPayPresenter. It
 * ignores which button was pressed, so it closes the screen from whatever button it is attached
 * to.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final OrderPayPresenter orderPayActivity;

    FinishDialogListener(final OrderPayPresenter orderPayActivity) {
        this.orderPayActivity = orderPayActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        orderPayActivity.activity.finish();
    }
}
