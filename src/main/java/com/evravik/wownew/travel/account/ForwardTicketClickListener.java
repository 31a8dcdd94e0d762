/*
 * Lets the user forward a ticket by SMS, but only before departure. It parses the activity's start
 * time, compares it with the current time, and then either opens the SMS composer with a prefilled
 * message or shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class ForwardTicketClickListener implements View.OnClickListener {
    final MyTicketDetailActivity activity;

    ForwardTicketClickListener(MyTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Date date = DateUtils.parseDate(activity.startTime, "yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.getTime();
        // The current time must be strictly before departure; at the exact departure second the
        // ticket can no longer be forwarded.
        if (instance.getTime().before(date)) {
            String str = "您已购买" + activity.startTime + activity.routeName + "的车票，请持凭证码:"
                    + activity.ticketNumber + "换/验票上车。【示例出行】";
            // ACTION_SENDTO with a bare smsto: URI opens an SMS app with no recipient, and
            // sms_body prefills the text built above from the start time, route name and ticket
            // number.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", str);
            activity.startActivity(intent);
            return;
        }
        MyApp.toastShort("您已过了发车时间，无法进行转发凭证!");
    }
}
