/*
 * Turns a click on a choice-list row into an option index for the listener, then dismisses the
 * dialog and refocuses the list.
 */
package com.evravik.core.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 选择项处理
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {

    private final OnChoiceListener listener;
    private final Dialog dialog;
    private final ListView listView;
    private final String title;

    ItemClickHandler(String title, OnChoiceListener listener,
                     Dialog dialog, ListView listView) {
        this.title = title;
        this.listener = listener;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView,
                                  int position, long paramLong) {
        // With a non-empty title, row 0 is the header, so positions shift down by one. With
        // options {A, B}, the rows are T, A, B, Cancel: clicking B reports 1, and Cancel reports
        // 2, equal to options.length.
        if (title != null && title.equals("") == false
                && position - 1 >= 0) {
            listener.onChoiceSelected(position - 1);
            dialog.dismiss();
            listView.requestFocus();
        } else {
            listener.onChoiceSelected(position);
            dialog.dismiss();
            listView.requestFocus();
        }
    }

}
