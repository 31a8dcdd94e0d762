/*
 * Covers the start of the app under Robolectric against a local TestBackend. It checks what
 * WelcomeActivity does (push tags, restoring or renewing a login session, choosing the guide or
 * the tabs), the guide's last page, and how a new server address arrives by the config page or by
 * a push message. welcome() builds and settles the launcher, and next() advances the main looper
 * by one second so its delayed hand-off happens. All tests share the MyApp instance and its saved
 * params, so within one test each welcome() sees what the earlier steps stored. In the session
 * test, that is how the same saved login is tried at 19 and at 21 hours.
 */
package com.evravik.wownew.travel.main;

import static com.evravik.core.TestLoop.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.directionalviewpager.DirectionalViewPager;

import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the welcome page (push tags, the session window, auto-login, the way to the guide or
 * the tabs), the first-run guide, and the two ways a new server address arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String MOBILE = "13800000081";

    private TestBackend backend;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        // Routes requests through TestLoop before the backend or any activity exists, so settle()
        // can finish them.
        TestLoop.queueRequests();
        backend = new TestBackend();
        app = MyApp.requireInstance();
        // The release build reads its address from a fixed outside page, which a test must not call.
        UserApp.debugMode = true;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private WelcomeActivity welcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Lets the launcher's requests, such as a login with a saved password, complete before the
        // test reads the app state.
        settle();
        return welcome;
    }

    /** The page that WelcomeActivity opens once its second has passed. */
    private static String next(WelcomeActivity welcome) {
        // One second of main-looper time fires WelcomeActivity's delayed start. It must then be
        // finishing, and the page it started is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A depth-first search returning the first guide_button that is VISIBLE, or null if none is.
     * lastGuideButton uses it to pick the button of the page the pager now shows.
     */
    private static View visibleGuideButton(View view) {
        if (view.getId() == R.id.guide_button && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleGuideButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the guide to its last page and gives that page's button. */
    public static View lastGuideButton(GuideActivity guide) {
        ((DirectionalViewPager) guide.findViewById(R.id.guideViewPager)).setCurrentItem(2);
        // Runs the pager's page change before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return visibleGuideButton(guide.getWindow().getDecorView());
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheTabs() {
        WelcomeActivity first = welcome();
        // On the first run the push tags are stored as one comma-joined param and also handed to
        // JPush as a set.
        assertEquals("wownew,wownew_android", app.getAppParam("jpush_tags", ""));
        assertEquals(new LinkedHashSet<>(Arrays.asList("wownew", "wownew_android")), JPushInterface.getTags());
        assertEquals(GuideActivity.class.getName(), next(first));

        // On the guide's last page, its button opens MainActivity and finishes the guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        lastGuideButton(guide).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second start in the same test goes to MainActivity instead of the guide.
        assertEquals(MainActivity.class.getName(), next(welcome()));
    }

    private void orderAndPay() throws Exception {
        // The departure day is three days ahead (3 × 86 400 000 ms), formatted yyyyMMdd and put
        // inside the stage id. The order is created and then paid, which later gives a paid order
        // waiting for a comment.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        Map<?, ?> order = (Map<?, ?>) backend.call(app, "CoachCreateOrderService", "stage_id", "1001-" + day + "-1800",
                "ticket_ids", "P1001A", "ticket_nums", "1", "notice_mobiles", MOBILE);
        backend.call(app, "CoachOrderPaymentService", "order_no", (String) order.get("order_no"), "pay_way", "1");
    }

    @Test
    public void aStartWithinTheSessionWindowKeepsTheSessionLaterItLogsInAgain() throws Exception {
        // Logs in through the backend directly, so app.startupTag holds a live session that the
        // steps below save as the last one.
        backend.register(app, MOBILE, "secret1");
        backend.call(app, "member_login", "mobile", MOBILE, "password", "secret1");
        orderAndPay();
        String session = app.startupTag;
        // What a login with a saved password leaves behind, 19 hours ago; then the app exits.
        Map<String, String> info = app.getUserInfoMap();
        info.put("mobile", MOBILE);
        info.put("PASSWORD", "secret1");
        info.put("SAVEPWD", "1");
        app.setLoggedIn(true);
        app.saveUserInfo();
        app.putAppParam("lastUserName", MOBILE);
        app.putAppParam("lastLoginSessionId", session);
        String loginTime = String.valueOf(System.currentTimeMillis() - 19 * 3600000L);
        app.putAppParam("lastLoginTime", loginTime);
        app.exitApp();

        // At 19 hours the saved session is kept as it is, with the login time unchanged.
        welcome();
        assertEquals(session, app.startupTag);
        assertEquals(loginTime, app.getAppParam("lastLoginTime", ""));
        // The unread counts came with the restored session: one paid order waits for a comment.
        assertEquals(Boolean.TRUE, app.getAppObject("myIsNewMarkComment"));

        // At 21 hours the launcher logs in again. The new session (a JSESSIONID cookie) replaces
        // the saved one and the login time is refreshed to within the last minute. The window
        // therefore ends somewhere between 19 and 21 hours.
        app.putAppParam("lastLoginTime", String.valueOf(System.currentTimeMillis() - 21 * 3600000L));
        app.exitApp();
        welcome();
        assertTrue(app.startupTag.startsWith("JSESSIONID="));
        assertNotEquals(session, app.startupTag);
        assertEquals(app.startupTag, app.getAppParam("lastLoginSessionId", ""));
        assertTrue(Long.parseLong(app.getAppParam("lastLoginTime", "")) > System.currentTimeMillis() - 60000L);
        assertEquals(Boolean.TRUE, app.getAppObject("myIsNewMarkComment"));

        // Without a saved password a late start stays a guest.
        app.putAppParam("lastLoginTime", "0");
        info.put("SAVEPWD", "0");
        app.saveUserInfo();
        app.exitApp();
        welcome();
        assertEquals("", app.startupTag);
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void theConfigPageAndAPushMessageSetTheServerAddressAndANotificationOpensMessagesOrLogin() {
        WelcomeActivity welcome = welcome();
        String address = UserApp.getServerAddr();
        // The checker reports to the welcome page through WelcomeConfigCallback. A failure leaves
        // the address as it was.
        ServiceAddressChecker checker = new ServiceAddressChecker();
        checker.setCallback(new WelcomeConfigCallback(welcome));
        checker.handleResult(new UncheckedIOException("unreachable", new java.io.IOException()));
        assertEquals(address, UserApp.getServerAddr());
        // A page with the marker sets the address without its scheme, both in UserApp and in the
        // saved "serverAddr" param.
        checker.handleResult("<p>new_service_addr_interface:http://10.0.0.9:8088</p>");
        assertEquals("10.0.0.9:8088", UserApp.getServerAddr());
        assertEquals("10.0.0.9:8088", app.getAppParam("serverAddr", ""));

        // A push message with the same marker sets the address again, here back to the original
        // one. The category must be the app's package for the broadcast to be delivered.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "new_service_addr_interface:http://" + address));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, UserApp.getServerAddr());

        // Opening a notification while logged out starts LoginActivity with "appFinish" set to
        // "true". Once logged in, the same notification opens MyMessageActivity.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("true", login.getStringExtra("appFinish"));
        app.setLoggedIn(true);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
