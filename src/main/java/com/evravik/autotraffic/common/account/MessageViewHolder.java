/*
 * Holds the title, time and container views of one message row so MessageListAdapter can reuse
 * them from the row's tag instead of looking them up again.
 */
package com.evravik.autotraffic.common.account;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageViewHolder {
    TextView titleView;
    TextView timeView;

    RelativeLayout container;

    final MyMessageActivity activity;

    public MessageViewHolder(MyMessageActivity myMessageActivity) {
        this.activity = myMessageActivity;
    }
}
