/*
 * Negative button of the delete-all confirmation dialog: it only dismisses the dialog and deletes
 * nothing.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

final class HistoryCancelListener implements DialogInterface.OnClickListener {

	HistoryCancelListener(HistoryDeleteDialogListener parent) {
		this.parent = parent;
	}

	final HistoryDeleteDialogListener parent;

	public final void onClick(DialogInterface listener, int position) {
		listener.dismiss();
	}
}
