/*
 * Click handler that opens the detail of the presenter's line. It creates a new LineDetailLoader
 * on each click and passes it the activity and the presenter's lineNo.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

/**
 * 跳转到线路详情
 */
final class OpenLineClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;

    OpenLineClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        new LineDetailLoader().loadLineDetail(this.presenter.activity, this.presenter.lineNo);
    }
}
