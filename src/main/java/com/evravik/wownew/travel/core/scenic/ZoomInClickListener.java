/*
 * Zooms the map in by one level per tap, stops at the map's maximum, and shows a short toast once
 * the maximum is reached.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class ZoomInClickListener implements View.OnClickListener {
    final ScenicAddrMap activity;

    ZoomInClickListener(ScenicAddrMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.activity.mapView.getZoomLevel() < this.activity.activity.mapView.getMaxZoomLevel()) {
            this.activity.activity.mapView.getController().setZoom(this.activity.activity.mapView.getZoomLevel() + 1);
        }
        // This runs after the step, so the toast appears on the tap that reaches the maximum and
        // on every tap after it; for example, at max minus one the map steps to max and the toast
        // shows.
        if (this.activity.activity.mapView.getZoomLevel() == this.activity.activity.mapView.getMaxZoomLevel()) {
            MyApp.showShortToast(this.activity.activity, "\u5df2\u653e\u5927\u5230\u6700\u5927\u7ea7\u522b");
        }
    }
}
