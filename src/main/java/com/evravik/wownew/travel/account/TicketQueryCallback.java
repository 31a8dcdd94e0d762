/*
 * Handles the queryTicket response. It reads the image_url prefix and copies ticketList into the
 * loader's list, which is created on first use and cleared each time. It then opens
 * MyNoUseTicketActivity with the list, the prefix and the status the query used. A missing or
 * empty ticketList shows a no-results toast instead. On failure, code L1 logs the user out and
 * opens LoginActivity; any other code shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TicketQueryCallback extends SimpleCallback {
	final AccountDataLoader accountData;

	/**
	 * 车票状态
	 */
	private final String status;

	TicketQueryCallback(AccountDataLoader loader, Context context, String status) {
		super(context);
		accountData = loader;
		this.status = status;
	}

	@Override
	public void onSuccess(Object object) {
		ApiResponse response = (ApiResponse) object;
		Map responseMap = (Map) response.getBody();

		String imgUrlPrefix = responseMap.get("image_url").toString();
		List list = null;

		if (responseMap.get("ticketList") != null) {
			list = (List) responseMap.get("ticketList");
		}

		if (list != null && list.size() != 0) {
			if (accountData.ticketList == null) {
				accountData.ticketList = new ArrayList();
			}
			// The same list object is reused across queries. Unlike the favorites callback, null
			// entries are kept here.
			accountData.ticketList.clear();
			for (int i = 0; i < list.size(); i++) {
				Map linemap = (Map) list.get(i);
				accountData.ticketList.add(linemap);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("ticketList", (Serializable) accountData.ticketList);
			bundle.putString("imgUrlPrefix", imgUrlPrefix);
			bundle.putString("status", status);

			UserApp.launchActivity(accountData.activity, MyNoUseTicketActivity.class, false, bundle);
		} else {
			UserApp.toastShort("暂无查询结果!");
		}

	}

	@Override
	public void onFailure(String errCode, String errorMessage) {
		if ("L1".equals(errCode)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(accountData.activity, LoginActivity.class);
		} else
			UserApp.showShortToast(accountData.activity, "");
	}

}
