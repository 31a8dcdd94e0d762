/*
 * bindActivity attaches this to remarkLayout. Each click builds a new LineDetailLoader and passes
 * it the activity and the controller's extraInfo.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

/**
 * Opens the line detail of the order's line_no (extraInfo).
 */
final class TicketInfoClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    TicketInfoClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(final View arg0) {

        LineDetailLoader lineDetailLoader = new LineDetailLoader();
        // extraInfo is read at click time.
        lineDetailLoader.loadLineDetail(controller.activity, controller.extraInfo);

    }
}
