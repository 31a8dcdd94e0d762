/*
 * Opens the help list on click, creating a new HelpLoader for the controller's activity each time
 * and calling loadHelpList.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.more.HelpLoader;

final class ShowMoreClickListener implements View.OnClickListener {
    final OrderDetailController owner;

    ShowMoreClickListener(OrderDetailController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View view) {
        new HelpLoader(owner.activity).loadHelpList();
    }
}
