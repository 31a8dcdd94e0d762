/*
 * Changes the logged-in user's password. submitNewPassword checks the three trimmed fields in
 * order and requires the old one to match the stored userPassWord parameter. It then posts to
 * action through the helper chosen by the offline flag. keepNewPassword writes the new password
 * back to both userPassWord and the PASSWORD user-info entry and saves them, and onCreate wires
 * the row focus handlers, the editor action and the submit button.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

//重置密码

public class ResetPasswordActivity extends BaseActivity {

    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private LinearLayout confirmLayout;
    private LinearLayout newPasswordLayout;
    private LinearLayout oldPasswordLayout;
    private Button submitButton;
    /**
     * When the action name contains "_new", both passwords are encrypted before sending.
     */
    protected String action = "member_modifyPassword";

    /**
     * Checks run in this order: old empty, new empty, confirm empty, new and confirm different,
     * then old different from the stored password. Trimming makes "   " count as empty. For
     * example, new "abc123" with confirm "abc124" reports the mismatch without ever comparing the
     * old password.
     */
    static void submitNewPassword(ResetPasswordActivity activity) {
        String oldPassword = activity.oldPasswordEdit.getText().toString().trim();
        String newPassword = activity.newPasswordEdit.getText().toString().trim();
        String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
        if (oldPassword != null && oldPassword.length() != 0) {
            if (newPassword != null && newPassword.length() != 0) {
                if (confirmPassword != null && confirmPassword.length() != 0) {
                    if (!newPassword.equals(confirmPassword)) {
                        UserApp.showDialog(activity, null, "新密码不一致!");
                    } else if (oldPassword.equals(UserApp.getInstance().getAppParam("userPassWord", ""))) {
                        // After the previous check, this equals the typed old password. It is what
                        // goes out as old_password.
                        String savedPassword = UserApp.getInstance().getAppParam("userPassWord", "");
                        RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                                activity.action, UserApp.getInstance().token,
                                UserApp.getInstance().sign, UserApp.getInstance().ticket);
                        if (activity.action.indexOf("_new") >= 0) {
                            // Both fields use the same ACCOUNT_SECRET_KEY app parameter.
                            config.putExtra("new_password", Encryptor.encrypt(newPassword, UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
                            config.putExtra("old_password", Encryptor.encrypt(savedPassword, UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
                        } else {
                            config.putExtra("new_password", newPassword);
                            config.putExtra("old_password", savedPassword);
                        }
                        // The offline flag picks the helper. The online callback also gets the
                        // progress text "正在提交...".
                        if (UserApp.getInstance().offline) {
                            RequestHelper.execute(config, new ResetPasswordEcoCallback(activity, activity));
                        } else {
                            RequestHelper2.execute3(config, new ResetPasswordCallback(activity, activity, "正在提交..."));
                        }
                    } else {
                        UserApp.showDialog(activity, null, "原密码不一致!");
                    }
                } else {
                    UserApp.showDialog(activity, null, "请输入确认密码!");
                }
            } else {
                UserApp.showDialog(activity, null, "请输入新密码!");
            }
        } else {
            UserApp.showDialog(activity, null, "请输入原密码");
        }
    }

    /** Stores the new password where the old-password check and auto-login read it. */
    final void keepNewPassword() {
        // The field is trimmed the same way as in submitNewPassword, so the stored value matches
        // what was sent.
        String password = newPasswordEdit.getText().toString().trim();
        UserApp.getInstance().putAppParam("userPassWord", password);
        UserApp.getInstance().getUserInfoMap().put("PASSWORD", password);
        // Persists the PASSWORD entry just put into the user-info map.
        UserApp.getInstance().saveUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.resetPassword);

        findViewById(ViewIds.backButton).setOnClickListener(new ResetPasswordBackListener(this));
        oldPasswordEdit = (EditText) findViewById(ViewIds.oldPasswordEdit);
        oldPasswordLayout = (LinearLayout) findViewById(ViewIds.oldPasswordLayout);
        // The old-password row uses ResetPasswordPhoneFocusListener, the new-password row
        // ResetPasswordCodeFocusListener and the confirm row
        // ResetPasswordNewPasswordFocusListener.
        oldPasswordLayout.setOnClickListener(new ResetPasswordPhoneFocusListener(this));
        newPasswordEdit = (EditText) findViewById(ViewIds.passwordEdit);
        newPasswordLayout = (LinearLayout) findViewById(ViewIds.passwordLayout);
        newPasswordLayout.setOnClickListener(new ResetPasswordCodeFocusListener(this));
        confirmPasswordEdit = (EditText) findViewById(ViewIds.confirmPasswordEdit);
        confirmLayout = (LinearLayout) findViewById(ViewIds.confirmPasswordLayout);
        confirmLayout.setOnClickListener(new ResetPasswordNewPasswordFocusListener(this));
        confirmPasswordEdit.setOnEditorActionListener(new ResetPasswordEditorListener(this));
        submitButton = (Button) findViewById(ViewIds.submitButton);
        submitButton.setOnClickListener(new ResetPasswordSubmitClickListener(this));
    }
}
