/*
 * Item-click handler for the history ListView that CustomHistoryHelper fills; on a click it reads
 * the helper's recallEvt.
 */
package com.evravik.autotraffic.common.helpers;

import android.view.View;
import android.widget.AdapterView;

import com.evravik.autotraffic.common.historyRecord.RecallEvent;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	HistoryItemClickListener(CustomHistoryHelper helper) {
		this.helper = helper;
	}

	final CustomHistoryHelper helper;

	@Override
	public final void onItemClick(AdapterView listView, View view, int position, long id) {
		RecallEvent localRecallEvent = helper.recallEvt;
	}
}
