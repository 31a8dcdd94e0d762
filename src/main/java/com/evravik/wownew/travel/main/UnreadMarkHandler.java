package com.evravik.wownew.travel.main;

import android.os.Handler;
import android.os.Message;

final class UnreadMarkHandler extends Handler {

    final MainActivity history;

    UnreadMarkHandler(MainActivity mainActivity2) {
        history = mainActivity2;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // 更新已读、未读标记
                if (MyApp.requireInstance().getAppObject("myIsNewMark") != null) {
                    this.history.refreshUnreadMark();
                    if (((Boolean) MyApp.requireInstance().getAppObject(
                            "myIsNewMark")).booleanValue()) {
                        this.history.unreadMark.setVisibility(0);
                    } else {
                        this.history.unreadMark.setVisibility(8);
                    }
                }
                if (MyApp.requireInstance().getAppObject("myIsNewMarkComment") != null) {
                    this.history.refreshUnreadMark();
                    if (((Boolean) MyApp.requireInstance().getAppObject(
                            "myIsNewMarkComment")).booleanValue()) {
                        this.history.unreadMark.setVisibility(0);
                        return;
                    } else {
                        this.history.unreadMark.setVisibility(8);
                        return;
                    }
                }
            default:
                return;
        }
    }
}
