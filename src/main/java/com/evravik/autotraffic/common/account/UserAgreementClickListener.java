/*
 * Click handler that opens UserAgreementActivity through UserApp.launchActivity, passing false and
 * null as its last two arguments.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import com.evravik.core.user.UserApp;

final class UserAgreementClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	UserAgreementClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		// 用户协议界面
		UserApp.launchActivity(activity, UserAgreementActivity.class, false, null);
	}
}
