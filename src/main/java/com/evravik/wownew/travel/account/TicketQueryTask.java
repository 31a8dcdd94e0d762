/*
 * Callback for the ticket query. On success it reads the image prefix and "ticketList" from the
 * response body. A non-empty list replaces the controller's list contents in place, each image_id
 * is rewritten into a URL, the selection strings and shareText are cleared, ticketIds is resized,
 * and the list is redrawn in normal mode. A missing or empty list shows a toast and the empty
 * layout. On failure, code "L1" marks the user as logged out and opens LoginActivity; any other
 * code shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询未使用过的票信息
 */
final class TicketQueryTask extends SimpleCallback
{
	final TicketController controller;

	TicketQueryTask(TicketController ticketController, Context context)
	{
		super(context);
		controller = ticketController;
	}

	@Override
	public final void onSuccess(Object object)
	{
		Map map = (Map)((ApiResponse) object).getBody();
		// The body has to contain "image_url", because toString is called on it directly.
		controller.imageUrlPrefix = map.get("image_url").toString();
		List list = null;
		if (map.get("ticketList") != null)
		{
			list = (List)map.get("ticketList");
		}
		if (list != null && list.size() != 0)
		{
			if (controller.ticketList == null)
			{
				controller.ticketList = new ArrayList();
			}
			// The existing list object is cleared and refilled rather than replaced, so other
			// holders of the same reference see the new tickets.
			controller.ticketList.clear();
			for (int i = 0; i < list.size(); i++)
			{
				Map map1 = (Map)list.get(i);
				controller.ticketList.add(map1);
			}
			for (int i = 0; i < controller.ticketList.size(); i++)
			{
				Map map2 = (Map)controller.ticketList.get(i);
				// The maps come straight from the response, so each image_id gets the prefix
				// exactly once, for example "P?id=42".
				map2.put("image_id", controller.imageUrlPrefix + "?id=" + map2.get("image_id"));

				controller.ticketList.set(i, map2);
			}
			controller.selectedIds = "";
			controller.selectedTitles = "";
			controller.selectedDates = "";
			controller.selectedAreas = "";
			controller.selectedPrices = "";
			controller.selectedTypes = "";
			controller.shareText = "";
			controller.ticketIds = new String[controller.ticketList.size()];

			controller.showTickets(controller.ticketList, false);
		}
		else
		{
			UserApp.toastShort("暂无查询结果!");
			// 0 is View.VISIBLE. The old list and selection are left as they were.
			controller.activity.emptyLayout.setVisibility(0);
		}
	}

	@Override
	public final void onFailure(String code, String message)
	{
		if ("L1".equals(code))
		{
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(controller.activity, LoginActivity.class);
		}
		else
		{
			UserApp.showShortToast(controller.activity, "票列表查询失败！");
		}
	}
}
