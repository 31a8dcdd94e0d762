/*
 * Handles the price reply for a chosen shift and passes the selection on. It stores the whole
 * reply as the only entry of the adapter's unusedList. It then bundles the stage id, start date,
 * time type, limit time, price list, and the station and sharing fields of the hosting
 * ScenicSelShiftActivity. When that activity's chooseStaCity equals "chooseStaCity", the data go
 * back with result code 11 and the activity finishes. Otherwise ScenicBookOrderActivity is
 * launched with the bundle, after any CreateOrderActivity registered in MyApp's activityMap has
 * been finished.
 */
package com.evravik.wownew.travel.core.scenic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class ShiftPriceCallback extends SimpleCallback {
    final CalendarAdapter state;
    /**
     * The four values below are captured when the request is made and copied unchanged into the
     * outgoing extras.
     */
    private final String stageId;
    private final String startDate;
    private final String timeType;
    private final String limitTime;

    ShiftPriceCallback(CalendarAdapter calendarAdapter, Context context,
            String stage, String start, String type, String limit) {
        super(context);
        this.state = calendarAdapter;
        this.stageId = stage;
        this.startDate = start;
        this.timeType = type;
        this.limitTime = limit;
    }

    @Override
    public final void onSuccess(Object result) {
        Map payload = (Map) ((ApiResponse) result).getBody();
        // A null body stops here with a toast; nothing is stored or launched.
        if (payload == null) {
            UserApp.showShortToast(this.state.activity, "");
            return;
        }

        // This is null when the reply has no priceList, and it is passed on as is.
        List priceList = (List) payload.get("priceList");
        // After these two calls unusedList holds exactly this reply; it is sent on as
        // groupStageInfList.
        this.state.unusedList.clear();
        this.state.unusedList.add(payload);

        Bundle extras;
        // A null chooseStaCity takes the last branch, which builds the same bundle as the
        // non-matching branch below.
        if (((ScenicSelShiftActivity) this.state.activity).chooseStaCity != null) {
            if (((ScenicSelShiftActivity) this.state.activity).chooseStaCity.equals("chooseStaCity")) {
                // The result intent carries no groupStageList and no isWeixinShareOk flag, unlike
                // the bundles used to launch the order screen.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("stage_id", this.stageId);
                returnIntent.putExtra("station_id", ((ScenicSelShiftActivity) this.state.activity).stationId);
                returnIntent.putExtra("station_name", ((ScenicSelShiftActivity) this.state.activity).stationName);
                returnIntent.putExtra("startDate", this.startDate);
                // line_img_url is filled from the adapter's stationId and line_type from its
                // stageKey, not from the activity.
                returnIntent.putExtra("line_img_url", this.state.stationId);
                returnIntent.putExtra("line_type", this.state.stageKey);
                returnIntent.putExtra("time_type", this.timeType);
                returnIntent.putExtra("activityStatus", ((ScenicSelShiftActivity) this.state.activity).activityStatus);
                returnIntent.putExtra("reducePrice", ((ScenicSelShiftActivity) this.state.activity).reducePrice);
                returnIntent.putExtra("shareContent", ((ScenicSelShiftActivity) this.state.activity).shareContent);
                returnIntent.putExtra("shareDesc", ((ScenicSelShiftActivity) this.state.activity).shareDesc);
                returnIntent.putExtra("priceGroupName", ((ScenicSelShiftActivity) this.state.activity).priceGroupName);
                returnIntent.putExtra("priceList", (Serializable) priceList);
                returnIntent.putExtra("groupStageInfList", (Serializable) this.state.unusedList);
                returnIntent.putExtra("limit_time", this.limitTime);
                // ticket_name is read from the activity's own extras Bundle, which must be
                // non-null here.
                returnIntent.putExtra("ticket_name", ((ScenicSelShiftActivity) this.state.activity).extras.getString("ticket_name"));
                this.state.activity.setResult(11, returnIntent);
                this.state.activity.finish();
                return;
            } else {
                extras = new Bundle();
                extras.putString("stage_id", this.stageId);
                extras.putString("station_id", ((ScenicSelShiftActivity) this.state.activity).stationId);
                extras.putString("station_name", ((ScenicSelShiftActivity) this.state.activity).stationName);
                extras.putString("line_img_url", this.state.stationId);
                extras.putString("startDate", this.startDate);
                extras.putString("line_type", this.state.stageKey);
                extras.putString("time_type", this.timeType);
                extras.putString("activityStatus", ((ScenicSelShiftActivity) this.state.activity).activityStatus);
                extras.putString("reducePrice", ((ScenicSelShiftActivity) this.state.activity).reducePrice);
                extras.putString("shareContent", ((ScenicSelShiftActivity) this.state.activity).shareContent);
                extras.putString("shareDesc", ((ScenicSelShiftActivity) this.state.activity).shareDesc);
                extras.putString("priceGroupName", ((ScenicSelShiftActivity) this.state.activity).priceGroupName);
                // Only the presence of the flag matters: any value in the starting intent becomes
                // the string true.
                if (((ScenicSelShiftActivity) this.state.activity).getIntent().getStringExtra("isWeixinShareOk") != null) {
                    extras.putString("isWeixinShareOk", "true");
                }
                extras.putSerializable("priceList", (Serializable) priceList);
                extras.putSerializable("groupStageList", (Serializable) ((ScenicSelShiftActivity) this.state.activity).groupStageList);
                extras.putSerializable("groupStageInfList", (Serializable) this.state.unusedList);
                extras.putString("limit_time", this.limitTime);
                extras.putString("ticket_name", ((ScenicSelShiftActivity) this.state.activity).extras.getString("ticket_name"));
                // With no CreateOrderActivity registered in activityMap, the order screen is
                // launched directly.
                if (MyApp.requireInstance().activityMap.get("CreateOrderActivity") == null) {
                    MyApp.launchActivity(this.state.activity,
                            ScenicBookOrderActivity.class, true, extras);
                    return;
                } else {
                    // A registered order screen that is not already finishing is finished before
                    // the new one is launched.
                    if (!((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing()) {
                        ((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).finish();
                    }
                    MyApp.launchActivity(this.state.activity,
                            ScenicBookOrderActivity.class, true, extras);
                    return;
                }
            }
        } else {
            // Builds the same bundle as the non-matching branch above.
            extras = new Bundle();
            extras.putString("stage_id", this.stageId);
            extras.putString("station_id", ((ScenicSelShiftActivity) this.state.activity).stationId);
            extras.putString("station_name", ((ScenicSelShiftActivity) this.state.activity).stationName);
            extras.putString("line_img_url", this.state.stationId);
            extras.putString("startDate", this.startDate);
            extras.putString("line_type", this.state.stageKey);
            extras.putString("time_type", this.timeType);
            extras.putString("activityStatus", ((ScenicSelShiftActivity) this.state.activity).activityStatus);
            extras.putString("reducePrice", ((ScenicSelShiftActivity) this.state.activity).reducePrice);
            extras.putString("shareContent", ((ScenicSelShiftActivity) this.state.activity).shareContent);
            extras.putString("shareDesc", ((ScenicSelShiftActivity) this.state.activity).shareDesc);
            extras.putString("priceGroupName", ((ScenicSelShiftActivity) this.state.activity).priceGroupName);
            if (((ScenicSelShiftActivity) this.state.activity).getIntent().getStringExtra("isWeixinShareOk") != null) {
                extras.putString("isWeixinShareOk", "true");
            }
            extras.putSerializable("priceList", (Serializable) priceList);
            extras.putSerializable("groupStageList", (Serializable) ((ScenicSelShiftActivity) this.state.activity).groupStageList);
            extras.putSerializable("groupStageInfList", (Serializable) this.state.unusedList);
            extras.putString("limit_time", this.limitTime);
            extras.putString("ticket_name", ((ScenicSelShiftActivity) this.state.activity).extras.getString("ticket_name"));
            if (MyApp.requireInstance().activityMap.get("CreateOrderActivity") == null) {
                MyApp.launchActivity(this.state.activity,
                        ScenicBookOrderActivity.class, true, extras);
                return;
            } else if (!((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing()) {
                ((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).finish();
            }
        }
        // Reached only from the last branch when a CreateOrderActivity is registered; every other
        // path has already launched and returned.
        MyApp.launchActivity(this.state.activity,
                ScenicBookOrderActivity.class, true, extras);
    }

    @Override
    public final void onFailure(String code, String message) {
        // Unlike ShiftListCallback, the fallback toast here shows the server's message.
        if ("".equals(code)) {
            UserApp.showDialog(getContext(), "",
                    "");
        } else if ("".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.state.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(this.state.activity, message);
        }
    }
}
