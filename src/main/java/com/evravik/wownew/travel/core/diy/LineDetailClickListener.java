/*
 * Tap handler for a whole list row: it reads the row's line_no from the adapter's line list and
 * asks a new LineDetailLoader to open that line's details in the owner's activity.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

import java.util.Map;

final class LineDetailClickListener implements View.OnClickListener {
	final LineListAdapter adapter;
	private final int position;

	LineDetailClickListener(final LineListAdapter roadListAdapter,
			 final int paramInt) {
		this.adapter = roadListAdapter;
		this.position = paramInt;
	}

	@Override
	public final void onClick(View paramView) {
		// 打开所点线路的详情
		new LineDetailLoader().loadLineDetail(adapter.owner.activity,adapter.lines.get(position).get("line_no").toString());
	}
}
