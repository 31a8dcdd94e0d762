/*
 * Drives the travel line list: it holds the paging counters and lists, wires up the activity's
 * listeners and city label, and builds list requests. init must receive the activity before any
 * other call, because the other methods read its fields. Results reach ListMessageHandler, created
 * in the constructor, which reads the same counters; pageNumber 0 means a fresh load and 1 means a
 * load-more.
 */
package com.evravik.wownew.travel.core.diy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @category 线路列表界面管理类
 *
 */
public final class TravelListController {
	
    final String apiMethod = "queryLineList";
    final String apiVersion = "6";
    public Map extraParams;
    DIYTravelListActivity activity;
    Handler handler;
    public ArrayList loadedLines;
    public LineListAdapter lineAdapter;
    public String cityName;
    public String cityId;
    List diyList;
    List cachedList;
    CacheDb signer;
    boolean loadFinished;
    public boolean canLoadMore;
    public int switchRequestCode;
    public int pageNumber;
    /**
     * Pages requested so far; each request fetches pageCount × pageSize lines from the start
     * rather than only the next page.
     */
    public int pageCount;
    public int pageSize;
    List pendingList = new ArrayList();

    public TravelListController() {
        diyList = new ArrayList();
        cachedList = new ArrayList();
        loadedLines = new ArrayList();
        signer = new CacheDb();
        canLoadMore = true;
        switchRequestCode = 300;
        pageNumber = 0;
        pageCount = 1;
        pageSize = 10;
        loadFinished = false;
        extraParams = new HashMap();
        // The handler binds to the looper of the thread running this constructor, which for the
        // activity's field initializer is the thread creating the activity.
        handler = new ListMessageHandler(this);
    }
    
    public final void refresh() {
		// Resetting pageNumber makes loadLines drop pageCount back to 1, so a refresh asks for
		// only the first 10 lines.
		pageNumber = 0;
		activity.emptyView.setVisibility(View.GONE);
		activity.pullDownView.setVisibility(View.VISIBLE);
		activity.pullDownView.startRefresh();
		loadLines(cityId, true);
	}
    
	public final void onCityResult(int reusltCode, Intent data) {
		// Only result code 200 is applied; any other code, including RESULT_CANCELED (0), leaves
		// the city and the list unchanged.
		if (200 == reusltCode) {
			cityId = data.getStringExtra("cityid");
			cityName = data.getStringExtra("cityname");
			String s = cityName.replace("市", "");
			activity.cityText.setText((new StringBuilder(String.valueOf(s))).append("出发").toString());
			activity.pullDownView.notifyRefreshComplete();
			// The list is emptied and given a fresh adapter before the reload, so the previous
			// city's lines disappear at once.
			pendingList.clear();
			lineAdapter = new LineListAdapter(this, activity, pendingList);
			activity.listView.setAdapter(lineAdapter);
			lineAdapter.notifyDataSetChanged();
			loadLines(cityId, false);
			// The chosen city is saved so that the next init starts from it instead of the
			// resource default.
			MyApp.requireInstance().putAppParam("lastChooseCity", s);
			MyApp.requireInstance().putAppParam("lastChooseCityId", cityId);
		}
	}
    
