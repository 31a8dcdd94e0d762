/*
 * Dials the controller's customer service number when the view is clicked, or shows a dialog
 * saying no number is available.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.PhoneUtils;

final class CallServiceClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    CallServiceClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        // Only null counts as missing; an empty string is still handed to the dialer.
        if (owner.servicePhone != null) {
            PhoneUtils.callNumber(owner.activity, owner.servicePhone);
        } else {
            UserApp.showDialog(owner.activity, null, "没有可拨打的客服电话！");
        }
    }
}
