/*
 * Applies a message list sent with what 1 to the list screen: a non-empty list gets a new
 * MessageListAdapter, the list is shown and the empty notice hidden. Whatever the list holds, it
 * then calls updateListVisibility with the activity's stored messages and ends the pull-down
 * refresh.
 */
package com.evravik.autotraffic.common.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class MessageListHandler extends Handler {
    final MyMessageActivity activity;

    MessageListHandler(MyMessageActivity myMessageActivity) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so this
        // must be built on the UI thread for its view updates.
        super();
        this.activity = myMessageActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (msg.obj != null) {
                final List<Object> datas = (List<Object>) msg.obj;
                if (!datas.isEmpty()) {
                    if (datas.size() > 0) {
                        this.activity.noticeLayout.setVisibility(View.GONE);
                        this.activity.adapter =
                                        new MessageListAdapter(this.activity, this.activity, datas);
                        this.activity.listView.setAdapter(this.activity.adapter);
                        this.activity.adapter.notifyDataSetChanged();
                        this.activity.listView.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.activity.listView.setVisibility(View.GONE);
                        this.activity.noticeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            this.activity.updateListVisibility(this.activity.messages);
            this.activity.pullDownView.notifyRefreshComplete();
            break;
        default:
            break;
        }
    }
}
