/*
 * Builds and shows a bottom-anchored dialog listing an optional title, the given options and a
 * trailing cancel row. ItemClickHandler reports the clicked row to the OnChoiceListener. The
 * dialog is returned already shown, and it closes after any row click.
 */
package com.evravik.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ChoiceDialog {

    public static Dialog showChoiceDialog(final Context context, final String title, final String[] options, final OnChoiceListener listener) {

        // 尾部取消项的文字
        String cancelText = context.getString(StringIds.cancelText);

        Dialog dialog = new Dialog(context, StyleIds.dialogStyle);

        LinearLayout linearLayout = (LinearLayout)

                ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(LayoutIds.choiceDialog, null);

        // A minimum width far beyond any screen makes the content take the full width the window
        // allows.
        linearLayout.setMinimumWidth(10000);

        ListView listView = (ListView) linearLayout.findViewById(ViewIds.listViewId);

        // 适配器
        OptionAdapter adapter = new OptionAdapter(context, title,
                options, cancelText);

        listView.setAdapter(adapter);

        // 设置listview的属性
        listView.setDividerHeight(0);// 隐藏listview分隔线

        // 监听选择按钮
        listView.setOnItemClickListener(new ItemClickHandler(title, listener, dialog, listView));

        // 窗口位置调整
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        // Touching outside closes the dialog without calling the listener, because only a row
        // click reaches it.
        dialog.setCanceledOnTouchOutside(true);

        // 设置对话框选项
        dialog.setContentView(linearLayout);
        dialog.show();

        return dialog;
    }

}
