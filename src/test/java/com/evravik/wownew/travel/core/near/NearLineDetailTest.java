/*
 * Exercises the near line detail screen under Robolectric, with a TestBackend per test. open
 * follows a list-row tap: LineDetailLoader fetches the line from a plain Activity, settle lets it
 * finish, and the detail is then started from that Activity, so the screen renders already-loaded
 * data. The advert test instead builds the screen straight from an intent with fromAdvert and
 * line_no, so the screen queries on its own. tap clicks a view and returns the intent it started,
 * which is how the itinerary, fees, notice, map, header and booking links are checked without
 * running those screens. The favourite test needs a registered account, the account secret key
 * parameter and a LoginActivity run before the detail is paused and resumed.
 */
package com.evravik.wownew.travel.core.near;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestScreens.field;
import static com.evravik.core.TestScreens.html;
import static com.evravik.core.TestScreens.start;
import static com.evravik.core.TestScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.LineCommentActivity;
import com.evravik.wownew.travel.core.LineDetail2Activity;
import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.core.LineDetailLoader;
import com.evravik.wownew.travel.core.scenic.AddrMapActivity;
import com.evravik.wownew.travel.core.scenic.ScenicBookOrderActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.List;
import java.util.Map;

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
 * The near line detail as a tap on a list row opens it (and as an advert opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class NearLineDetailTest {

    /**
     * The account the favourite test registers on the backend and then types into the login
     * screen.
     */
    private static final String MOBILE = "13800000612";

    private TestBackend backend;
    private Activity list;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A row tap: LineDetailLoader fetches the line and opens the detail screen for its type. */
    private ActivityController<NearLineDetailActivity> open(String lineNo) {
        // The loader gets the list Activity, and the detail is started from that same Activity
        // once the fetch has settled.
        new LineDetailLoader().loadLineDetail(list, lineNo);
        settle();
        return start(list, NearLineDetailActivity.class);
    }

    /** Taps the view and answers the screen it opened. */
    private static Intent tap(Activity screen, View view) {
        // getNextStartedActivity removes the intent it returns, so each tap's result is read once,
        // and it is null when the click started nothing.
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsTheLineItsTextPagesAndStationMap() throws Exception {
        NearLineDetailActivity detail = open("N2001").get();
        // Each field is checked by what it shows: ratingText carries a second price and reviewText
        // the line number.
        assertEquals("从化温泉养生一日游", detail.titleText.getText().toString());
        assertEquals("¥ 99.00", detail.priceText.getText().toString());
        assertEquals("¥ 298", detail.ratingText.getText().toString());
        assertEquals("N2001", detail.reviewText.getText().toString());
        // The description and the second web view are compared by their loaded HTML, and the test
        // only checks that each contains the line's text.
        assertTrue(html(detail.descWebView).contains("含温泉门票及午餐，专车接送。"));
        assertTrue(html(detail.commentWebView).contains("上午出发，下午泡温泉，傍晚返程。"));
        assertEquals(View.VISIBLE, detail.footerLayout.getVisibility());
        // For this line the gallery layout holds three children.
        assertEquals(3, detail.galleryLayout.getChildCount());

        // The private helper owns a timer. It is set while the gallery is idle, cleared by a touch
        // down and created again on touch up.
        Object presenter = field(detail, "helper");
        assertNotNull(field(presenter, "timer"));
        touch(detail.photoGallery, MotionEvent.ACTION_DOWN, 10);
        assertNull(field(presenter, "timer"));
        touch(detail.photoGallery, MotionEvent.ACTION_UP, 10);
        assertNotNull(field(presenter, "timer"));
        // This last down gets no up, so the timer stays cleared for the rest of the test.
        touch(detail.photoGallery, MotionEvent.ACTION_DOWN, 10);

        // The theme, seq and time rows each open LineDetail2Activity with a title and HTML
        // content; the notice also carries the company name and address.
        Intent itinerary = tap(detail, detail.themeLayout);
        assertEquals(LineDetail2Activity.class.getName(), itinerary.getComponent().getClassName());
        assertEquals("参考行程", itinerary.getStringExtra("title"));
        assertEquals("<p>距市区约75公里</p>", itinerary.getStringExtra("content"));
        Intent fees = tap(detail, detail.seqLayout);
        assertEquals("费用说明", fees.getStringExtra("title"));
        assertEquals("<p>费用包含：往返车费、温泉门票、午餐。</p>", fees.getStringExtra("content"));
        Intent notice = tap(detail, detail.timeLayout);
        assertEquals("预订须知", notice.getStringExtra("title"));
        assertEquals("<p>请自带泳衣。</p>", notice.getStringExtra("content"));
        assertEquals("羊城周边游旅行社", notice.getStringExtra("company"));
        assertEquals("广州市越秀区环市东路8号", notice.getStringExtra("companyAddr"));

        // The bottom row opens the map with the line's three stations as poiList maps whose
        // coordinates are strings, and with a fixed zoom of 10.
        Intent map = tap(detail, detail.bottomLayout);
        assertEquals(AddrMapActivity.class.getName(), map.getComponent().getClassName());
        List<?> stations = (List<?>) map.getSerializableExtra("poiList");
        assertEquals(3, stations.size());
        Map<?, ?> first = (Map<?, ?>) stations.get(0);
        assertEquals("体育中心", first.get("name"));
        assertEquals("113.3244", first.get("longitude"));
        assertEquals("23.1388", first.get("latitude"));
        assertEquals(10, map.getIntExtra("mapZoom", 0));

        // The header row opens the photo show screen.
        assertEquals(LineDetailActivityShowActivity.class.getName(),
                tap(detail, detail.headerLayout).getComponent().getClassName());
    }

    @Test
    public void consultationShareAndComments() throws Exception {
        NearLineDetailActivity detail = open("N2001").get();

        // shareButton opens the list of consultation numbers, and item position 1 dials the second
        // number.
        detail.shareButton.performClick();
        ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        numbers.performItemClick(null, 1, 1);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-83000002", dial.getDataString());

        // photoImage opens a chooser whose first item sends a WeChat request; its title is read
        // back through the test hook on wxApi.
        detail.photoImage.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("从化温泉一日游，微信分享立减20元！",
                MyApp.requireInstance().wxApi.lastRequestForTest().b.title);

        // favoriteButton loads the comments first, hence settle, then opens LineCommentActivity
        // with both comments and the line id without its N prefix.
        detail.favoriteButton.performClick();
        settle();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(LineCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(2, ((List<?>) comments.getSerializableExtra("commentList")).size());
        assertEquals("2001", comments.getStringExtra("lineId"));
    }

    @Test
    public void favouriteAsksToLogInReloadsThenTogglesOnTheServerAndBooks() throws Exception {
        // The backend account exists before the screen opens, so only the login step is left to
        // the flow.
        backend.register(list, MOBILE, "secret1");
        // WelcomeActivity keeps the key of the "_new" account actions at the app's start
        UserApp.getInstance().putAppParam("ACCOUNT_SECRET_KEY", list.getString(R.string.Account_Secret_Key));
        ActivityController<NearLineDetailActivity> screen = open("N2001");
        NearLineDetailActivity detail = screen.get();

        // Logged out, booking only asks for a login; button1 of that prompt starts LoginActivity.
        detail.submitButton.performClick();
        settle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("此功能需登录后才能使用，请先登录", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.button1).performClick();
        settle();
        Intent toLogin = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is built from the very intent the detail started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.mobileInput.setText(MOBILE);
        login.passwordInput.setText("secret1");
        // Focus sits on the password field, as it would after typing it, before the login button
        // is clicked.
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.findViewById(R.id.login_Bt).performClick();
        settle();
        assertTrue(UserApp.getInstance().isLoggedIn());

        // back on the detail, the line is read again with the user's favourite state
        screen.pause().resume();
        // settle lets the reload triggered by the resume finish before the favourite is toggled.
        settle();
        // shareIcon toggles the favourite on the server: the first tap adds N2001 to
        // queryLineFavorite's result and the second removes it.
        detail.shareIcon.performClick();
        settle();
        assertTrue(backend.call(list, "queryLineFavorite").toString().contains("N2001"));
        detail.shareIcon.performClick();
        settle();
        assertFalse(backend.call(list, "queryLineFavorite").toString().contains("N2001"));

        // Logged in, booking opens ScenicBookOrderActivity directly with the line, its station and
        // a reducePrice of 20, the same amount as the share title's discount.
        Intent book = tap(detail, detail.submitButton);
        assertEquals(ScenicBookOrderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("N2001", book.getStringExtra("lineNo"));
        assertEquals("ST02", book.getStringExtra("station_id"));
        assertEquals("体育中心", book.getStringExtra("station_name"));
        assertEquals("20", book.getStringExtra("reducePrice"));
    }

    @Test
    public void anAdvertOpensTheLineByNumberAndAFailedQueryShowsTheServersMessage() throws Exception {
        // fromAdvert is the string "true", and line_no alone makes the screen query the line
        // itself.
        Intent advert = new Intent(list, NearLineDetailActivity.class).putExtra("fromAdvert", "true").putExtra("line_no", "N2002");
        NearLineDetailActivity detail = Robolectric.buildActivity(NearLineDetailActivity.class, advert).setup().get();
        settle();
        assertEquals("长隆欢乐世界直通车", detail.titleText.getText().toString());

        // The same intent object is reused with an unknown number, so the query fails. The
        // server's message becomes the toast, and the title stays empty.
        advert.putExtra("line_no", "N9999");
        NearLineDetailActivity unknown = Robolectric.buildActivity(NearLineDetailActivity.class, advert).setup().get();
        settle();
        assertEquals("线路不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", unknown.titleText.getText().toString());
    }
}
