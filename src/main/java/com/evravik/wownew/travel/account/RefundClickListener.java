/*
 * Decides whether the ticket shown on MyTicketDetailActivity can still be refunded. It compares
 * the seconds left before startTime with a limit taken from statusLabel. Inside the window, a
 * dialog states the 20% fee and offers confirm and cancel. Otherwise a toast says the refund time
 * has passed.
 */
package com.evravik.wownew.travel.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class RefundClickListener implements View.OnClickListener {
    /**
     * Supplies startTime and statusLabel, which the ticket detail query fills.
     */
    final MyTicketDetailActivity activity;

    RefundClickListener(MyTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onClick(View view) {
        long refundLimitSeconds = 0;
        // startTime must follow this pattern to parse, and it is read in the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is taken once per click. For example, a departure two hours away gives
        // secondsLeft 7200.
        Date date = new Date(System.currentTimeMillis());
        long secondsLeft = 0;
        try {
            // The limit is statusLabel in minutes times 60. For example, "30" gives 1800 seconds,
            // so refunding needs more than 30 minutes before departure.
            secondsLeft = (simpleDateFormat.parse(activity.startTime).getTime() - date.getTime()) / 1000;
            refundLimitSeconds = Long.valueOf(activity.statusLabel) * 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If startTime can't be parsed, both values stay 0 and the refund is refused.
        if (secondsLeft > refundLimitSeconds) {
            AlertDialog.Builder createDialogBuilder = UserApp.createDialogBuilder(activity);
            createDialogBuilder.setTitle("申请退票");
            createDialogBuilder.setMessage("退票需收取票价20%手续费");
            // Both dialog listeners receive this listener, and through it the activity.
            createDialogBuilder.setPositiveButton("确定", new RefundConfirmListener(this));
            createDialogBuilder.setNegativeButton("取消", new RefundCancelListener(this));
            createDialogBuilder.create().show();
            // Returning here keeps the dialog and the toast from both appearing.
            return;
        }
        // This is also reached when secondsLeft exactly equals the limit.
        MyApp.toastShort("您已过了退票时间，无法进行申请退票!");
    }
}
