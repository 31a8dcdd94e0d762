/*
 * Map overlay that keeps its markers in a public list, which the base class reads through size and
 * createItem. addItem, updateItem and clearItems only change the list, and refresh calls populate.
 */
package com.evravik.autotraffic.common.map.overlay;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarkerOverlay extends ItemizedOverlay {
	public List items;

	public MarkerOverlay(Drawable drawable) {
		super(drawable);
		items = new ArrayList();
	}

	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	/**
	 * Returns the first item whose title equals the argument, or null if none does. The title must
	 * be non-null.
	 */
	public final OverlayItem findItemByTitle(String title) {
		Iterator iter = items.iterator();
		OverlayItem item;
		do {
			if (!iter.hasNext())
				return null;
			item = (OverlayItem) iter.next();
		} while (!title.equals(item.getTitle()));
		return item;
	}

	public final void clearItems() {
		items.clear();
		UserApp.logDebug("清空图层" + items.size());
	}

	/**
	 * Replaces every item with the same title, not just the first.
	 */
	public final void updateItem(OverlayItem item) {
		for (int i = 0; i < items.size(); i++) {
			OverlayItem item2 = (OverlayItem) items.get(i);
			if (item.getTitle().equals(item2.getTitle()))
				items.set(i, item);
		}

	}

	public final void refresh() {
		populate();
	}

	public final void addItem(OverlayItem item) {
		items.add(item);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Both tap handlers run the base handling but return false, reporting the tap as not consumed.
	 */
	public boolean onTap(GeoPoint geopoint, MapView mapView) {
		super.onTap(geopoint, mapView);
		return false;
	}

	protected boolean onTap(int i) {
		super.onTap(i);
		return false;
	}
}
