/*
 * Checks the scenic spot's address map under Robolectric. mapOfTheSpot reaches the map the way a
 * user does: ScenicFlow opens the S7001 detail and its introduction tab, the address row is
 * tapped, and the intent that row started is returned, so the map gets the poiList the app built.
 * The first test gives LocationClient a test position and starts BasicService before opening the
 * map. It then checks the two markers, the centre, zoom steps, the popup and the locate button.
 * tearDown clears that position so it cannot carry into other tests. The second test empties the
 * spot's longitude and expects the map to close with a message.
 */
package com.evravik.wownew.travel.core.scenic;

import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.core.MapOverlay;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.service.BasicService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scenic spot's address map: the spot's marker and the user's own, locate, zoom and the marker's popup.
 */
@RunWith(RobolectricTestRunner.class)
public class AddrMapTest {

    private TestBackend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared before stopping the backend so a later test starts without a fixed location.
        LocationClient.setPositionForTest(null);
        backend.stop();
    }

    private static GeoPoint point(double lat, double lng) {
        // GeoPoint takes whole microdegrees, so 23.1291 is scaled by 1E6 and the cast truncates it
        // to an int; expected points go through this same conversion before being compared with
        // the map's.
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    /** The map as the introduction tab's address row opens it. */
    private Intent mapOfTheSpot() {
        ScenicLineDetailActivity detail = ScenicFlow.openDetail(host, "S7001");
        LineDetailScenicShowActivity intro = ScenicFlow.tab(detail, LineDetailScenicShowActivity.class, detail.introIntent);
        intro.loadingLayout.performClick();
        return ScenicFlow.started(intro);
    }

    @Test
    public void theMapShowsTheSpotAndTheUserAndLocatesZoomsAndPopsUpTheSpot() throws Exception {
        // The app's location service has a fix.
        LocationClient.setPositionForTest("23.1291,113.2644");
        // Only onCreate of the service is run, and the test waits until MyApp.loadUserInfo returns
        // something before the map opens.
        Robolectric.buildService(BasicService.class).create();
        waitFor(() -> MyApp.requireInstance().loadUserInfo() != null);

        Intent intent = mapOfTheSpot();
        // The spot's coordinates are strings in the first poiList entry, so they are parsed to
        // doubles here to compare in E6 units.
        Map<?, ?> spot = (Map<?, ?>) ((ArrayList<?>) intent.getSerializableExtra("poiList")).get(0);
        GeoPoint spotPoint = point(Double.parseDouble((String) spot.get("latitude")),
                Double.parseDouble((String) spot.get("longitude")));
        AddrMapActivity map = Robolectric.buildActivity(AddrMapActivity.class, intent).setup().get();

        // The loop keeps the last MapOverlay among the map's overlays, and that overlay must hold
        // exactly the spot and the user's position.
        MapOverlay markers = null;
        for (Overlay overlay : map.mapView.getOverlays()) {
            if (overlay instanceof MapOverlay) {
                markers = (MapOverlay) overlay;
            }
        }
        assertNotNull(markers);
        assertEquals(2, markers.size());
        // Markers are found by title: scenicAddr0 for the first poi and myCurLocation for the
        // user's position.
        OverlayItem spotItem = markers.findItemByTitle("scenicAddr0");
        assertEquals(spotPoint.getLatitudeE6(), spotItem.getPoint().getLatitudeE6());
        assertEquals(spotPoint.getLongitudeE6(), spotItem.getPoint().getLongitudeE6());
        assertEquals(point(23.1291, 113.2644).getLatitudeE6(), markers.findItemByTitle("myCurLocation").getPoint().getLatitudeE6());
        // The map opens centred on the spot at zoom level 13.
        assertEquals(spotPoint.getLatitudeE6(), map.mapView.getMapCenter().getLatitudeE6());
        assertEquals(13, map.mapView.getZoomLevel());

        // Each button click moves one level: 13 to 14, then two zoom-outs reach 12.
        map.zoomInButton.performClick();
        assertEquals(14, map.mapView.getZoomLevel());
        map.zoomOutButton.performClick();
        map.zoomOutButton.performClick();
        assertEquals(12, map.mapView.getZoomLevel());
        // Zooming in up to the maximum level shows the 已放大到最大级别 toast, and the zoom is set back to
        // 13 before the marker tap.
        while (map.mapView.getZoomLevel() < map.mapView.getMaxZoomLevel()) {
            map.zoomInButton.performClick();
        }
        assertEquals("已放大到最大级别", ShadowToast.getTextOfLatestToast());
        map.mapView.getController().setZoom(13);

        // A tap on the spot's marker pops up its name and address.
        map.mapView.tapForTest(spotPoint);
        // The popup is a private field of the overlay, so it is read by reflection after the tap.
        View popup = ReflectionHelpers.getField(markers, "popupView");
        assertEquals(spot.get("name"), ((TextView) popup.findViewById(R.id.textView)).getText().toString());
        TextView address = popup.findViewById(R.id.tv_tel);
        // The second text view of the popup, R.id.tv_tel, is visible and holds the spot's address.
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals(spot.get("addr"), address.getText().toString());

        // The locate button recentres the map on the user's test position in both latitude and
        // longitude.
        map.locateButton.performClick();
        assertEquals(point(23.1291, 113.2644).getLatitudeE6(), map.mapView.getMapCenter().getLatitudeE6());
        assertEquals(point(23.1291, 113.2644).getLongitudeE6(), map.mapView.getMapCenter().getLongitudeE6());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSpotWithoutCoordinatesClosesTheMapWithAMessage() throws Exception {
        Intent intent = mapOfTheSpot();
        // The first entry is copied into a new map, its longitude set to an empty string, and put
        // back as a one-entry poiList.
        HashMap<String, Object> spot = new HashMap<>((Map<String, Object>) ((ArrayList<?>) intent.getSerializableExtra("poiList")).get(0));
        spot.put("longitude", "");
        ArrayList<Object> poiList = new ArrayList<>();
        poiList.add(spot);
        intent.putExtra("poiList", poiList);
        // Only create is run, and the activity is already finishing after it.
        ActivityController<AddrMapActivity> map = Robolectric.buildActivity(AddrMapActivity.class, intent).create();
        assertTrue(map.get().isFinishing());
        // ScenicDetailTest.texts gathers the dialog's texts, which must include 没有坐标数据！.
        assertTrue(ScenicDetailTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有坐标数据！"));
    }
}
