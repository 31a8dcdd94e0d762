/*
 * Footer tap: sets loadState to 1, shows footerContainer in place of footerText, raises pageNumber
 * and requests comments with message code 2 for the load-more handler path.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final LineCommentController controller;

	LoadMoreClickListener(LineCommentController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// footer处理
		controller.loadState = 1;
		controller.activity.footerContainer.setVisibility(View.VISIBLE);
		controller.activity.footerText.setVisibility(View.GONE);
		// 页面数目加1
		controller.pageNumber++;
		controller.loadComments(controller.lineId, 2);
	}
}
