/*
 * Handles an order query response. The non-null rows replace the loader's orderList, which is
 * created on first use. MyOrderActivity then opens with the rows, the image URL prefix and the
 * queried status, while an empty or missing list only shows a toast. On failure, code "L1" logs
 * the user out and opens LoginActivity, and any other code shows a toast.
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

final class AccountOrderQueryCallback extends SimpleCallback {
	final AccountDataLoader accountData;

	/**
	 * 订单查询状态
	 */
	private final String status;

	AccountOrderQueryCallback(AccountDataLoader loader, Context context, String status) {
		super(context);
		accountData = loader;
		this.status = status;
	}

	@Override
	public void onSuccess(Object data) {
		ApiResponse response = (ApiResponse) data;
		Map responseMap = (Map) response.getBody();

		// imgUrl is required: a missing key throws here, even when the list turns out empty.
		final String imgUrl = responseMap.get("imgUrl").toString();
		List list = null;

		if (responseMap.get("orderList") != null) {
			list = (List) responseMap.get("orderList");
		}

		if (list != null && list.size() != 0) {
			// orderList may start null, so it is created here before clear and add run.
			if (accountData.orderList == null) {
				accountData.orderList = new ArrayList();
			}
			// Cleared only when rows arrived, so an empty answer leaves the previous rows in
			// place.
			accountData.orderList.clear();
			for (int i = 0; i < list.size(); i++) {
				Map linemap = (Map) list.get(i);
				if (linemap != null) {
					accountData.orderList.add(linemap);
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderList", (Serializable) accountData.orderList);
			bundle.putString("imgUrlPrefix", imgUrl);
			bundle.putString("status", status);

			UserApp.launchActivity(accountData.activity, MyOrderActivity.class, false, bundle);
		} else {
			UserApp.toastShort("暂无查询结果!");
		}

	}

	// 指定错误码时重新登录，其余情况提示错误

	@Override
	public void onFailure(String errCode, String errorMessage) {

		if ("L1".equals(errCode)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(accountData.activity, LoginActivity.class);
		} else
			UserApp.showShortToast(accountData.activity, "");
	}
}
