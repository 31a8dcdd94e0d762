/*
 * Zooms the station map in by one level per click, stopping at the map's maximum level.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class MapZoomInClickListener implements View.OnClickListener {

    final StationMapController controller;

    MapZoomInClickListener(StationMapController stationmapcontroller) {
        controller = stationmapcontroller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.activity.mapView.getZoomLevel() < controller.activity.mapView
                .getMaxZoomLevel())
            controller.activity.mapView.getController().setZoom(
                    1 + controller.activity.mapView.getZoomLevel());
        // Checked after the step, so the toast shows on the click that reaches the maximum and on
        // every later click.
        if (controller.activity.mapView.getZoomLevel() == controller.activity.mapView
                .getMaxZoomLevel())
            MyApp.showShortToast(controller.activity, "已放大到最大级别");
    }
}
