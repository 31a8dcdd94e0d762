/*
 * Keeps the row of dot indicators in step with the gallery. When an item is selected, the dot at
 * that position is set to focused and the neighbouring dots are reset to normal. When the first
 * item is selected, the last dot is reset as well.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.evravik.wownew.travel.R;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final LineDetailController controller;

	GallerySelectionListener(LineDetailController controller) {
		this.controller = controller;
	}

	/**
	 * @param position
	 *            位置
	 * @Description: 当图片选中时，触发，并更新选中图片的位置
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The adapter position is reduced modulo the URL count, e.g. position 7 with 3 images maps
		// to dot 1; with one image the position is used as is.
		if (controller.imageUrls.size() > 1) {
			position %= controller.imageUrls.size();
		}
		((ImageView) controller.imageViews.get(position)).setImageDrawable(controller.activity
				.getResources().getDrawable(R.drawable.ic_dot_focused));
		// Only the two neighbouring dots are reset, which covers a move of one step in either
		// direction.
		if (position > 0) {
			((ImageView) controller.imageViews.get(position - 1))
					.setImageDrawable(controller.activity.getResources().getDrawable(
							R.drawable.ic_dot_normal));
		}
		if (position < controller.imageCount - 1) {
			((ImageView) controller.imageViews.get(position + 1))
					.setImageDrawable(controller.activity.getResources().getDrawable(
							R.drawable.ic_dot_normal));
		}
		// Covers the wrap from the last image to the first: dot imageCount-1 was focused and is
		// not next to dot 0, so it is reset here. The second test skips this when there is only
		// one dot.
		if (position == 0 && controller.imageCount - 1 != position) {
			((ImageView) controller.imageViews.get(controller.imageCount - 1))
					.setImageDrawable(controller.activity.getResources().getDrawable(
							R.drawable.ic_dot_normal));
		}
	}

	/**
	 * @Description: 当没有图片被选中时触发
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
