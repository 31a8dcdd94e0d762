/*
 * Opens the near line list in 广州 the way the home screen's near tile does, then checks browsing,
 * refresh, paging, opening a line, the day, theme and sort filters, and a city change. open()
 * stores the city in app params, has LineListLoader fetch type "2" lines for it, then starts
 * TravelNearActivity from a bare host activity. rows() flattens each data row to
 * "name|sold|price". choose() opens a filter bar and taps the option whose label matches, so
 * filter checks read as option labels followed by the expected row order. Each filter choice is
 * followed by settle() because it triggers a new load.
 */
package com.evravik.wownew.travel.core.near;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestScreens.assertReusedRowDropsPicture;
import static com.evravik.core.TestScreens.start;
import static com.evravik.core.TestScreens.text;
import static com.evravik.core.TestScreens.touch;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The near line list as the home screen's near menu opens it: browse, refresh, load more, the filters, the city.
 */
@RunWith(RobolectricTestRunner.class)
public class NearLineListTest {

    /**
     * The same 广州 city id the other list and home tests use.
     */
    static final String GUANGZHOU = "A6843AC209694942B3D7C341F5ADB292";
    /**
     * 广州's two near lines as their rows render: name, sold count (1288 and 2045), then price with
     * a trailing space (99.00 and 220.00). The sort checks below depend on these numbers.
     */
    static final String SPA = "从化温泉养生一日游|1288|¥ 99.00 ";
    static final String PARK = "长隆欢乐世界直通车|2045|¥ 220.00 ";

    private TestBackend backend;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The home screen's near menu in the chosen city: LineListLoader loads the lines and opens the list. */
    private TravelNearActivity open() {
        MyApp.requireInstance().putAppParam("lastChooseCity", "广州");
        MyApp.requireInstance().putAppParam("lastChooseCityId", GUANGZHOU);
        // "2" is the near line type code.
        new LineListLoader(home).loadNearLines("2", GUANGZHOU);
        settle();
        return start(home, TravelNearActivity.class).get();
    }

