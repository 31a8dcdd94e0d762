/*
 * Positive button of the delete-all confirmation: it deletes every HistoryRecord in its list in
 * order. It then refreshes the query UI through the chain parent, long-click listener, helper, and
 * dismisses the dialog.
 */
package com.evravik.autotraffic.common.helpers;

import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.HistoryRecord;

import java.util.List;

final class HistoryDeleteAllListener implements DialogInterface.OnClickListener {

	HistoryDeleteAllListener(HistoryDeleteDialogListener parent, List list) {
		this.parent = parent;
		this.items = list;
	}

	final HistoryDeleteDialogListener parent;
	private final List items;

	public final void onClick(DialogInterface listener, int position) {
		int i = 0;
		while (true) {
			// The refresh runs once, after the last deletion; an empty list only refreshes and
			// dismisses.
			if (i >= this.items.size()) {
				this.parent.parent.helper.refreshQueryUI();
				listener.dismiss();
				return;
			}
			HistoryRecord item = (HistoryRecord) this.items.get(i);
			item.delete();
			i++;
		}
	}
}
