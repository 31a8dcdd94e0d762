/*
 * Checks a scenic line's detail screen against the line data the backend returns for the same line
 * number, tab by tab. Because Robolectric starts no tab content, each tab's screen is built by
 * ScenicFlow.tab from the detail's own tab intent, with the detail as its parent. Tests begin
 * logged out, so buy and favourite first meet the app's login prompt, which answerLoginPrompt
 * recognises by its message and confirms; logging in through ScenicFlow then lets the same buttons
 * act. The view walkers texts and press find texts and buttons anywhere in a dialog or list row
 * without knowing its layout. Share checks read what the Umeng service and the WeChat API stub
 * received, and favourite checks query the backend afterwards.
 */
package com.evravik.wownew.travel.core.scenic;

import static com.evravik.core.TestScreens.text;
import static com.evravik.core.TestLoop.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.LineCommentActivity;
import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.ArrayList;
import java.util.List;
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

/**
 * A scenic line's detail: its ticket, introduction and comment tabs, the gallery, favourite and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicDetailTest {

    /**
     * Not logged in by setUp; tests log in with it only after the logged-out behaviour has been
     * checked.
     */
    private static final String MOBILE = "13800000071";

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
        backend.stop();
    }

    /** Every text shown under a view, depth first. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static AlertDialog latestDialog() {
        // Casts whichever dialog was shown last, by any screen, so it must be called right after
        // the action that opens the wanted dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The app's login prompt is showing; its 确定 is pressed. */
    private static void answerLoginPrompt() {
        // Fails the test unless the latest dialog carries the login message, so a different dialog
        // is never confirmed by mistake.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(prompt).contains("此功能需登录后才能使用，请先登录"));
        press(prompt, "确定");
        // The settle lets the login screen start that 确定 triggers finish before the caller reads
        // the started intent.
        settle();
    }

    static void press(View view, String label) {
        // Clicks every Button with that exact label in the subtree, not just the first; when none
        // matches, nothing happens and no error is raised.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                press(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> line(String lineNo) throws Exception {
        // The backend's line record, used as the expected values so the assertions do not repeat
        // the seed data.
        return (Map<String, Object>) backend.call(host, "queryLineInf", "line_no", lineNo);
    }

    @Test
    public void theTicketTabGroupsTicketsByKindWithTheirNoticesAndBuyButtons() throws Exception {
        Map<String, Object> line = line("S7001");
        ScenicLineDetailActivity detail = ScenicFlow.openDetail(host, "S7001");
        // The ticket tab is the one selected when the detail opens.
        assertEquals("A_TAB", detail.tabHost.getCurrentTabTag());
        assertEquals("白云山风景区门票", detail.ticketLabel.getText().toString());
        // Built from the detail's ticketIntent, as the TabHost would start it.
        ScenicCreateOrderActivity tickets = ScenicFlow.tab(detail, ScenicCreateOrderActivity.class, detail.ticketIntent);

        // 门票@成人, 门票@学生, 索道@往返: two kinds, the ticket type and both prices on each row.
        ViewGroup kinds = tickets.headerLayout;
        // Rows are grouped by the part of priceGroupName before "@": 门票@成人 and 门票@学生 share the 门票
        // group with two rows, and 索道@往返 forms a group of one.
        assertEquals(2, kinds.getChildCount());
        assertEquals("门票", text(kinds.getChildAt(0), R.id.scenic_line_ticket_kind));
        assertEquals("索道", text(kinds.getChildAt(1), R.id.scenic_line_ticket_kind));
        ViewGroup entry = kinds.getChildAt(0).findViewById(R.id.scenic_lo_lh_content);
        assertEquals(2, entry.getChildCount());
        View student = entry.getChildAt(1);
        // The student row is second in both the group and the backend's priceList, so the rows
        // keep the order of the price list.
        Map<?, ?> studentPrice = (Map<?, ?>) ((List<?>) line.get("priceList")).get(1);
        assertEquals("学生", text(student, R.id.scenic_line_lh_item_second_type));
        assertEquals("￥" + studentPrice.get("favourable_price"), text(student, R.id.scenic_line_lh_item_favourableprice));
        assertEquals("￥" + studentPrice.get("price"), text(student, R.id.scenic_line_lh_item_price));
        assertEquals(1, ((ViewGroup) kinds.getChildAt(1).findViewById(R.id.scenic_lo_lh_content)).getChildCount());

        // priceLayout opens the fee explanation with line_explain, and contactLayout opens the
        // booking notes with line_illustrate, both in LineDetail2Activity.
        tickets.priceLayout.performClick();
        Intent fee = ScenicFlow.started(tickets);
        assertEquals(LineDetail2Activity.class.getName(), fee.getComponent().getClassName());
        assertEquals("费用说明", fee.getStringExtra("title"));
        assertEquals(line.get("line_explain"), fee.getStringExtra("content"));
        tickets.contactLayout.performClick();
        Intent notes = ScenicFlow.started(tickets);
        assertEquals("预定须知", notes.getStringExtra("title"));
        assertEquals(line.get("line_illustrate"), notes.getStringExtra("content"));

        // Logged out, 购买 asks to log in first; its OK opens the login screen to come back.
        Button buy = entry.getChildAt(0).findViewById(R.id.scenic_line_lh_item_buy);
        buy.performClick();
        answerLoginPrompt();
        Intent login = shadowOf(tickets).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // isBack "true" is passed to the login screen, which is started for a result, so the flow
        // can return here.
        assertEquals("true", login.getStringExtra("isBack"));

        // Logged in directly, without running the login screen; the same buy button now opens the
        // booking form instead of the prompt.
        ScenicFlow.logIn(backend, host, MOBILE);
        buy.performClick();
        Intent order = ScenicFlow.started(tickets);
        assertEquals(ScenicBookOrderActivity.class.getName(), order.getComponent().getClassName());
        // The extras carry the line, the chosen ticket's name and id, its full group name and the
        // line's station id, everything the form needs without another detail request.
        assertEquals("true", order.getStringExtra("fromLineDetail"));
        assertEquals("S7001", order.getStringExtra("lineNo"));
        assertEquals("成人", order.getStringExtra("ticket_name"));
        assertEquals("P7001A", order.getStringExtra("ticket_id"));
        assertEquals("门票@成人", order.getStringExtra("priceGroupName"));
        assertEquals(((Map<?, ?>) line.get("station")).get("id"), order.getStringExtra("station_id"));
    }

    @Test
    public void theIntroductionTabShowsTheSpotAndOpensItsMapAndFullText() throws Exception {
        Map<String, Object> line = line("S7001");
        Map<?, ?> spot = (Map<?, ?>) line.get("station");
        ScenicLineDetailActivity detail = ScenicFlow.openDetail(host, "S7001");
        // Switching to the introduction tab gives tag B_TAB.
        detail.introTab.performClick();
        assertEquals("B_TAB", detail.tabHost.getCurrentTabTag());
        LineDetailScenicShowActivity intro = ScenicFlow.tab(detail, LineDetailScenicShowActivity.class, detail.introIntent);

        // titleView shows the station's address, and both web views receive their HTML through
        // loadDataWithBaseURL, so the last load is what they show.
        assertEquals(spot.get("address"), intro.titleView.getText().toString());
        assertTrue(shadowOf(intro.detailWebView).getLastLoadDataWithBaseURL().data.contains("距市中心约7公里"));
        assertEquals(View.VISIBLE, intro.container.getVisibility());
        assertTrue(shadowOf(intro.contentWebView).getLastLoadDataWithBaseURL().data.contains("羊城第一秀"));

        // loadingLayout opens the map with a single point built from the station's coordinates,
        // the line name and the address.
        intro.loadingLayout.performClick();
        Intent map = ScenicFlow.started(intro);
        assertEquals(AddrMapActivity.class.getName(), map.getComponent().getClassName());
        Map<?, ?> poi = (Map<?, ?>) ((List<?>) map.getSerializableExtra("poiList")).get(0);
        assertEquals(spot.get("long"), poi.get("longitude"));
        assertEquals(spot.get("lat"), poi.get("latitude"));
        assertEquals("白云山风景区门票", poi.get("name"));
        assertEquals(spot.get("address"), poi.get("addr"));

        // emptyText opens the full introduction (line_intr) in LineDetail2Activity.
        intro.emptyText.performClick();
        Intent full = ScenicFlow.started(intro);
        assertEquals(LineDetail2Activity.class.getName(), full.getComponent().getClassName());
        assertEquals(line.get("line_intr"), full.getStringExtra("content"));
    }

    @Test
    public void theCommentTabLoadsTheLinesCommentsAndTheTabsSwitch() throws Exception {
        ScenicLineDetailActivity detail = ScenicFlow.openDetail(host, "S7002");
        detail.commentTab.performClick();
        // Settle so the tab switch and any work it starts finish before the comment intent and tab
        // are read.
        settle();
        assertEquals("C_TAB", detail.tabHost.getCurrentTabTag());
        // The comment intent carries the line number without its "S" prefix ("S7002" gives "7002")
        // and marks the line as scenic.
        assertEquals("7002", detail.commentIntent.getStringExtra("lineId"));
        assertTrue(detail.commentIntent.getBooleanExtra("IsScenic", false));
        LineCommentActivity comments = ScenicFlow.tab(detail, LineCommentActivity.class, detail.commentIntent);
        ListAdapter adapter = comments.pullDownView.getListView().getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built straight from the adapter with no convertView; null rows are skipped
            // so a list that returns them does not break the walk.
            View row = adapter.getView(i, null, comments.pullDownView.getListView());
            if (row != null) {
                shown.addAll(texts(row));
            }
        }
        assertTrue(shown.toString(), shown.contains("孩子玩得很开心。"));

        // Tabs can be switched back and forth; each tap sets its tab tag at once.
        detail.ticketTab.performClick();
        assertEquals("A_TAB", detail.tabHost.getCurrentTabTag());
        detail.introTab.performClick();
        assertEquals("B_TAB", detail.tabHost.getCurrentTabTag());
    }

    @Test
    public void theGalleryShowsTheLinesPicturesAndFavouriteAndShareWork() throws Exception {
        // The controller is kept so the detail can be paused and resumed after logging in.
        ActivityController<ScenicLineDetailActivity> screen = ScenicFlow.detailScreen(host, "S7001");
        ScenicLineDetailActivity detail = screen.get();
        // Two pictures: two dots, the first one lit; selecting the second lights it.
        assertEquals(2, detail.indicatorLayout.getChildCount());
        assertEquals(2, detail.presenter.imageUrls.size());
        // Settle so the selection change reaches the indicator before the dots' drawables are
        // read.
        detail.imageGallery.setSelection(1);
        settle();
        ImageView second = (ImageView) detail.indicatorLayout.getChildAt(1);
        ImageView first = (ImageView) detail.indicatorLayout.getChildAt(0);
        // After the selection the two dots show different drawables, the second one's and the
        // first one's as asserted here.
        assertEquals(2130837678, shadowOf(second.getDrawable()).getCreatedFromResId());
        assertEquals(2130837679, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Share: the panel offers the WeChat platforms; 朋友圈 sends the line's share text to the timeline.
        detail.prevImage.performClick();
        assertEquals("白云山风景区门票",
                UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig().getMailSubject());
        AlertDialog panel = latestDialog();
        ListAdapter platforms = panel.getListView().getAdapter();
        assertEquals("朋友圈", platforms.getItem(1).toString());
        // Item 1 is the timeline entry; clicking it sends a webpage share to the WeChat API stub
        // with the line's share title.
        shadowOf(panel).clickOnItem(1);
        j sent = MyApp.requireInstance().wxApi.lastRequestForTest();
        assertEquals(1, sent.c);
        assertEquals("白云山门票在线订", sent.b.title);
        assertTrue(sent.b.mediaObject instanceof WXWebpageObject);

        // Favourite: logged out, a tap asks to log in; after logging in the detail reloads and a tap
        // adds the line to the user's favourites, the next one removes it.
        detail.nextImage.performClick();
        answerLoginPrompt();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ScenicFlow.logIn(backend, host, MOBILE);
        // Pause and resume make the detail reload with the now logged-in user, so the next tap
        // reaches the backend.
        screen.pause().resume();
        settle();

        // The same button toggles: the first tap adds the line to the user's favourites and the
        // second removes it, each confirmed by a toast and a backend query.
        detail.nextImage.performClick();
        settle();
        assertEquals("线路收藏成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.call(host, "queryLineFavorite", "mobile", MOBILE, "pageSize", "10").toString().contains("S7001"));
        detail.nextImage.performClick();
        settle();
        assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.call(host, "queryLineFavorite", "mobile", MOBILE, "pageSize", "10").toString().contains("S7001"));
    }
}
