/*
 * Handles the reply to a message-detail request: it reads content, title and create_time from the
 * body map, shortens the time, and opens MyDetailMessageActivity with all three in a Bundle. It
 * then calls markNeedsRefresh on the list screen; any failure shows a fixed toast that the message
 * query failed.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;

import java.util.Map;

final class MessageDetailCallback extends SimpleCallback {
    final MyMessageActivity activity;

    MessageDetailCallback(MyMessageActivity myMessageActivity, Context context) {
        super(context);
        this.activity = myMessageActivity;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public final void onSuccess(Object context) {
        context = ((ApiResponse) context).getBody();
        final Map message = (Map) context;
        // A missing content, title or create_time key makes get return null and toString throw.
        final String content = message.get("content").toString();
        final String title = message.get("title").toString();
        final String time_temp = message.get("create_time").toString().substring(0, 10);
        // Keeps characters 0–9 and 11–15: a create_time laid out as yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd HH:mm, with character 10 replaced by a space; a value shorter than 16
        // characters throws.
        final String time = time_temp + " " + message.get("create_time").toString().substring(11, 16);
        final Bundle localBundle = new Bundle();
        localBundle.putString("title", title);
        localBundle.putString("time", time);
        localBundle.putString("content", content);
        UserApp.launchActivity(this.activity, MyDetailMessageActivity.class, false, localBundle);

        this.activity.markNeedsRefresh();
    }

    @Override
    public final void onFailure(@SuppressWarnings("unused") String code, @SuppressWarnings("unused") String message) {
        UserApp.showShortToast(this.activity, "消息查询失败！");
    }

}
