/*
 * Opens a saved line's detail: each click creates a new LineDetailLoader and asks it to load the
 * line number captured when the row was bound, using the adapter's activity.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

final class LineClickListener implements View.OnClickListener {
	LineClickListener(FavoriteAdapter adapter, String lineNo) {
		owner = adapter;
		this.lineNo = lineNo;
	}

	@Override
	public final void onClick(View v) {
		LineDetailLoader loader = new LineDetailLoader();
		loader.loadLineDetail(owner.activity, lineNo);
	}
	
	private final FavoriteAdapter owner;
	private final String lineNo;
}
