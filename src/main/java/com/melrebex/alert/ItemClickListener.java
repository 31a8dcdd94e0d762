/*
 * Forwards a list item click to the dialog's click listener along with the row position.
 */
package com.melrebex.alert;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final AlertParams params;

    private final HuzAlertController controller;

    ItemClickListener(AlertParams params, HuzAlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        params.onClickListener.onClick(controller.dialogInterface, position);
        // Single-choice dialogs stay open after a click; any other list dismisses right after the
        // listener runs.
        if (!params.isSingleChoice) {
            controller.dialogInterface.dismiss();
        }
    }

}
