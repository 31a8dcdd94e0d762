/*
 * Submit handler for the custom-address dialog: it saves the typed text as the server address,
 * which also persists it, then shows that address in the activity's server info view.
 */
package com.evravik.core.debug;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evravik.core.user.UserApp;

final class ServerInputListener implements DialogInterface.OnClickListener {
    final ServerSelectListener parent;
    private final EditText input;

    ServerInputListener(ServerSelectListener selectListener, EditText editText) {
        parent = selectListener;
        input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserApp.setServerAddr(input.getText().toString());
        parent.activity.serverInfoView.setText("当前服务地址切换为：" + UserApp.getServerAddr());
    }
}
