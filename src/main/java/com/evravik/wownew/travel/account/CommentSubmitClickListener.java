package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class CommentSubmitClickListener implements View.OnClickListener {
	final UserCommentController controller;

	CommentSubmitClickListener(UserCommentController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {

		if (controller.activity.commentInput.getText().toString().equals("")) {
			MyApp.showMessage(controller.activity, "");
		} else
			controller.submitComment();
	}
}
