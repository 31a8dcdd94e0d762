/*
 * Click on the retry layout that hides it, shows the list with its refresh animation, and requests
 * lines again for the current city.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final NearController owner;

    RetryClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.pullLayout.setVisibility(View.GONE);
        owner.activity.pullDownView.setVisibility(View.VISIBLE);
        owner.activity.pullDownView.startRefresh();
        owner.loadLines(owner.cityId, true, false);
    }
}
