/*
 * Puts a recording handler in place as the default uncaught-exception handler, registers the app's
 * crash handler over it, and throws from a new thread. The crash message dialog must appear, and
 * the very same exception must reach the earlier handler, once.
 */
package com.evravik.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The crash handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

    /**
     * Captured when the test object is built, before the test replaces it, and put back after each
     * test so other tests keep the runner's handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionIsShownThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        // Registering after the recording handler is set lets the test expect the crash handler to
        // pass each error on to that handler.
        ExceptionHandler.getInstance().register(UserApp.getInstance().getApplicationContext());

        RuntimeException boom = new RuntimeException("boom");
        // The error is thrown on its own thread so that it goes uncaught to the default handler;
        // join waits up to ten seconds for it.
        Thread worker = new Thread(() -> {
            throw boom;
        });
        worker.start();
        worker.join(10000);

        assertEquals(1, handedOn.size());
        assertSame(boom, handedOn.get(0));
        assertEquals("应用程序出现异常，请重新启动尝试，如多次出现请与开发商联系！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
