/*
 * Drives BasicService under Robolectric against a TestBackend, with the stub LocationClient given
 * a fixed position before the service is created. The location test waits until that position
 * reaches the app's user info and checks the location broadcast. It then checks that destroying
 * the service drops its location client. The heartbeat test runs heartbeatTask by hand and calls
 * settle after each run before reading the app's login state. tearDown clears the position and
 * stops the backend.
 */
package com.evravik.wownew.travel.service;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.location.LocationClient;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.request.RequestHelper2;
import com.evravik.wownew.travel.main.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * BasicService: the location thread that keeps the app's position, and the heartbeat that keeps
 * the login state in step with the server's session.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicServiceTest {

    private static final String MOBILE = "13800000083";

    private TestBackend backend;
    private ServiceController<BasicService> controller;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        app = MyApp.requireInstance();
        // The stub LocationClient reads this at every delivery; 23.1291 is the latitude the
        // location test reads back from the app's user info.
        LocationClient.setPositionForTest("23.1291,113.2644,30,广州市天河区");
        controller = Robolectric.buildService(BasicService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
        LocationClient.setPositionForTest(null);
        // The beat turned the error dialogs of all later requests off; later tests expect them.
        ReflectionHelpers.setStaticField(RequestHelper2.class, "showThrowable", true);
        backend.stop();
    }

    @Test
    public void theLocationThreadKeepsThePositionAndTellsTheApp() throws Exception {
        waitFor(() -> app.loadUserInfo() != null);
        assertEquals(23.1291, app.loadUserInfo().getLatitude(), 1e-9);
        assertEquals("android.intent.action.EVRAVIK_RECEIVE_LOCATION",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        controller.destroy();
        assertNull(controller.get().locationClient);
    }

    @Test
    public void theHeartbeatConfirmsALiveSessionAndLogsOutAnExpiredOne() throws Exception {
        backend.register(app, MOBILE, "secret1");
        backend.call(app, "member_login", "mobile", MOBILE, "password", "secret1");
        app.setMobile(MOBILE);
        BasicService service = controller.get();

        // No login since the start: no beat is sent.
        service.heartbeatTask.run();
        settle();
        assertFalse(app.isLoggedIn());

        // With this app-info flag at "1" the next beat goes out, and because member_login opened a
        // live session on the backend, the app ends up logged in.
        app.putAppInfo("lastLoginStatMayChanged", "1");
        service.heartbeatTask.run();
        settle();
        assertTrue(app.isLoggedIn());

        // Replacing the startup tag with another session id makes the next beat meet an expired
        // session, so the app is logged out.
        app.startupTag = "JSESSIONID=0000";
        service.heartbeatTask.run();
        settle();
        assertFalse(app.isLoggedIn());
    }
}
