/*
 * Re-centres the map on the user's stored location when the locate button is tapped.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.wownew.travel.main.MyApp;

final class LocateClickListener implements View.OnClickListener {
    final ScenicAddrMap activity;

    LocateClickListener(ScenicAddrMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BDLocation currentLocation = MyApp.requireInstance().loadUserInfo();
        // GeoPoint takes integer microdegrees, so degrees are multiplied by one million and
        // truncated; for example, 39.9151234 becomes 39915123.
        final int latitude = (int) (currentLocation.getLatitude() * 1000000.0d);
        final int longitude = (int) (currentLocation.getLongitude() * 1000000.0d);
        GeoPoint center = new GeoPoint(latitude, longitude);
        this.activity.activity.mapView.getController().animateTo(center);
    }
}
