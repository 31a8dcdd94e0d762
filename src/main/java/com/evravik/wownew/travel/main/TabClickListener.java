/*
 * Click listener shared by tab views: each view's tag must be a String holding an integer, which
 * is parsed and passed to switchTab.
 */
package com.evravik.wownew.travel.main;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final MainActivity activity;

    TabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int tabIndex = Integer.parseInt((String) view.getTag());
        this.activity.switchTab(tabIndex);
    }
}
