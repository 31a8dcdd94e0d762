/*
 * Back button handler: a click finishes the activity held in the given LineCommentController's
 * activity field.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final LineCommentController controller;

	BackClickListener(LineCommentController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.activity.finish();
	}
}
