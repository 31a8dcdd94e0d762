/*
 * Delivers messages on the Looper of the thread that built this Handler, because the implicit
 * super() is the no-argument Handler constructor, and routes them to the owning AccountActivity's
 * tracker.
 */
package com.evravik.wownew.travel.account;

import android.os.Handler;
import android.os.Message;

final class AccountHandler extends Handler {
    final AccountActivity activity;

    AccountHandler(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1 reloads the counts; other message codes are ignored.
        switch (msg.what) {
            case 1:
                this.activity.tracker.loadMemberInfoCount();
                break;
        }
    }

}