    /** The rows the list shows: name|sold|price. */
    private static List<String> rows(TravelNearActivity list) {
        // Only data rows; the cast relies on the list carrying header or footer views.
        ListAdapter adapter = ((HeaderViewListAdapter) list.listView.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.listView);
            rows.add(text(row, R.id.ad_text) + "|" + text(row, R.id.iconiser_text) + "|" + text(row, R.id.ad_price));
        }
        return rows;
    }

    /** Opens a filter by its bar and taps the option with this text. */
    private static void choose(TravelNearActivity list, View bar, ListView options, String option) {
        // The bar click opens its popup of options; building each option row from the options
        // list's adapter lets the test find the matching label.
        bar.performClick();
        BaseAdapter adapter = (BaseAdapter) options.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, options);
            // Labels must match exactly. If none matches, the AssertionError below names the
            // option that was sought.
            if (text(row, R.id.name).equals(option)) {
                row.findViewById(R.id.line_item_layout).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void browsesRefreshesLoadsMoreAndOpensALine() throws Exception {
        TravelNearActivity list = open();
        assertEquals("广州出发", list.titleText.getText().toString());
        assertEquals(Arrays.asList(SPA, PARK), rows(list));

        waitFor(() -> list.listView.getChildCount() > 0);
        // A new adapter appears when the refresh reply is applied, so comparing identities tells
        // when the pull completed.
        NearLineAdapter shown = list.helper.lineAdapter;
        // A 300 px downward pull from the top of the list.
        touch(list.listView, MotionEvent.ACTION_DOWN, 0);
        touch(list.listView, MotionEvent.ACTION_MOVE, 300);
        touch(list.listView, MotionEvent.ACTION_UP, 300);
        waitFor(() -> list.helper.lineAdapter != shown);
        settle();
        assertEquals(Arrays.asList(SPA, PARK), rows(list));
        assertEquals("下拉可以刷新", text(list.pullDownView, R.id.pulldown_header_text));

        TextView footer = (TextView) list.pullDownView.findViewById(R.id.pulldown_footer_text);
        ((View) footer.getParent()).performClick();
        settle();
        // The list reports "没有更多" and hides the footer text once a reply repeats the last line.
        assertEquals("没有更多", footer.getText().toString());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(Arrays.asList(SPA, PARK), rows(list));
        // the list's own load-more view asks for the next page too, and stops spinning with the reply
        list.footerView.performClick();
        settle();
        // The load-more layout is hidden again after the reply, so it no longer shows loading.
        assertEquals(View.GONE, list.footerLayout.getVisibility());
        assertEquals(Arrays.asList(SPA, PARK), rows(list));

        // a row view reused for a line without a picture drops the picture of the line it showed before
        NearLineAdapter adapter = list.helper.lineAdapter;
        assertReusedRowDropsPicture(adapter, list.listView, R.id.ad_image, (Map) adapter.lines.get(1));

        // while a filter is open a row tap only closes it
        list.dayFilterLayout.performClick();
        // Uses the list's wrapping adapter; position 0 is a data row there, since R.id.relative is
        // found in it.
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        // The first tap only closes the open day filter's popup; the second tap below opens the
        // line.
        row.findViewById(R.id.relative).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(View.GONE, list.popupLayout.getVisibility());

        row.findViewById(R.id.relative).performClick();
        settle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NearLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // N2001 is the first row's line number in 广州.
        assertEquals("N2001", detail.getStringExtra("line_no"));
    }

    @Test
    public void theFiltersAskTheServerForTheirChoice() throws Exception {
        TravelNearActivity list = open();
        // Only the theme-park line matches 主题公园.
        choose(list, list.themeFilterLayout, list.themeList, "主题公园");
        assertEquals(Arrays.asList(PARK), rows(list));
        // 主题公园 together with 1日游 matches nothing here, so pullLayout shows in place of rows, and
        // the bar's label takes the chosen option.
        choose(list, list.dayFilterLayout, list.dayList, "1日游");
        assertEquals("1日游", list.dayLabel.getText().toString());
        assertEquals(View.VISIBLE, list.pullLayout.getVisibility());
        // The filters combine: with every theme and 1 day, only the spa line is left.
        choose(list, list.themeFilterLayout, list.themeList, "全部主题");
        assertEquals(Arrays.asList(SPA), rows(list));
        choose(list, list.dayFilterLayout, list.dayList, "不限");
        assertEquals(Arrays.asList(SPA, PARK), rows(list));

        // 价格最高 puts 220.00 before 99.00.
        choose(list, list.sortFilterLayout, list.sortList, "价格最高");
        assertEquals(Arrays.asList(PARK, SPA), rows(list));
        choose(list, list.sortFilterLayout, list.sortList, "价格最低");
        assertEquals(Arrays.asList(SPA, PARK), rows(list));
        // 人气最高 orders by sold count: 2045 before 1288.
        choose(list, list.sortFilterLayout, list.sortList, "人气最高");
        assertEquals(Arrays.asList(PARK, SPA), rows(list));
    }

    @Test
    public void aCityChangeResetsTheFiltersAndAFailedLoadIsRetried() throws Exception {
        TravelNearActivity list = open();
        // 2日游 matches nothing in 广州, which leaves pullLayout showing.
        choose(list, list.dayFilterLayout, list.dayList, "2日游");
        assertEquals(View.VISIBLE, list.pullLayout.getVisibility());

        list.headerLayout.performClick();
        IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SwitchCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("stationAct", pick.intent.getStringExtra("stationAct"));

        // Port 0 takes any free port; once the server is stopped, its address refuses connections,
        // so the new city's load fails.
        BackendServer gone = BackendServer.start(0);
        String goneAddress = gone.getAddress();
        gone.stop();
        UserApp.setServerAddr(goneAddress);
        // The 深圳 id is the same one DiyLineListTest uses.
        Intent chosen = new Intent().putExtra("cityid", "B21C6F0E8A3D4F5B9C7E1D2A3B4C5D6E").putExtra("cityname", "深圳市");
        shadowOf(list).receiveResult(pick.intent, 200, chosen);
        settle();
        assertEquals("深圳出发", list.titleText.getText().toString());
        // The day, theme and sort labels go back to their defaults on a city change, even though
        // the load for the new city failed.
        assertEquals("行程天数", list.dayLabel.getText().toString());
        assertEquals("主题", list.themeLabel.getText().toString());
        assertEquals("排序", list.sortLabel.getText().toString());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
                .startsWith("请求异常"));

        // The live backend is restored before the retry. A tap on pullLayout reloads 深圳 with the
        // reset filters, and it yields one line, sold 87 at 468.00.
        UserApp.setServerAddr(backend.server.getAddress());
        list.pullLayout.performClick();
        settle();
        assertEquals(View.GONE, list.pullLayout.getVisibility());
        assertEquals(Arrays.asList("大鹏所城古城二日游|87|¥ 468.00 "), rows(list));
    }
}
