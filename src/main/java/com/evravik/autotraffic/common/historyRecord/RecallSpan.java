/*
 * Clickable span that holds a helper and the position of a record.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.text.style.ClickableSpan;
import android.view.View;

public final class RecallSpan extends ClickableSpan {

	RecallSpan(QueryHistoryHelper helper, int position) {
		this.helper = helper;
		this.position = position;
	}

	final QueryHistoryHelper helper;
	private int position;

	@Override
	public final void onClick(View view) {
		// Acts only when a recall event is set and no long press is in progress, so a long press
		// that opens the delete dialog does not also count as a click.
		if ((this.helper.recallEvt != null) && (!QueryHistoryHelper.isLongClick)) {
			RecallEvent localRecallEvent = this.helper.recallEvt;
			int recallPosition = this.position;
		}
	}
}
