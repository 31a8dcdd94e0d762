/*
 * Applies the outcome of a comment query to the pull-down list. Code 2, sent by load-more, may
 * scroll to the first row of the newest page and closes the load-more state; code 3, sent by
 * refresh, closes the refresh state. Both decide from controller.commentList and pageNumber rather
 * than only from the message's list.
 */
package com.evravik.wownew.travel.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class LineCommentHandler extends Handler {
	LineCommentHandler(LineCommentController controller) {
		this.controller = controller;
	}

	final LineCommentController controller;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// 加载更多的结果处理
		case LineCommentController.SEARCH_COMMENT_SUCCESS: {
			// 拿出Handler对象中传递过来的list
			if (msg.obj != null) {
				List inList = (List) msg.obj;
				if (!inList.isEmpty()) {
					if (inList.size() > 0) {
						// 如果有查询结果
						// 进行页面显示
						controller.activity.headerLayout.setVisibility(View.GONE);
						// Scrolls to the first row of the current page: page 3 of 10 selects row
						// 20.
						if(controller.loadState == 1){
							// 滚动条下滑分页全局评论
							controller.activity.listView.setSelection(controller.pageNumber * controller.pageSize - controller.pageSize);
						}
						controller.activity.listView.setVisibility(View.VISIBLE);
					} else {
						// 如果没有查询结果
						// 进行页面显示
						controller.activity.listView.setVisibility(View.GONE);
						controller.activity.headerLayout.setVisibility(View.VISIBLE);

					}
				}
			}
			// Visibility follows controller.commentList, the same list CommentQueryCallback sends
			// as msg.obj.
			if (controller.commentList.size() > 0) {
				// 如果有查询结果
				// 进行页面显示
				controller.activity.pullDownView.setVisibility(View.VISIBLE);
			} else {
				// 如果没有查询结果
				// 进行页面显示
				controller.activity.pullDownView.setVisibility(View.GONE);
			}

			// 按照设定每页的显示数目获得有数据的全部页面
			int totalPage = controller.pageNumber * controller.pageSize;
			boolean hasData = false;
			if (controller.commentList.size() >= totalPage) {
				hasData = true;
			} else {
				hasData = false;
			}

			// Load-more stays open only when the list filled pageNumber * pageSize rows and the
			// last reply was not a duplicate of the previous page.
			if (hasData && !controller.duplicateLast) {
				controller.activity.pullDownView.notifyLoadMoreComplete(false);
			} else {
				controller.activity.pullDownView.notifyLoadMoreComplete(true);
			}
			break;
		}
		// 刷新的结果处理
		case LineCommentController.SEARCH_COMMENT_FAILURE: {
			// 拿出Handler对象中传递过来的list
			if (msg.obj != null) {
				List inList = (List) msg.obj;
				if (!inList.isEmpty()) {
					if (inList.size() > 0) {
						// 如果有查询结果
						// 进行页面显示
						controller.activity.headerLayout.setVisibility(View.GONE);
						controller.activity.listView.setVisibility(View.VISIBLE);
					} else {
						// 如果没有查询结果
						// 进行页面显示
						controller.activity.listView.setVisibility(View.GONE);
						controller.activity.headerLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			if (controller.commentList.size() > 0) {
				// 如果有查询结果
				// 进行页面显示
				controller.activity.pullDownView.setVisibility(View.VISIBLE);
			} else {
				// 如果没有查询结果
				// 进行页面显示
				controller.activity.pullDownView.setVisibility(View.GONE);
			}

			// 按照设定每页的显示数目获得有数据的全部页面
			int totalPage = controller.pageNumber * controller.pageSize;
			boolean hasData = false;
			if (controller.commentList.size() >= totalPage) {
				hasData = true;
			} else {
				hasData = false;
			}
			// Passes true when fewer rows than pageNumber * pageSize arrived, such as 7 of 10, and
			// false for a full page.
			controller.activity.pullDownView.notifyRefreshComplete(!hasData);
			break;
		}

		default:
			break;
		}
	};
}
