/*
 * Deletes every HistoryRecord in its list in order, then refreshes the query UI once through the
 * dialog listener's long-click listener and closes the dialog. An empty list only refreshes and
 * closes.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.content.DialogInterface;

import java.util.List;

final class RecordDeleteAllListener implements DialogInterface.OnClickListener {

	RecordDeleteAllListener(RecordDeleteDialogListener parent, List list) {
		this.parent = parent;
		this.items = list;
	}

	final RecordDeleteDialogListener parent;
	private final List items;

	public final void onClick(DialogInterface listener, int position) {
		int i = 0;
		while (true) {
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
