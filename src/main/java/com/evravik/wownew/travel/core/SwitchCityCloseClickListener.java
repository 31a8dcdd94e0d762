/*
 * Closes the city switch screen by finishing SwitchCityActivity when its close control is clicked.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class SwitchCityCloseClickListener implements View.OnClickListener {

    final SwitchCityActivity activity;

    SwitchCityCloseClickListener(SwitchCityActivity switchcityactivity) {
        activity = switchcityactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
