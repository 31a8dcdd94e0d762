/*
 * On click during third-party registration, it shows a tip that depends on the bind checkbox:
 * checked asks for the existing password, and unchecked says the phone number also works for
 * login. Plain registration moves on through proceedToNext instead.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class RegisterPasswordHintClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterPasswordHintClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.thirdPartyReg) {
			if (activity.bindCheck.isChecked()) {
				RegisterActivity.showTip(activity, "请输入已有密码");
			} else {
				RegisterActivity.showTip(activity, "用手机号码也可以登录");
			}
		} else {
			RegisterActivity.proceedToNext(activity);
		}
	}
}
