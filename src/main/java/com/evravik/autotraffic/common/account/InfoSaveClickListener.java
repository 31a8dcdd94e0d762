/*
 * Save-button handler on the profile screen, with the same checks in the same order as
 * InfoEditorActionListener, so a change to one should be copied to the other.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;
import android.widget.Toast;

import com.evravik.core.utils.ValidateUtils;

final class InfoSaveClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    InfoSaveClickListener(MyInfoActivity myInfoActivity) {
        super();
        this.activity = myInfoActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        // An empty name is accepted; a non-empty one must pass isValidName, otherwise only the
        // name toast is shown.
        if (this.activity.nameInput.getText().toString().length() <= 0
                || ValidateUtils.isValidName(this.activity.nameInput.getText().toString())) {
            // Email is checked trimmed, but the untrimmed text is what gets compared with the
            // stored email below; empty is also accepted.
            if (this.activity.emailInput.getText().toString().length() <= 0
                    || ValidateUtils.isValidEmail(this.activity.emailInput.getText().toString().trim())) {
                // All three fields equal to the loaded values and no uploadImage flag means
                // nothing changed, so no request is sent.
                if (this.activity.nameInput.getText().toString().equals(this.activity.username)
                        && this.activity.emailInput.getText().toString().equals(this.activity.email)
                        && this.activity.sexText.getText().toString().equals(this.activity.sex)
                        && !this.activity.uploadImage) {
                    Toast.makeText(this.activity, "暂无信息修改，无需保存", Toast.LENGTH_SHORT).show();
                }
                else {
                    this.activity.submitInfo();
                }
            }
            else {
                Toast.makeText(this.activity, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this.activity, "姓名只能输入中文、英文、数字！", Toast.LENGTH_SHORT).show();
        }
    }
}
