/*
 * Moves the station map, with animation, to the user's stored location when the locate button is
 * clicked.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.wownew.travel.main.MyApp;

final class MapLocateClickListener implements View.OnClickListener {

    final StationMapController controller;

    MapLocateClickListener(StationMapController stationmapcontroller) {
        controller = stationmapcontroller;
    }

    @Override
    public final void onClick(View view) {
        BDLocation bdlocation = MyApp.requireInstance().loadUserInfo();
        // no location fix yet
        if (bdlocation == null)
            return;
        // Degrees are scaled to the integer microdegrees GeoPoint takes, latitude first; 22.377185
        // becomes 22377185, with any further digits truncated.
        int i = (int) (1E6D * bdlocation.getLatitude());
        int j = (int) (1E6D * bdlocation.getLongitude());
        com.baidu.platform.comapi.basestruct.GeoPoint geopoint = new GeoPoint(
                i, j);
        controller.activity.mapView.getController().animateTo(geopoint);
    }
}
