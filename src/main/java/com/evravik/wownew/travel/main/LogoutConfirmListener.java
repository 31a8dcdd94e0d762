/*
 * Dialog click listener that ignores the button index and hands every press to
 * MainActivity.exitApp; it does not dismiss the dialog itself.
 */
package com.evravik.wownew.travel.main;

import android.content.DialogInterface;

final class LogoutConfirmListener implements
        android.content.DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    LogoutConfirmListener(MainActivity mainActivity2) {
        this.mainActivity = mainActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,
                              int which) {
        this.mainActivity.exitApp();
    }
}
