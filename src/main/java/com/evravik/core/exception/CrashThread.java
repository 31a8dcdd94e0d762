/*
 * Thread that logs a crash message and shows an error dialog on the handler's context.
 */
package com.evravik.core.exception;

import android.os.Looper;
import android.util.Log;

import com.evravik.core.user.UserApp;

final class CrashThread extends Thread {
    final ExceptionHandler handler;
    private final String message;

    CrashThread(ExceptionHandler excHandler, String msg) {
        handler = excHandler;
        message = msg;
    }

    @Override
    public final void run() {
        // Looper.prepare lets this non-main thread build a dialog, and Looper.loop then blocks
        // here so the dialog keeps receiving messages.
        Looper.prepare();
        Log.e(ExceptionHandler.TAG, "程序出现异常：" + message);
        UserApp.showDialog(handler.context, null, "应用程序出现异常，请重新启动尝试，如多次出现请与开发商联系！");
        Looper.loop();
    }
}
