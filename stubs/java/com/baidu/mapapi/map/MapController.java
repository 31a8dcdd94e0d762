// Stand-in for the Baidu map SDK's MapController: sets the centre and zoom level of its MapView
// (animateTo moves the centre at once).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.moveTo(point);
    }

    public void animateTo(GeoPoint point) {
        mapView.moveTo(point);
    }

    /** Sets the zoom level, kept between the map's minimum and maximum. */
    public void setZoom(int level) {
        mapView.zoomTo(level);
    }
}
