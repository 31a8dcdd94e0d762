// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the LocationData it is given; draws
// nothing.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

    private final MapView mapView;
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
    }
}
