/*
 * Positive-button handler of the login prompt. It opens LoginActivity for a result with isBack set
 * to "true" and sets needRefresh, so that refreshIfNeeded queries the line again later.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

final class LoginPromptListener implements DialogInterface.OnClickListener {
	final LineDetailController controller;

	LoginPromptListener(LineDetailController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString("isBack", "true");
		UserApp.launchActivityForResult(controller.activity,
				LoginActivity.class, bundle);
		controller.needRefresh = true;
	}
}
