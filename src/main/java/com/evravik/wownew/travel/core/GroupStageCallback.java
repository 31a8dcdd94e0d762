/*
 * Handles the reply to a group-stage query for the month shown in a SelShiftActivity. Non-null
 * maps from groupStageList in the body are copied into the activity's groupStageList. If any
 * remain, the calendar is redrawn; if none remain, monthIndex and yearIndex are stepped one month
 * against the direction given by activity.forward. Failure code "C2" shows a dialog, "L1" logs the
 * user out and opens login, and other codes show the message as a toast.
 */
package com.evravik.wownew.travel.core;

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
  final SelShiftActivity activity;
  
  GroupStageCallback(SelShiftActivity activity2, Context context)
  {
	  super(context);
    this.activity = activity2;
  }

  @Override
  public final void onSuccess(Object response) {
	  ApiResponse apiResponse = (ApiResponse)response;

		Map targetMap = (Map) apiResponse.getBody();

		List stageList = null;

		// When the key is missing, a toast is shown here, and the empty-list branch below then
		// shows a second message.
		if (targetMap.get("groupStageList") != null)
		{
			stageList = (List) targetMap.get("groupStageList");
		}
		else
		{

			UserApp.showShortToast(activity,
					"暂无团期信息");
		}

		// Cleared even on an empty reply, so an earlier month's stages never linger.
		activity.groupStageList.clear();

		if (stageList != null)
		{
			for (int i = 0; i < stageList.size(); i++)
			{
				Map map = (Map) stageList.get(i);

				if (map != null)
				{
					activity.groupStageList.add(map);
				}
				else
				{

					UserApp.showShortToast(activity,
							"暂无团期信息");
				}
			}
		}

		if (activity.groupStageList.size() == 0)
		{

			MyApp.toastShort("暂无团期信息！");

			// Months wrap within 0 to 11. With forward set and monthIndex 0, it becomes -1, then
			// 11, and yearIndex drops by one. Otherwise, monthIndex 11 becomes 12, then 0, and
			// yearIndex rises by one.
			if (activity.forward)
			{
				activity.monthIndex--;
				if (activity.monthIndex == -1)
				{
					activity.monthIndex = 11;
					activity.yearIndex--;
				}
			}
			else
			{
				activity.monthIndex++;
				if (activity.monthIndex == 12)
				{
					activity.monthIndex = 0;
					activity.yearIndex++;
				}
			}

		}
		else
		{
			activity.refreshCalendar();
		}
  }

  @Override
  public final void onFailure(String code, String message) {
    if ("C2".equals(code))
	{

		UserApp.showDialog(activity, "温馨提示",
				"该班次暂停购票,请稍后再试或查看其它班次");
	}
	else if ("L1".equals(code))
	{

		UserApp.getInstance().setLoggedIn(
				false);

		UserApp.openActivity(activity,
				LoginActivity.class);
	}
	else
	{

		UserApp.showShortToast(activity,
				message);
	}
  }

}
