/*
 * Routes clicks on the alert's three buttons: the message stored for the clicked button is sent,
 * then a dismiss message goes to the controller's handler.
 */
package com.melrebex.alert;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    final HuzAlertController controller;

    ButtonClickListener(HuzAlertController cc) {
        this.controller = cc;
    }

    @Override
    public final void onClick(View v) {

        Message m = null;
        // Buttons are matched by identity; Message.obtain copies the stored template so the same
        // template can be sent again on a later click.
        if ((v == controller.positiveButton) && (controller.positiveButtonMessage != null)) {
            m = Message.obtain(controller.positiveButtonMessage);
        } else if ((v == controller.negativeButton) && (controller.negativeButtonMessage != null)) {
            m = Message.obtain(controller.negativeButtonMessage);
        } else if ((v == controller.neutralButton) && (controller.neutralButtonMessage != null)) {
            m = Message.obtain(controller.neutralButtonMessage);
        }

        // A button with no stored message sends nothing but still gets the dismiss message below.
        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
    }
}
