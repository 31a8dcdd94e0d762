/*
 * Handles the message-list reply for MyMessageActivity. The body list is sent to the activity's
 * handler with what 1, which MessageListHandler's case 1 builds the adapter from. The callback
 * also shows the empty notice itself for a null or empty list, or otherwise stores the list in
 * messages and calls loadAdapter.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.user.UserApp;

import java.util.List;

final class MessageListCallback extends BaseRequest {
    final MyMessageActivity activity;

    private final int messageType;

    MessageListCallback(MyMessageActivity myMessageActivity, Context context) {
        super(context, false);
        this.activity = myMessageActivity;
        this.messageType = 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object context) {
        context = ((ApiResponse) context).getBody();
        final List<Object> list = (List<Object>) context;

        final Message message = this.activity.handler.obtainMessage(this.messageType);
        message.obj = list;
        message.sendToTarget();

        if (list == null || list.size() == 0) {
            this.activity.noticeLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.messages = list;
            this.activity.loadAdapter(this.activity.messages);
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        // "L1": the session is no longer valid, log in again
        if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.activity, LoginActivity.class);
        }
        else {
            // Failure codes other than "L1" are not shown to the user; the server's message is
            // replaced by a fixed toast.
            UserApp.showShortToast(this.activity, "消息查询失败！");
        }
    }

}
