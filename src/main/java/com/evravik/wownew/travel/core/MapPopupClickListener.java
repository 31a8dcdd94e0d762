/*
 * Receives clicks on the popup bubble that MapOverlay shows on the address map, and takes no
 * action on them.
 */
package com.evravik.wownew.travel.core;

import com.baidu.mapapi.map.PopupClickListener;

final class MapPopupClickListener implements PopupClickListener {

    final MapOverlay overlay;

    MapPopupClickListener(MapOverlay mapoverlay) {
        overlay = mapoverlay;
    }

    @Override
    public final void onClickedPopup(int i) {
    }
}
