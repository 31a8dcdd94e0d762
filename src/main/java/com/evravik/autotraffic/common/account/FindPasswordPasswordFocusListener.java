/*
 * Click handler for FindPasswordActivity. It focuses confirmEdit, puts the cursor after its last
 * character and opens the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class FindPasswordPasswordFocusListener implements View.OnClickListener {
    final FindPasswordActivity owner;

    FindPasswordPasswordFocusListener(FindPasswordActivity findpasswordactivity) {
        owner = findpasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmEdit.requestFocus();
        owner.confirmEdit.setSelection(owner.confirmEdit.getText().length());
        KeyboardUtils.showKeyboard(owner.confirmEdit);
    }
}
