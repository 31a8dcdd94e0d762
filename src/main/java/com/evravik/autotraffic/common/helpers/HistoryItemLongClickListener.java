/*
 * On a long press in the history ListView, sets the shared isLongClick flag and shows a delete
 * dialog whose rows come from the helper's listToString. Taps on those rows go to
 * HistoryDeleteDialogListener and the cancel button goes to HistoryDismissListener. Cancelling
 * with back or an outside touch goes to LongClickCancelListener.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.common.historyRecord.LongClickCancelListener;
import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.core.user.UserApp;

import java.util.List;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	HistoryItemLongClickListener(CustomHistoryHelper helper, List list) {
		this.helper = helper;
		this.items = list;
	}

	final CustomHistoryHelper helper;
	private final List items;

	@Override
	public final boolean onItemLongClick(AdapterView listView, View view,
			int position, long id) {
		QueryHistoryHelper.isLongClick = true;
		AlertDialog.Builder dialogBuilder = UserApp
				.createDialogBuilder(this.helper.theAct);
		dialogBuilder.setTitle("历史记录删除");
		dialogBuilder.setItems(this.helper.listToString(this.items), new HistoryDeleteDialogListener(this, this.items));
		dialogBuilder.setPositiveButton("取消", new HistoryDismissListener(this));
		dialogBuilder.setOnCancelListener(new LongClickCancelListener());
		dialogBuilder.create().show();
		// Returns false, so the long press is reported as not consumed.
		return false;
	}

}
