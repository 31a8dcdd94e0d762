/*
 * Click handler for FindPasswordActivity. It moves focus into passwordEdit, puts the cursor after
 * its last character and opens the soft keyboard for that field.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.utils.KeyboardUtils;

final class FindPasswordCodeFocusListener implements View.OnClickListener {
    final FindPasswordActivity owner;
    
    FindPasswordCodeFocusListener(FindPasswordActivity findpasswordactivity) {
        owner = findpasswordactivity;
    }

    @Override
    public final void onClick(View view) {
        owner.passwordEdit.requestFocus();
        owner.passwordEdit.setSelection(owner.passwordEdit.getText().length());
        KeyboardUtils.showKeyboard(owner.passwordEdit);
    }
}
