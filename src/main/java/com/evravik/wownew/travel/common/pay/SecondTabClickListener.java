/*
 * Switches the card screen to its second tab: it shows the second indicator, hides the first,
 * fills shownItems from pendingItems and notifies the adapter.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final PayCardController controller;

    SecondTabClickListener(final PayCardController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        controller.activity.firstTabIndicator.setVisibility(View.GONE);
        controller.activity.secondTabIndicator.setVisibility(View.VISIBLE);
        // shownItems is cleared before it is refilled, so switching tabs back and forth never
        // piles up entries.
        controller.shownItems.clear();
        controller.shownItems.addAll(controller.pendingItems);
        controller.adapter.notifyDataSetChanged();
    }
}
