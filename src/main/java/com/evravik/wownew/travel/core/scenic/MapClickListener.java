/*
 * Opens AddrMapActivity with a one-entry point list built from fields of the parent tab host when
 * the map entry is tapped.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MapClickListener implements View.OnClickListener {
    private final ScenicDetailBinder binder;
    private final ScenicLineDetailActivity activity;

    MapClickListener(ScenicDetailBinder binder, ScenicLineDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List beans = new ArrayList();
        // The keys longitude, latitude, name and addr are each filled from a field of the parent
        // activity, and the list holds only this map.
        Map infoMap = new HashMap();
        infoMap.put("longitude", activity.lineType);
        infoMap.put("latitude", activity.sceneName);
        infoMap.put("name", activity.cityName);
        infoMap.put("addr", activity.lineId);
        beans.add(infoMap);
        Bundle bundle = new Bundle();
        // ArrayList and HashMap are both Serializable, which lets the list travel in the Bundle.
        bundle.putSerializable("poiList", (Serializable) beans);
        UserApp.launchActivity(this.binder.activity, AddrMapActivity.class, false, bundle);
    }
}
