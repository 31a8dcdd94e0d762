/*
 * Click handler that retries loading messages: it hides the empty notice, shows the pull-down list
 * with its refresh indicator running, then requests messages for the activity's mobile;
 * MessageListHandler ends the indicator when a list arrives.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class MessageRefreshClickListener implements View.OnClickListener {
    final MyMessageActivity activity;

    MessageRefreshClickListener(MyMessageActivity myMessageActivity) {
        super();
        this.activity = myMessageActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.activity.noticeLayout.setVisibility(View.GONE);
        this.activity.pullDownView.setVisibility(View.VISIBLE);
        this.activity.pullDownView.startRefresh();
        this.activity.loadMessages(this.activity.mobile);
    }
}
