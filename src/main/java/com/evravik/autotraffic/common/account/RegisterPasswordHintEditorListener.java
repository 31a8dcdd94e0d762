/*
 * Makes the same choice as RegisterPasswordHintClickListener, but on a keyboard action. In
 * third-party registration it shows the tip that matches the bind checkbox; otherwise it calls
 * proceedToNext. Returning false lets the editor still apply its default handling.
 */
package com.evravik.autotraffic.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

final class RegisterPasswordHintEditorListener implements TextView.OnEditorActionListener {

	final RegisterActivity activity;

	RegisterPasswordHintEditorListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onEditorAction(TextView view, int i, KeyEvent keyevent) {

		if (activity.thirdPartyReg) {
			if (activity.bindCheck.isChecked()) {
				RegisterActivity.showTip(activity, "请输入已有密码");
			} else {
				RegisterActivity.showTip(activity, "用手机号码也可以登录");
			}
		} else {
			RegisterActivity.proceedToNext(activity);
		}
		return false;
	}
}
