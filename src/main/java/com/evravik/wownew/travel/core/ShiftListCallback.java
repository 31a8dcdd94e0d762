/*
 * Receives the response to the shift query started by CalendarAdapter.queryShifts. On success it
 * replaces the adapter's shiftList with the non-null maps from the body's shiftList and redraws
 * through showShifts. A C2 failure shows a dialog, L1 clears the logged-in state and opens
 * LoginActivity, and any other failure shows a fixed toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

import java.util.List;
import java.util.Map;

final class ShiftListCallback extends SimpleCallback
{
  final CalendarAdapter calendarAdapter;

  ShiftListCallback(CalendarAdapter paramCalendarAdapter, Context paramContext)
  {
    super(paramContext);
    this.calendarAdapter = paramCalendarAdapter;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    // If the shiftList key is missing, the existing list is left untouched and only a toast is
    // shown. Each null entry in the list also shows a toast and is skipped.
    Map localMap1 = (Map)((ApiResponse)paramObject).getBody();
    if (localMap1.get("shiftList") != null)
    {
      List localList = (List)localMap1.get("shiftList");
      this.calendarAdapter.shiftList.clear();
      for (int i = 0; i < localList.size(); i++)
      {
        Map localMap2 = (Map)localList.get(i);
        if (localMap2 != null)
          this.calendarAdapter.shiftList.add(localMap2);
        else
          UserApp.showShortToast(getContext(), "暂无团期班次信息");
      }
      // Passing the adapter's own selectedIndex makes the position check in showShifts always
      // pass.
      this.calendarAdapter.showShifts(this.calendarAdapter.selectedIndex, this.calendarAdapter.shiftList);
    } else {
        UserApp.showShortToast(getContext(), "暂无团期班次信息");
    }
  }
  
  @Override
  public final void onFailure(String failFlag, String time) {
    if ("C2".equals(failFlag))
    {
      UserApp.showDialog(getContext(), "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
      return;
    }
    if ("L1".equals(failFlag))
    {
      UserApp.getInstance().setLoggedIn(false);
      UserApp.openActivity(this.calendarAdapter.activity, LoginActivity.class);
      return;
    }
    UserApp.showShortToast(getContext(), "团期班次查询失败");
  }
}
