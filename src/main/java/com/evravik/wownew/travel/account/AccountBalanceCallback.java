/*
 * Handles the balance query response. It copies the non-null transaction rows into the loader's
 * balanceList, then opens MyBalanceActivity with those rows and the total, or shows a toast when
 * there are no rows. On failure, code "L1" marks the user as logged out and opens LoginActivity,
 * and any other code shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class AccountBalanceCallback extends SimpleCallback {
	/**
	 * The shared loader that holds the row list and the activity to launch from.
	 */
	final AccountDataLoader accountData;

	AccountBalanceCallback(AccountDataLoader loader, Context context) {
		super(context);
		accountData = loader;
	}

	@Override
	public void onSuccess(Object data) {
		ApiResponse response = (ApiResponse) data;
		Map responseMap = (Map) response.getBody();
		Map eachMap = (Map) responseMap.get("balanceMap");
		// balanceMap and its sum_balance must be present, or this throws before the transaction
		// list is read.
		final String sumbalance = eachMap.get("sum_balance").toString();
		List list = null;
		if (responseMap.get("transList") != null) {
			list = (List) responseMap.get("transList");
		}

		if (list != null && list.size() != 0) {
			// The list is cleared only when new rows arrive, so an empty result keeps the previous
			// rows.
			accountData.balanceList.clear();
			for (int i = 0; i < list.size(); i++) {
				Map linemap = (Map) list.get(i);
				if (linemap != null) {
					accountData.balanceList.add(linemap);
				}

			}

			Bundle bundle = new Bundle();
			// The loader's own list goes into the bundle, and the cast requires balanceList to be
			// a Serializable list type.
			bundle.putSerializable("balanceList", (Serializable) accountData.balanceList);
			bundle.putString("sum_balance", sumbalance);

			UserApp.launchActivity(accountData.activity, MyBalanceActivity.class, false, bundle);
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
