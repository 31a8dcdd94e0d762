/*
 * Moves input to the verification code field of the find-password screen: it focuses the field,
 * puts the cursor after the existing text and shows the soft keyboard.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class CodeFocusClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;
    CodeFocusClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.codeEdit.requestFocus();
        this.activity.codeEdit.setSelection(this.activity.codeEdit.getText().length());
        KeyboardUtils.showKeyboard(this.activity.codeEdit);
    }
}
