/*
 * Opens coach and near-line detail screens the way LineDetailLoader does and checks what they show
 * and where their buttons lead, against a TestBackend whose replies wait for settle(). Each test
 * starts from a plain host Activity. A screen started by a tap is fetched with nextStarted() and
 * then built with Robolectric, since nothing launches it on its own. open() and logIn() are
 * package-level statics, and OrderFlowTest reuses open() to reach the booking form.
 */
package com.evravik.wownew.travel.core;

import static com.evravik.core.TestScreens.html;
import static com.evravik.core.TestLoop.settle;
import static com.evravik.wownew.travel.core.TravelHomeTest.nextStarted;
import static com.evravik.wownew.travel.core.TravelHomeTest.unwrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.near.NearLineDetailActivity;
import com.evravik.wownew.travel.main.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The coach line detail (type 1) as the router opens it, with its text pages, comments, favourite,
 * consultation and share; the swipe that closes a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {

    private static final String MOBILE = "13800000009";

    private TestBackend backend;
    /**
     * A bare Activity used only as the context that starts the loader and registers users.
     */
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

    /** A row or advert tap: LineDetailLoader fetches the line and opens its detail screen. */
    static ActivityController<LineDetailActivity> open(Activity host, String lineNo) {
        // The first settle lets the loader's request be answered, so the detail screen's start can
        // be read back.
        new LineDetailLoader().loadLineDetail(host, lineNo);
        settle();
        Intent intent = nextStarted();
        ActivityController<LineDetailActivity> detail = Robolectric.buildActivity(LineDetailActivity.class, intent).setup();
        // A second settle handles requests the detail screen sends while it is set up.
        settle();
        return detail;
    }

    static void logIn(Intent toLogin, String mobile) {
        // The key WelcomeActivity stores at the app's start.
        UserApp.getInstance().putAppParam("ACCOUNT_SECRET_KEY",
                MyApp.requireInstance().getResources().getString(R.string.Account_Secret_Key));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.mobileInput.setText(mobile);
        login.passwordInput.setText("secret1");
        // The password field is given focus as it would have after typing into it.
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.findViewById(R.id.login_Bt).performClick();
        settle();
        // Fails the calling test at once if the login did not succeed.
        assertTrue(UserApp.getInstance().isLoggedIn());
    }

    /** A quick move of the finger from left to right. */
    private static void swipeRight(Activity activity) {
        // All three events share t as their down time; only the event times step by 20 ms.
        long t = SystemClock.uptimeMillis();
        // From x 20 to 260 in 40 ms with y drifting from 200 to 205: a 240-pixel move across with
        // 5 pixels of vertical drift.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 202, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 260, 205, 0));
    }

    @Test
    public void showsTheLineItsGalleryAndItsFourTextPages() throws Exception {
        LineDetailActivity detail = open(host, "C1002").get();
        assertEquals("珠海—广州直通车", detail.nameText.getText().toString());
        assertEquals("¥ 38.00", detail.priceText.getText().toString());
        assertEquals("¥ 90", detail.reviewCountText.getText().toString());
        assertEquals("C1002", detail.pageCountText.getText().toString());
        assertTrue(html(detail.detailWebView).contains("拱北口岸发车，走广珠城际高速，约2小时到达。"));
        // Two photos: the gallery runs round and shows two dots.
        assertEquals(Integer.MAX_VALUE, detail.photoGallery.getAdapter().getCount());
        assertEquals(2, detail.photoContainer.getChildCount());

        // The three arrays are matched by index: rows[i] must open the page titled titles[i] whose
        // HTML holds texts[i], so they must keep the same order and length.
        int[] rows = {R.id.trainSchedule, R.id.trainFee, R.id.notice_layout, R.id.booking_rule};
        String[] titles = {"线路特色", "参考行程", "费用说明", "预订须知"};
        String[] texts = {"途经香洲、唐家湾", "全程约140公里", "请提前15分钟到达上车点。", "儿童票适用于1.2米至1.5米儿童。"};
        for (int i = 0; i < rows.length; i++) {
            detail.findViewById(rows[i]).performClick();
            // Each row starts LineDetail2Activity without a request, so no settle is needed before
            // reading the started intent.
            Intent page = nextStarted();
            assertEquals(LineDetail2Activity.class.getName(), page.getComponent().getClassName());
            LineDetail2Activity text = Robolectric.buildActivity(LineDetail2Activity.class, page).setup().get();
            assertEquals(titles[i], ((TextView) text.findViewById(R.id.app_top_title)).getText().toString());
            String shown = html(text.findViewById(R.id.direction_info_webview));
            // The text must be wrapped with a 14px font size; passing shown as the message prints
            // the HTML when the check fails.
            assertTrue(shown, shown.contains(texts[i]) && shown.contains("font-size:14px"));
            // The no-data view stays hidden whenever a page has text.
            assertEquals(View.GONE, text.findViewById(R.id.no_data_favorite).getVisibility());
        }
    }

    @Test
    public void commentsConsultationAndShare() throws Exception {
        LineDetailActivity detail = open(host, "C1002").get();

        // favButton opens the comment list; lineId is passed as 1002, without the C of the line
        // number.
        detail.favButton.performClick();
        settle();
        Intent toComments = nextStarted();
        assertEquals(LineCommentActivity.class.getName(), toComments.getComponent().getClassName());
        assertEquals("1002", toComments.getStringExtra("lineId"));
        LineCommentActivity comments = Robolectric.buildActivity(LineCommentActivity.class, toComments).setup().get();
        ListView list = comments.listView;
        ListAdapter adapter = unwrap(list);
        // Row 0 holds the four ratings, then one row for the seed's comment.
        assertEquals(2, adapter.getCount());
        View ratings = adapter.getView(0, null, list);
        // The ratings row repeats the globalPoint extra given to the comment screen.
        assertEquals(toComments.getStringExtra("globalPoint"),
                ((TextView) ratings.findViewById(R.id.detail_global_point_name)).getText().toString());
        View comment = adapter.getView(1, null, list);
        assertEquals("刘先生", ((TextView) comment.findViewById(R.id.com_tag_title)).getText().toString());
        assertEquals("从拱北上车很方便，司机开得很稳。", ((TextView) comment.findViewById(R.id.txt_comment)).getText().toString());
        assertEquals("2015-06-12 08:40", ((TextView) comment.findViewById(R.id.com_date)).getText().toString());
        // Loading more asks again for two pages; the one comment is not shown twice.
        comments.onLoadMore();
        settle();
        assertEquals(2, unwrap(list).getCount());
        // So does a tap on the list's load-more view, which stops spinning with the reply.
        comments.footerView.performClick();
        settle();
        assertEquals(View.GONE, comments.footerContainer.getVisibility());
        assertEquals(2, unwrap(list).getCount());

        detail.shareButton.performClick();
        // The consultation dialog lists phone numbers; tapping position 1 starts an ACTION_DIAL
        // intent for that number.
        ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        numbers.performItemClick(null, 1, 1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0756-2200001", dial.getDataString());

        detail.leftArrow.performClick();
        // Item 0 of the share dialog sends a share request, whose title is read through the app's
        // test hook on that API.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("珠海到广州，直通车只要75元！", MyApp.requireInstance().wxApi.lastRequestForTest().b.title);
    }

    @Test
    public void favouriteAndBookAskToLogInThenTheFavouriteTogglesOnTheServer() throws Exception {
        // The user is registered but not logged in, so booking first asks for a login.
        backend.register(host, MOBILE, "secret1");
        ActivityController<LineDetailActivity> screen = open(host, "C1002");
        LineDetailActivity detail = screen.get();

        detail.bookButton.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("此功能需登录后才能使用，请先登录", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // button1 of the login prompt opens LoginActivity with isBack set to the string true.
        prompt.findViewById(R.id.button1).performClick();
        settle();
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("true", toLogin.getStringExtra("isBack"));
        logIn(toLogin, MOBILE);

        // Back on the detail the line is read again with the user's favourite state.
        screen.pause().resume();
        settle();
        // rightArrow toggles the favourite: the first tap adds C1002 to the server's favourites,
        // the second removes it.
        detail.rightArrow.performClick();
        settle();
        assertEquals("线路收藏成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.call(host, "queryLineFavorite").toString().contains("C1002"));
        detail.rightArrow.performClick();
        settle();
        assertFalse(backend.call(host, "queryLineFavorite").toString().contains("C1002"));
    }

    @Test
    public void aSwipeToTheRightClosesTextPagesButNotTheDetailWithItsGallery() throws Exception {
        LineDetailActivity detail = open(host, "C1002").get();
        // The same swipe that closes a text page leaves the detail open.
        swipeRight(detail);
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.trainSchedule).performClick();
        LineDetail2Activity text = Robolectric.buildActivity(LineDetail2Activity.class, nextStarted()).setup().get();
        swipeRight(text);
        assertTrue(text.isFinishing());

        // The static transport page opened by the other detail screens closes with its back button.
        LineDetailActivityShowActivity transport = Robolectric.buildActivity(LineDetailActivityShowActivity.class).setup().get();
        transport.findViewById(R.id.app_back_btn).performClick();
        assertTrue(transport.isFinishing());
    }

    @Test
    public void nearLineTextsAreWrappedWithTheirOwnSizesTakenOut() throws Exception {
        // For N2004 the loader starts NearLineDetailActivity, not LineDetailActivity.
        new LineDetailLoader().loadLineDetail(host, "N2004");
        settle();
        NearLineDetailActivity near = Robolectric.buildActivity(NearLineDetailActivity.class, nextStarted()).setup().get();
        settle();
        String shown = html(near.findViewById(R.id.share_reason));
        // The seed's own size survives only as :18px, with its property name taken out, while the
        // whole text is wrapped in a white div and a 14px span.
        assertTrue(shown, shown.contains("<p style=\":18px\">含往返船票，登岛看海。</p>"));
        assertTrue(shown, shown.startsWith("<div style=background-color:#FFFFFF><span style='line-height:20pt;font-family:宋体; font-size:14px'>"));
    }
}
