/*
 * Timer task that sends message 10 to the activity's handler on each run. This moves the inbox
 * scan done by RegisterSmsHandler off the Timer thread and onto the handler's thread.
 */
package com.evravik.autotraffic.common.account;

import android.os.Message;

import java.util.TimerTask;

final class SmsPollTask extends TimerTask {

	final RegisterActivity activity;

	SmsPollTask(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Message message = new Message();
		message.what = 10;
		activity.handler.sendMessage(message);
	}
}
