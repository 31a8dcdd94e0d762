/*
 * Exercises the DIY line detail screen against a TestBackend: the fields filled from the fetched
 * line, the gallery's auto-scroll timer held by touch, the consultation, share, comment and route
 * actions, the favourite toggle behind login, and opening from an advert. open reaches the screen
 * the way a list row does, running LineDetailLoader from a bare host Activity and building the
 * DiyLineDetailActivity it started, so these tests also depend on the loader's routing. Private
 * state is read through the TestScreens helpers, and login goes through the real LoginActivity, so
 * UserApp's state carries from step to step.
 */
package com.evravik.wownew.travel.core.diy;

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
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.CreateOrderActivity;
import com.evravik.wownew.travel.core.LineDetailActivityShowActivity;
import com.evravik.wownew.travel.core.LineDetailLoader;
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
 * The DIY line detail as a tap on a list row opens it (and as an advert opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class DiyLineDetailTest {

    private static final String MOBILE = "13800000611";

    private TestBackend backend;
    /**
     * Bare Activity standing in for the list screen a row tap comes from.
     */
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
    private ActivityController<DiyLineDetailActivity> open(String lineNo) {
        new LineDetailLoader().loadLineDetail(list, lineNo);
        settle();
        return start(list, DiyLineDetailActivity.class);
    }

    @Test
    public void showsTheLineAndItsGalleryPausesWhileTouched() throws Exception {
        DiyLineDetailActivity detail = open("D6001").get();
        assertEquals("自由行·清远漂流", detail.titleText.getText().toString());
        assertEquals("¥ 79.00", detail.priceText.getText().toString());
        // Each view is checked against the seed's values as the screen lays them out, including
        // the ¥ prefix and the line number.
        assertEquals("¥ 188", detail.dateText.getText().toString());
        assertEquals("D6001", detail.dateValueText.getText().toString());
        assertTrue(html(detail.descWebView).contains("往返交通加漂流门票，行程自由安排。"));
        assertTrue(html(detail.noticeWebView).contains("请穿防滑鞋。"));
        assertTrue(html(detail.ruleWebView).contains("含往返车票和漂流门票。"));
        assertEquals("出发前一天可退，每张收5元。", detail.ruleText.getText().toString());
        // The rule HTML is also stored as the app's line_explain info, tags included.
        assertEquals("<p>含往返车票和漂流门票。</p>", MyApp.requireInstance().getAppInfo("line_explain"));
        assertEquals(2, detail.photoLayout.getChildCount());

        // The presenter's autoScrollTimer is read reflectively: set while idle, cleared on touch
        // down and created again on touch up.
        Object controller = field(detail, "presenter");
        assertNotNull(field(controller, "autoScrollTimer"));
        touch(detail.imageGallery, MotionEvent.ACTION_DOWN, 10);
        assertNull(field(controller, "autoScrollTimer"));
        touch(detail.imageGallery, MotionEvent.ACTION_UP, 10);
        assertNotNull(field(controller, "autoScrollTimer"));
        // The last touch down leaves the timer stopped at the end of the test.
        touch(detail.imageGallery, MotionEvent.ACTION_DOWN, 10);

        // a line off sale says so and takes no order
        DiyLineDetailActivity stopped = open("D6002").get();
        assertEquals("现已停售", stopped.actionButton.getText().toString());
        stopped.actionButton.performClick();
        assertNull(shadowOf(stopped).getNextStartedActivity());
    }

    @Test
    public void consultationShareCommentsAndThePromotionPage() throws Exception {
        DiyLineDetailActivity detail = open("D6001").get();

        detail.contactButton.performClick();
        // Position 1 of the contact dialog dials the second number; ACTION_DIAL only fills the
        // dialler and places no call.
        ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        numbers.performItemClick(null, 1, 1);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-84000004", dial.getDataString());

        detail.shareButton.performClick();
        // Item 0 of the share chooser sends through the app's wxApi; the request's title is read
        // back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("清远漂流自由行", MyApp.requireInstance().wxApi.lastRequestForTest().b.title);

        detail.callButton.performClick();
        settle();
        // This line has no comments, so the comment button only shows a toast.
        assertEquals("暂无评论!", ShadowToast.getTextOfLatestToast());

        detail.routeLayout.performClick();
        assertEquals(LineDetailActivityShowActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAsksToLogInReloadsThenTogglesOnTheServerAndOrders() throws Exception {
        backend.register(list, MOBILE, "secret1");
        // WelcomeActivity keeps the key of the "_new" account actions at the app's start
        UserApp.getInstance().putAppParam("ACCOUNT_SECRET_KEY", list.getString(R.string.Account_Secret_Key));
        ActivityController<DiyLineDetailActivity> screen = open("D6001");
        DiyLineDetailActivity detail = screen.get();

        detail.shareImage.performClick();
        settle();
        // Favouriting while logged out asks first; confirming opens LoginActivity with isBack set
        // to true.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("此功能需登录后才能使用，请先登录", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.button1).performClick();
        settle();
        Intent toLogin = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("true", toLogin.getStringExtra("isBack"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.mobileInput.setText(MOBILE);
        login.passwordInput.setText("secret1");
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.findViewById(R.id.login_Bt).performClick();
        settle();
        assertTrue(UserApp.getInstance().isLoggedIn());

        // back on the detail, the line is read again with the user's favourite state
        screen.pause().resume();
        settle();
        detail.shareImage.performClick();
        settle();
        // The first tap adds the favourite on the server and the second removes it, both checked
        // through queryLineFavorite.
        assertEquals("线路收藏成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.call(list, "queryLineFavorite").toString().contains("D6001"));
        detail.shareImage.performClick();
        settle();
        assertFalse(backend.call(list, "queryLineFavorite").toString().contains("D6001"));

        // Ordering starts CreateOrderActivity with the line number, line type 6 and
        // fromLineDetail, the same marker the coach detail sends.
        detail.actionButton.performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("D6001", order.getStringExtra("lineNo"));
        assertEquals("6", order.getStringExtra("line_type"));
        assertEquals("true", order.getStringExtra("fromLineDetail"));
    }

    @Test
    public void anAdvertOpensTheLineByNumberAndAFailedQueryShowsTheServersMessage() throws Exception {
        // An advert opens the screen directly with fromAdvert and a line number, without the
        // loader; the screen fetches the line itself.
        Intent advert = new Intent(list, DiyLineDetailActivity.class).putExtra("fromAdvert", "true").putExtra("line_no", "D6001");
        DiyLineDetailActivity detail = Robolectric.buildActivity(DiyLineDetailActivity.class, advert).setup().get();
        settle();
        assertEquals("自由行·清远漂流", detail.titleText.getText().toString());

        // The same Intent with an unknown number: the server's error is toasted and the title
        // stays empty.
        advert.putExtra("line_no", "D9999");
        DiyLineDetailActivity unknown = Robolectric.buildActivity(DiyLineDetailActivity.class, advert).setup().get();
        settle();
        assertEquals("线路不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", unknown.titleText.getText().toString());
    }
}
