/*
 * Account screen that binds its header, status and layout views in onCreate and then hands itself
 * to an AccountController. Resuming triggers an auto-login through the controller, and a login
 * success saves the returned map through it. An account change flags the last login status as
 * possibly changed, then forces a user-info fetch. startLogin and returnToTarget both navigate to
 * targetClass.
 */
package com.evravik.autotraffic.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

import java.util.Map;

public class AccountActivity extends BaseActivity {
	private AccountController accountController;
	protected ImageButton backButton;
	protected ImageButton menuButton;
	protected TextView titleView;
	protected TextView hintView;
	protected TextView nameView;
	protected TextView statusView;
	protected RelativeLayout accountLayout;
	protected RelativeLayout infoLayout;
	protected RelativeLayout footerLayout;
	protected Class targetClass;
	protected String returnUrl;
	protected String loginAction;

	public AccountActivity() {
		accountController = new AccountController();
		returnUrl = "";
		loginAction = "member_login";
	}

	/**
	 * Launches targetClass with a returnurl that names the account activity.
	 */
	protected void startLogin() {
		Bundle b = new Bundle();
		b.putString("returnurl",
				"act://com.evravik.autotraffic.account.AccountActivity/");
		UserApp.launchActivity(this, targetClass, true, b);
	}

	protected void onLoginSuccess(Map data) {
		accountController.saveUserInfo(data);
	}

	protected void onAccountChanged() {
		// Stores the flag in app info before calling fetchUserInfo(true), so it is already set
		// when the fetch runs.
		UserApp.getInstance().putAppInfo("lastLoginStatMayChanged", "1");
		accountController.fetchUserInfo(true);
	}

	protected void returnToTarget() {
		// Does nothing unless both are set. The target gets returnurl and isFinish extras, and
		// this activity finishes after starting it.
		if (returnUrl != null && targetClass != null) {
			Intent intent = new Intent(this, targetClass);
			intent.putExtra("returnurl", returnUrl);
			intent.putExtra("isFinish", "true");
			startActivity(intent);
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.activityAccount);
		swipeToFinish = false;
		// All lookups follow setContentView, because findViewById searches the layout it set. The
		// phone view is filled from UserApp before the controller binds.
		backButton = (ImageButton) findViewById(ViewIds.backButton);
		menuButton = (ImageButton) findViewById(ViewIds.menuButton);
		accountLayout = (RelativeLayout) findViewById(ViewIds.accountLayout);
		titleView = (TextView) findViewById(ViewIds.titleText);
		hintView = (TextView) findViewById(ViewIds.hintText);
		nameView = (TextView) findViewById(ViewIds.phoneNumber);
		nameView.setText(UserApp.getInstance().getPhoneNum());
		statusView = (TextView) findViewById(ViewIds.statusText);
		infoLayout = (RelativeLayout) findViewById(ViewIds.infoLayout);
		footerLayout = (RelativeLayout) findViewById(ViewIds.footerLayout);
		accountController.bindView(this);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		accountController.autoLogin();
	}
}
