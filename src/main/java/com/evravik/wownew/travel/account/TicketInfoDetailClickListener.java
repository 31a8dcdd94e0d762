/*
 * bindActivity attaches this to priceText, which updateViews fills with the line name, so tapping
 * the line name opens the line detail. Each click builds a new loader.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

/**
 * Same action as TicketInfoClickListener: opens the line detail with extraInfo (line_no).
 */
final class TicketInfoDetailClickListener implements View.OnClickListener {
    private final OrderDetailController controller;

    TicketInfoDetailClickListener(OrderDetailController orderDetailController) {
        controller = orderDetailController;
    }

    @Override
    public final void onClick(final View arg0) {

        LineDetailLoader lineDetailLoader = new LineDetailLoader();
        lineDetailLoader.loadLineDetail(controller.activity, controller.extraInfo);
    }
}
