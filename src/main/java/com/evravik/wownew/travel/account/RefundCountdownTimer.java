/*
 * Counts down the hold on an unpaid order once per second, rewriting the activity's order text
 * with the time left. On expiry it shows a cancellation message and rewires the rebook and refund
 * buttons.
 */
package com.evravik.wownew.travel.account;

import android.os.CountDownTimer;

final class RefundCountdownTimer extends CountDownTimer {
    final OrderDetailController owner;

    public RefundCountdownTimer(OrderDetailController controller, long j) {
        super(j, 1000);
        this.owner = controller;
    }

    @Override
    public final void onFinish() {
        owner.activity.orderNoText.setText("尊敬的旅客，您的订单已经取消，请重新订票。");
        // Both buttons get new listeners built with this timer, replacing any listeners set
        // before.
        owner.activity.rebookButton.setOnClickListener(new ReorderClickListener(this));
        owner.activity.refundButton.setOnClickListener(new ReorderTicketClickListener(this));
    }

    @Override
    public final void onTick(long j) {
        // Milliseconds are floored to whole seconds. Above 30 seconds the plain message is used;
        // from 30 down, the text adds advice to rebook.
        long j2 = j / 1000;
        String str;
        if (j2 > 30L) {
            str = "尊敬的旅客,您的订票支付失败.系统为您保留订单" + owner.lockMinutes + "分钟,请及时支付." + owner.lockMinutes
                    + "分钟后如未完成支付,预留将失效.\n您还有TIMES可完成支付操作.";
        } else {
            str = "尊敬的旅客,您的订票支付失败.系统为您保留订单" + owner.lockMinutes + "分钟,请及时支付." + owner.lockMinutes
                    + "分钟后如未完成支付,预留将失效.\n您还有TIMES可完成支付操作.如不够时间完成支付,建议重新订票.";
        }
        // TIMES is replaced by the remaining minutes and seconds
        long j3 = j2 / 60;
        j2 %= 60;
        // Example: 95500 ms gives 95 s, so 1 minute and 35 seconds fill TIMES as 1分35秒; 25000 ms
        // gives 0 minutes, so only 25秒 is shown.
        if (j3 <= 0) {
            owner.activity.orderNoText.setText(str.replaceAll("TIMES", j2 + "秒"));
        } else {
            owner.activity.orderNoText.setText(str.replaceAll("TIMES", j3 + "分" + j2 + "秒"));
        }
    }
}
