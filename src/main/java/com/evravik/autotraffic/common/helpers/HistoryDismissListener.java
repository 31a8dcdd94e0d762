/*
 * Cancel button of the history delete dialog: it closes the dialog and clears
 * QueryHistoryHelper.isLongClick, which was set when the long press opened it.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;

final class HistoryDismissListener implements DialogInterface.OnClickListener {

	HistoryDismissListener(HistoryItemLongClickListener parent) {
		this.parent = parent;
	}

	final HistoryItemLongClickListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		QueryHistoryHelper.isLongClick = false;
	}
}
