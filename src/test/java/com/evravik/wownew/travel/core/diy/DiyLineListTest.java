/*
 * Opens the DIY line list the way the home screen's DIY tile does, then checks its rows,
 * pull-to-refresh, both load-more controls, opening a line, and recovery after a failed city
 * change. open() stores the chosen city in app params, has LineListLoader fetch type "6" lines for
 * it, and only then starts DIYTravelListActivity from the bare host activity. rows() renders every
 * wrapped adapter row as "name|price|stations", so a whole screen compares as a list of strings.
 * Each action is followed by settle() before any assertion.
 */
package com.evravik.wownew.travel.core.diy;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestScreens.assertReusedRowDropsPicture;
import static com.evravik.core.TestScreens.start;
import static com.evravik.core.TestScreens.text;
import static com.evravik.core.TestScreens.touch;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.core.LineListLoader;
import com.evravik.wownew.travel.core.SwitchCityActivity;
import com.evravik.wownew.travel.main.MyApp;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The DIY line list as the home screen's DIY menu opens it: browse, refresh, load more, the city, retry.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyLineListTest {

    /**
     * The city id the picker's result carries for 广州, as the home tests also show.
     */
    static final String GUANGZHOU = "A6843AC209694942B3D7C341F5ADB292";
    /**
     * A city whose DIY list in the seed is empty, so opening it shows the empty view.
     */
    static final String SHENZHEN = "B21C6F0E8A3D4F5B9C7E1D2A3B4C5D6E";
    /**
     * 广州's DIY rows in order, exactly as they render: the price keeps a trailing space and the
     * station text starts with full-width spaces.
     */
    static final List<String> GUANGZHOU_ROWS = Arrays.asList(
            "自由行·清远漂流|¥ 79.00 |　　　广州火车站、天河客运站、清远汽车站",
            "自由行·珠海长隆海洋王国|¥ 560.00 |　　　体育中心、珠海拱北口岸");

    private TestBackend backend;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        // A bare Activity hosts the loader and starts the list, as the home screen would.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The home screen's DIY menu for a chosen city: LineListLoader loads the lines and opens the list. */
    private DIYTravelListActivity open(String cityName, String cityId) {
        MyApp.requireInstance().putAppParam("lastChooseCity", cityName);
        MyApp.requireInstance().putAppParam("lastChooseCityId", cityId);
        // "6" is the DIY line type code.
        new LineListLoader(home).loadDiyLines("6", cityId);
        settle();
        return start(home, DIYTravelListActivity.class).get();
    }

    /** The rows the list shows: name|price|stations. */
    private static List<String> rows(DIYTravelListActivity list) {
        // The cast relies on the list carrying header or footer views; the wrapped adapter's
        // positions are data rows only.
        ListAdapter adapter = ((HeaderViewListAdapter) list.listView.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a fresh row each time, so recycled views cannot carry text
            // from another row into the comparison.
            View row = adapter.getView(i, null, list.listView);
            rows.add(text(row, R.id.ad_text) + "|" + text(row, R.id.ad_price) + "|" + text(row, R.id.tujing));
        }
        return rows;
    }

    @Test
    public void browsesRefreshesLoadsMoreAndOpensALine() throws Exception {
        DIYTravelListActivity list = open("广州", GUANGZHOU);
        assertEquals("广州出发", list.cityText.getText().toString());
        assertEquals(GUANGZHOU_ROWS, rows(list));
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // a pull on the list refreshes it; the header closes when the lines are back
        waitFor(() -> list.listView.getChildCount() > 0);
        // A finished refresh puts in a new adapter instance, so comparing identities detects that
        // the refresh completed.
        LineListAdapter shown = list.controller.lineAdapter;
        // Down at y 0, then a move and up at y 300: a 300 px downward pull on the list.
        touch(list.listView, MotionEvent.ACTION_DOWN, 0);
        touch(list.listView, MotionEvent.ACTION_MOVE, 300);
        touch(list.listView, MotionEvent.ACTION_UP, 300);
        waitFor(() -> list.controller.lineAdapter != shown);
        settle();
        assertEquals(GUANGZHOU_ROWS, rows(list));
        // The header goes back to its idle prompt once the reply is shown.
        assertEquals("下拉可以刷新", text(list.pullDownView, R.id.pulldown_header_text));

        // the footer asks for one more page; a reply that ends on the same line ends the paging
        TextView footer = (TextView) list.pullDownView.findViewById(R.id.pulldown_footer_text);
        ((View) footer.getParent()).performClick();
        settle();
        // The footer says "没有更多" and is then hidden, so the pull-down view offers no further
        // paging.
        assertEquals("没有更多", footer.getText().toString());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(GUANGZHOU_ROWS, rows(list));
        // the list's own load-more view asks for the next page too; the reply's lines are shown anew
        LineListAdapter paged = list.controller.lineAdapter;
        list.footerView.performClick();
        settle();
        // A new adapter is installed for the reply, even though its lines are the same.
        assertNotSame(paged, list.controller.lineAdapter);
        assertEquals(GUANGZHOU_ROWS, rows(list));

        // a row view reused for a line without a picture drops the picture of the line it showed before
        LineListAdapter adapter = list.controller.lineAdapter;
        assertReusedRowDropsPicture(adapter, list.listView, R.id.ad_image, adapter.lines.get(1));

        // Position 0 of the wrapping adapter is already the first line, so the wrapper holds no
        // header view ahead of it.
        View row = ((HeaderViewListAdapter) list.listView.getAdapter()).getView(0, null, list.listView);
        row.findViewById(R.id.relative).performClick();
        settle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DiyLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // D6001 is the first row's line. The detail screen gets that line's record as the first
        // map in tourDetailList.
        assertEquals("D6001", detail.getStringExtra("line_no"));
        List<?> details = (List<?>) detail.getSerializableExtra("tourDetailList");
        assertEquals("自由行·清远漂流", ((Map<?, ?>) details.get(0)).get("line_name"));
    }

    @Test
    public void aCityChangeThatFailsIsRetriedFromTheEmptyView() throws Exception {
        DIYTravelListActivity list = open("深圳", SHENZHEN);
        assertEquals("深圳出发", list.cityText.getText().toString());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        list.cityLayout.performClick();
        // The picker is started for a result and marked with "stationAct" under the same key.
        IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SwitchCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("stationAct", pick.intent.getStringExtra("stationAct"));

        // the server can't be reached while the new city loads
        BackendServer gone = BackendServer.start(0);
        String goneAddress = gone.getAddress();
        gone.stop();
        UserApp.setServerAddr(goneAddress);
        // The picker's name ends in 市, but the screen stores and shows the name without it, as the
        // assertions below show.
        Intent chosen = new Intent().putExtra("cityid", GUANGZHOU).putExtra("cityname", "广州市");
        shadowOf(list).receiveResult(pick.intent, 200, chosen);
        settle();
        // The new city is shown and saved even though its lines failed to load.
        assertEquals("广州出发", list.cityText.getText().toString());
        assertEquals("广州", MyApp.requireInstance().getAppParam("lastChooseCity", ""));
        assertEquals(GUANGZHOU, MyApp.requireInstance().getAppParam("lastChooseCityId", ""));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) error.findViewById(R.id.message)).getText().toString().startsWith("请求异常"));
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());

        // The live backend is restored before the retry. A tap on the empty view reloads the saved
        // city, which is now 广州.
        UserApp.setServerAddr(backend.server.getAddress());
        list.emptyView.performClick();
        settle();
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.pullDownView.getVisibility());
        assertEquals(GUANGZHOU_ROWS, rows(list));
    }
}
