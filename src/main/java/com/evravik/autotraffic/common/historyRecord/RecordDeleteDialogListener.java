/*
 * Handles a tap in the delete dialog opened by RecordLongClickListener. Row 0 asks for
 * confirmation, with RecordDeleteAllListener and RecordCancelListener as the buttons. Any other
 * row deletes one record and refreshes the UI.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

import java.util.List;

final class RecordDeleteDialogListener implements
		DialogInterface.OnClickListener {

	RecordDeleteDialogListener(RecordLongClickListener parent, List list) {
		this.parent = parent;
		this.items = list;
	}

	final RecordLongClickListener parent;
	private final List items;

	@Override
	public final void onClick(DialogInterface listener, int position) {
		listener.dismiss();
		// Resets the shared long-click flag so that span clicks act again.
		QueryHistoryHelper.isLongClick = false;
		if (position == 0) {
			AlertDialog.Builder dialogBuilder = UserApp
					.createDialogBuilder(this.parent.helper.theAct);
			dialogBuilder.setTitle("提示");
			dialogBuilder.setMessage("您确定要删除所有历史记录吗？");
			dialogBuilder.setPositiveButton("确定", new RecordDeleteAllListener(
					this, this.items));
			dialogBuilder.setNegativeButton("取消", new RecordCancelListener(this));
			dialogBuilder.create().show();
		} else {
			// The index is shifted by one past the delete-all row: position 1 deletes
			// items.get(0).
			HistoryRecord item = (HistoryRecord) this.items
					.get(position - 1);
			item.delete();
			this.parent.helper.refreshQueryUI();
		}
	}
}
