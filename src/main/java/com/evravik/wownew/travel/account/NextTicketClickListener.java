/*
 * Moves the order detail screen to the next ticket of the order. It re-renders from the first
 * stored query result and stops at the last ticket.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NextTicketClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    NextTicketClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(final View arg0) {

        controller.ticketIndex = controller.ticketIndex + 1;

        // The index is clamped to ticketCount - 1. For example, with 3 tickets a click at index 2
        // gives 3, which is reset to 2, and the last-ticket toast is shown.
        if (controller.ticketIndex > controller.ticketCount - 1) {
            controller.ticketIndex = controller.ticketCount - 1;
            UserApp.showShortToast(controller.activity, "已经是最后一张");
        } else {

            // Only element 0 is re-wrapped, because showTicket reads nothing but results.get(0).
            Map orderResult = (Map) controller.orderResults.get(0);

            List temp = new ArrayList();

            temp.add(orderResult);

            controller.showTicket(temp, controller.ticketIndex);
        }

    }
}
