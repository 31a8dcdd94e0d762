/*
 * Opens UserCommentActivity with a Bundle of the presenter's line and order fields; updateView
 * attaches it to the header layout.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

final class CommentClickListener implements View.OnClickListener
{
    CommentClickListener(TicketDetailPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    final TicketDetailPresenter presenter;

    @Override
    public final void onClick(View arg0)
    {
        // The values are read when the click happens, so the comment screen sees whatever the
        // presenter holds after its latest updateView.
        Bundle bundle = new Bundle();
        bundle.putString("img_url", presenter.lineImgUrl);
        bundle.putString("line_name", presenter.lineName);
        bundle.putString("line_id", presenter.lineId);
        bundle.putString("order_no", presenter.orderNo);
        bundle.putString("line_type", presenter.lineType);
        bundle.putString("line_no", presenter.lineNo);
        bundle.putString("price", presenter.ticketPrice);
        UserApp.launchActivity(presenter.activity, UserCommentActivity.class, false, bundle);

    }
}
