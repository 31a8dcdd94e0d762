/*
 * Drives the travel home tab under Robolectric against a local test backend and checks what each
 * user action starts: the advert banner, the three menu tiles, the line-detail router, the city
 * switch and failure reporting. Before each test, setUp builds a fresh backend and a fully set-up
 * TravelMainActivity, and tearDown stops the banner timer, then the backend. Each test clicks a
 * view or calls a loader, calls settle() so the pending work completes, and then takes the next
 * started Intent through nextStarted() to check its component and extras. Line lists travel in
 * those extras as raw Maps keyed by server field names such as line_no and line_name.
 */
package com.evravik.wownew.travel.core;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.core.diy.DIYTravelListActivity;
import com.evravik.wownew.travel.core.diy.DiyLineDetailActivity;
import com.evravik.wownew.travel.core.near.NearLineDetailActivity;
import com.evravik.wownew.travel.core.near.TravelNearActivity;
import com.evravik.wownew.travel.core.scenic.ScenicLineDetailActivity;
import com.evravik.wownew.travel.core.scenic.TravelScenicActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The travel home tab (default city 珠海, advert banner, the three menu tiles, city switch), the line-list
 * loader and the line-detail router, on the backend replacement's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelHomeTest {

    /**
     * Built anew for every test, so no state carries over from one test's seed to the next.
     */
    private TestBackend backend;
    /**
     * The controller is kept so a test can drive the home screen's lifecycle itself (pause,
     * resume, destroy) after setup.
     */
    private ActivityController<TravelMainActivity> controller;
    private TravelMainActivity home;

    @Before
    public void setUp() throws Exception {
        // Called before the backend is constructed and before the activity exists, so it is in
        // place before the home screen's first request at setup.
        TestLoop.queueRequests();
        backend = new TestBackend();
        // As MainActivity's first tab: no extras.
        controller = Robolectric.buildActivity(TravelMainActivity.class).setup();
        home = controller.get();
        // Lets the requests made during setup complete, so every test starts from a home screen
        // that already shows the default city's data.
        settle();
    }

    @After
    public void tearDown() {
        // The banner advances on a timer every 5 s, so it is stopped before the backend goes away
        // rather than left ticking into later tests.
        home.helper.stopBannerTimer();
        backend.stop();
    }

    /**
     * Reads the application-wide queue of started activities, so it also sees intents started by
     * loaders that were given the home screen as context. Each call consumes one entry and returns
     * null when nothing was started, which the failure test relies on.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter;
     * unwrapping means indices and counts cover only the data rows.
     */
    static ListAdapter unwrap(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void homeShowsTheDefaultCitysAdvertsWhichAdvanceAndOpenTheirLine() throws Exception {
        // The title is the chosen city's name followed by "出发"; with no extras the screen falls
        // back to 珠海.
        assertEquals("珠海出发", ((TextView) home.findViewById(R.id.navigation_bar_title)).getText().toString());
        // The seed's two 珠海 adverts: two dots, the first one selected.
        assertEquals(2, home.menuLayoutFour.getChildCount());
        // Each advert image URL carries the advert id and a width query parameter appended for the
        // screen.
        assertEquals(2, home.helper.imageUrls.size());
        assertTrue(home.helper.imageUrls.get(0).toString().contains("AD-zh-coach&width="));
        assertEquals(0, home.bannerGallery.getSelectedItemPosition());

        // The banner moves on by itself (every 5 s).
        waitFor(() -> home.bannerGallery.getSelectedItemPosition() == 1);

        // A tap on the first advert ("android://...LineDetailActivity?line_no=C1002") opens that line.
        home.bannerGallery.performItemClick(null, 0, 0);
        settle();
        Intent detail = nextStarted();
        assertEquals(LineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1002", detail.getStringExtra("line_no"));
        // tourDetailList holds a list of maps whose first entry is the opened line's own record,
        // so the detail screen gets the line without a second request.
        Map line = (Map) ((List) detail.getSerializableExtra("tourDetailList")).get(0);
        assertEquals("珠海—广州直通车", line.get("line_name"));

        // Once the home screen is closed its banner no longer moves.
        int shown = home.bannerGallery.getSelectedItemPosition();
        // Tears the screen down through the normal lifecycle. The 5500 ms sleep is longer than the
        // 5 s banner period, so a timer that kept running would have moved the selection at least
        // once.
        controller.pause().stop().destroy();
        Thread.sleep(5500);
        settle();
        assertEquals(shown, home.bannerGallery.getSelectedItemPosition());
    }

    @Test
    public void theThreeTilesListTheCitysScenicNearAndDiyLines() throws Exception {
        // The first tile opens the scenic list, the second the near list, the third the DIY list.
        // Each list travels in its own extra key.
        home.menuLayoutOne.performClick();
        settle();
        Intent scenic = nextStarted();
        assertEquals(TravelScenicActivity.class.getName(), scenic.getComponent().getClassName());
        // "7" is the scenic line type; the list tests in this document pass "6" for DIY and "2"
        // for near to LineListLoader.
        assertEquals("7", scenic.getStringExtra("line_type"));
        List lines = (List) scenic.getSerializableExtra("scenicList");
        // The 珠海 seed has exactly one line for each of the three tiles.
        assertEquals(1, lines.size());
        assertEquals("S7003", ((Map) lines.get(0)).get("line_no"));

        home.menuLayoutTwo.performClick();
        settle();
        Intent near = nextStarted();
        assertEquals(TravelNearActivity.class.getName(), near.getComponent().getClassName());
        lines = (List) near.getSerializableExtra("localNearList");
        assertEquals(1, lines.size());
        assertEquals("N2004", ((Map) lines.get(0)).get("line_no"));

        home.menuLayoutThree.performClick();
        settle();
        Intent diy = nextStarted();
        assertEquals(DIYTravelListActivity.class.getName(), diy.getComponent().getClassName());
        lines = (List) diy.getSerializableExtra("diyList");
        assertEquals(1, lines.size());
        assertEquals("D6003", ((Map) lines.get(0)).get("line_no"));
    }

    @Test
    public void theRouterOpensTheDetailScreenOfEachLineType() throws Exception {
        // One seed line of each kind, each paired with the detail screen the router must choose
        // for it.
        String[][] routes = {
                {"S7003", ScenicLineDetailActivity.class.getName()},
                {"N2004", NearLineDetailActivity.class.getName()},
                {"D6003", DiyLineDetailActivity.class.getName()},
                {"C1002", LineDetailActivity.class.getName()}};
        for (String[] route : routes) {
            // A fresh loader for each route, with the home screen as context. If a route starts
            // nothing, nextStarted() returns null and the component check below fails.
            new LineDetailLoader().loadLineDetail(home, route[0]);
            settle();
            Intent intent = nextStarted();
            assertEquals(route[1], intent.getComponent().getClassName());
            assertEquals(route[0], intent.getStringExtra("line_no"));
        }
    }

    @Test
    public void switchingTheCityChangesTitleAdvertsAndTheTilesLists() throws Exception {
        // The title bar opens the city picker and passes "stationAct" under the same key.
        home.headerLayout.performClick();
        Intent pick = nextStarted();
        assertEquals(SwitchCityActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("stationAct", pick.getStringExtra("stationAct"));

        // The picker is built from the very intent the home screen sent, so it gets the same
        // extras.
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, pick).setup().get();
        settle();
        ListAdapter adapter = unwrap(cities.cityListView);
        // The seed offers three cities. 广州 is found by its areaname rather than by a fixed
        // position, so a reordered seed still works; if it is absent the index stays -1 and
        // getView fails.
        assertEquals(3, adapter.getCount());
        int guangzhou = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("广州".equals(((Map) adapter.getItem(i)).get("areaname"))) {
                guangzhou = i;
            }
        }
        // Clicks layoutSingle inside a freshly built row; that click alone picks the city and
        // finishes the picker.
        adapter.getView(guangzhou, null, cities.cityListView).findViewById(R.id.layoutSingle).performClick();
        assertTrue(cities.isFinishing());
        // The picker answers with result code 200, not RESULT_OK, and the same code is handed back
        // to the home screen below.
        assertEquals(200, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("A6843AC209694942B3D7C341F5ADB292", result.getStringExtra("cityid"));

        // Delivers the picker's result, then runs a pause/resume cycle as a return from the picker
        // would. The checks after it cover the title, the stored lastChooseCityId and three advert
        // dots for 广州's adverts.
        shadowOf(home).receiveResult(pick, 200, result);
        controller.pause().resume();
        settle();
        assertEquals("广州出发", home.titleText.getText().toString());
        assertEquals("A6843AC209694942B3D7C341F5ADB292", MyApp.requireInstance().getAppParam("lastChooseCityId", ""));
        assertEquals(3, home.menuLayoutFour.getChildCount());

        home.menuLayoutTwo.performClick();
        settle();
        List near = (List) nextStarted().getSerializableExtra("localNearList");
        // 广州 has two near lines where 珠海 had one, which shows the tiles now load for the new city.
        assertEquals(2, near.size());
    }

    @Test
    public void aFailedRequestOpensNothingAndTellsWhy() throws Exception {
        // The server answers an error: its message is shown.
        new LineDetailLoader().loadLineDetail(home, "X9999");
        settle();
        assertNull(nextStarted());
        assertEquals("线路不存在", ShadowToast.getTextOfLatestToast());

        // The server cannot be reached.
        backend.stop();
        home.menuLayoutThree.performClick();
        settle();
        assertNull(nextStarted());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // The message itself is the assertion's failure text, so an unexpected wording shows up in
        // the test report.
        assertTrue(message, message.startsWith("请求异常"));
    }
}
