/*
 * Switches the card screen to its first tab. It shows the first indicator and hides the second,
 * fills shownItems with every loaded item and tells the adapter to redraw.
 */
package com.evravik.wownew.travel.common.pay;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final PayCardController controller;
    FirstTabClickListener(final PayCardController controller) {
        this.controller = controller;
    }
    @Override
    public final void onClick(final View v) {
        controller.activity.firstTabIndicator.setVisibility(View.VISIBLE);
        controller.activity.secondTabIndicator.setVisibility(View.GONE);
        // Clearing before refilling means repeated taps never duplicate entries; the second tab's
        // listener does the same with pendingItems.
        controller.shownItems.clear();
        controller.shownItems.addAll(controller.allItems);
        controller.adapter.notifyDataSetChanged();
    }
}
