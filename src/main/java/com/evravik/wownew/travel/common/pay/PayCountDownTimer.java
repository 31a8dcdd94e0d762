/*
 * Counts down the reserved payment time in one second ticks and shows what is left in orderNoText.
 * When the time runs out it posts message 1000 to the activity handler.
 */
package com.evravik.wownew.travel.common.pay;

import android.os.CountDownTimer;
import android.os.Message;

final class PayCountDownTimer extends CountDownTimer {

	public PayCountDownTimer(OrderPayActivity activity,
			long millisInFuture) {
		super(millisInFuture, 1000L);

		this.activity = activity;
	}

	final OrderPayActivity activity;

	@Override
	public final void onFinish() {
		Message message = activity.handler
				.obtainMessage(1000);
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onTick(
			long millisUntilFinished) {
		// Example: 125000 ms left is 125 s, shown as "2分5秒". 45000 ms shows only "45秒" because the
		// minutes are zero.
		long totalSeconds = millisUntilFinished / 1000;

		long minutes = totalSeconds / 60;

		long seconds = totalSeconds % 60;

		if (minutes <= 0) {

			String secondsText = new StringBuilder(String.valueOf(seconds))
					.append("秒").toString();

			activity.orderNoText.setText(secondsText);

		} else {

			String minutesText = new StringBuilder(String.valueOf(minutes))
					.append("分")
					.append(seconds)
					.append("秒").toString();

			activity.orderNoText.setText(minutesText);

		}

	}

}
