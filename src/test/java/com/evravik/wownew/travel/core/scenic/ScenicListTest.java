/*
 * Robolectric tests that drive the scenic-spot list screen against a TestBackend and compare what
 * it shows with what the backend returns for the same query. Each test opens a list through
 * ScenicFlow.openList on a plain host activity. It then changes the city, filters or page, and
 * calls settle so the queued requests and replies run before it asserts. The helpers share the
 * backend and host fields: served asks the backend directly for the expected line names, rows
 * reads the names the adapter renders, and assertShows compares the two or expects the retry bar.
 */
package com.evravik.wownew.travel.core.scenic;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestScreens.assertReusedRowDropsPicture;
import static com.evravik.wownew.travel.core.scenic.ScenicFlow.GUANGZHOU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.core.SwitchCityActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scenic-spot list: its rows, city switch, refresh, load more, the drop-down filters and what
 * each filter sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicListTest {

    /**
     * The second city's id, handed to the list as the picker's "cityid" answer and given to served
     * for the backend's own lines of that city.
     */
    private static final String SHENZHEN = "B21C6F0E8A3D4F5B9C7E1D2A3B4C5D6E";

    private TestBackend backend;
    /**
     * A bare activity built fresh for each test, used as the context for backend.call and as the
     * parent that ScenicFlow.openList starts lists from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Requests are queued rather than answered at once, so each step's replies only land when
        // settle is called.
        TestLoop.queueRequests();
        backend = new TestBackend();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the backend created in setUp; each test makes its own.
        backend.stop();
    }

    /** The line names the list shows, in order. */
    private static List<String> rows(TravelScenicActivity list) {
        ListView view = list.mainListView;
        ListAdapter adapter = list.presenter.lineAdapter;
        List<String> names = new ArrayList<>();
        // Each row is built with a null convertView, so every name comes from a freshly inflated
        // row and not from a reused one.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            names.add(((TextView) row.findViewById(R.id.tscenic_item_lineName)).getText().toString());
        }
        return names;
    }

    /** The scenic line names of a city as the backend lists them (in its order). */
    @SuppressWarnings("unchecked")
    private List<String> served(String city, String... filter) throws Exception {
        // The six fixed key/value entries come first and the filter pairs follow:
        // served(GUANGZHOU, "line_theme", "主题公园") builds eight entries, with the theme pair at
        // indexes 6 and 7.
        String[] params = new String[6 + filter.length];
        String[] base = {"city_id", city, "line_type", "7", "pageSize", "100"};
        System.arraycopy(base, 0, params, 0, 6);
        System.arraycopy(filter, 0, params, 6, filter.length);
        List<String> names = new ArrayList<>();
        // The reply is read as a map whose "lineList" holds one map per line; only each line_name
        // is kept, in reply order.
        for (Object line : (List<Object>) ((Map<String, Object>) backend.call(host, "queryLineList", params)).get("lineList")) {
            names.add(((Map<String, Object>) line).get("line_name").toString());
        }
        return names;
    }

    /** The list shows these lines, or, for none, the retry bar. */
    private static void assertShows(List<String> lines, TravelScenicActivity list) {
        // An empty expected list means the screen has no rows to compare, so only the retry bar
        // (topBar) is checked to be visible.
        if (lines.isEmpty()) {
            assertEquals(View.VISIBLE, list.topBar.getVisibility());
        } else {
            assertEquals(lines, rows(list));
            // With rows present the retry bar must be hidden.
            assertEquals(View.GONE, list.topBar.getVisibility());
        }
    }

    /** The city picker's answer as its city row gives it in station mode. */
    private static void chooseCity(TravelScenicActivity list, String id, String name) {
        // Tapping the header must start the city picker for a result, in the "stationAct" mode
        // checked below.
        list.header.performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("stationAct", picker.getStringExtra("stationAct"));
        // Result code 200 with the "cityid" and "cityname" extras stands for a picked city; settle
        // then lets the reload for that city reply.
        shadowOf(list).receiveResult(picker, 200, new Intent().putExtra("cityid", id).putExtra("cityname", name));
        settle();
    }

    @Test
    public void theListShowsTheCitysLinesAndTheCityPickerSwitchesIt() throws Exception {
        // The expected names come from the backend itself, and one known line is checked so the
        // comparison is not between two empty lists.
        List<String> guangzhou = served(GUANGZHOU);
        assertTrue(guangzhou.contains("白云山风景区门票"));
        TravelScenicActivity list = ScenicFlow.openList(host, GUANGZHOU);
        assertEquals("珠海景点", list.titleText.getText().toString());
        assertShows(guangzhou, list);

        // A row shows its line's bought count. A row view reused for a line without a picture
        // drops the picture of the line it showed before.
        ScenicLineAdapter adapter = list.presenter.lineAdapter;
        View row = adapter.getView(0, null, list.mainListView);
        // The row's bought-count text must equal the "bought_count" value of the adapter's first
        // item map.
        assertEquals(((Map) adapter.items.get(0)).get("bought_count").toString(),
                ((TextView) row.findViewById(R.id.tscenic_item_boughtCount)).getText().toString());
        assertReusedRowDropsPicture(adapter, list.mainListView, R.id.tscenic_item_img, (Map) adapter.items.get(1));

        // Another city: the title follows, the filters reset and its lines (or the retry bar) show.
        list.firstTabText.setText("AAAAA");
        chooseCity(list, SHENZHEN, "深圳市");
        assertEquals("深圳景点", list.titleText.getText().toString());
        assertEquals("星级", list.firstTabText.getText().toString());
        assertShows(served(SHENZHEN), list);
        // The chosen name is stored without its trailing 市: picking "深圳市" saves "深圳" as
        // lastChooseCity.
        assertEquals("深圳", MyApp.requireInstance().getAppParam("lastChooseCity", ""));

        chooseCity(list, GUANGZHOU, "广州市");
        assertEquals("广州景点", list.titleText.getText().toString());
        assertShows(guangzhou, list);

        // The next list opens on the chosen city: its refresh (the retry bar) asks for 广州.
        TravelScenicActivity again = ScenicFlow.openList(host, GUANGZHOU);
        assertEquals("广州景点", again.titleText.getText().toString());
        // The retry bar triggers a reload, which must ask for the chosen city and so show
        // Guangzhou's lines.
        again.topBar.performClick();
        settle();
        assertEquals(guangzhou, rows(again));
    }

    @Test
    public void eachFilterSendsItsParameterAndARefreshReloadsTheFirstPage() throws Exception {
        // As a city switch leaves them.
        MyApp.requireInstance().putAppParam("lastChooseCity", "广州");
        MyApp.requireInstance().putAppParam("lastChooseCityId", GUANGZHOU);
        TravelScenicActivity list = ScenicFlow.openList(host, GUANGZHOU);
        ScenicPresenter filters = list.presenter;

        // Filters are set straight on the presenter; onRefresh then reloads page one with them.
        filters.themeFilter = "主题公园";
        list.onRefresh();
        settle();
        assertShows(served(GUANGZHOU, "line_theme", "主题公园"), list);
        // The theme must narrow the list: a line known to be in the unfiltered answer is gone.
        assertFalse(rows(list).contains("白云山风景区门票"));

        // "全部主题" must send no theme, since the expected query carries only orderBy and sort.
        filters.themeFilter = "全部主题";
        filters.sortType = "low_price";
        filters.sortOrder = "desc";
        list.onRefresh();
        settle();
        List<String> dearestFirst = served(GUANGZHOU, "orderBy", "low_price", "sort", "desc");
        assertShows(dearestFirst, list);
        // The sorted answer differs from the unsorted one, so the check proves the sort parameters
        // arrived.
        assertNotEquals(served(GUANGZHOU), dearestFirst);

        // "2" stars asks for lines of at most two (symbol "<="), the others for exactly as many.
        filters.sortType = "默认排序";
        filters.journeyDays = "2";
        list.onRefresh();
        settle();
        assertShows(served(GUANGZHOU, "journey_days", "2", "symbol", "<="), list);

        filters.journeyDays = "5";
        list.onRefresh();
        settle();
        assertShows(served(GUANGZHOU, "journey_days", "5", "symbol", "="), list);

        // Back to no filter: the unchanged answer is rebuilt from the cached copy.
        filters.journeyDays = "不限";
        list.onRefresh();
        settle();
        list.onRefresh();
        settle();
        assertShows(served(GUANGZHOU), list);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndEndsAtTheLastRow() throws Exception {
        MyApp.requireInstance().putAppParam("lastChooseCity", "广州");
        MyApp.requireInstance().putAppParam("lastChooseCityId", GUANGZHOU);
        TravelScenicActivity list = ScenicFlow.openList(host, GUANGZHOU);
        List<String> all = served(GUANGZHOU);

        // Load more moves pageIndex from 1 to 2.
        list.onLoadMore();
        settle();
        assertEquals(2, list.presenter.pageIndex);
        // The rows stay the same list, since every line already came on the first page.
        assertEquals(all, rows(list));
        // Fewer rows than two pages: nothing more to load, the footer stays hidden.
        View footer = list.pullDownView.findViewById(R.id.pulldown_footer_text);
        assertEquals(View.GONE, footer.getVisibility());
        // The list's own load-more view asks for the next page too, and stops spinning with the reply.
        list.loadingView.performClick();
        settle();
        // The loading view's tap advances the page again, from 2 to 3.
        assertEquals(3, list.presenter.pageIndex);
        assertEquals(View.GONE, list.emptyLayout.getVisibility());
        assertEquals(all, rows(list));

        list.onRefresh();
        settle();
        // A refresh resets pageIndex to 1 and reloads the same lines.
        assertEquals(1, list.presenter.pageIndex);
        assertEquals(all, rows(list));
    }

    @Test
    public void theDropDownsOpenTheirOptionsAndARowOpensTheLinesDetail() throws Exception {
        TravelScenicActivity list = ScenicFlow.openList(host, GUANGZHOU);

        // The first arrow opens the shared container with the star list.
        list.firstDropArrow.performClick();
        assertEquals(View.VISIBLE, list.dropdownContainer.getVisibility());
        assertEquals(View.VISIBLE, list.firstDropList.getVisibility());
        ListAdapter stars = list.firstDropList.getAdapter();
        // Five star options; index 1 is "AAAAA".
        assertEquals(5, stars.getCount());
        View fiveA = stars.getView(1, null, list.firstDropList);
        assertEquals("AAAAA", ((TextView) fiveA.findViewById(R.id.tscenic_drop_list_item)).getText().toString());
        // Tapping the item's journey_days_relative view picks the option, closes the container and
        // copies the text into the first tab.
        fiveA.findViewById(R.id.journey_days_relative).performClick();
        settle();
        assertEquals(View.GONE, list.dropdownContainer.getVisibility());
        assertEquals("AAAAA", list.firstTabText.getText().toString());

        list.secondDropArrow.performClick();
        // The second arrow shows the third list (ten options) and leaves the first list INVISIBLE,
        // not GONE.
        assertEquals(View.VISIBLE, list.thirdDropList.getVisibility());
        assertEquals(10, list.thirdDropList.getAdapter().getCount());
        assertEquals(View.INVISIBLE, list.firstDropList.getVisibility());
        // Tapping the same arrow again closes the container.
        list.secondDropArrow.performClick();
        assertEquals(View.GONE, list.dropdownContainer.getVisibility());

        list.thirdDropArrow.performClick();
        ListAdapter sorts = list.fourthDropList.getAdapter();
        assertEquals(View.VISIBLE, list.fourthDropList.getVisibility());
        // Index 3 of the sort options is "价格最高"; picking it also closes the container.
        View dearest = sorts.getView(3, null, list.fourthDropList);
        assertEquals("价格最高", ((TextView) dearest.findViewById(R.id.name)).getText().toString());
        dearest.findViewById(R.id.line_item_layout).performClick();
        settle();
        assertEquals(View.GONE, list.dropdownContainer.getVisibility());

        // Reopens a drop-down so that the row tap below meets an open one.
        list.secondDropArrow.performClick();

        // A row tapped while a drop-down is open only closes it.
        View row = list.presenter.lineAdapter.getView(1, null, list.mainListView);
        row.findViewById(R.id.tscenic_item_click_main_relative).performClick();
        settle();
        assertEquals(View.GONE, list.dropdownContainer.getVisibility());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // With the drop-down now closed, the same tap opens the line's detail.
        row.findViewById(R.id.tscenic_item_click_main_relative).performClick();
        settle();
        Intent detail = ScenicFlow.started(list);
        assertEquals(ScenicLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets a list whose first map is the tapped row's line, compared with the
        // backend's second line for Guangzhou.
        assertEquals(served(GUANGZHOU).get(1), ((Map) ((List) detail.getSerializableExtra("tourDetailList")).get(0)).get("line_name"));
    }
}
