/*
 * Back-button handler for the bank-card selection screen; it finishes the PayOrderCardActivity
 * held by its PayCardController.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PayCardController controller;
    CloseClickListener(final PayCardController controller) {
        this.controller = controller;
    }
    @Override
    public final void onClick(View v) {
        controller.activity.finish();
    }
}
