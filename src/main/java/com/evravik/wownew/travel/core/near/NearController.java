/*
 * Holds the state of a screen that lists travel lines: the loaded rows, the three filters (journey
 * days, theme and sort), the paging counters and which filter popup is open. initializeLayout must
 * run first, because it stores the activity that every other method and every listener reads.
 * loadLines builds a request from the city, keyword, filters and page count and hands the reply to
 * LineListCallback, which refills lineList and calls showLines. showLines sets a fresh adapter and
 * posts to MessageHandler for visibility and footer updates, and the show*Filter methods toggle
 * one popup list at a time.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NearController {
    CacheDb cacheStore;
    Handler handler;
    TravelNearActivity activity;
    /**
     * The last list posted with what 3 to MessageHandler; onCityResult clears it when the city
     * changes.
     */
    List lineResults;
    /**
     * The rows currently shown. LineListCallback replaces its contents on every response, and
     * initializeLayout replaces the list object with the one from the intent.
     */
    public List lineList;
    public NearLineAdapter lineAdapter;
    List pendingList;
    public ArrayList filterItems;
    public String cityId;
    public String cityName;
    public boolean autoLoad;
    /**
     * The request code that SwitchCityClickListener passes to startActivityForResult.
     */
    public int cityRequestCode;
    /**
     * Open flags for the three filter popups; each show*Filter method toggles its own flag and may
     * clear the other two.
     */
    public boolean dayFilterOpen;
    public boolean themeFilterOpen;
    public boolean sortFilterOpen;
    /**
     * Filter values; loadLines leaves out any filter whose value equals its default label.
     */
    public String journeyDaysFilter;
    public String themeFilter;
    public String sortFilter;
    /**
     * Sent as the sort extra together with orderBy, and only when sortFilter is not its default;
     * onCityResult resets it to empty.
     */
    public String sortOrder;
    /**
     * 0 means a fresh load, where loadLines resets pageNumber to 1. 1 means load-more, where the
     * counter is kept and MessageHandler scrolls to the new page.
     */
    public int pageMode;
    /**
     * Pages loaded so far; loadLines requests pageNumber * pageSize rows in a single call rather
     * than one page at a time.
     */
    public int pageNumber;
    public int pageSize;
    /**
     * Set by LineListCallback when a load-more returns the same last line as before;
     * MessageHandler then hides the footer.
     */
    boolean endReached;
    /**
     * Holds lastComment, the line_name of the last shown row, which showLines writes and
     * LineListCallback compares on the next response.
     */
    public Map extraParams;
    public DayAdapter dayAdapter;
    public ThemeAdapter themeAdapter;
    public NearSeqAdapter sortAdapter;
    final String apiName;

    /**
     * The filter defaults match the first labels the filter listeners offer, so a new controller
     * sends no filter extras. The handler is created on the constructing thread and delivers its
     * messages there.
     */
    public NearController() {
        this.apiName = "queryLineList";
        this.lineList = new ArrayList();
        this.lineResults = new ArrayList();
        this.pendingList = new ArrayList();
        this.filterItems = new ArrayList();
        this.cacheStore = new CacheDb();
        this.autoLoad = true;
        this.cityRequestCode = 300;
        this.dayFilterOpen = false;
        this.themeFilterOpen = false;
        this.sortFilterOpen = false;
        this.journeyDaysFilter = "不限";
        this.themeFilter = "全部主题";
        this.sortFilter = "默认排序";
        this.sortOrder = "";
        this.pageMode = 0;
        this.pageNumber = 1;
        this.pageSize = 10;
        this.endReached = false;
        this.extraParams = new HashMap();
        this.handler = new MessageHandler(this);
    }

    /**
     * Stores the activity and copies the line_type extra into the activity's keyword, which
     * loadLines and DayFilterClickListener read.
     */
    public final void initializeLayout(TravelNearActivity title) {
        this.activity = title;
        this.cityId = title.getResources().getString(R.string.start_city_id);
        title.keyword = title.getIntent().getStringExtra("line_type");
        // Caches a placeholder bitmap in AsyncImageLoader: the loading image under
        // img_click_loading on Wi-Fi or when isShowImg is "true", otherwise the click-to-load
        // image under img_click_load.
        if (NetworkUtils.getNetworkType(title).equals("WIFI")) {
            Drawable imgDrawable = title.getResources().getDrawable(R.drawable.img_click_loading);
            AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(imgDrawable));
        } else {
            if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
                Drawable imgDrawable = title.getResources()
                                            .getDrawable(R.drawable.img_click_loading);
                AsyncImageLoader.imageCache.put("img_click_loading", NetworkUtils.drawableToBitmap(imgDrawable));
            } else {
                Drawable imgDrawable = title.getResources()
                                            .getDrawable(R.drawable.img_click_load);
                AsyncImageLoader.imageCache.put("img_click_load", NetworkUtils.drawableToBitmap(imgDrawable));
            }
        }
        this.activity.backButton.setOnClickListener(new CloseClickListener(this));
        // The retry listener is attached only if the retry layout is enabled at this point.
        if (this.activity.pullLayout.isEnabled()) {
            this.activity.pullLayout.setOnClickListener(new RetryClickListener(this));
        }
        this.activity.footerView.setOnClickListener(new LoadMoreClickListener(this));
        // Title order: cityName if set, else a fixed default city. A saved lastChooseCity then
        // overrides the title, and when a saved city id is also present the request city switches
        // to it.
        if (this.cityName != null) {
            this.activity.titleText.setText(this.cityName + "出发");
        } else {
            this.activity.titleText.setText("珠海出发");
        }
        if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null && !MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("")) {
            this.activity.titleText.setText(MyApp.requireInstance().getAppParam("lastChooseCity", "") + "出发");
        }
        if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null && !MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("") && MyApp.requireInstance().getAppParam("lastChooseCityId", "") != null && !MyApp.requireInstance().getAppParam("lastChooseCityId", "").equals("")) {
            this.activity.titleText.setText(MyApp.requireInstance().getAppParam("lastChooseCity", "") + "出发");
            this.cityId = MyApp.requireInstance().getAppParam("lastChooseCityId", "");
        }
        this.activity.headerLayout.setOnClickListener(new SwitchCityClickListener(this));
        this.activity.dayFilterLayout.setOnClickListener(new DayFilterClickListener(this));
        this.activity.themeFilterLayout.setOnClickListener(new ThemeFilterClickListener(this));
        this.activity.sortFilterLayout.setOnClickListener(new SortFilterClickListener(this));
        // The first rows arrive through the localNearList extra, not from a request; ten or more,
        // the default pageSize, shows the load-more footer.
        this.lineList = (ArrayList) title.getIntent().getSerializableExtra("localNearList");
        if (this.lineList.size() >= 10) {
            this.activity.pullDownView.setFooterHidden(false);
        } else {
            this.activity.pullDownView.setFooterHidden(true);
        }
        this.showLines(this.lineList);
    }

    /**
     * A fresh load from page 1 in the current city, with the retry layout hidden and the refresh
     * animation started.
     */
    public final void reload() {
        this.pageMode = 0;
        this.activity.pullLayout.setVisibility(8);
        this.activity.pullDownView.setVisibility(0);
        this.activity.pullDownView.startRefresh();
        this.loadLines(this.cityId, true, false);
    }

    /**
     * Acts only on request code 200. It stores the chosen city, strips 市 from the name for the
     * title, resets every filter and its label, empties the shown list, loads lines, and saves the
     * city for the next launch.
     */
    public final void onCityResult(int requestCode, Intent data) {
        if (requestCode == 200) {
            this.cityId = data.getStringExtra("cityid");
            this.cityName = data.getStringExtra("cityname");
            String shortName = this.cityName.replace("市", "");
            this.activity.titleText.setText(shortName + "出发");
            this.activity.pullDownView.startRefresh();
            this.journeyDaysFilter = "不限";
            this.themeFilter = "全部主题";
            this.sortFilter = "默认排序";
            this.sortOrder = "";
            this.activity.dayLabel.setText("行程天数");
            this.activity.themeLabel.setText("主题");
            this.activity.sortLabel.setText("排序");
            this.lineResults.clear();
            this.lineAdapter = new NearLineAdapter(this, this.activity, this.lineResults);
            this.activity.listView.setAdapter(this.lineAdapter);
            this.lineAdapter.notifyDataSetChanged();
            this.activity.pullDownView.notifyRefreshComplete();
            // showLoading false hides pullDownView until the response arrives.
            this.loadLines(this.cityId, false, false);
            MyApp.requireInstance().putAppParam("lastChooseCity", shortName);
            MyApp.requireInstance().putAppParam("lastChooseCityId", this.cityId);
        }
    }

    /**
     * showLoading false hides the pull-down list while waiting, and append becomes
     * LineListCallback's load-more flag. Each request asks for the cumulative row count; for
     * example, pageNumber 3 asks for 30 rows, and the callback replaces the list with all of them.
     */
    public final void loadLines(String cityId, boolean showLoading, boolean append) {
        UserApp.getInstance();
        String apiUrl = UserApp.getServerUrl();
        String token = UserApp.getInstance().token;
        String device = UserApp.getInstance().sign;
        String version = UserApp.getInstance().ticket;
        final String apiName = "queryLineList";
        RequestConfig requestConfig = new RequestConfig(apiUrl, apiName, token, device, version);
        requestConfig.putExtra("city_id", cityId);
        requestConfig.putExtra("line_type", this.activity.keyword);
        // A fresh load always restarts at page 1, while load-more keeps the incremented page.
        if (this.pageMode == 0) {
            this.pageNumber = 1;
        }
        requestConfig.putExtra("pageSize", Integer.valueOf(this.pageNumber * this.pageSize));
        if (!this.journeyDaysFilter.equals("不限")) {
            requestConfig.putExtra("journey_days", this.journeyDaysFilter);
        } 
        if (!this.themeFilter.equals("全部主题")) {
            requestConfig.putExtra("line_theme", this.themeFilter);
        } 
        if (!this.sortFilter.equals("默认排序")) {
            requestConfig.putExtra("orderBy", this.sortFilter);
            requestConfig.putExtra("sort", this.sortOrder);
        } 
        // The key is computed before the hash extra is added, so it depends only on the query
        // parameters. LineListCallback treats a response hash equal to the stored apiHash as
        // unchanged data and reads the cached row under this same key.
        String hashKey = RequestHelper2.cacheHashKey(requestConfig);
        String apiHash = CacheDb.getHash(apiName, hashKey);
        requestConfig.putExtra("hash", apiHash);
        // 120000 ms is two minutes.
        requestConfig.setMaxAgeMillis(120000L);
        if (!showLoading) {
            this.activity.pullDownView.setVisibility(8);
        }

        TravelNearActivity activity = this.activity;
        SimpleCallback callback = new LineListCallback(this, activity, append, apiHash, hashKey);
        RequestHelper.execute(requestConfig, callback);
    }

    /**
     * Empty input only shows the retry layout. Otherwise it posts what 2 in load-more mode or what
     * 3 for a fresh load, records the last row's line_name as lastComment for LineListCallback's
     * end check, and sets a new adapter over the same list. Every row needs a line_name for the
     * toString call.
     */
    public final void showLines(List lineList) {
        if (lineList.size() != 0) {
            this.activity.pullLayout.setVisibility(8);
            Message message;
            if (this.pageMode == 1) {
                message = this.handler.obtainMessage(2);
                message.obj = lineList;
                message.sendToTarget();
            } else {
                message = this.handler.obtainMessage(3);
                message.obj = lineList;
                message.sendToTarget();
            }

            this.extraParams.put("lastComment", ((Map)lineList.get(lineList.size() - 1)).get("line_name").toString());
            this.lineAdapter = new NearLineAdapter(this, this.activity, lineList);
            this.activity.listView.setAdapter(this.lineAdapter);
            this.activity.pullDownView.notifyRefreshComplete();
        } else {
            this.activity.pullLayout.setVisibility(0);
        }

    }

    /**
     * If the day popup is open, hides the overlay, the list and the arrow. Otherwise it shows the
     * overlay at alpha 175 of 255, shows only the day list and its arrow, and binds a new
     * DayAdapter to the items.
     */
    public final void showDayFilter(ArrayList filterItems) {
        if (this.dayFilterOpen) {
            this.activity.popupLayout.setVisibility(8);
            this.activity.dayList.setVisibility(4);
            this.activity.dayArrow.setVisibility(8);
            this.dayFilterOpen = false;
        } else {
            this.dayFilterOpen = true;
            this.activity.popupLayout.setVisibility(0);
            this.activity.popupLayout.getBackground().setAlpha(175);
            // The other popups' flags are cleared only when their lists are enabled; their lists
            // are hidden either way with 4, View.INVISIBLE.
            if (this.activity.themeList.isEnabled()) {
                this.themeFilterOpen = false;
            } 

            if (this.activity.sortList.isEnabled()) {
                this.sortFilterOpen = false;
            } 

            this.activity.dayList.setVisibility(0);
            this.activity.themeList.setVisibility(4);
            this.activity.sortList.setVisibility(4);
            this.activity.dayArrow.setVisibility(0);
            this.activity.themeArrow.setVisibility(8);
            this.activity.sortArrow.setVisibility(8);
            this.dayAdapter = new DayAdapter(this.activity, filterItems);
            this.activity.dayList.setAdapter(this.dayAdapter);
            this.dayAdapter.notifyDataSetChanged();
            this.activity.dayList.requestFocusFromTouch();
        }

    }

    /**
     * The same toggle as showDayFilter, applied to the theme list and arrow with a new
     * ThemeAdapter.
     */
    public final void showThemeFilter(ArrayList themeList) {
        if (this.themeFilterOpen) {
            this.activity.popupLayout.setVisibility(8);
            this.activity.themeList.setVisibility(4);
            this.activity.themeArrow.setVisibility(8);
            this.themeFilterOpen = false;
        } else {
            this.themeFilterOpen = true;
            // As in showDayFilter, the other flags are cleared only for enabled lists.
            if (this.activity.dayList.isEnabled()) {
                this.dayFilterOpen = false;
            } 

            if (this.activity.sortList.isEnabled()) {
                this.sortFilterOpen = false;
            } 

            this.activity.popupLayout.setVisibility(0);
            this.activity.popupLayout.getBackground().setAlpha(175);
            this.activity.dayList.setVisibility(4);
            this.activity.themeList.setVisibility(0);
            this.activity.sortList.setVisibility(4);
            this.activity.dayArrow.setVisibility(8);
            this.activity.themeArrow.setVisibility(0);
            this.activity.sortArrow.setVisibility(8);
            this.themeAdapter = new ThemeAdapter(this.activity, themeList);
            this.activity.themeList.setAdapter(this.themeAdapter);
            this.themeAdapter.notifyDataSetChanged();
            this.activity.themeList.requestFocusFromTouch();
        }

    }

    /**
     * The same toggle applied to the sort list and arrow, bound to a new NearSeqAdapter.
     */
    public final void showSortFilter(ArrayList filterList) {
        if (this.sortFilterOpen) {
            this.activity.popupLayout.setVisibility(8);
            this.activity.sortList.setVisibility(4);
            this.activity.sortArrow.setVisibility(8);
            this.sortFilterOpen = false;
        } else {
            this.sortFilterOpen = true;
            // As in the other two toggles, a flag is cleared only when its list is enabled.
            if (this.activity.dayList.isEnabled()) {
                this.dayFilterOpen = false;
            } 

            if (this.activity.themeList.isEnabled()) {
                this.themeFilterOpen = false;
            } 

            this.activity.popupLayout.setVisibility(0);
            this.activity.popupLayout.getBackground().setAlpha(175);
            this.activity.dayList.setVisibility(4);
            this.activity.themeList.setVisibility(4);
            this.activity.sortList.setVisibility(0);
            this.activity.dayArrow.setVisibility(8);
            this.activity.themeArrow.setVisibility(8);
            this.activity.sortArrow.setVisibility(0);
            this.sortAdapter = new NearSeqAdapter(this.activity, filterList);
            this.activity.sortList.setAdapter(this.sortAdapter);
            this.sortAdapter.notifyDataSetChanged();
            this.activity.sortList.requestFocusFromTouch();
        }

    }
}
