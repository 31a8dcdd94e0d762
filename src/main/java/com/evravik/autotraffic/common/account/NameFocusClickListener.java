/*
 * Click handler that focuses the profile screen's name field and places the cursor after the
 * existing text, so further typing appends to the current name.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class NameFocusClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    NameFocusClickListener(MyInfoActivity myInfoActivity) {
        super();
        this.activity = myInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.nameInput.requestFocus();
        this.activity.nameInput.setSelection(this.activity.nameInput.getText().length());
    }
}
