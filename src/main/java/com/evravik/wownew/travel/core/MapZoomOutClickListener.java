/*
 * Zooms the station map out by one level per click while the level is above zero.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class MapZoomOutClickListener implements View.OnClickListener {

    final StationMapController controller;

    MapZoomOutClickListener(StationMapController stationmapcontroller) {
        controller = stationmapcontroller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.activity.mapView.getZoomLevel() > 0)
            controller.activity.mapView.getController().setZoom(
                    -1 + controller.activity.mapView.getZoomLevel());
        // Checked after the step, so the toast appears on the click that reaches the map's minimum
        // level.
        if (controller.activity.mapView.getZoomLevel() == controller.activity.mapView
                .getMinZoomLevel())
            MyApp.showShortToast(controller.activity, "已缩小到最大级别");
    }
}
