/*
 * Posts ScrollDownRunnable on the activity's handler 200 ms after the comment box is tapped, so
 * the scroll runs after the click has been handled.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * 点击输入框后延时滚动到底部
 */

final class ScrollDownClickListener implements View.OnClickListener {
	final UserCommentController controller;

	ScrollDownClickListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		controller.activity.handler.postDelayed(new ScrollDownRunnable(this), 200L);

	}
}
