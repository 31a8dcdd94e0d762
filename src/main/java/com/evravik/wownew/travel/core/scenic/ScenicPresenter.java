/*
 * Holds the state of a scenic line list screen: the chosen city, three drop-down filters, paging
 * and the rows shown. initView must run first, because it stores the activity that every other
 * method uses, wires the click listeners and shows the rows passed in the launching intent.
 * Filters and paging feed requestLines, whose reply comes back through LineListCallback into
 * scenicList and showResults. showResults then attaches a new adapter and queues a message for
 * ScenicMessageHandler to adjust visibility and the footer. The three toggle methods keep one
 * drop-down panel open at a time.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScenicPresenter {
    TravelScenicActivity activity;
    public ScenicCategoryAdapter daysAdapter;
    public ThemeMenuAdapter themeAdapter;
    public SortMenuAdapter sortAdapter;
    /**
     * Rows currently listed; initView replaces this list with the one from the intent, and
     * LineListCallback clears and refills it on each reply.
     */
    public List scenicList = new ArrayList();
    public ScenicLineAdapter lineAdapter;
    List tempList = new ArrayList();
    public ArrayList pendingItems = new ArrayList();
    public String cityId;
    public String cityName;
    CacheDb cache = new CacheDb();
    public boolean hasMore = true;
    public int cityRequestCode = 300;
    public boolean daysPanelShown = false;
    public boolean themePanelShown = false;
    public boolean sortPanelShown = false;
    /**
     * Filters start at literals that requestLines treats as "no filter" and leaves out of the
     * request; onCityResult restores these same literals.
     */
    public String journeyDays = "不限";
    public String themeFilter = "全部主题";
    public String sortType = "默认排序";
    public String sortOrder = "";
    public String starLevel = "不限";
    public String priceLevel = "不限";
    /**
     * 0 replaces the list and resets pageIndex to 1 on the next request; 1 appends a page and is
     * set by the load-more click.
     */
    public int loadMode = 0;
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Set by LineListCallback when an append brought no new rows; while set, message 2 keeps the
     * footer hidden.
     */
    boolean reachedEnd = false;
    /**
     * Holds lastComment, the line_name of the last row passed to showResults, which is used to
     * detect an append that added nothing.
     */
    public Map extraInfo = new HashMap();
    final String apiAction = "queryLineList";
    /**
     * Rows stored by the handler's message 3, or emptied by onCityResult to show a blank list.
     */
    List currentList = new ArrayList();
    Handler messageHandler = new ScenicMessageHandler(this);

    /**
     * Handles the city picker's result. Only code 200 is acted on, and the intent must carry
     * cityname because replace is called on it. The title, filters and tab labels are reset, the
     * list is blanked, a new request is sent, and the chosen city is saved for initView.
     */
    public final void onCityResult(int resultCode, Intent intent) {
        if (resultCode == 200) {
            this.cityId = intent.getStringExtra("cityid");
            this.cityName = intent.getStringExtra("cityname");
            // Removes every occurrence of that character from the name before the title is built.
            String cityShortName = this.cityName.replace("市", "");
            this.activity.titleText.setText(new StringBuilder(String.valueOf(cityShortName)).append("景点").toString());
            this.activity.pullDownView.startRefresh();
            this.journeyDays = "不限";
            this.starLevel = "不限";
            this.priceLevel = "不限";
            this.themeFilter = "全部主题";
            this.sortType = "默认排序";
            this.sortOrder = "";
            this.activity.firstTabText.setText("星级");
            this.activity.secondTabText.setText("主题");
            this.activity.thirdTabText.setText("排序");
            this.currentList.clear();
            this.lineAdapter = new ScenicLineAdapter(this, this.activity, this.currentList);
            this.activity.mainListView.setAdapter(this.lineAdapter);
            this.lineAdapter.notifyDataSetChanged();
            this.activity.pullDownView.notifyRefreshComplete();
            // Passing showLoading as false makes requestLines hide the pull-down view.
            requestLines(this.cityId, false, false);
            MyApp.requireInstance().putAppParam("lastChooseCity", cityShortName);
            MyApp.requireInstance().putAppParam("lastChooseCityId", this.cityId);
        }
    }

    /**
     * Binds the presenter to its activity and prepares the screen. The title falls back from
     * cityName to a fixed literal, and a saved lastChooseCity then overrides it. cityId changes
     * from the resource default to the saved id only when both the saved name and id are
     * non-empty. The intent must hold a scenicList extra, since its size is read right away.
     */
    public final void initView(TravelScenicActivity activity) {
        this.activity = activity;
        this.cityId = activity.getResources().getString(R.string.start_city_id);
        activity.lineType = activity.getIntent().getStringExtra("line_type");
        // Caches the placeholder bitmap under img_click_loading on Wi-Fi or when isShowImg is
        // true; otherwise it is cached under img_click_load.
        if (NetworkUtils.getNetworkType(activity).equals("WIFI")) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_click_loading);
            AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(drawable));
        } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_click_loading);
            AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(drawable));
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_click_load);
            AsyncImageLoader.imageCache.put("img_click_load", NetworkUtils.drawableToBitmap(drawable));
        }
        activity.filterIcon.setOnClickListener(new ScenicBackClickListener(this));
        // The retry listener is attached only if the bar is enabled at this point.
        if (activity.topBar.isEnabled()) {
            activity.topBar.setOnClickListener(new RetryClickListener(this));
        }
        activity.loadingView.setOnClickListener(new LoadMoreClickListener(this));
        if (this.cityName != null) {
            activity.titleText.setText(new StringBuilder(String.valueOf(this.cityName)).append("景点").toString());
        } else {
            activity.titleText.setText("珠海景点");
        }
        if (!(MyApp.requireInstance().getAppParam("lastChooseCity", "") == null || MyApp.requireInstance().getAppParam("lastChooseCity", "").equals(""))) {
            activity.titleText.setText(new StringBuilder(String.valueOf(MyApp.requireInstance().getAppParam("lastChooseCity", ""))).append("景点").toString());
        }
        if (!(MyApp.requireInstance().getAppParam("lastChooseCity", "") == null || MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("") || MyApp.requireInstance().getAppParam("lastChooseCityId", "") == null || MyApp.requireInstance().getAppParam("lastChooseCityId", "").equals(""))) {
            activity.titleText.setText(new StringBuilder(String.valueOf(MyApp.requireInstance().getAppParam("lastChooseCity", ""))).append("景点").toString());
            this.cityId = MyApp.requireInstance().getAppParam("lastChooseCityId", "");
        }
        activity.header.setOnClickListener(new SwitchCityClickListener(this));
        activity.firstDropArrow.setOnClickListener(new DaysFilterClickListener(this));
        activity.secondDropArrow.setOnClickListener(new ThemeFilterClickListener(this));
        activity.thirdDropArrow.setOnClickListener(new SortFilterClickListener(this));
        this.scenicList = (ArrayList) activity.getIntent().getSerializableExtra("scenicList");
        // Ten or more rows fill the first page at pageSize 10, so more rows may exist and the
        // footer is shown.
        if (this.scenicList.size() >= 10) {
            activity.pullDownView.setFooterHidden(false);
        } else {
            activity.pullDownView.setFooterHidden(true);
        }
        showResults(this.scenicList);
    }

    /**
     * Sends a queryLineList request for the given city using the current filters and paging;
     * LineListCallback handles the reply.
     */
    public final void requestLines(String cityId2, boolean showLoading, boolean showBusy) {
        UserApp.getInstance();
        String serverUrl = UserApp.getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(serverUrl, "queryLineList", token, sign, ticket);
        config.putExtra("city_id", cityId2);
        config.putExtra("line_type", this.activity.lineType);
        // Replace mode always starts again from the first page; append mode keeps the pageIndex
        // raised by the load-more click.
        if (this.loadMode == 0) {
            this.pageIndex = 1;
        }
        // Each page request asks for all rows loaded so far
        config.putExtra("pageSize", Integer.valueOf(this.pageIndex * this.pageSize));
        if (!this.journeyDays.equals("不限")) {
            config.putExtra("journey_days", this.journeyDays);
            // A value of 2 is sent with the <= comparison; every other value uses =.
            if (this.journeyDays.equals("2")) {
                config.putExtra("symbol", "<=");
            } else {
                config.putExtra("symbol", "=");
            }
        }
        if (!this.themeFilter.equals("全部主题")) {
            config.putExtra("line_theme", this.themeFilter);
        }
        // orderBy and sort are always sent together, so sortOrder goes with any non-default
        // sortType.
        if (!this.sortType.equals("默认排序")) {
            config.putExtra("orderBy", this.sortType);
            config.putExtra("sort", this.sortOrder);
        }
        // The cache key is computed before the hash extra is added, so it depends only on the
        // query parameters. The hash stored for that key is then sent and handed to the callback
        // for comparison. 120000 ms is two minutes.
        String requestParams = RequestHelper2.cacheHashKey(config);
        String hash = CacheDb.getHash("queryLineList", requestParams);
        config.putExtra("hash", hash);
        config.setMaxAgeMillis(120000L);
        if (!showLoading) {
            this.activity.pullDownView.setVisibility(8);
        }
        RequestHelper.execute(config, new LineListCallback(this, this.activity, showBusy, hash, requestParams));
    }

    /**
     * Forces replace mode, so requestLines resets pageIndex to 1, and shows the refresh spinner
     * before sending.
     */
    public final void reloadLines() {
        this.loadMode = 0;
        this.activity.topBar.setVisibility(8);
        this.activity.pullDownView.setVisibility(0);
        this.activity.pullDownView.startRefresh();
        requestLines(this.cityId, true, false);
    }

    /**
     * An empty list only shows the retry bar and keeps the current adapter. Otherwise the message
     * type follows loadMode: 2 for append and 3 for replace. The message is queued, so its view
     * changes run when the handler processes it, while the adapter below is set at once.
     */
    public final void showResults(List results) {
        if (results.size() != 0) {
            this.activity.topBar.setVisibility(8);
            if (this.loadMode == 1) {
                Message message = this.messageHandler.obtainMessage(2);
                message.obj = results;
                message.sendToTarget();
            } else {
                Message message2 = this.messageHandler.obtainMessage(3);
                message2.obj = results;
                message2.sendToTarget();
            }
            // The last row must have a line_name, because toString is called on it;
            // LineListCallback compares the last row of the next append against this value.
            this.extraInfo.put("lastComment", ((Map) results.get(results.size() - 1)).get("line_name").toString());
            this.lineAdapter = new ScenicLineAdapter(this, this.activity, results);
            this.activity.mainListView.setAdapter(this.lineAdapter);
            this.activity.pullDownView.setAutoLoadMore(true);
            return;
        }
        this.activity.topBar.setVisibility(0);
    }

    /**
     * Opens the first drop-down, or closes it if it is already open. Opening shows the dimmed
     * container (alpha 175 of 255) and hides the theme and sort lists. It clears their flags when
     * those lists are enabled and fills the list through a new adapter. Visibility values 0, 4 and
     * 8 are VISIBLE, INVISIBLE and GONE.
     */
    public final void toggleDaysPanel(ArrayList list) {
        if (this.daysPanelShown) {
            this.activity.dropdownContainer.setVisibility(8);
            this.activity.firstDropList.setVisibility(4);
            this.activity.secondDropList.setVisibility(8);
            this.activity.firstArrow.setVisibility(8);
            this.daysPanelShown = false;
            return;
        }
        this.daysPanelShown = true;
        this.activity.dropdownContainer.setVisibility(0);
        this.activity.dropdownContainer.getBackground().setAlpha(175);
        if (this.activity.thirdDropList.isEnabled()) {
            this.themePanelShown = false;
        }
        if (this.activity.fourthDropList.isEnabled()) {
            this.sortPanelShown = false;
        }
        this.activity.firstDropList.setVisibility(0);
        this.activity.thirdDropList.setVisibility(4);
        this.activity.fourthDropList.setVisibility(4);
        this.activity.firstArrow.setVisibility(0);
        this.activity.secondArrow.setVisibility(8);
        this.activity.thirdArrow.setVisibility(8);
        this.daysAdapter = new ScenicCategoryAdapter(this.activity, list);
        this.activity.firstDropList.setAdapter(this.daysAdapter);
        this.daysAdapter.notifyDataSetChanged();
        this.activity.firstDropList.requestFocusFromTouch();
    }

    /**
     * Works like toggleDaysPanel, but for thirdDropList and secondArrow; its close path leaves the
     * other lists and arrows untouched.
     */
    public final void toggleThemePanel(ArrayList list) {
        if (this.themePanelShown) {
            this.activity.dropdownContainer.setVisibility(8);
            this.activity.thirdDropList.setVisibility(4);
            this.activity.secondArrow.setVisibility(8);
            this.themePanelShown = false;
            return;
        }
        this.themePanelShown = true;
        if (this.activity.firstDropList.isEnabled()) {
            this.daysPanelShown = false;
        }
        if (this.activity.fourthDropList.isEnabled()) {
            this.sortPanelShown = false;
        }
        this.activity.dropdownContainer.setVisibility(0);
        this.activity.dropdownContainer.getBackground().setAlpha(175);
        this.activity.firstDropList.setVisibility(4);
        this.activity.secondDropList.setVisibility(8);
        this.activity.thirdDropList.setVisibility(0);
        this.activity.fourthDropList.setVisibility(4);
        this.activity.firstArrow.setVisibility(8);
        this.activity.secondArrow.setVisibility(0);
        this.activity.thirdArrow.setVisibility(8);
        this.themeAdapter = new ThemeMenuAdapter(this.activity, list);
        this.activity.thirdDropList.setAdapter(this.themeAdapter);
        this.themeAdapter.notifyDataSetChanged();
        this.activity.thirdDropList.requestFocusFromTouch();
    }

    /**
     * Works the same way for fourthDropList and thirdArrow, clearing the days and theme flags only
     * when those lists are enabled.
     */
    public final void toggleSortPanel(ArrayList list) {
        if (this.sortPanelShown) {
            this.activity.dropdownContainer.setVisibility(8);
            this.activity.fourthDropList.setVisibility(4);
            this.activity.thirdArrow.setVisibility(8);
            this.sortPanelShown = false;
            return;
        }
        this.sortPanelShown = true;
        if (this.activity.firstDropList.isEnabled()) {
            this.daysPanelShown = false;
        }
        if (this.activity.thirdDropList.isEnabled()) {
            this.themePanelShown = false;
        }
        this.activity.dropdownContainer.setVisibility(0);
        this.activity.dropdownContainer.getBackground().setAlpha(175);
        this.activity.firstDropList.setVisibility(4);
        this.activity.secondDropList.setVisibility(8);
        this.activity.thirdDropList.setVisibility(4);
        this.activity.fourthDropList.setVisibility(0);
        this.activity.firstArrow.setVisibility(8);
        this.activity.secondArrow.setVisibility(8);
        this.activity.thirdArrow.setVisibility(0);
        this.sortAdapter = new SortMenuAdapter(this.activity, list);
        this.activity.fourthDropList.setAdapter(this.sortAdapter);
        this.sortAdapter.notifyDataSetChanged();
        this.activity.fourthDropList.requestFocusFromTouch();
    }
}
