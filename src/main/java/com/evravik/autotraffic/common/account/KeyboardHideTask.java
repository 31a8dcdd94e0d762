/*
 * Timer task that runs on a Timer thread and posts work to the activity's UI thread, where it
 * shows the soft keyboard for the registration phone field.
 */
package com.evravik.autotraffic.common.account;

import com.evravik.core.utils.KeyboardUtils;

import java.util.TimerTask;

final class KeyboardHideTask extends TimerTask {

	final RegisterActivity activity;

	KeyboardHideTask(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(() -> KeyboardUtils.showKeyboard(activity.phoneEdit));
	}
}
