/*
 * Cancel button of the record delete dialog: it dismisses the dialog and clears
 * QueryHistoryHelper.isLongClick, so later span clicks are handled.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

final class RecordDismissListener implements DialogInterface.OnClickListener {

	RecordDismissListener(RecordLongClickListener parent) {
		this.parent = parent;
	}

	final RecordLongClickListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		QueryHistoryHelper.isLongClick = false;
	}
}
