/*
 * Routes a tap on the back image to confirmExit, which closes the screen at once or asks first.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

final class CommentBackClickListener implements View.OnClickListener {
	final UserCommentController controller;

	CommentBackClickListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		controller.confirmExit();
	}
}
