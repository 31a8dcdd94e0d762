/*
 * Handles the message-list query response by storing the body list in the shared
 * MessageListHolder. A non-empty list opens MyMessageActivity with that list, while an empty one
 * only shows a toast.
 */
package com.evravik.wownew.travel.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.List;

/**
 * 查询消息回调
 */
final class MessageListCallback extends SimpleCallback {
    private final Activity activity;
    final MessageListHolder holder;

    MessageListCallback(MessageListHolder holder, Context context, Activity
            activity) {
        super(context, true);
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        // The response body must be a List; it replaces the holder's previous list rather than
        // adding to it.
        this.holder.messages = (List) response.getBody();
        if (this.holder.messages.size() != 0) {
            // 显示消息
            Bundle bundle = new Bundle();
            // The list is cast to Serializable for the Bundle, so the body's List implementation
            // must be serializable or the cast throws ClassCastException.
            bundle.putSerializable("msgList", (Serializable) this.holder
                    .messages);
            bundle.putString("isNoPush", "true");
            MyApp.launchActivity(this.activity, MyMessageActivity.class, false, bundle);
            // Stores the current time under MYINFO_UPDATE only after the screen opens; the
            // empty-list path returns without updating it.
            MyApp.requireInstance().putAppInfo("MYINFO_UPDATE", Long.valueOf
                    (System.currentTimeMillis()));
            return;
        }
        UserApp.toastShort("暂无消息！");
    }

    @Override
    public final void onFailure(String code, String message) {
        UserApp.showShortToast(this.activity, "消息查询失败！");
    }
}
