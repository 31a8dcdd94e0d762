/*
 * List adapter for the message screen: each element of datas is a string map for one message,
 * shown as a title and a shortened time. A click on the row container loads that message's detail
 * through MessageItemClickListener. Rows are recycled through a MessageViewHolder kept in the
 * view's tag.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;

import java.util.List;
import java.util.Map;

public final class MessageListAdapter extends BaseAdapter {
    final MyMessageActivity activity;

    private LayoutInflater inflater;

    /**
     * Raw list of Map<String, String>; getView casts each element, so any other element type fails
     * there.
     */
    private List datas;

    MyMessageActivity messageActivity;

    public MessageListAdapter(MyMessageActivity myMessageActivity, Context context, List datas2) {
        super();
        this.activity = myMessageActivity;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas2;
        // The context must be a MyMessageActivity, or this cast throws.
        this.messageActivity = (MyMessageActivity) context;
    }

    @Override
    public final int getCount() {
        return this.datas.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a message when datas changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getView(int position, View view, @SuppressWarnings("unused") ViewGroup parent) {
        MessageViewHolder h;
        // With no view to recycle, inflate the row and cache its child views in a holder, so later
        // calls skip findViewById.
        if (view == null) {
            view = this.inflater.inflate(LayoutIds2.messageListItem, null);
            h = new MessageViewHolder(this.activity);
            h.titleView = (TextView) view.findViewById(ViewIds.messageTitle);
            h.timeView = (TextView) view.findViewById(ViewIds.messageTime);
            h.container = (RelativeLayout) view.findViewById(ViewIds.messageItemLayout);
            view.setTag(h);
        }
        else {
            h = (MessageViewHolder) view.getTag();
        }

        final Map<String, String> data = (Map<String, String>) this.datas.get(position);

        // Read messages are shown in grey
        if (data.get("read_status") != null && data.get("read_status").equals("1")) {
            h.titleView.setText(data.get("title"));
            h.titleView.setTextColor(Color.parseColor("#ACACAC"));
        }
        else {
            h.titleView.setText(data.get("title"));
            h.titleView.setTextColor(Color.parseColor("#030303"));
        }
        // Same shortening as the detail callbacks: characters 0–9, a space, then characters 11–15
        // of create_time.
        final String time_temp = data.get("create_time").toString().substring(0, 10);
        final String time = time_temp + " " + data.get("create_time").toString().substring(11, 16);
        h.timeView.setText(time);

        // A new listener each time, so a recycled row always opens the message now bound to it.
        h.container.setOnClickListener(new MessageItemClickListener(this, data));

        return view;
    }

}
