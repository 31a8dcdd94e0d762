/*
 * Opens the address map with every stop of the line as a point. Each entry of page.stationList is
 * remapped from the long, lat, station_name and address keys to longitude, latitude, name and
 * addr. The list is then passed with a fixed zoom of 10.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.core.scenic.AddrMapActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停靠站的地图展示
 */
final class MapClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    MapClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        List<Map<String, String>> mapList = new ArrayList<>();
        // stationList is cast because its element type is unchecked. An empty stationList still
        // opens the map, just with no points.
        for (Map<String, String> map : (List<Map<String, String>>) page.stationList) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("longitude", map.get("long"));
            map2.put("latitude", map.get("lat"));
            map2.put("name", map.get("station_name"));
            map2.put("addr", map.get("address"));
            mapList.add(map2);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiList",
                (Serializable) mapList);
        // The zoom is the same for every line, however far apart its stops are.
        bundle.putInt("mapZoom", 10);
        UserApp.launchActivity(page.activity,
                AddrMapActivity.class, false, bundle);
    }

}
