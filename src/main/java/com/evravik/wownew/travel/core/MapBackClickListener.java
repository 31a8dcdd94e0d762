/*
 * Closes the station map screen when its back button is clicked, by finishing the controller's
 * activity.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class MapBackClickListener implements View.OnClickListener {

    final StationMapController controller;

    MapBackClickListener(StationMapController stationmapcontroller) {
        controller = stationmapcontroller;
    }

    @Override
    public final void onClick(View view) {
        controller.activity.finish();
    }
}
