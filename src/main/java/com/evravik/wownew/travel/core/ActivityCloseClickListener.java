/*
 * Click handler that makes the owning SwitchCityActivity load its city list when the view is
 * tapped.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class ActivityCloseClickListener implements View.OnClickListener {
    final SwitchCityActivity activity;

    ActivityCloseClickListener(SwitchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCityList();
    }
}
