/*
 * Handles the reply to a queryLineList request sent by ScenicPresenter.requestLines and turns it
 * into the presenter's scenicList. When the server returns the same hash the request sent, the
 * rows are rebuilt from the locally cached JSON; otherwise the rows in the reply body replace the
 * list. Both paths then decide whether the end of the list was reached, close load-more when fewer
 * rows came back than were asked for, and pass the list to showResults. A reply with no body shows
 * the retry bar instead, and a failure either forces a new login or shows the message.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;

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
     * Hash read from CacheDb and sent with the request; an equal hash in the reply means the
     * cached rows are still current.
     */
    private final String requestHash;
    /**
     * Cache key built from the request parameters; it selects which cached queryLineList row is
     * read.
     */
    private final String requestParams;
    final ScenicPresenter presenter;

    LineListCallback(ScenicPresenter presenter, Context context, boolean showBusy, String requestHash, String requestParams) {
        super(context, showBusy);
        this.presenter = presenter;
        this.requestHash = requestHash;
        this.requestParams = requestParams;
    }

    @Override
    public final void onSuccess(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        Map body = (Map) apiResponse.getBody();
        String hash = apiResponse.getHash();
        if (this.requestHash.equals(hash)) {
            // Data unchanged on the server: rebuild the list from the local cache
            MyApp.logDebug2("没有数据变更");
            // Takes the first cached row for this key, so a cache entry must already exist
            // whenever the server reports an unchanged hash.
            Map cachedRow = (Map) CacheDb.fetch("queryLineList", this.requestParams).get(0);
            Map jsonMap = new HashMap();
            JsonMapFiller filler = new JsonMapFiller();
            // If the cached JSON can't be parsed, the map stays empty, lineList stays an empty
            // list, and scenicList ends up cleared.
            try {
                filler.fill(new JSONObject(cachedRow.get("json_data").toString()), jsonMap);
            } catch (JSONException ex) {
            }
            List lineList = new ArrayList();
            if (jsonMap.get("lineList") != null) {
                lineList = (List) jsonMap.get("lineList");
            }
            this.presenter.scenicList.clear();
            String imgUrl;
            String lineName;
            String lineNo;
            String lowPrice;
            String lineTheme;
            String popularityIndex;
            String journeyDays;
            String boughtCount;
            Map item;
            // Copies only these ten fields from each cached row, so any other cached field never
            // reaches the adapter.
            for (int i = 0; i < lineList.size(); i++) {
                Map lineItem = (Map) lineList.get(i);
                imgUrl = (String) lineItem.get("img_url");
                lineName = (String) lineItem.get("line_name");
                lineNo = (String) lineItem.get("line_no");
                lowPrice = (String) lineItem.get("low_price");
                lineTheme = (String) lineItem.get("line_theme");
                popularityIndex = (String) lineItem.get("popularity_index");
                journeyDays = (String) lineItem.get("journey_days");
                boughtCount = (String) lineItem.get("bought_count");
                item = new HashMap();
                item.put("img_url", imgUrl);
                item.put("line_name", lineName);
                item.put("line_no", lineNo);
                item.put("low_price", lowPrice);
                item.put("line_theme", lineTheme);
                item.put("popularity_index", popularityIndex);
                item.put("journey_days", journeyDays);
                item.put("bought_count", boughtCount);
                item.put("market_price", lineItem.get("market_price"));
                item.put("stations", lineItem.get("stations"));
                this.presenter.scenicList.add(item);
            }
            // In append mode, if the last line_name on this page equals the one showResults
            // recorded for the previous list, the page brought no new rows, so reachedEnd is set.
            if (this.presenter.loadMode == 1 && this.presenter.scenicList.size() != 0) {
                if (this.presenter.extraInfo.get("lastComment") != null && this.presenter.extraInfo.get("lastComment").equals(((Map) this.presenter.scenicList.get(this.presenter.scenicList.size() - 1)).get("line_name").toString())) {
                    // pageIndex is stepped back only when journeyDays, themeFilter and sortType
                    // all differ from their defaults; for example, page 3 becomes 2, which undoes
                    // the load-more click's increment.
                    if (!(this.presenter.journeyDays.equals("不限") || this.presenter.themeFilter.equals("全部主题") || this.presenter.sortType.equals("默认排序"))) {
                        ScenicPresenter scenicPresenter = this.presenter;
                        scenicPresenter.pageIndex--;
                    }
                    this.presenter.reachedEnd = true;
                } else {
                    this.presenter.reachedEnd = false;
                }
            } else {
                this.presenter.reachedEnd = false;
            }
            // Fewer rows than requested means no further page exists. With pageIndex 2 and
            // pageSize 10 the request asked for 20 rows, so 14 rows end load-more.
            if (this.presenter.scenicList.size() < this.presenter.pageIndex * this.presenter.pageSize) {
                this.presenter.activity.pullDownView.notifyLoadMoreComplete(true);
            }
            // Reverses the load-more click, which showed emptyLayout and hid emptyText; 0 is
            // VISIBLE and 8 is GONE.
            this.presenter.activity.emptyText.setVisibility(0);
            this.presenter.activity.emptyLayout.setVisibility(8);
            this.presenter.showResults(this.presenter.scenicList);
            return;
        }
        MyApp.logDebug2("有数据变更");
        if (body != null) {
            if (body.get("lineList") != null) {
                List lineList = (List) body.get("lineList");
                this.presenter.scenicList.clear();
                // Server rows are kept as they arrive, without the field copying done on the
                // cached path; null entries are dropped.
                for (int i = 0; i < lineList.size(); i++) {
                    Map lineItem = (Map) lineList.get(i);
                    if (lineItem != null) {
                        this.presenter.scenicList.add(lineItem);
                    }
                }
                // Uses the same end-of-list and paging rules as the cached path above.
                if (this.presenter.loadMode == 1 && this.presenter.scenicList.size() != 0) {
                    if (this.presenter.extraInfo.get("lastComment") != null && this.presenter.extraInfo.get("lastComment").equals(((Map) this.presenter.scenicList.get(this.presenter.scenicList.size() - 1)).get("line_name").toString())) {
                        if (!(this.presenter.journeyDays.equals("不限") || this.presenter.themeFilter.equals("全部主题") || this.presenter.sortType.equals("默认排序"))) {
                            ScenicPresenter scenicPresenter = this.presenter;
                            scenicPresenter.pageIndex--;
                        }
                        this.presenter.reachedEnd = true;
                    } else {
                        this.presenter.reachedEnd = false;
                    }
                } else {
                    this.presenter.reachedEnd = false;
                }
                if (this.presenter.scenicList.size() < this.presenter.pageIndex * this.presenter.pageSize) {
                    this.presenter.activity.pullDownView.notifyLoadMoreComplete(true);
                }
                this.presenter.activity.emptyText.setVisibility(0);
                this.presenter.activity.emptyLayout.setVisibility(8);
                this.presenter.showResults(this.presenter.scenicList);
                return;
            }
            // A body without lineList leaves scenicList and the views unchanged apart from this
            // toast.
            UserApp.showShortToast(this.presenter.activity, "暂无线路列表信息");
            return;
        }
        // With no body at all, the retry bar is shown, the list is hidden and the pull-to-refresh
        // spinner stops.
        this.presenter.activity.topBar.setVisibility(0);
        this.presenter.activity.mainListView.setVisibility(8);
        this.presenter.activity.pullDownView.notifyRefreshComplete();
    }

    @Override
    public final void onFailure(String code, String message) {
        // Code L1 clears the logged-in flag and opens LoginActivity; any other code shows the
        // server message as a toast.
        if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.presenter.activity, LoginActivity.class);
            return;
        }
        UserApp.showShortToast(this.presenter.activity, message);
    }
}
