/*
 * Handles clicks in a multi-choice alert list by mirroring the row's new checked state into
 * checkedItems and reporting it to the multi-choice listener.
 */
package com.melrebex.alert;

import android.view.View;
import android.widget.AdapterView;

final class MultiChoiceClickListener implements AdapterView.OnItemClickListener {

    final AlertParams params;

    private final RecycleListView listView;
    private final HuzAlertController controller;

    MultiChoiceClickListener(AlertParams params, RecycleListView listView, HuzAlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // ListView has already toggled the row before this runs, so isItemChecked gives the new
        // state; a null checkedItems skips the mirroring, but the listener is still told.
        if (params.checkedItems != null) {
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        params.multiChoiceListener.onClick(controller.dialogInterface, position, listView.isItemChecked(position));
    }

}
