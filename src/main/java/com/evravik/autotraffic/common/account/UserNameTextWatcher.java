/*
 * Text watcher on the login mobile field that keeps the clear-mobile button visible only while the
 * field is non-empty, in the same way as PasswordTextWatcher.
 */
package com.evravik.autotraffic.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UserNameTextWatcher implements TextWatcher {
    final LoginActivity activity;

    UserNameTextWatcher(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(@SuppressWarnings("unused") Editable s) {
        final String mobile = this.activity.mobileInput.getText().toString();
        // The field is reread instead of using the Editable; whitespace-only text counts as
        // non-empty, and ClearUserNameClickListener's setText(null) hides the button through this
        // path.
        if (!"".equals(mobile)) {
            this.activity.clearMobileButton.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.clearMobileButton.setVisibility(View.GONE);
        }
    }

    /**
     * Required by TextWatcher; nothing needs to happen before or during a change.
     */
    @Override
    public final void beforeTextChanged(@SuppressWarnings("unused") CharSequence s, @SuppressWarnings("unused")
    int start, @SuppressWarnings("unused")
    int count, @SuppressWarnings("unused")
    int after) {

    }

    @Override
    public final void onTextChanged(@SuppressWarnings("unused") CharSequence s, @SuppressWarnings("unused")
    int start, @SuppressWarnings("unused")
    int before, @SuppressWarnings("unused")
    int count) {

    }
}
