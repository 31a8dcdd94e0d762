/*
 * Two-step password reset screen. The user first enters a phone number and requests an SMS code,
 * then enters the code and a new password twice and submits. Both requests choose RequestHelper or
 * RequestHelper2 by UserApp's offline flag and report to callback classes that receive the
 * activity. showCodeStep starts a one-second countdown on a Timer, and release stops it on
 * destroy. returnToLogin hands the phone and new password back as a result, and the back key or a
 * rightward fling asks before leaving.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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

public class FindPasswordActivity extends BaseActivity {
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	TextView tipView;
	EditText phoneEdit;
	LinearLayout codeLayout;
	LinearLayout phoneLayout;
	Calendar calendar;
	Date date;
	private Button sendCodeButton;
	private Button submitButton;
	/**
	 * Countdown state, created in showCodeStep and dropped by release. The timer stays null until
	 * a code is sent.
	 */
	TimerTask countdownTask;
	Timer timer;
	protected String action;
	Handler handler;
	List<SmsInboxReader> pending;
	private boolean firstFocus;

	public FindPasswordActivity() {
		timer = null;
		action = "member_resetPassword";
		handler = new SmsCodeHandler(this);
		firstFocus = true;
	}

	final void showExitDialog() {
		UserApp.createDialogBuilder(this).setTitle("退出")
				.setMessage("是否退出找回密码？")
				.setPositiveButton("是", new ExitConfirmClickListener(this))
				.setNegativeButton("否", new ExitCancelClickListener(this)).show();
	}

	/**
	 * Shows a success toast, names the phone in the tip, and swaps the phone layout for the code
	 * layout. It then schedules the countdown to run every second after a one-second delay.
	 */
	static void showCodeStep(FindPasswordActivity activity, String phone) {
		UserApp.showShortToast(activity, "短信验证码发送成功，请注意查收！");
		activity.tipView.setText("重新设置密码验证码短信已发送至" + phone);
		activity.phoneLayout.setVisibility(View.GONE);
		activity.codeLayout.setVisibility(View.VISIBLE);
		activity.countdownTask = new CountdownTimerTask(activity);
		activity.timer = new Timer();
		activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
	}

	/**
	 * Each step checks for null first, so it works even before any code was sent. Clearing both
	 * timer fields lets a later showCodeStep start fresh.
	 */
	final void release() {
		if (SmsInboxReader.cursor != null)
			SmsInboxReader.cursor.close();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null)
			countdownTask = null;
	}

	/**
	 * Rejects a blank phone with a toast. Otherwise it builds a member_forgotPassword request from
	 * UserApp's server URL and its token, sign and ticket values, sending the untrimmed text as
	 * mobile.
	 */
	static void sendVerifyCode(FindPasswordActivity activity) {
		String phone = activity.phoneEdit.getText().toString();
		if (phone != null && phone.trim().length() != 0) {
			UserApp.getInstance();
			String url = UserApp.getServerUrl();
			String clientId = UserApp.getInstance().token;
			String clientVersion = UserApp.getInstance().sign;
			String clientKey = UserApp.getInstance().ticket;
			RequestConfig request = new RequestConfig(url,
					"member_forgotPassword", clientId, clientVersion, clientKey);
			request.putExtra("mobile", phone);
			if (UserApp.getInstance().offline) {
				RequestHelper.execute(request,
						new SendCodeCallback(activity, activity, phone));
			} else {
				RequestHelper2.execute3(request,
						new SendCodeRequestCallback(activity, activity, phone));
			}
		} else {
			UserApp.showShortToast(activity, "请输入手机号");
		}
	}

	/**
	 * Checks run in order: non-blank code, non-empty password, then a confirmation equal to the
	 * password. Each failure shows its own toast and sends nothing. The password is only
	 * length-checked, so spaces count: code "1234", password "ab" and confirm "ab" send a request.
	 */
	static void submit(FindPasswordActivity activity) {
		if (activity.codeEdit.getText() != null
				&& activity.codeEdit.getText().toString().trim().length() != 0) {
			String code = activity.codeEdit.getText().toString();
			String phone = activity.phoneEdit.getText().toString();
			String password = activity.passwordEdit.getText().toString();
			String confirm = activity.confirmEdit.getText().toString();
			if (password != null && password.length() != 0) {
				if (confirm != null && password.equals(confirm)) {
					UserApp.getInstance();
					String url = UserApp.getServerUrl();
					// action is member_resetPassword unless changed. It sets the request action
					// and also decides, below, whether the password is encrypted.
					String action = activity.action;
					String clientId = UserApp.getInstance().token;
					String clientVersion = UserApp.getInstance().sign;
					String clientKey = UserApp.getInstance().ticket;
					RequestConfig request = new RequestConfig(url, action,
							clientId, clientVersion, clientKey);
					request.putExtra("mobile", phone);
					// actions containing "_new" take the encrypted password
					if (activity.action.indexOf("_new") >= 0) {
						request.putExtra("new_password", Encryptor.encrypt(password,
								UserApp.getInstance().getAppParam("ACCOUNT_SECRET_KEY", "")));
					} else {
						request.putExtra("new_password", password);
					}
					request.putExtra("code", code);
					if (UserApp.getInstance().offline) {
						RequestHelper.execute(request,
								new FindPasswordResetAlternateCallback(activity, activity, phone, password));
					} else {
						RequestHelper2.execute3(request,
								new ResetPasswordRequestCallback(activity, activity, phone, password));
					}
				} else {
					UserApp.showShortToast(activity, "两次输入的密码不一样,请确认");
				}
			} else {
				UserApp.showShortToast(activity, "请输入密码");
			}
		} else {
			UserApp.showShortToast(activity, "请输入验证码");
		}
	}

	/**
	 * Builds the caller's result: the credentials, a returnurl naming the account activity,
	 * autologin "1" and isCurApp "true". The value -1 is Activity.RESULT_OK.
	 */
	public void returnToLogin(String username, String password) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		intent.putExtra("returnurl",
				"act://com.evravik.autotraffic.account.AccountActivity/");
		intent.putExtra("autologin", "1");
		intent.putExtra("isCurApp", "true");
		setResult(-1, intent);
		finish();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. The down action (0) is consumed so the default back handling
		// never starts, and the up action (1) opens the exit dialog. Other keys and other actions
		// go to the superclass.
		if (event.getKeyCode() == 4) {
			if (event.getAction() == 0)
				return true;
			if (event.getAction() == 1) {
				showExitDialog();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.activityFindPassword);
		calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		date = calendar.getTime();
		// The phone field starts from the userName extra but is overwritten below when a phone
		// extra is present.
		String phone = getIntent().getStringExtra("userName");
		findViewById(ViewIds.backButton).setOnClickListener(
				new FindPasswordBackListener(this));
		phoneLayout = (LinearLayout) findViewById(ViewIds.phoneLayout);
		phoneLayout.setVisibility(View.VISIBLE);
		phoneEdit = (EditText) findViewById(ViewIds.phoneNumber);
		phoneEdit.setText(phone);
		phoneEdit.setOnEditorActionListener(new EditorActionListener(this));
		findViewById(ViewIds.phoneAction).setOnClickListener(
				new PhoneFocusClickListener(this));
		sendCodeButton = (Button) findViewById(ViewIds.sendCodeButton);
		sendCodeButton.setOnClickListener(new ResendClickListener(this));
		codeLayout = (LinearLayout) findViewById(ViewIds.codeLayout);
		codeLayout.setVisibility(View.GONE);
		tipView = (TextView) findViewById(ViewIds.tipText);
		codeEdit = (EditText) findViewById(ViewIds.codeInput);
		findViewById(ViewIds.codeAction).setOnClickListener(
				new CodeFocusClickListener(this));
		passwordEdit = (EditText) findViewById(ViewIds.passwordInput);
		findViewById(ViewIds.passwordAction)
				.setOnClickListener(
						new FindPasswordCodeFocusListener(this));
		confirmEdit = (EditText) findViewById(ViewIds.confirmPasswordInput);
		findViewById(ViewIds.confirmPasswordAction)
				.setOnClickListener(
						new FindPasswordPasswordFocusListener(this));
		confirmEdit
				.setOnEditorActionListener(new FindPasswordEditorActionListener(
						this));
		submitButton = (Button) findViewById(ViewIds.submitButton);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		String title = getIntent().getStringExtra("title");
		String phoneNum = getIntent().getStringExtra("phone");
		if (title != null)
			((TextView) findViewById(ViewIds.headerTitle)).setText(title);
		if (phoneNum != null)
			phoneEdit.setText(phoneNum);
	}

	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Fires when the finger ends more than 120 pixels right of its start; for example, moving
		// from x 100 to x 300 gives -200. Always returns false.
		if (e1.getX() - e2.getX() < -120F)
			showExitDialog();
		return false;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first focus gain, putting the caret at the end of any prefilled phone
		// number.
		if (hasFocus && firstFocus) {
			phoneEdit.requestFocus();
			phoneEdit.setSelection(phoneEdit.getText().length());
			firstFocus = false;
		}
	}
}
