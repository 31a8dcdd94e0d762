/*
 * Dialog button handler that cancels tickets of the presenter's order. It takes a ticket number
 * from either the unused-ticket list or the full ticket list, depending on whether the activity's
 * Intent carries the fromNoUseTicket extra. It then sends coachCancelOrderService with order_no
 * and ticket_codes through RequestHelper, using the session token, sign and ticket from UserApp.
 */
package com.evravik.wownew.travel.account;

import android.content.DialogInterface;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

import java.util.Map;

/**
 * 确认取消车票
 */
final class CancelTicketClickListener implements DialogInterface.OnClickListener {
    final TicketDetailPresenter presenter;

    CancelTicketClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String ticketCodes = "";
        // Only whether the extra exists matters; its value is never read.
        if (this.presenter.activity.getIntent().getStringExtra("fromNoUseTicket")
                != null) {
            // Each pass overwrites ticketCodes, so after the loop it holds the ticket_no of the
            // last map in the list; for entries A1 then A2 it ends as A2.
            for (int i = 0; i < this.presenter.unusedTicketList.size(); i++) {
                ticketCodes = ((Map) this.presenter.unusedTicketList.get(i)).get
                        ("ticket_no").toString();
            }
        } else {
            for (int i = 0; i < this.presenter.ticketList.size(); i++) {
                ticketCodes = ((Map) this.presenter.ticketList.get(i)).get("ticket_no")
                        .toString();
            }
        }
        TicketCancelCallback cancelCallback = new
                TicketCancelCallback(this.presenter, this.presenter.activity);
        // 取消车票
        RequestConfig requestConfig = new RequestConfig(UserApp.getInstance()
                .getServerUrl(), "coachCancelOrderService", UserApp
                .getInstance().token, UserApp.getInstance().sign,
                UserApp.getInstance().ticket);
        requestConfig.putExtra("order_no", this.presenter.orderNo);
        requestConfig.putExtra("ticket_codes", ticketCodes);
        // The result goes to TicketCancelCallback, which reloads the order on success.
        RequestHelper.execute(requestConfig, cancelCallback);
    }
}
