/*
 * Click handler that moves focus to the profile screen's email field and puts the cursor after its
 * last character, so typing appends to the current address.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class EmailFocusClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    EmailFocusClickListener(MyInfoActivity myInfoActivity) {
        super();
        this.activity = myInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.emailInput.requestFocus();
        this.activity.emailInput.setSelection(this.activity.emailInput.getText().length());
    }
}
