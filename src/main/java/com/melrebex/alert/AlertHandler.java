/*
 * Turns button messages into listener calls on the thread that created the handler. It holds the
 * dialog only weakly, so a queued message does not keep a closed dialog alive.
 */
package com.melrebex.alert;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the button messages of HuzAlertController: what=1 dismisses the dialog, a button id calls
 * the button's listener.
 */
final class AlertHandler extends Handler {

    private static final int MSG_DISMISS_DIALOG = 1;

    private final WeakReference<DialogInterface> dialog;

    AlertHandler(DialogInterface dialog) {
        // Uses the creating thread's looper, or the main looper when that thread has none.
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.dialog = new WeakReference<DialogInterface>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
            default:
                break;
        }
    }
}
