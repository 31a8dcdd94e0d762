/*
 * Click handler that closes the message list screen by finishing MyMessageActivity; the clicked
 * view is ignored.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {
    final MyMessageActivity activity;

    MessageBackClickListener(MyMessageActivity myMessageActivity) {
        super();
        this.activity = myMessageActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.activity.finish();
    }
}
