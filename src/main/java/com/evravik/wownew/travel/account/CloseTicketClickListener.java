/*
 * Closes the ticket detail activity when its view is clicked, with no other cleanup or state
 * change.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class CloseTicketClickListener implements View.OnClickListener {
    final MyTicketDetailActivity activity;

    CloseTicketClickListener(MyTicketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
