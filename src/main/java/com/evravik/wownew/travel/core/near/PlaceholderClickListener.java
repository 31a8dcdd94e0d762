/*
 * Reacts to a tap on a row that has no image URL by showing the loading picture once. The clicked
 * flag makes later taps change nothing, and no load is started.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;
import android.widget.ImageView;
import com.evravik.wownew.travel.R;

final class PlaceholderClickListener implements View.OnClickListener {
	final NearLineAdapter adapter;
	private final ImageView imageView;
	boolean clicked;
	
	PlaceholderClickListener(NearLineAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.clicked = false;
	}

	public final void onClick(View view) {
		if (!this.clicked) {
			this.imageView.setImageResource(R.drawable.img_click_loading);
		}
		this.clicked = true;
	}
}
