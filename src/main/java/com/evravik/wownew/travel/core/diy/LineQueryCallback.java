/*
 * Receives the line-info reply started by LineDetailController.queryLineInfo, puts a line record
 * into the controller's tourDetails, and then runs bindLineInfo and setupImageGallery in that
 * order. A matching hash means the data is unchanged, so the record is rebuilt from the cached
 * queryLineInf entry instead of the response body. Failure codes C2 and L1 get their own handling;
 * any other failure shows the server message.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Context;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineQueryCallback extends SimpleCallback {
	private final String requestHash;
	private final String requestJson;
	final LineDetailController controller;

	LineQueryCallback(LineDetailController controller, Context context,
			String requestHash, String requestJson) {
		super(context);
		this.controller = controller;
		this.requestHash = requestHash;
		this.requestJson = requestJson;
	}

	@Override
	public final void onSuccess(Object dataObject) {
		// 成功
		ApiResponse importMap = (ApiResponse) dataObject;
		Map importHashMap = (Map) importMap.getBody();
		if (requestHash.equals(importMap.getHash())) {
			// Assumes the cache has a row for this key; its json_data text is parsed into a new
			// map.
			Map exportHashMap = (Map) controller.dataCache.fetch("queryLineInf", requestJson).get(0);// 读取缓存原有数据
			Map exportObject = new HashMap();
			JsonMapFiller converter = new JsonMapFiller();
			try {
				converter.fill(
						new JSONObject(exportHashMap.get("json_data").toString()),
						exportObject);// 转为Map
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The cached path replaces the whole list with one record.
			controller.tourDetails.clear();// 清空原数组值
			controller.tourDetails.add(exportObject);
		} else {
			if (importHashMap != null) {
				// The fresh path appends without clearing, so a repeated query adds another record
				// and bindLineInfo ends up showing the last one.
				controller.tourDetails.add(importHashMap);
			}
		}
		// Binding must come first, because it fills the imageUrls that setupImageGallery reads.
		controller.bindLineInfo();
		controller.setupImageGallery();
	}

	@Override
	public final void onFailure(String errCode, String message) {
		// C2 shows a dialog; L1 marks the session as logged out and opens the login screen.
		if ("C2".equals(errCode)) {
			UserApp.showDialog(controller.activity, "温馨提示",
					"该班次暂停购票,请稍后再试或查看其它班次");
		} else if ("L1".equals(errCode)) {
			UserApp.getInstance().setLoggedIn(false);// 帐号登录过期
			UserApp.openActivity(controller.activity, LoginActivity.class);
		} else {
			UserApp.showShortToast(controller.activity, message);
		}
	}
}
