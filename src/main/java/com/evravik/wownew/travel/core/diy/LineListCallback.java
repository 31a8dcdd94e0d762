/*
 * Handles the line-list response for a TravelListController. When the response hash equals
 * cacheKey the data is unchanged, so the list is rebuilt from the cached queryLineList JSON for
 * lineQuery; otherwise the body's lineList replaces owner.diyList. In both cases the owner's
 * handler gets message 2 for page 1 or 3 for later pages, loadFinished and pageCount are updated,
 * and showLines draws the list. An L1 failure code clears the login state and opens the login
 * screen.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LineListCallback extends SimpleCallback {

	/**
	 * Key of the cached queryLineList row that is read when the data is unchanged.
	 */
	private final String lineQuery;
	/**
	 * Compared with the response hash to decide whether the cached data can be reused.
	 */
	private final String cacheKey;
	final TravelListController owner;

	LineListCallback(final TravelListController paramRoadList, final Context context, final String cacheKey, final String lineQuery) {
		super(context,false);
		this.owner = paramRoadList;
		this.cacheKey = cacheKey;
		this.lineQuery = lineQuery;
	}

	@Override
	public final void onSuccess(final Object paramObject) {
		final ApiResponse response = (ApiResponse) paramObject;
		@SuppressWarnings("unchecked")
		final Map<String, Object> map = (Map<String, Object>) response.getBody();
		if (this.cacheKey.equals(response.getHash())) {
			// 没有数据变更
			MyApp.logDebug2("没有数据变更");
			// Uses the first cached row; a JSON error is ignored, and without a lineList the
			// owner's list is simply cleared.
			final Map<String,Object> cacheMap = (Map<String, Object>) CacheDb.fetch("queryLineList", this.lineQuery).get(0);// 从缓存中读取数据，用于填充页面
			final Map<String, Object> map3 = new HashMap<String,Object>();//解析后的缓存数据
			JsonMapFiller jsonMapFiller = new JsonMapFiller();
			try {
				jsonMapFiller.fill(new JSONObject(cacheMap.get("json_data").toString()), map3); // 将json数据解析到map3中
			} catch (final JSONException localJSONException) {
			}

			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (map3.get("lineList") != null) {
				list = (List<Map<String, Object>>) map3.get("lineList");
			}

			this.owner.diyList.clear();

			for (int i = 0; i < list.size(); ++i) {
				final Map<String, Object> map2 = (Map<String, Object>) list.get(i);// 获取索引值i处的值
				// Only these six keys are copied, so any other field of a cached entry is dropped
				// before display.
				final Map<String, Object> map4 = new HashMap<String, Object>();// 这个map用于显示线路详情
				// key和value的值由返回接口确定，对应一个json数据的key和val
				// 每一个map4的对应值都是从map2中获取的
				map4.put("img_url", (String) map2.get("img_url"));// 获取地址图片
				map4.put("line_name", (String) map2.get("line_name"));//获取线路名称
				map4.put("line_no", (String) map2.get("line_no"));//获取线路编号
				map4.put("low_price", (String) map2.get("low_price"));//获取最低票价
				map4.put("bought_count", (String) map2.get("bought_count"));//获取购票数量
				map4.put("stations", map2.get("stations"));//站点List
				this.owner.diyList.add(map4);// 添加到diyList对象中
			}


			// Both messages carry the same diyList object; only the code tells the handler whether
			// this is the first page.
			if (owner.pageNumber == 1) {
				final Message localMessage3 = this.owner.handler.obtainMessage(2);
				localMessage3.obj = this.owner.diyList;
				localMessage3.sendToTarget();
			} else {
				final Message localMessage4 = this.owner.handler.obtainMessage(3);
				localMessage4.obj = this.owner.diyList;
				localMessage4.sendToTarget();
			}

			// On page 1, if the last line's name equals the lastComment parameter, pageCount drops
			// by one and loading is marked finished; every other case reopens loading.
			if (owner.pageNumber == 1 && owner.diyList.size() != 0 && owner.extraParams.get("lastComment") != null) {
				if (owner.extraParams.get("lastComment").equals(((Map) owner.diyList.get(owner.diyList.size() - 1)).get("line_name").toString())) {
					owner.pageCount--;
					owner.loadFinished = true;
				} else {
					owner.loadFinished = false;
				}
			} else {
				owner.loadFinished = false;
			}
			owner.showLines(owner.diyList);
			return;
		} else {
			MyApp.logDebug2("有数据变更");
			if (map != null) {
				if (map.get("lineList") != null) {
					final List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("lineList");// 将返回的线路添加到List集合中
					owner.diyList.clear();

					for (int i = 0; i < list.size(); i++) {
						final Map<String, Object> map2 = list.get(i);// 将地址分离开来成为一个个Map
						if (map2 != null) {
							owner.diyList.add(map2);// 每个Map元素代表一个线路
						}
					}

					if (owner.pageNumber == 1) {
						final Message localMessage3 = owner.handler.obtainMessage(2);
						localMessage3.obj = owner.diyList;// 将diyList对象赋值为localMessage3.obj对象
						localMessage3.sendToTarget();
					} else {
						final Message localMessage4 = owner.handler.obtainMessage(3);
						localMessage4.obj = owner.diyList;// 将diyList对象赋值为localMessage4.obj对象
						localMessage4.sendToTarget();
					}

					if (owner.pageNumber == 1 && owner.diyList.size() != 0 && owner.extraParams.get("lastComment") != null) {
						if (owner.extraParams.get("lastComment").equals(((Map) owner.diyList.get(owner.diyList.size() - 1)).get("line_name").toString())) {
							owner.pageCount--;
							owner.loadFinished=true;
						} else {
							owner.loadFinished=false;
						}
					} else {
						owner.loadFinished =false;
					}

					// Fewer lines than pageCount × pageSize, e.g. 8 against 1 × 10, tells the
					// pull-down view that loading more is complete.
					if (owner.diyList.size() < owner.pageCount * owner.pageSize) {
						owner.activity.pullDownView.notifyLoadMoreComplete(true);
					}
					owner.activity.footerText.setVisibility(View.VISIBLE);
					owner.activity.footerLoading.setVisibility(View.GONE);
					owner.showLines(owner.diyList);
				} else {
					// A body without lineList only shows a toast and leaves the current list
					// untouched.
					UserApp.showShortToast(owner.activity, "暂无线路列表信息");
				}
			} else {
				// A null body shows the empty view, hides the list and ends the pull-down refresh.
				owner.activity.emptyView.setVisibility(View.VISIBLE);
				owner.activity.listView.setVisibility(View.GONE);
				owner.activity.pullDownView.notifyRefreshComplete();
			}
		}
	}

	@Override
	public final void onFailure(final String code, final String message) {
		if ("L1".equals(code)) {
			UserApp.getInstance().setLoggedIn(false);
			UserApp.openActivity(this.owner.activity, LoginActivity.class);
		} else {
			UserApp.showShortToast(this.owner.activity, message);
		}
	}

}
