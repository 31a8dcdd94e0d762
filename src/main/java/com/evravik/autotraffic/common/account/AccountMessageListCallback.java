/*
 * Handles the reply to a message list request. The body goes into holder.messages. A non-empty
 * list opens MyMessageActivity with that list in the Bundle and records the current time; an empty
 * or null body shows a toast instead. A failure also shows a toast.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表回调
 */
final class AccountMessageListCallback extends BaseRequest {

	final MessageListHolder holder;
	private final Activity activity;

	AccountMessageListCallback(MessageListHolder holder, Context context, Activity activity) {
		super(context, true);
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {

		// The reply must be an ApiResponse, or this cast throws.
		final ApiResponse response = (ApiResponse) obj;

		// 列表信息
		final List list = (List) response.getBody();
		// The holder takes the response list itself. A null body is treated as an empty list below.
		holder.messages = list;

		// 判断消息列表是否为空
		if (holder.messages != null && holder.messages.size() != 0) {

			// 将消息列表传至消息查看界面
			final Bundle bundle = new Bundle();
			// The list must be Serializable to go into the Bundle, or the cast throws.
			bundle.putSerializable("msgList", (Serializable) holder.messages);
			// The flag is a string, not a boolean, so the receiving screen must read it with
			// getString.
			bundle.putString("isNoPush", "true");

			// 跳转至“我的消息”查看界面
			UserApp.launchActivity(activity, MyMessageActivity.class, false, bundle);
			// The time is stored under MYINFO_UPDATE only when messages were shown.
			UserApp.getInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf(System.currentTimeMillis()));
		} else {
			UserApp.toastShort("暂无消息！");
		}
	}

	@Override
	public void onFailure(String errorNumber, String message) {
		UserApp.showShortToast(activity, "消息查询失败！");
	}
}
