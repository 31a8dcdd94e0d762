/*
 * Reuses the shared reset-password screen and, after the base onCreate, sets its action to
 * member_modifyPassword_new.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;

public class ResetPasswordActivity extends
		com.evravik.autotraffic.common.account.ResetPasswordActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 修改密码接口
		action = "member_modifyPassword_new";
	}

}
