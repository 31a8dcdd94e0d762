/*
 * Receives the shift list reply for the chosen day and copies each non-null shift map into the
 * adapter's unusedItems. The first stored shift then supplies the values for the next request,
 * loadGroupStages, unless its limit_time has already passed. On failure the code picks one of
 * three outcomes: a dialog, a reset of the login state with LoginActivity opened, or a toast.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Date;
import java.util.List;
import java.util.Map;

final class ShiftListCallback extends SimpleCallback {
    final CalendarAdapter state;

    ShiftListCallback(CalendarAdapter calendarAdapter, Context context) {
        super(context);
        this.state = calendarAdapter;
    }

    @Override
    public final void onSuccess(Object result) {
        // The response body must be a Map, or the cast throws.
        Map payload = (Map) ((ApiResponse) result).getBody();

        if (payload.get("shiftList") != null && !((List) payload.get("shiftList")).isEmpty()) {
            List shifts = (List) payload.get("shiftList");
            // The list is cleared only when the reply has shifts, so an empty reply keeps the
            // previous entries.
            this.state.unusedItems.clear();
            for (int idx = 0; idx < shifts.size(); idx++) {
                Map shift = (Map) shifts.get(idx);
                if (shift != null) {
                    this.state.unusedItems.add(shift);
                } else {
                    // A null entry is skipped with a toast, and the loop moves on to the next
                    // entry.
                    UserApp.showShortToast(getContext(), "暂无团期班次信息");
                }
            }

            Map firstShift = (Map) this.state.unusedItems.get(0);
            Date deadline;
            String timeStr;
            if (firstShift.get("limit_time") != null) {
                deadline = DateUtils.parseDate((String) firstShift.get("limit_time"), "yyyy-MM-dd HH:mm:ss");
                // If the deadline is earlier than now, the method stops with a toast and sends no
                // further request.
                if (new Date().after(deadline)) {
                    MyApp.toastShort("超过预定时间，请选择其它团期！");
                    return;
                }
            }
            timeStr = firstShift.get("start_time").toString();
            // An eight-character time such as 09:30:00 loses its last three characters and becomes
            // 09:30; other lengths pass through unchanged.
            if (timeStr.length() == 8) {
                timeStr = timeStr.substring(0, timeStr.length() - 3);
            }
            // The date part comes from the adapter's startDate, not from the formattedDate set
            // when the cell was tapped.
            String startDate = this.state.startDate + " " + timeStr;
            // The shift's id, time_type and limit_time go to loadGroupStages in that order, after
            // the combined start date and time.
            String bookingMax = firstShift.get("id").toString();
            String bookingMin = firstShift.get("time_type").toString();
            String bookingType = (String) firstShift.get("limit_time");
            this.state.loadGroupStages(startDate, bookingMax, bookingMin, bookingType);
        } else {
            UserApp.showShortToast(getContext(), "暂无团期班次信息");
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        if ("".equals(code)) {
            UserApp.showDialog(getContext(), "",
                    "");
        } else if ("".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.state.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(getContext(), "");
        }
    }
}
