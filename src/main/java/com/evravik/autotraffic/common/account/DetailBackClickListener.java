/*
 * Click handler that closes the message detail screen, the MyDetailMessageActivity opened by the
 * message-detail callbacks, by finishing it; the clicked view is not used.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {
    final MyDetailMessageActivity activity;

    DetailBackClickListener(MyDetailMessageActivity myDetailMessageActivity) {
        super();
        this.activity = myDetailMessageActivity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.activity.finish();
    }
}
