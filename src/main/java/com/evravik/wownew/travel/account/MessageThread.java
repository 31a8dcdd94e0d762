/*
 * Does nothing on its own thread except obtain and send one message, so the reaction runs on the
 * thread owning the handler's looper.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.os.Message;

/**
 * 向 Handler 发送 what 为 1 的消息
 */
final class MessageThread extends Thread {
	private final Handler handler;
	final AccountActivity activity;

	MessageThread(AccountActivity activity, Handler  handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	public final void run() {
		Message message = handler.obtainMessage(1);
		handler.sendMessage(message);
	}
}
