/*
 * Guards the submit button: an empty comment box shows a dialog and sends nothing. Any other text,
 * even spaces only, goes to submitComment.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.user.UserApp;

final class CommentSubmitClickListener implements View.OnClickListener {
	final UserCommentController controller;

	CommentSubmitClickListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {

		if (controller.activity.commentInput.getText().toString().equals("")) {
			UserApp.showDialog(controller.activity, null, "");
		} else
			controller.submitComment();
	}
}
