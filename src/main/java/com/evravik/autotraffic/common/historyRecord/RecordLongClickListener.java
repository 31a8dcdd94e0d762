/*
 * Long-press handler on a View that holds a QueryHistoryHelper and a record list. It raises the
 * shared isLongClick flag, then shows a delete dialog. Its rows go to RecordDeleteDialogListener,
 * its cancel button to RecordDismissListener, and a back or outside cancel to
 * LongClickCancelListener.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.AlertDialog;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.List;

final class RecordLongClickListener implements View.OnLongClickListener {

	RecordLongClickListener(QueryHistoryHelper helper, List list) {
		this.helper = helper;
		this.items = list;
	}

	final QueryHistoryHelper helper;
	private final List items;

	@Override
	public final boolean onLongClick(View view) {
		QueryHistoryHelper.isLongClick = true;
		AlertDialog.Builder dialogBuilder = UserApp
				.createDialogBuilder(this.helper.theAct);
		dialogBuilder.setTitle("历史记录删除");
		dialogBuilder.setItems(this.helper.listToString(this.items), new RecordDeleteDialogListener(this, this.items));
		dialogBuilder.setPositiveButton("取消", new RecordDismissListener(this));
		dialogBuilder.setOnCancelListener(new LongClickCancelListener());
		dialogBuilder.create().show();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
