/*
 * Clicking the list button requests the controller's current line stations again; on success the
 * callback opens the station list screen.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class MapRefreshClickListener implements View.OnClickListener {

    final StationMapController controller;

    MapRefreshClickListener(StationMapController stationmapcontroller) {
        controller = stationmapcontroller;
    }

    @Override
    public final void onClick(View view) {
        controller.loadLineStations(controller.lineNo);
    }
}
