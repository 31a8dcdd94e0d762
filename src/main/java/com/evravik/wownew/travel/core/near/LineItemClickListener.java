/*
 * Handles taps on a nearby-line row. When no filter list is showing, it opens that line's detail
 * through LineDetailLoader using the row's line_no. Otherwise the tap only closes the filter lists
 * and clears their open flags on the NearController.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

import java.util.Map;

final class LineItemClickListener implements View.OnClickListener {
	final NearLineAdapter adapter;
	private final int position;
	
	LineItemClickListener(NearLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		if (!this.adapter.presenter.activity.dayList.isShown() && !this.adapter.presenter.activity.themeList.isShown() && !this.adapter.presenter.activity.sortList.isShown()) {
			// The row's map must contain line_no. The position is fixed when getView creates this
			// listener.
			new LineDetailLoader().loadLineDetail(this.adapter.presenter.activity, ((Map) this.adapter.lines.get(this.position)).get("line_no").toString());
		} else {
			// A filter list is open: close it instead of opening the line
			if (this.adapter.presenter.activity.dayList.isEnabled()) {
				// Lists are picked by isEnabled rather than isShown, so any enabled list is reset,
				// even one that was not the list showing.
				this.adapter.presenter.dayFilterOpen = false;
			}
			if (this.adapter.presenter.activity.themeList.isEnabled()) {
				this.adapter.presenter.themeFilterOpen = false;
			}
			if (this.adapter.presenter.activity.sortList.isEnabled()) {
				this.adapter.presenter.sortFilterOpen = false;
			}
			if (this.adapter.presenter.activity.dayList.isEnabled()) {
				// Each list becomes INVISIBLE, while its arrow and the shared popup become GONE.
				this.adapter.presenter.activity.dayList.setVisibility(4);
				this.adapter.presenter.activity.dayArrow.setVisibility(8);
				this.adapter.presenter.activity.popupLayout.setVisibility(8);
			}
			if (this.adapter.presenter.activity.themeList.isEnabled()) {
				this.adapter.presenter.activity.themeList.setVisibility(4);
				this.adapter.presenter.activity.themeArrow.setVisibility(8);
				this.adapter.presenter.activity.popupLayout.setVisibility(8);
			}
			if (this.adapter.presenter.activity.sortList.isEnabled()) {
				this.adapter.presenter.activity.sortList.setVisibility(4);
				this.adapter.presenter.activity.sortArrow.setVisibility(8);
				this.adapter.presenter.activity.popupLayout.setVisibility(8);
			}
		}
	}
}
