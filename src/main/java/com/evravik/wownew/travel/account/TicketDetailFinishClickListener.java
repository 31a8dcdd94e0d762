/*
 * Click handler bound to a TicketDetailPresenter that finishes that presenter's activity, which
 * ends the ticket detail screen.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * 关闭页面
 */
final class TicketDetailFinishClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;

    TicketDetailFinishClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Closes the ticket detail page without sending any request.
     */
    @Override
    public final void onClick(View view) {
        this.presenter.activity.finish();
    }
}
