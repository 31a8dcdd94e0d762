/*
 * Handles the stage-detail response requested by CalendarAdapter.queryStageInfo and moves on to
 * ordering. The body map becomes the sole entry of the adapter's stageInfoList. Its priceList is
 * forwarded together with the stage id, station, date, line data and the activity's promotion and
 * share fields. The next step depends on SelShiftActivity.chosenStationCity: the value
 * chooseStaCity returns the data as an activity result and finishes, while any other non-null
 * value or null opens CreateOrderActivity with a Bundle, first finishing any instance registered
 * in MyApp's activityMap.
 */
package com.evravik.wownew.travel.core;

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

final class StageInfoCallback extends SimpleCallback
{
  final CalendarAdapter calendarAdapter;
  /**
   * These values are captured when the request is made and copied into the extras under stage_id,
   * startDate, time_type and limit_time.
   */
  private final String stageId;
  private final String startDate;
  private final String timeType;
  private final String limitTime;

  StageInfoCallback(CalendarAdapter paramCalendarAdapter, Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramContext);
    this.calendarAdapter = paramCalendarAdapter;
    this.stageId = paramString1;
    this.startDate = paramString2;
    this.timeType = paramString3;
    this.limitTime = paramString4;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    // A null body stops here with a toast. A body without priceList is not rejected; the resulting
    // null is forwarded under priceList.
    Map localMap1 = (Map)((ApiResponse)paramObject).getBody();
    if (localMap1 == null)
    {
      UserApp.showShortToast(this.calendarAdapter.activity, "暂无团期班次详情信息");
      return;
    }
    List localList = (List)localMap1.get("priceList");
    // Clearing before adding means stageInfoList holds only the latest detail map.
    this.calendarAdapter.stageInfoList.clear();
    this.calendarAdapter.stageInfoList.add(localMap1);
    Bundle localBundle;
    if (((SelShiftActivity)this.calendarAdapter.activity).chosenStationCity != null)
    {
      // In the result path the caller receives result code 11 with the extras below. Unlike the
      // Bundle paths, this path carries no groupStageList and no isWeixinShareOk flag.
      if (((SelShiftActivity)this.calendarAdapter.activity).chosenStationCity.equals("chooseStaCity"))
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("stage_id", this.stageId);
        localIntent.putExtra("station_id", ((SelShiftActivity)this.calendarAdapter.activity).stationId);
        localIntent.putExtra("station_name", ((SelShiftActivity)this.calendarAdapter.activity).stationName);
        localIntent.putExtra("startDate", this.startDate);
        localIntent.putExtra("line_img_url", this.calendarAdapter.lineImageUrl);
        localIntent.putExtra("line_type", this.calendarAdapter.lineType);
        localIntent.putExtra("time_type", this.timeType);
        localIntent.putExtra("activityStatus", ((SelShiftActivity)this.calendarAdapter.activity).activityStatus);
        localIntent.putExtra("reducePrice", ((SelShiftActivity)this.calendarAdapter.activity).reducePrice);
        localIntent.putExtra("shareContent", ((SelShiftActivity)this.calendarAdapter.activity).shareContent);
        localIntent.putExtra("shareDesc", ((SelShiftActivity)this.calendarAdapter.activity).shareDesc);
        localIntent.putExtra("priceList", (Serializable)localList);
        localIntent.putExtra("groupStageInfList", (Serializable)this.calendarAdapter.stageInfoList);
        localIntent.putExtra("limit_time", this.limitTime);
        this.calendarAdapter.activity.setResult(11, localIntent);
        this.calendarAdapter.activity.finish();
        return;
      }
      // Bundle path for any other non-null value. It carries the same fields plus groupStageList
      // and, when the launching intent had isWeixinShareOk, that key set to "true".
      localBundle = new Bundle();
      localBundle.putString("stage_id", this.stageId);
      localBundle.putString("station_id", ((SelShiftActivity)this.calendarAdapter.activity).stationId);
      localBundle.putString("station_name", ((SelShiftActivity)this.calendarAdapter.activity).stationName);
      localBundle.putString("line_img_url", this.calendarAdapter.lineImageUrl);
      localBundle.putString("startDate", this.startDate);
      localBundle.putString("line_type", this.calendarAdapter.lineType);
      localBundle.putString("time_type", this.timeType);
      localBundle.putString("activityStatus", ((SelShiftActivity)this.calendarAdapter.activity).activityStatus);
      localBundle.putString("reducePrice", ((SelShiftActivity)this.calendarAdapter.activity).reducePrice);
      localBundle.putString("shareContent", ((SelShiftActivity)this.calendarAdapter.activity).shareContent);
      localBundle.putString("shareDesc", ((SelShiftActivity)this.calendarAdapter.activity).shareDesc);
      if (((SelShiftActivity)this.calendarAdapter.activity).getIntent().getStringExtra("isWeixinShareOk") != null)
        localBundle.putString("isWeixinShareOk", "true");
      localBundle.putSerializable("priceList", (Serializable)localList);
      localBundle.putSerializable("groupStageList", (Serializable)((SelShiftActivity)this.calendarAdapter.activity).groupStageList);
      localBundle.putSerializable("groupStageInfList", (Serializable)this.calendarAdapter.stageInfoList);
      localBundle.putString("limit_time", this.limitTime);
      // If no CreateOrderActivity is registered, the screen is launched here and the method
      // returns. Otherwise the existing one is finished unless it is already finishing, and
      // control falls through to the launch at the end, so each path launches the screen once.
      if (MyApp.requireInstance().activityMap.get("CreateOrderActivity") == null)
      {
        MyApp.launchActivity(this.calendarAdapter.activity, CreateOrderActivity.class, true, localBundle);
        return;
      }
      if (!((Activity)MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing())
        ((Activity)MyApp.requireInstance().activityMap.get("CreateOrderActivity")).finish();
    }
    else
    {
      // With chosenStationCity null the same Bundle is built. Any registered CreateOrderActivity
      // that is not already finishing is finished before the launch below.
      localBundle = new Bundle();
      localBundle.putString("stage_id", this.stageId);
      localBundle.putString("station_id", ((SelShiftActivity)this.calendarAdapter.activity).stationId);
      localBundle.putString("station_name", ((SelShiftActivity)this.calendarAdapter.activity).stationName);
      localBundle.putString("line_img_url", this.calendarAdapter.lineImageUrl);
      localBundle.putString("startDate", this.startDate);
      localBundle.putString("line_type", this.calendarAdapter.lineType);
      localBundle.putString("time_type", this.timeType);
      localBundle.putString("activityStatus", ((SelShiftActivity)this.calendarAdapter.activity).activityStatus);
      localBundle.putString("reducePrice", ((SelShiftActivity)this.calendarAdapter.activity).reducePrice);
      localBundle.putString("shareContent", ((SelShiftActivity)this.calendarAdapter.activity).shareContent);
      localBundle.putString("shareDesc", ((SelShiftActivity)this.calendarAdapter.activity).shareDesc);
      if (((SelShiftActivity)this.calendarAdapter.activity).getIntent().getStringExtra("isWeixinShareOk") != null)
        localBundle.putString("isWeixinShareOk", "true");
      localBundle.putSerializable("priceList", (Serializable)localList);
      localBundle.putSerializable("groupStageList", (Serializable)((SelShiftActivity)this.calendarAdapter.activity).groupStageList);
      localBundle.putSerializable("groupStageInfList", (Serializable)this.calendarAdapter.stageInfoList);
      localBundle.putString("limit_time", this.limitTime);
      if (MyApp.requireInstance().activityMap.get("CreateOrderActivity") != null
          && !((Activity)MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing())
        ((Activity)MyApp.requireInstance().activityMap.get("CreateOrderActivity")).finish();
    }
    MyApp.launchActivity(this.calendarAdapter.activity, CreateOrderActivity.class, true, localBundle);
  }

  @Override
  public final void onFailure(String failFlag, String ret)
  {
    // C2 shows a dialog, and L1 clears the logged-in state and opens LoginActivity. Any other flag
    // shows the ret text as a toast, whereas ShiftListCallback shows a fixed message.
    if ("C2".equals(failFlag))
    {
      UserApp.showDialog(getContext(), "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
    }
    else if ("L1".equals(failFlag))
    {
      UserApp.getInstance().setLoggedIn(false);
      UserApp.openActivity(this.calendarAdapter.activity, LoginActivity.class);
    }
    else
    {
      UserApp.showShortToast(this.calendarAdapter.activity, ret);
    }
  }
}
