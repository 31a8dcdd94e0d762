/*
 * Click handler for one message row: it takes the row's "id" from the map it was built with and
 * asks the list screen to load that message's detail.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

final class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final Map<String, String> data;

    MessageItemClickListener(MessageListAdapter messageListAdapter, Map<String, String> data) {
        super();
        this.adapter = messageListAdapter;
        this.data = data;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        // A row map without an "id" key makes toString throw here.
        this.adapter.activity.loadMessageDetail(this.data.get("id").toString());
    }
}
