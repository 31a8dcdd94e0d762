/*
 * Opens the line detail for the controller's lineNo when the content area is tapped, using a new
 * LineDetailLoader each time.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.core.LineDetailLoader;

final class LineShareClickListener implements View.OnClickListener {
	final UserCommentController controller;

	LineShareClickListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		new LineDetailLoader().loadLineDetail(controller.activity, controller.lineNo);
	}
}
