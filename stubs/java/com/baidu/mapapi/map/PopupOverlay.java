// Stand-in for the Baidu map SDK's PopupOverlay: keeps the popup shown over a point (its bitmaps,
// point and vertical offset) until hidePop; draws nothing.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

    private final MapView mapView;
    private final PopupClickListener listener;
    private Bitmap[] bitmaps;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    /**
     * Never calls the listener, unlike the SDK, which reports popup taps through it.
     */
    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
        this.bitmaps = bitmaps;
        this.point = point;
        this.yOffset = yOffset;
    }

    public void hidePop() {
        this.bitmaps = null;
        this.point = null;
    }
}
