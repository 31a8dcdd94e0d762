/*
 * Each execute call runs one task on a new thread named "push-reader". That thread calls
 * doInBackground with the given args, then posts the result to the main looper for onPostExecute.
 * Subclasses supply doInBackground and may override the no-op onPostExecute. Concurrent calls run
 * on separate threads with no ordering between them.
 */
package com.evravik.common.socket;

import android.os.Handler;
import android.os.Looper;

/**
 * A task of the push service: doInBackground on a thread of its own (it may block on the socket
 * for long), then onPostExecute on the main thread.
 */
abstract class AsyncTaskBase {

    /**
     * Bound to the main looper when the class loads, so every onPostExecute runs on the UI thread
     * whichever thread called execute.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    AsyncTaskBase(NtPushService service) {
    }

    protected abstract Object doInBackground(Object... args);

    protected void onPostExecute(Object result) {
    }

    final void execute(Object... args) {
        final BackgroundTask work = new BackgroundTask((byte) 0) {
            @Override
            public Object call() {
                return doInBackground(args);
            }
        };
        work.args = args;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object outcome;
                try {
                    outcome = work.call();
                } catch (Exception e) {
                    // Any exception from the work becomes a null result. onPostExecute still runs,
                    // and it cannot tell a failure from a null return.
                    outcome = null;
                }
                final Object result = outcome;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }, "push-reader").start();
    }
}
