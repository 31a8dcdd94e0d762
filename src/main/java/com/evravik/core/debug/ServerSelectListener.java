/*
 * Handles a pick from the server list dialog. A preset entry becomes the server address at once.
 * An entry starting with the custom prefix instead opens a text dialog prefilled with the current
 * address, and its ServerInputListener applies the typed value on submit.
 */
package com.evravik.core.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.evravik.core.user.UserApp;

final class ServerSelectListener implements DialogInterface.OnClickListener {
    final TraceLogActivity activity;
    private final String[] items;

    ServerSelectListener(TraceLogActivity logActivity, String[] array) {
        activity = logActivity;
        items = array;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes items, so this array must list the entries in the same order as the dialog
        // shows them.
        String selected = items[which];
        if (selected.startsWith("自定义")) {
            EditText inputField = new EditText(activity.context);
            inputField.setGravity(Gravity.TOP);
            inputField.setLines(8);
            inputField.setText(UserApp.getServerAddr());
            AlertDialog.Builder dialogBuilder = UserApp.createDialogBuilder(activity.context);
            dialogBuilder.setTitle("请输入服务地址").setIcon(android.R.drawable.ic_dialog_info).setView(inputField).setNeutralButton("提交", new ServerInputListener(this, inputField)).setNegativeButton("取消", null);
            dialogBuilder.show();
        } else {
            UserApp.setServerAddr(selected);
        }
        // Runs in both branches; in the custom branch it shows the unchanged address until the
        // input dialog is submitted.
        activity.serverInfoView.setText("当前服务地址切换为：" + UserApp.getServerAddr());
    }
}
