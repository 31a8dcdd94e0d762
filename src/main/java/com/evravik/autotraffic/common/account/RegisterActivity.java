/*
 * Registers by phone in two steps. On step one, the user gives a phone number and accepts the
 * agreement, and proceedToNext requests an SMS code through member_CodeApplication. showTip then
 * hides step one, shows the code-and-password step and starts a one-second countdown timer. On
 * step two, submitForm validates the inputs and submitRegistration posts to registerAction, or to
 * QQLoginRegisterMember for a third-party sign-up that is not binding an existing account.
 * finishWithResult returns the phone and password to LoginActivity with autologin set, and
 * releaseResources, called from onDestroy, closes the SMS cursor and cancels the timer.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.common.crypto.Encryptor;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    LinearLayout step1Layout;
    LinearLayout codeLayout;
    EditText phoneEdit;
    CheckBox agreeCheck;
    EditText codeEdit, passwordEdit, confirmPasswordEdit;
    CheckBox bindCheck;
    TextView hintText;

    /**
     * Set once in onCreate from the isThirdReg extra. When true, it skips the code and
     * confirm-password checks in submitForm.
     */
    boolean thirdPartyReg;
    List items;

    Calendar calendar;
    Date date;

    /**
     * Null until showTip schedules the countdown. releaseResources cancels it and sets it back to
     * null, so calling that method twice does no harm.
     */
    Timer countdownTimer = null;

    TimerTask countdownTask;
    /**
     * Once submitRegistration switches this to QQLoginRegisterMember, the value stays for any
     * later submission from the same activity.
     */
    protected String registerAction = "member_register";
    Handler handler = new RegisterSmsHandler(this);
    private Button nextButton;
    private Button registerButton;

    /**
     * Ensures the keyboard-hide task is scheduled only on the first window focus.
     */
    private boolean firstFocus = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key's DOWN is consumed so that only its UP acts. The default back handling
        // never runs for either.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // An empty phone field (after trimming) leaves at once. Any typed number asks for
                // confirmation first.
                if (phoneEdit.getText().toString().trim().equals("")) {
                    finish();
                } else {
                    showExitDialog();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    final void showExitDialog() {
        UserApp.createDialogBuilder(this).setTitle("退出").setMessage("注册尚未完成，是否要取消注册？").setPositiveButton("是", new RegisterDialogOkListener(this)).setNegativeButton("否", new RegisterDialogDismissListener(this)).show();
    }

    /**
     * For third-party sign-up, the length check uses the untrimmed text. A 10-character number
     * such as "1380013800" shows the error and keeps step one visible.
     */
    static void showTip(RegisterActivity activity, String phone) {
        if (activity.thirdPartyReg) {
            if (activity.phoneEdit.getText().length() < 11) {
                UserApp.showDialog(activity, null, "请输入正确的手机号");
                return;
            }
            // Third-party registration needs no verification code
            activity.findViewById(ViewIds.codeInputLayout).setVisibility(View.GONE);
            activity.findViewById(ViewIds.codeDivider).setVisibility(View.GONE);
            // When binding an existing account, the password row is relabelled as the account
            // password and the confirm row is hidden. submitForm also skips the confirm check for
            // third-party sign-ups.
            if (activity.bindCheck.isChecked()) {
                ((TextView) activity.findViewById(ViewIds.passwordLabel)).setText("帐号密码:");
                activity.findViewById(ViewIds.confirmPasswordLayout).setVisibility(View.GONE);
                activity.findViewById(ViewIds.confirmPasswordDivider).setVisibility(View.GONE);
            }
        }
        // The hint shows the phone argument, not the current field text.
        activity.hintText.setText("验证码短信已发送至" + phone);
        activity.step1Layout.setVisibility(View.GONE);
        activity.codeLayout.setVisibility(View.VISIBLE);
        // Ticks once a second for the resend countdown
        activity.countdownTask = new SmsPollTask(activity);
        activity.countdownTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms on the Timer's own thread.
        activity.countdownTimer.schedule(activity.countdownTask, 1000L, 1000L);
    }

    /**
     * isThirdParty is compared with the literal "true", and the callers pass "true" or "false".
     * The third-party request sends mobile, plain password, openid, token and type android. The
     * normal request sends mobile, code and the password, encrypted with ACCOUNT_SECRET_KEY when
     * the action name contains "_new".
     */
    final void submitRegistration(String phone, String password, String code, String isThirdParty, String openId, String token) {
        if (isThirdParty.equals("true")) {
            registerAction = "QQLoginRegisterMember";
        }
        RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                registerAction, UserApp.getInstance().token, UserApp
                .getInstance().sign, UserApp.getInstance().ticket);
        if (isThirdParty.equals("true")) {
            config.putExtra("mobile", phone);
            config.putExtra("password", password);
            config.putExtra("openid", openId);
            config.putExtra("token", token);
            config.putExtra("type", "android");
        } else {
            config.putExtra("mobile", phone);
            if (registerAction.indexOf("_new") >= 0) {
                config.putExtra("password", Encryptor.encrypt(password, UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
            } else {
                config.putExtra("password", password);
            }
            config.putExtra("code", code);
        }
        // The offline flag picks the helper. Both callbacks also receive the phone and password.
        if (UserApp.getInstance().offline) {
            RequestHelper.execute(config, new RegisterSuccessCallback(this, this, phone, password));
        } else {
            RequestHelper2.execute3(config, new RegisterRequestCallback(this, this, "正在提交...", phone, password));
        }
    }

    final void releaseResources() {
        // SmsInboxReader.cursor is a static field shared across instances. It is closed here if
        // present.
        if (SmsInboxReader.cursor != null) {
            SmsInboxReader.cursor.close();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask = null;
        }
    }

    /**
     * Checks run in this order: agreement, non-empty trimmed phone, then at least 11 trimmed
     * characters. For example, " 138 " trims to "138" (3 characters) and gets the format error.
     * The phone is sent exactly as typed.
     */
    static void proceedToNext(RegisterActivity activity) {
        if (!activity.agreeCheck.isChecked()) {
            UserApp.showDialog(activity, null, "接受用户协议才能注册");
        } else {
            String phone = activity.phoneEdit.getText().toString();
            if (phone != null && phone.trim().length() != 0) {
                if (phone.trim().length() < 11) {
                    UserApp.showDialog(activity, null, "手机号格式不正确，请重新输入!");
                } else {
                    RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                            "member_CodeApplication", UserApp.getInstance().token,
                            UserApp.getInstance().sign, UserApp.getInstance().ticket);
                    config.putExtra("mobile", phone);
                    if (UserApp.getInstance().offline) {
                        RequestHelper.execute(config, new RegisterSmsCallback(activity, activity));
                    } else {
                        RequestHelper2.execute3(config, new RegisterCodeRequestCallback(activity, activity));
                    }
                }
            } else {
                UserApp.showDialog(activity, null, "请输入手机号");
            }
        }
    }

    /**
     * Checks run in this order: code (normal sign-up only), non-empty password, confirm match
     * (normal only), then at least 6 characters. For example, "abc12" has 5 characters and gets
     * the too-short message. Only then is a request built.
     */
    static void submitForm(RegisterActivity activity) {
        String code = activity.codeEdit.getText().toString();
        if (!activity.thirdPartyReg && (activity.codeEdit.getText() == null || activity.codeEdit.getText().toString().trim().length() == 0)) {
            UserApp.showDialog(activity, null, "请输入验证码");
        } else {
            String phone = activity.phoneEdit.getText().toString();
            String password = activity.passwordEdit.getText().toString();
            String confirmPassword = activity.confirmPasswordEdit.getText().toString();
            if (password != null && password.length() != 0) {
                if (!activity.thirdPartyReg && (confirmPassword == null || !password.equals(confirmPassword))) {
                    UserApp.showDialog(activity, null, "两次输入的密码不一样，请确认");
                } else if (password.length() < 6) {
                    UserApp.showDialog(activity, null, "密码长度小于6位数");
                } else {
                    // thirdPartyReg is true only when onCreate found non-null extras, so extras is
                    // non-null in the branch that reads it.
                    Bundle extras = activity.getIntent().getExtras();
                    String openId = "";
                    String token = "";
                    String isThirdParty = "";
                    if (activity.thirdPartyReg) {
                        openId = extras.getString("AccId");
                        token = extras.getString("mThirdAccToken");
                        isThirdParty = "true";
                    }
                    // A third-party sign-up without binding uses the third-party request and then
                    // stores qquser and qqpassword. With binding checked, it falls through to a
                    // normal registration that carries the code.
                    if (isThirdParty.equals("true") && !activity.bindCheck.isChecked()) {
                        activity.submitRegistration(phone, password, null, isThirdParty, openId, token);
                        UserApp.getInstance().putAppParam("qquser", phone);
                        UserApp.getInstance().putAppParam("qqpassword", password);
                    } else {
                        activity.submitRegistration(phone, password, code, "false", null, null);
                    }
                }
            } else {
                UserApp.showDialog(activity, null, "请输入密码");
            }
        }
    }

    /**
     * A result code of -1 is Activity.RESULT_OK. isBack is forwarded only when the incoming intent
     * had it set to "true". autologin "1" and the credentials go back with it.
     */
    public void finishWithResult(String phone, String password) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("username", phone);
        intent.putExtra("password", password);
        if (getIntent().getStringExtra("isBack") != null && getIntent().getStringExtra("isBack").equals("true")) {
            intent.putExtra("isBack", getIntent().getStringExtra("isBack"));
        }
        intent.putExtra("returnurl", "act://com.evravik.autotraffic.account.AccountActivity/");
        intent.putExtra("autologin", "1");
        intent.putExtra("isCurApp", "true");
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.register);

        step1Layout = (LinearLayout) findViewById(ViewIds.phoneStepLayout);
        phoneEdit = (EditText) findViewById(ViewIds.phoneEdit);
        agreeCheck = (CheckBox) findViewById(ViewIds.agreeCheck);
        nextButton = (Button) findViewById(ViewIds.nextButton);
        bindCheck = (CheckBox) findViewById(ViewIds.bindAccountCheck);

        codeLayout = (LinearLayout) findViewById(ViewIds.codeStepLayout);
        hintText = (TextView) findViewById(ViewIds.codeSentText);
        codeEdit = (EditText) findViewById(ViewIds.codeEdit);
        passwordEdit = (EditText) findViewById(ViewIds.passwordEdit);
        confirmPasswordEdit = (EditText) findViewById(ViewIds.confirmPasswordEdit);
        registerButton = (Button) findViewById(ViewIds.submitButton);
        // The agreement box starts checked. onResume can check it again after the user returns
        // from the agreement screen.
        agreeCheck.setChecked(true);
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        date = calendar.getTime();

        findViewById(ViewIds.backButton).setOnClickListener(new RegisterBackClickListener(this));

        // Missing extras or a missing isThirdReg key both mean a normal sign-up.
        if ((getIntent().getExtras() != null) && getIntent().getExtras().getBoolean("isThirdReg")) {
            thirdPartyReg = true;
        } else {
            thirdPartyReg = false;
        }

        step1Layout.setVisibility(View.VISIBLE);
        phoneEdit.setOnEditorActionListener(new RegisterPasswordHintEditorListener(this));
        findViewById(ViewIds.phoneLayout).setOnClickListener(new RegisterPhoneFocusListener(this));
        nextButton.setOnClickListener(new RegisterPasswordHintClickListener(this));
        findViewById(ViewIds.userAgreementLink).setOnClickListener(new UserAgreementClickListener(this));

        // Third-party sign-up shows the bind checkbox and relabels the button "下一步" (next).
        if (thirdPartyReg) {
            bindCheck.setVisibility(View.VISIBLE);
            nextButton.setText("下一步");
        } else {
            bindCheck.setVisibility(View.GONE);
        }

        // The code step stays hidden until showTip swaps it in.
        codeLayout.setVisibility(View.GONE);
        findViewById(ViewIds.codeInputLayout).setOnClickListener(new RegisterCodeFocusListener(this));
        findViewById(ViewIds.passwordLayout).setOnClickListener(new RegisterPasswordFocusListener(this));
        findViewById(ViewIds.confirmPasswordLayout).setOnClickListener(new RegisterConfirmFocusListener(this));
        confirmPasswordEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fires when the finger ends more than 120 px to the right of where it started. For
        // example, starting at x 50 and ending at 200 gives -150, which opens the exit dialog. It
        // always returns false.
        if (((e1.getX() - e2.getX()) < -120)) {
            showExitDialog();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String isAgree = UserApp.getInstance().getAppInfo("is_agree_user_agreement");
        // The flag is consumed: it is cleared as soon as it is seen, so it checks the box once per
        // setting.
        if ((isAgree != null) && "1".equals(isAgree)) {
            UserApp.getInstance().putAppInfo("is_agree_user_agreement", null);
            agreeCheck.setChecked(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            // The one-shot Timer runs KeyboardHideTask 50 ms later, off the UI thread.
            new Timer().schedule(new KeyboardHideTask(this), 50L);
            firstFocus = false;
        }
    }
}
