/*
 * Handles the refund button on the ticket detail screen by choosing between the presenter's refund
 * dialog and the ApplyRefundActivity page. For the page it checks quit_status and the refund
 * deadline, using presenter fields set by the detail query. It then passes the order number and
 * only the refundable tickets.
 */
package com.evravik.wownew.travel.account;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 申请退票
 */
final class TicketRefundClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;

    TicketRefundClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // From the unused-ticket list, or when only one ticket is shown, the cancel dialog is used
        // instead of the refund page.
        if (this.presenter.activity.getIntent().getStringExtra("fromNoUseTicket") !=
                null) {
            TicketDetailPresenter.showRefundDialog(this.presenter);
        } else if (this.presenter.ticketList.size() == 1) {
            TicketDetailPresenter.showRefundDialog(this.presenter);
        } else {
            // startTime must match this pattern. A parse failure is only logged and leaves
            // remaining and limit at 0, so the remaining > limit test fails and the deadline toast
            // appears unless quit_status is "0".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(System.currentTimeMillis());
            long remaining = 0;
            long limit = 0;
            try {
                // Both values are in seconds: remaining is the time until departure and limit is
                // refund_time minutes × 60. E.g. departure in 2 h gives 7200 and refund_time "60"
                // gives 3600, so a refund is allowed.
                remaining = (format.parse(this.presenter.startTime).getTime() - date.getTime()) / 1000;
                // refundTime must be numeric text, because a NumberFormatException from
                // Long.valueOf is not caught here.
                limit = Long.valueOf(this.presenter.refundTime) * 60;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // quit_status "0" blocks refunds whatever the time.
            if (this.presenter.quitStatus.equals("0")) {
                UserApp.toastShort("此订单不允许退团！");
            } else if (remaining > limit) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", this.presenter.orderNo);
                List list = new ArrayList();
                list.clear();
                // Only tickets with status "0" are offered for refund. If there are none, a toast
                // is shown instead of the page.
                for (int i = 0; i < this.presenter.ticketList.size(); i++) {
                    Map map = (Map) this.presenter.ticketList.get(i);
                    if (map.get("ticket_status").toString().equals("0")) {
                        list.add(map);
                    }
                }
                if (list.size() == 0) {
                    UserApp.toastShort("暂无可退款的票!");
                    return;
                }
                bundle.putSerializable("ticketList", (Serializable) list);
                MyApp.launchActivity(this.presenter.activity,
                        ApplyRefundActivity.class, false, bundle);
            } else {
                UserApp.toastShort("您已过了退票时间，无法进行申请退票!");
            }
        }
    }
}
