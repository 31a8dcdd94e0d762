/*
 * Tap handler for a row that has no picture URL: the first tap swaps in the loading drawable, and
 * later taps change nothing because no load is started.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;
import android.widget.ImageView;

import com.evravik.wownew.travel.R;

final class PlaceholderClickListener implements View.OnClickListener {
	boolean clicked;
	private final ImageView imageView;
	LineListAdapter adapter;

	PlaceholderClickListener(final LineListAdapter roadListAdapter, final ImageView paramImageView) {
		this.adapter = roadListAdapter;
		this.imageView = paramImageView;
		this.clicked = false;
	}

	@Override
	public final void onClick(final View paramView) {
		if (!this.clicked) {
			this.imageView.setImageResource(R.drawable.img_click_loading);
		}
		this.clicked = true;
	}
}
