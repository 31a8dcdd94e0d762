/*
 * Handles a tap in the history delete dialog built by HistoryItemLongClickListener. Row 0 opens a
 * second confirmation dialog whose buttons go to HistoryDeleteAllListener and
 * HistoryCancelListener. Any other row deletes one record and refreshes the UI.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.core.user.UserApp;

import java.util.List;

final class HistoryDeleteDialogListener implements
		DialogInterface.OnClickListener {

	HistoryDeleteDialogListener(HistoryItemLongClickListener parent, List list) {
		this.parent = parent;
		this.items = list;
	}

	final HistoryItemLongClickListener parent;
	private final List items;

	@Override
	public final void onClick(DialogInterface listener, int position) {
		listener.dismiss();
		// Clearing the shared long-click flag lets RecallSpan clicks act again once a choice is
		// made.
		QueryHistoryHelper.isLongClick = false;
		if (position == 0) {
			AlertDialog.Builder dialogBuilder = UserApp
					.createDialogBuilder(this.parent.helper.theAct);
			dialogBuilder.setTitle("提示");
			dialogBuilder.setMessage("您确定要删除所有历史记录吗？");
			dialogBuilder.setPositiveButton("确定", new HistoryDeleteAllListener(
					this, this.items));
			dialogBuilder.setNegativeButton("取消", new HistoryCancelListener(this));
			dialogBuilder.create().show();
		} else {
			// Rows are shifted by one for the delete-all entry: position 2 deletes items.get(1).
			HistoryRecord item = (HistoryRecord) this.items
					.get(position - 1);
			item.delete();
			this.parent.helper.refreshQueryUI();
		}
	}
}
