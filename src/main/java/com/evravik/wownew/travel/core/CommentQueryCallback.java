/*
 * Handles the reply to a comment query from LineCommentController.loadComments and rebuilds the
 * controller's commentList from it. A reply whose hash matches the one sent takes its comments
 * from the CacheDb row for the same key, and any other reply takes them from the reply body. Once
 * a list is built, it goes to LineCommentHandler by message, then pageNumber and duplicateLast are
 * updated and showComments redraws. Every step reads controller fields directly, so init must
 * already have set controller.activity.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentQueryCallback extends SimpleCallback {
	/**
	 * Hash that loadComments read from the cache and sent; a reply carrying the same hash means
	 * the cached comments are still current.
	 */
	private final String hash;
	private final int what;
	/**
	 * Holds the cache key from loadComments; the unchanged branch fetches the cached row with it.
	 */
	private final String requestBody;
	private final boolean refreshFlag;
	final LineCommentController controller;

	CommentQueryCallback(LineCommentController controller, Context context, String pHash, String pBody, int pWhat) {
		super(context, false);
		this.controller = controller;
		this.hash = pHash;
		this.requestBody = pBody;
		this.what = pWhat;
		this.refreshFlag = false;
	}

	@Override
	public final void onSuccess(Object object) {
		ApiResponse response = (ApiResponse) object;
		Map result = (Map) response.getBody();

		// レスポンスのハッシュを入力保存データと比較
		if (this.hash.equals(response.getHash())) {
			MyApp.logDebug2("没有数据变更");
			// ハッシュは同じ場合は、sqliteから
			List list = null;

			// Only the first row is read and its json_data column parsed; if parsing fails result2
			// stays empty and an empty list is shown.
			list = controller.dataHelper.fetch("queryLineComment", this.requestBody);

			Map resultList = (Map) list.get(0);
			Map result2 = new HashMap();
			JsonMapFiller filler2 = new JsonMapFiller();
			JSONObject data;
			try {
				data = new JSONObject(resultList.get("json_data").toString());
				filler2.fill(data, result2);
			} catch (JSONException e) {
			}

			List commentList = new ArrayList();
			if (result2.get("commentList") != null) {
				commentList = (List) result2.get("commentList");
			}

			// 表示用ArrayList初期化
			controller.commentList.clear();
			// 数据库数据每次ArrayList增加显示
			for (int i = 0; i < commentList.size(); i++) {
				// Cached entries are copied field by field, so only content, global_index, name,
				// createdate and mobile reach the list.
				Map resultMap = (Map) commentList.get(i);
				Map commentMap = new HashMap();

				String content = (String) resultMap.get("content");
				commentMap.put("content", content);
				String global_index = (String) resultMap.get("global_index");
				commentMap.put("global_index", global_index);
				String name = (String) resultMap.get("name");
				commentMap.put("name", name);
				String createdate = (String) resultMap.get("createdate");
				commentMap.put("createdate", createdate);
				String mobile = (String) resultMap.get("mobile");
				commentMap.put("mobile", mobile);
				controller.commentList.add(commentMap);

			}
			// 向LineCommentHandler发送消息
			Message msg = controller.commentHandler.obtainMessage(what);
			// msg.obj is the controller's own list, not a copy; the handler also reads pageNumber
			// and duplicateLast, which are set below after the message is queued.
			msg.obj = controller.commentList;
			// 将消息发送到目标对象
			msg.sendToTarget();

			// 判断是否已经获得了全体数据,判断所获得的最新数据中，是否与上页数据重复，如果重复，则pageNumber-1并显示“没有更多数据”
			if (controller.loadState == 1 && !controller.commentList.isEmpty() && controller.extraParams.get("lastComment") != null && controller.extraParams.get("lastComment")
					.equals(((Map) controller.commentList.get(controller.commentList.size() - 1)).get("content").toString())) {

				// Example: the last showComments stored "Nice trip" as lastComment, and a
				// load-more (loadState 1) list that also ends with "Nice trip" brought nothing
				// new, so pageNumber steps back, say 3 to 2, and duplicateLast ends load-more.
				// This must run before showComments, which overwrites lastComment.
				controller.pageNumber = controller.pageNumber - 1;
				controller.duplicateLast = true;
			} else {
				controller.duplicateLast = false;
			}
			// 按照设定每页的显示数目获得有数据的全部页面
			int totalPage = controller.pageNumber * controller.pageSize;
			// The query asked for pageNumber * pageSize rows, so a full reply means more may
			// exist: page 2 of 10 gives 20, and 20 rows sets hasData while 14 rows does not.
			boolean hasData = false;
			if (controller.commentList.size() >= totalPage) {
				hasData = true;
			} else {
				hasData = false;
			}
			// 如果有数据的话
			// 进行分页显示处理
			if (hasData) {
				// 处理显示的文字
				controller.activity.footerText.setVisibility(View.VISIBLE);
				controller.activity.footerContainer.setVisibility(View.GONE);
				this.controller.showComments(controller.commentList);

			} else {
				// Fewer rows than requested means the list is complete, so load-more is reported
				// finished before redrawing.
				controller.activity.footerContainer.setVisibility(View.GONE);
				// 处理显示的文字
				controller.activity.footerText.setVisibility(View.VISIBLE);
				controller.activity.pullDownView.notifyLoadMoreComplete(true);
				// 没有数据的时候，通知adapter，我们已经不需要按钮了
				this.controller.showComments(controller.commentList);
			}
		} else {
			MyApp.logDebug2("有数据变更");
			// A null body shows nothing and sends no message.
			if (result != null) {
				List commentList = new ArrayList();
				// 获取所有评论
				if (result.get("commentList") != null) {

					commentList = (List) result.get("commentList");
					// 表示用ArrayList初期化
					controller.commentList.clear();
					// 数据库数据每次ArrayList增加显示
					for (int i = 0; i < commentList.size(); i++) {
						// Null entries are skipped and the rest are added as delivered, without
						// the five-field copy of the cached branch.
						Map Map = (Map) commentList.get(i);
						if (Map != null) {
							controller.commentList.add(Map);
						}
					}

					// 向LineCommentHandler发送消息
					Message msg = controller.commentHandler.obtainMessage(what);
					msg.obj = controller.commentList;
					// 将消息发送到目标对象
					msg.sendToTarget();

					// 判断是否已经获得了全体数据,判断所获得的最新数据中，是否与上页数据重复，如果重复，则pageNumber-1并显示“没有更多数据”
					if (controller.loadState == 1 && !controller.commentList.isEmpty() && controller.extraParams.get("lastComment") != null && controller.extraParams.get("lastComment")
							.equals(((Map) controller.commentList.get(controller.commentList.size() - 1)).get("content").toString())) {

						controller.pageNumber = controller.pageNumber - 1;
						controller.duplicateLast = true;
					} else {
						controller.duplicateLast = false;
					}
					// 按照设定每页的显示数目获得有数据的全部页面
					int totalPage = controller.pageNumber * controller.pageSize;
					boolean hasData = false;
					if (controller.commentList.size() >= totalPage) {
						hasData = true;
					} else {
						hasData = false;
					}
					// 如果有数据的话
					// 进行分页显示处理
					if (hasData) {
						// 处理显示的文字
						controller.activity.footerText.setVisibility(View.VISIBLE);
						controller.activity.footerContainer.setVisibility(View.GONE);
						this.controller.showComments(controller.commentList);
					} else {
						controller.activity.footerContainer.setVisibility(View.GONE);
						// 处理显示的文字
						controller.activity.footerText.setVisibility(View.VISIBLE);
						// listView加载结束
						controller.activity.pullDownView.notifyLoadMoreComplete(true);
						// 没有数据的时候，通知adapter，我们已经不需要按钮了
						this.controller.showComments(controller.commentList);
					}
				} else {
					// Without a commentList key only a toast is shown; the controller's list and
					// paging fields stay as they were.
					UserApp.showShortToast(controller.activity, "暂无评论!");
				}
			}
		}

	}

	/**
	 * Failure shows the server message only; no handler message is sent and no paging field
	 * changes.
	 */
	@Override
	public final void onFailure(String code, String message) {
		// 查询评论失败
		UserApp.showShortToast(controller.activity, message);
	}

}
