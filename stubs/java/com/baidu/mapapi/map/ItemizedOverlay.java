// Stand-in for the Baidu map SDK's ItemizedOverlay: the subclass supplies its items through
// size() and createItem(int); populate() puts them on the map. A tap on the map that falls on a
// shown item's marker calls onTap(index) for the topmost such item.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {

    private final Drawable defaultMarker;
    private final List<OverlayItem> shown = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected abstract OverlayItem createItem(int index);

    public abstract int size();

    /** Puts the subclass's current items on the map, replacing those shown before. */
    protected void populate() {
        shown.clear();
        int count = size();
        for (int i = 0; i < count; i++) {
            shown.add(createItem(i));
        }
    }

    /** Called with the index of the item that was tapped; the stand-in does nothing more. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called for every tap on the map; calls onTap(index) when the tap falls on a shown item. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        int index = findItemAt(point, mapView);
        if (index < 0) {
            return false;
        }
        return onTap(index);
    }

    private int findItemAt(GeoPoint point, MapView mapView) {
        if (point == null || mapView == null) {
            return -1;
        }
        Point tap = mapView.toPixels(point);
        int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
        for (int i = shown.size() - 1; i >= 0; i--) {
            OverlayItem item = shown.get(i);
            if (item == null || item.getPoint() == null) {
                continue;
            }
            Drawable marker = item.getMarker() != null ? item.getMarker() : defaultMarker;
            int width = marker != null ? Math.max(marker.getIntrinsicWidth(), 0) : 0;
            int height = marker != null ? Math.max(marker.getIntrinsicHeight(), 0) : 0;
            // The marker stands on its point: centred horizontally, above it vertically.
            Point anchor = mapView.toPixels(item.getPoint());
            if (tap.x >= anchor.x - width / 2 - slop && tap.x <= anchor.x + width / 2 + slop
                    && tap.y >= anchor.y - height - slop && tap.y <= anchor.y + slop) {
                return i;
            }
        }
        return -1;
    }
}
