/*
 * Header tap: hides the empty-list header, shows the pull-down view in its refresh state, and
 * requeries with message code 3, which LineCommentHandler treats as refresh completion.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final LineCommentController controller;

	RefreshClickListener(LineCommentController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// 再查询数据
		controller.activity.headerLayout.setVisibility(View.GONE);
		controller.activity.pullDownView.setVisibility(View.VISIBLE);
		// 显示刷新状态
		controller.activity.pullDownView.startRefresh();
		controller.loadComments(controller.lineId, LineCommentController.SEARCH_COMMENT_FAILURE);
	}
}
