/*
 * Back button for registration: it closes at once when the phone field is empty or only
 * whitespace, and otherwise hands over to the activity's exit dialog.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class RegisterBackClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterBackClickListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.phoneEdit.getText().toString().trim().equals("")) {
			activity.finish();
		} else {
			activity.showExitDialog();
		}
	}
}
