/*
 * Checks that UserApp's saved state survives a simulated restart. Each test writes through the
 * singleton, calls restart() to run exitApp then onAppStart, and reads back from whatever instance
 * getInstance returns next. The user record comes back only when the SAVEPWD entry was "1". App
 * parameters and the server address come back whatever that entry holds.
 */
package com.evravik.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What UserApp keeps across starts: the user, the app parameters and the server address.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAppTest {

    /**
     * Imitates a process restart in the same JVM, and returns a fresh getInstance() rather than
     * the old reference, so the caller never keeps an instance from before the restart.
     */
    private static UserApp restart() {
        UserApp app = UserApp.getInstance();
        app.exitApp();
        app.onAppStart();
        return UserApp.getInstance();
    }

    @Test
    public void savedUserComesBackOnlyWhenThePasswordWasSaved() {
        UserApp app = UserApp.getInstance();
        app.setMobile("13800000000");
        app.setRealName("张三");
        app.setLoggedIn(true);
        app.getUserInfoMap().put("SAVEPWD", "1");
        app.saveUserInfo();
        app = restart();
        assertTrue(app.isLoggedIn());
        assertEquals("13800000000", app.getMobile());
        assertEquals("张三", app.getRealName());

        // With SAVEPWD "0", the same save followed by a restart must drop the login and fall back
        // to the guest mobile.
        app.getUserInfoMap().put("SAVEPWD", "0");
        app.saveUserInfo();
        app = restart();
        assertFalse(app.isLoggedIn());
        assertEquals("guest", app.getMobile());
    }

    @Test
    public void appParametersAndServerAddressSurviveARestart() {
        // Restarts first so the default server address is read from a clean start, not from
        // whatever an earlier test left behind.
        UserApp app = restart();
        assertEquals("127.0.0.1:8080", UserApp.getServerAddr());

        app.putAppParam("lastUserName", "13800000000");
        UserApp.setServerAddr("localhost:9090");
        app = restart();
        assertEquals("13800000000", app.getAppParam("lastUserName", ""));
        assertEquals("http://localhost:9090/", UserApp.getServerUrl());
        assertEquals("珠海", app.getCurCityName());
    }
}
