/*
 * Moves input to the phone field of the find-password screen: it focuses the field, places the
 * cursor after the existing text and shows the soft keyboard.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class PhoneFocusClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    PhoneFocusClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.phoneEdit.requestFocus();
        this.activity.phoneEdit.setSelection(this.activity.phoneEdit.getText().length());
        KeyboardUtils.showKeyboard(this.activity.phoneEdit);
    }
}
