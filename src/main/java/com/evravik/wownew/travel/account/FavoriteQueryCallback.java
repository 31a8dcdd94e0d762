/*
 * Turns the queryLineFavorite response into the favorites screen. If the response hash equals the
 * hash sent, the body is ignored and the data comes from the first row hashUtil holds for the same
 * action and request JSON. Otherwise the response body is used. Both paths save imgUrl on the
 * loader and replace its favoriteList with the non-null entries. A non-empty list is then sent
 * with imgUrl to MyCollectActivity, while a missing or empty list shows a toast. If the hashes
 * differ and the body is null, nothing is shown.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteQueryCallback extends SimpleCallback {
	final AccountDataLoader accountData;
	/**
	 * Hash sent with the request; comparing it with the response hash picks stored data or fresh
	 * data.
	 */
	private final String requestHash;

	/**
	 * Key JSON from RequestHelper2.cacheHashKey, used with the action name to find the stored row.
	 */
	private final String requestJson;

	FavoriteQueryCallback(AccountDataLoader loader, Context context, String hash, String json) {
		super(context);
		accountData = loader;
		requestHash = hash;
		requestJson = json;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		ApiResponse response = (ApiResponse) data;
		Map responseMap = (Map) response.getBody();

		// 哈希一致时使用本地缓存的数据
		if (requestHash.equals(response.getHash())) {
			// The row's json_data column holds JSON text that is parsed into a map with the same
			// imgUrl and favoriteList keys a fresh body has.
			Map entry = (Map) accountData.hashUtil.fetch("queryLineFavorite", requestJson).get(0);
			Map map = new HashMap();
			JsonMapFiller jmf = new JsonMapFiller();
			try {
				JSONObject jObject = new JSONObject(entry.get("json_data").toString());
				jmf.fill(jObject, map);
			} catch (JSONException e) {
			}
			// imgUrl is saved before the list check, so it is updated even when no list follows.
			accountData.imgUrl = map.get("imgUrl").toString();
			if (map.get("favoriteList") == null) {
				UserApp.showShortToast(accountData.activity, "");
				return;
			}

			List list = (List) map.get("favoriteList");
			// Cleared before refilling, so repeated taps do not pile up entries. Null entries are
			// skipped, so a list holding only nulls counts as empty below.
			accountData.favoriteList.clear();
			for (int i = 0; i < list.size(); i++) {
				Map lineMap = (Map) list.get(i);
				if (lineMap != null) {
					accountData.favoriteList.add(lineMap);
				}
			}
			if (accountData.favoriteList.size() == 0) {
				MyApp.toastShort("");
				return;
			}
			Bundle bundleData = new Bundle();
			bundleData.putString("imgUrl", accountData.imgUrl);
			// The loader's own list is passed as the Serializable extra, so it has to stay a
			// serializable List such as the ArrayList it starts as.
			bundleData.putSerializable("favList", (Serializable) accountData.favoriteList);
			MyApp.launchActivity(accountData.activity, MyCollectActivity.class, false, bundleData);

			// Without this return, a non-null body would fall through to the branch below and
			// launch the screen a second time.
			return;
		}
		// Same steps as the cached branch, but reads the response body directly.
		if (responseMap != null) {
			accountData.imgUrl = responseMap.get("imgUrl").toString();

			if (responseMap.get("favoriteList") == null) {
				UserApp.showShortToast(accountData.activity, "");
				return;
			}
			List orderList = (List) responseMap.get("favoriteList");
			accountData.favoriteList.clear();
			for (int i = 0; i < orderList.size(); i++) {
				Map lineMap = (Map) orderList.get(i);
				if (lineMap != null) {
					accountData.favoriteList.add(lineMap);
				}
			}
			if (accountData.favoriteList.size() == 0) {
				MyApp.toastShort("");
				return;
			}
			Bundle bundleData = new Bundle();
			bundleData.putString("imgUrl", accountData.imgUrl);
			bundleData.putSerializable("favList", (Serializable) accountData.favoriteList);
			MyApp.launchActivity(accountData.activity, MyCollectActivity.class, false, bundleData);
		}
	}

	// 指定错误码时重新登录，其余情况提示错误
	@Override
	public void onFailure(String errCode, String errorMessage) {
		// Only the exact code L1 takes this path; any other code, null included, shows the
		// server's message.
		if ("L1".equals(errCode)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(accountData.activity, LoginActivity.class);
		} else
			UserApp.showShortToast(accountData.activity, errorMessage);
	}
}
