/*
 * Password reset screen that sets the server action to "member_resetPassword_new". returnToLogin
 * ends it with RESULT_OK and an intent carrying the username, password, account return URL and
 * autologin "1" back to the caller.
 */
package com.evravik.wownew.travel.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 找回密码Activity
 * 
 */
public class FindPasswordActivity extends
		com.evravik.autotraffic.common.account.FindPasswordActivity {

	@Override
	public final void returnToLogin(String username, String password) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		// Must match the account-page URL that LoginActivity checks.
		intent.putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
		intent.putExtra("autologin", "1");
		intent.putExtra("isCurApp", "true");
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        action = "member_resetPassword_new";
	}
}
