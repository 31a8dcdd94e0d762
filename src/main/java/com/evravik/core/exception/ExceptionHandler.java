/*
 * One shared instance, created lazily by getInstance, installs itself through register as the
 * default handler and keeps the handler it replaced. uncaughtException runs on the failing thread.
 * It logs the error, starts CrashThread with the error's message, waits, then passes the error on
 * to the previous handler.
 */
package com.evravik.core.exception;

import android.content.Context;
import android.util.Log;

/**
 * Catches what no thread caught: logs it, tells the user on a thread of its own (CrashThread) and
 * then hands it to the handler that was there before, which ends the process.
 */
public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    static final String TAG = "ExceptionHandler";

    /**
     * How long the user's message shows before the process ends.
     */
    private static final long MESSAGE_MILLIS = 3000;

    private static ExceptionHandler instance;

    Context context;
    private Thread.UncaughtExceptionHandler previous;

    private ExceptionHandler() {
    }

    public static synchronized ExceptionHandler getInstance() {
        if (instance == null) {
            instance = new ExceptionHandler();
        }
        return instance;
    }

    public void register(Context context) {
        this.context = context;
        // The check stops previous from becoming this handler itself, which would make
        // uncaughtException call itself forever. A repeated register only updates context.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "uncaught in " + thread.getName(), error);
        // A null message reaches CrashThread as the text "null".
        new CrashThread(this, String.valueOf(error.getMessage())).start();
        try {
            // The failing thread waits here so CrashThread has time to run before the previous
            // handler takes over. An interrupt cuts the wait short and restores the flag.
            Thread.sleep(MESSAGE_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // With no previous handler, nothing here ends the process.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