	public final void init(DIYTravelListActivity activity) {
		this.activity = activity;
		cityId = this.activity.getResources().getString(R.string.start_city_id);
		this.activity.lineType = this.activity.getIntent().getStringExtra("line_type");
		// On WIFI, or when the isShowImg param is "true", the img_click_loading drawable is cached
		// under its name; otherwise img_click_load is cached under its own key.
		if (NetworkUtils.getNetworkType(activity).equals("WIFI")) {
			Drawable drawable1 = this.activity.getResources().getDrawable(R.drawable.img_click_loading);
			AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(drawable1));
		} else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
			Drawable drawable = this.activity.getResources().getDrawable(R.drawable.img_click_loading);
			AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(drawable));
		} else {
			Drawable drawable = this.activity.getResources().getDrawable(R.drawable.img_click_load);
			AsyncImageLoader.imageCache.put("img_click_load", NetworkUtils.drawableToBitmap(drawable));
		}
		this.activity.backButton.setOnClickListener(new BackClickListener(this));
		// The retry listener is attached only if the empty view is enabled at this point.
		if (activity.emptyView.isEnabled()) {
			this.activity.emptyView.setOnClickListener(new RetryClickListener(this));
		}
		this.activity.footerView.setOnClickListener(new LoadMoreClickListener(this));
		if (cityName != null) {
			this.activity.cityText.setText((new StringBuilder(String.valueOf(cityName))).append("出发").toString());
		} else {
			this.activity.cityText.setText("珠海出发");
		}
		// A saved city name overrides the label on its own, but cityId changes only when a saved
		// id exists as well.
		if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null
				&& !MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("")) {
			this.activity.cityText.setText((new StringBuilder(String.valueOf(MyApp.requireInstance().getAppParam(
					"lastChooseCity", "")))).append("出发").toString());
		}
		if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null
				&& !MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("")
				&& MyApp.requireInstance().getAppParam("lastChooseCityId", "") != null
				&& !MyApp.requireInstance().getAppParam("lastChooseCityId", "").equals("")) {
			this.activity.cityText.setText((new StringBuilder(String.valueOf(MyApp.requireInstance().getAppParam(
					"lastChooseCity", "")))).append("出发").toString());
			cityId = MyApp.requireInstance().getAppParam("lastChooseCityId", "");
		}
		this.activity.cityLayout.setOnClickListener(new SwitchCityClickListener(this));
		// The first page comes from the launching intent's diyList extra rather than a request;
		// ten or more lines, one full page, show the load-more footer.
		diyList = (ArrayList) this.activity.getIntent().getSerializableExtra("diyList");
		if (diyList.size() >= 10) {
			this.activity.pullDownView.setFooterHidden(false);
		} else {
			this.activity.pullDownView.setFooterHidden(true);
		}
		showLines(diyList);
	}
    
	public final void loadLines(String cityId, boolean showFooter) {
		if (!showFooter) {
			activity.pullDownView.setVisibility(View.GONE);
		}
		UserApp.getInstance();
		String serverUrl = UserApp.getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig requestConfig = new RequestConfig(serverUrl, apiMethod, token, sign, ticket);
		requestConfig.deactivate();
		requestConfig.putExtra("city_id", cityId);
		requestConfig.putExtra("line_type", activity.lineType);
		// A fresh load resets to one page; a load-more keeps the incremented count.
		if (pageNumber == 0) {
			pageCount = 1;
		}
		// With pageSize 10 and pageCount 3, the pageSize extra is sent as 30, asking for the first
		// 30 lines.
		requestConfig.putExtra("pageSize", Integer.valueOf(pageCount * pageSize));
		// The cache key is computed before the hash extra is added, so the hash never feeds into
		// its own key.
		String cacheKey = RequestHelper2.cacheHashKey(requestConfig);
		CacheDb cacheDb = signer;
		String s = CacheDb.getHash(apiMethod, cacheKey);
		requestConfig.putExtra("hash", s);
		DIYTravelListActivity activity = this.activity;
		RequestHelper.execute(requestConfig, new LineListCallback(this, activity, s, cacheKey));
	}
    
	public final void showLines(List lines) {
		if (lines.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);
			// lastComment takes the line_name of the last entry, so each list item must be a Map
			// with a non-null line_name.
			Map map = (Map) lines.get(lines.size() - 1);
			extraParams.put("lastComment", map.get("line_name").toString());
			lineAdapter = new LineListAdapter(this, activity, lines);
			activity.listView.setAdapter(lineAdapter);
			activity.pullDownView.setHeaderEnabled(true);
			activity.pullDownView.notifyRefreshComplete();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
