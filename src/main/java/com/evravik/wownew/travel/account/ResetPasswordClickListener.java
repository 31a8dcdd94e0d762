/*
 * Starts ResetPasswordActivity from MyInfoActivity whenever the attached view is clicked, passing
 * no extras.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
	ResetPasswordClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent1;
		intent1 = new Intent(activity, ResetPasswordActivity.class);
		activity.startActivity(intent1);
	}
	
	private final MyInfoActivity activity;
}
