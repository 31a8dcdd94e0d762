/*
 * Sends a member_transline request and hands the result to PayBalanceCallback together with the
 * presenter and its activity; updateView attaches it to the comment button.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

final class TranslineClickListener implements View.OnClickListener
{

    TranslineClickListener(TicketDetailPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    final TicketDetailPresenter presenter;

    @Override
    public final void onClick(View view)
    {
        UserApp.getInstance();
        RequestConfig config = new RequestConfig(
                UserApp.getServerUrl(),
                    "member_transline",
                        UserApp.getInstance().token,
                        UserApp.getInstance().sign,
                        UserApp.getInstance().ticket);
        // The mobile comes from UserApp's current user rather than the order's mobile field, and a
        // fixed page size of 10 is requested.
        config.putExtra("mobile", UserApp.getInstance().getMobile());
        config.putExtra("pageSize", "10");

        RequestHelper.execute(config,
                new PayBalanceCallback(presenter, presenter.activity));
    }
}
