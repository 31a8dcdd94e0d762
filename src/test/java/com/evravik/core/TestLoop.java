/*
 * Drives Robolectric's paused main looper and, once queueRequests has run, a paused executor
 * holding the app's AsyncTasks, so tests run background work and main-thread callbacks on demand
 * and in a fixed order.
 */
package com.evravik.core;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's main looper and its queued requests for the tests.
 */
public final class TestLoop {

    /**
     * Null until queueRequests is called; waitFor checks for that, but settle does not, so settle
     * needs queueRequests to have run first.
     */
    private static PausedExecutorService requests;

    /**
     * From now on the app's AsyncTasks (its requests) wait in a queue that waitFor and settle run, so
     * that a test sees every answer in the order the app asked for it.
     */
    public static void queueRequests() {
        requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
    }

    /**
     * Runs the queued requests and the main looper until neither has anything left to do.
     */
    public static void settle() {
        // The looper is idled before each round because callbacks posted there can start new
        // tasks; the loop ends after a round that ran no task.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runAll() > 0);
    }

    /**
     * Runs the main looper (and the queued requests) until the condition holds (at most ten seconds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails the test once ten seconds of wall time pass; the short sleep below gives real
            // threads, such as a local HTTP server, time to answer.
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (requests != null) {
                requests.runAll();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
