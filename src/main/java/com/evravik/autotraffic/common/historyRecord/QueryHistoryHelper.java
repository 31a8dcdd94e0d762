/*
 * Subclasses load histQueries from the store and draw them. refreshQueryUI runs that load, puts
 * the result newest first, trims it to maxCount and passes it to refreshHistoryList. showTextLink
 * renders a list as one text of clickable entries, each tied to its index, and puts a
 * RecordLongClickListener on the whole text.
 */
package com.evravik.autotraffic.common.historyRecord;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The history block of a query screen: loads the past queries of one kind (histType) and shows
 * them, newest first, as links or as a list whose long press offers to delete them.
 */
public abstract class QueryHistoryHelper {

	/** Set while the delete dialog of a long press is open. */
	public static boolean isLongClick = false;

	public String histType;
	public int maxCount = 10;
	public Activity theAct;
	protected RelativeLayout historyLayout;
	protected HistTextView historyQueryContent;
	public RecallEvent recallEvt;
	protected List histQueries = new ArrayList();

	public abstract void init(Activity act, RecallEvent evt);

	/** Fills histQueries from the store. */
	public abstract void getHistoryQueries();

	public abstract void refreshHistoryList(List list);

	public void refreshQueryUI() {
		getHistoryQueries();
		// the store gives the oldest first
		Collections.reverse(histQueries);
		// For example, with 12 records and maxCount 10, the reverse leaves the two oldest at the
		// end, and this loop removes them; a maxCount of 0 leaves nothing.
		while (histQueries.size() > maxCount) {
			histQueries.remove(histQueries.size() - 1);
		}
		refreshHistoryList(histQueries);
	}

	/**
	 * The delete dialog's entries: "delete all" first, then one per record in list order.
	 */
	public String[] listToString(List list) {
		// Entry k+1 is list item k, so dialog choice 0 means all records and choice k means item
		// k-1.
		String[] items = new String[list.size() + 1];
		items[0] = "删除全部历史记录";
		for (int i = 0; i < list.size(); i++) {
			items[i + 1] = list.get(i).toString();
		}
		return items;
	}

	public void showTextLink(HistTextView view, List list) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (int i = 0; i < list.size(); i++) {
			int start = text.length();
			text.append(list.get(i).toString());
			// EXCLUSIVE_EXCLUSIVE keeps the span from growing over the two spaces appended after
			// it.
			text.setSpan(new RecallSpan(this, i), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.append("  ");
		}
		view.setText(text);
		// Without LinkMovementMethod the spans would receive no taps.
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setOnLongClickListener(new RecordLongClickListener(this, list));
	}
}
