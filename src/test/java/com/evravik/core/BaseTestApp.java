package com.evravik.core;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.evravik.core.user.UserApp;
import com.melrebex.alert.AlertDialogBuilder;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application of the base packages' tests: UserApp with the app's own alert dialogs, as the
 * app's Application class (MyApp) makes them, and its request keys.
 */
public class BaseTestApp extends UserApp {

    @Override
    public void onCreate() {
        super.onCreate();
        token = "wownew_android";
        sign = "1.0.0";
        ticket = "wownew_ticket_2014";
    }

    @Override
    public AlertDialog.Builder newDialogBuilder(Context context) {
        return new AlertDialogBuilder(context);
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
