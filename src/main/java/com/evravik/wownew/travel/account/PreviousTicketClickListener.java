/*
 * Steps the controller back to the previous ticket, stopping at the first one.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PreviousTicketClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    PreviousTicketClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        // The index is decremented first and then undone if needed. From 0 it goes to -1, is reset
        // to 0, and a toast says this is already the first ticket, so showTicket is not called.
        owner.ticketIndex--;
        if (owner.ticketIndex < 0) {
            owner.ticketIndex = 0;
            UserApp.showShortToast(owner.activity, "已经是第一张");
            return;
        }
        // Only the first order result is wrapped into a one-element list, and the index picks the
        // ticket within it; for example, index 2 becomes 1 and ticket 1 of that order is shown.
        Map map = (Map) owner.orderResults.get(0);
        List arrayList = new ArrayList();
        arrayList.add(map);
        owner.showTicket(arrayList, owner.ticketIndex);
    }
}
