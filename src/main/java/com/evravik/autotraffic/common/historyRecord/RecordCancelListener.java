/*
 * Negative button of the delete-all confirmation for text-link history: it closes the dialog and
 * deletes nothing.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

final class RecordCancelListener implements DialogInterface.OnClickListener {

	RecordCancelListener(RecordDeleteDialogListener parent) {
		this.parent = parent;
	}

	final RecordDeleteDialogListener parent;

	public final void onClick(DialogInterface listener, int position) {
		listener.dismiss();
	}
}
