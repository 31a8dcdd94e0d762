/*
 * Loads the group-stage list for ScenicSelShiftActivity and either redraws the calendar or undoes
 * the month step. A reply with stages replaces groupStageList and calls refreshCalendar. An empty
 * reply leaves the list empty and moves month and year one step back without redrawing. Failure
 * codes C2 and L1 get special handling.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.List;
import java.util.Map;

final class GroupStageCallback extends SimpleCallback
{
  final ScenicSelShiftActivity activity;

  GroupStageCallback(ScenicSelShiftActivity paramScenicSelShiftActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramScenicSelShiftActivity;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    Map localMap1 = (Map)((ApiResponse)paramObject).getBody();
    List localList = null;
    // A missing groupStageList is treated like an empty one, after a toast.
    if (localMap1.get("groupStageList") != null)
      localList = (List)localMap1.get("groupStageList");
    else
      UserApp.showShortToast(this.activity, "暂无团期信息");
    this.activity.groupStageList.clear();
    // A missing list is handled like an empty one
    if (localList != null)
    {
      for (int m = 0; m < localList.size(); m++)
      {
        Map localMap2 = (Map)localList.get(m);
        if (localMap2 != null)
          this.activity.groupStageList.add(localMap2);
        else
          UserApp.showShortToast(this.activity, "暂无团期信息");
      }
    }
    if (this.activity.groupStageList.size() == 0)
    {
      MyApp.logDebug("暂无团期信息！");
      // When movingForward is true the month is decremented, otherwise incremented, with year
      // carry. For example, month 0 with movingForward true becomes month -1, which wraps to 11
      // and decrements the year.
      if (this.activity.movingForward)
      {
        this.activity.month--;
        if (this.activity.month == -1)
        {
          this.activity.month = 11;
          this.activity.year--;
        }
      }
      else
      {
        this.activity.month++;
        if (this.activity.month == 12)
        {
          this.activity.month = 0;
          this.activity.year++;
        }
      }
    }
    else
    {
      // The calendar is redrawn only when at least one stage arrived.
      this.activity.refreshCalendar();
    }
  }

  @Override
  public final void onFailure(String paramString1, String paramString2)
  {
    // C2 shows a fixed suspension dialog; L1 clears the logged-in flag and opens LoginActivity;
    // any other code shows the message text.
    if ("C2".equals(paramString1))
    {
      UserApp.showDialog(this.activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
    }
    else if ("L1".equals(paramString1))
    {
      UserApp.getInstance().setLoggedIn(false);
      UserApp.openActivity(this.activity, LoginActivity.class);
    }
    else
    {
      UserApp.showShortToast(this.activity, paramString2);
    }
  }
}
