/*
 * Drives the line comment screen: init takes views, scores, line id and first comments from
 * LineCommentActivity and its intent, and loadComments queries the server with the paging state
 * kept here. CommentQueryCallback rebuilds commentList and the paging fields from each reply,
 * LineCommentHandler adjusts the pull-down view from them, and showComments rebinds the adapter.
 * The click listeners change loadState and pageNumber before calling loadComments, so these fields
 * are state shared by all of these classes.
 */
package com.evravik.wownew.travel.core;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路评论显示。
 */
public final class LineCommentController {
	LineCommentActivity activity;

	private CommentAdapter commentAdapter;

	/**
	 * 端末画面幅
	 */
	int screenWidth;

	/**
	 * 全体评价中分
	 */
	String globalPoint;
	/**
	 * 受欢迎程度评价中分
	 */
	String popularPoint;
	/**
	 * 景点点评评价中分
	 */
	String sightPoint;
	/**
	 * 服务评价中分
	 */
	String servicePoint;
	/**
	 * 线路id
	 */
	public String lineId;
	/**
	 * 查询状态 0:正常加载 1:滚动条加载
	 */
	public int loadState = 0;
	/**
	 * 表示当前页数
	 */
	public int pageNumber = 1;
	/**
	 * 表示每页显示数据
	 */
	public int pageSize = 10;
	/**
	 * 旅游线路评论数据列表
	 */
	public List commentList = new ArrayList();

	/**
	 * 获取初期化数据
	 */
	public Map extraParams = new HashMap();

	/**
	 * 获取sqlite数据
	 */
	public CacheDb dataHelper = new CacheDb();

	/**
	 * 是否获得了上次获取到数据条数相同的一组数据
	 */
	boolean duplicateLast = false;

	/**
	 * 请求数据成功
	 */
	static final int SEARCH_COMMENT_SUCCESS = 2;
	/**
	 * 网络连接失败
	 */
	static final int SEARCH_COMMENT_FAILURE = 3;

	/**
	 * sqlite评论搜索key
	 */
	final String queryKey = "queryLineComment";

	/**
	 * 是否第一次数据加载
	 */
	boolean firstLoad = true;

	/**
	 * 评论查询结果处理
	 */
	Handler commentHandler = new LineCommentHandler(this);

	/**
	 * Must run before any listener or callback fires, since each of them reaches the views through
	 * the activity field set here.
	 */
	public final void init(LineCommentActivity activity) {

		this.activity = activity;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;// 得到手机屏幕的宽度
		// 获取从父Activity传过来的评论list
		globalPoint = activity.getIntent().getStringExtra("globalPoint");
		popularPoint = activity.getIntent().getStringExtra("popularPoint");
		sightPoint = activity.getIntent().getStringExtra("sightPoint");
		servicePoint = activity.getIntent().getStringExtra("servicePoint");
		lineId = activity.getIntent().getStringExtra("lineId");

		activity.headerImage.setOnClickListener(new BackClickListener(this));

		// 点击页头数据刷新
		if (activity.headerLayout.isEnabled())
			activity.headerLayout.setOnClickListener(new RefreshClickListener(this));

		// 点击页尾加载更多
		activity.footerView.setOnClickListener(new LoadMoreClickListener(this));
		// 普通评论
		commentList = (ArrayList) activity.getIntent().getSerializableExtra("commentList");
		// The intent list must be non-null; true is passed only when fewer than ten comments
		// arrived, matching the pageSize default.
		if (commentList.size() >= 10) {
			activity.pullDownView.notifyRefreshComplete(false);
		} else {
			activity.pullDownView.notifyRefreshComplete(true);
		}
		showComments(commentList);

	}

	public final void loadComments(String lineId, int what) {

		UserApp app = UserApp.getInstance();
		String server_url = app.getServerUrl();

		String terminal_version = UserApp.getInstance().token;
		String app_version = UserApp.getInstance().sign;
		String device_id = UserApp.getInstance().ticket;

		RequestConfig req = new RequestConfig(server_url, queryKey, terminal_version, app_version, device_id);

		// Normal loads (loadState 0) restart at page 1; load-more keeps the pageNumber the
		// listener already raised.
		if (loadState == 0) {
			pageNumber = 1;
		}

		// Each request asks for every row up to the current page, not one page: page 3 with
		// pageSize 10 asks for 30, and the reply replaces the whole list.
		req.putExtra("pageSize", pageNumber * pageSize);
		req.putExtra("line_id", lineId);
		// The cache key is taken before the hash extra is added, so it does not depend on the
		// hash.
		String key = RequestHelper2.cacheHashKey(req);
		String hash = dataHelper.getHash(queryKey, key);
		// 添加hash参数来验证数据是不是有变更过
		req.putExtra("hash", hash);
		RequestHelper.execute(req, new CommentQueryCallback(this, activity, hash, key, what));
	}

	/**
	 * 处理加载数据结果
	 * @param totalList 当前全部服务点评评论列表
	 */
	public final void showComments(List totalList) {
		// An empty list shows headerLayout, which init made a refresh trigger if it was enabled;
		// otherwise lastComment is stored for the next duplicate check and a new adapter is bound.
		if (totalList.size() != 0) {
			activity.headerLayout.setVisibility(View.GONE);

			// 当前加载的最新评论，标注加载的最后的评论中选择数据
			extraParams.put("lastComment", ((Map) totalList.get(totalList.size() - 1)).get("content").toString());

			commentAdapter = new CommentAdapter(this, activity, totalList);
			activity.listView.setAdapter(commentAdapter);

			activity.pullDownView.setAutoLoadMore(true);
		} else {
			activity.headerLayout.setVisibility(View.VISIBLE);
		}
	}

}
