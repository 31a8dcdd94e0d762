/*
 * Handles the response to a line-list request from NearController.loadLines, refills the
 * controller's lineList and decides whether more pages exist. If the response hash equals the hash
 * sent with the request, the data is unchanged and the list is rebuilt from the cached JSON row.
 * Otherwise the list comes from the response body. Both paths run the same end-of-list check
 * against the last line name the controller recorded in extraParams, then pass the list to
 * showLines. Failures either send the user to the login screen or show the server message.
 */
package com.evravik.wownew.travel.core.near;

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
    final NearController owner;
    /**
     * The hash that loadLines read from the cache and sent as the request's hash extra; a response
     * carrying this same hash is treated as unchanged data.
     */
    private final String requestKey;
    /**
     * The key of the cached row for this request's parameter set, used to read the stored JSON
     * when the data is unchanged.
     */
    private final String cacheKey;

    /**
     * loadMore goes straight to SimpleCallback; loadLines supplies its append argument here.
     */
    LineListCallback(NearController controller, Context context, boolean loadMore, String requestKey, String cacheKey) {
        super(context, loadMore);
        owner = controller;
        this.requestKey = requestKey;
        this.cacheKey = cacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result) {
        ApiResponse response = (ApiResponse) result;
        Map data = (Map) response.getBody();
        // Matching hashes: the response body is ignored and the rows come from the queryLineList
        // cache under cacheKey.
        if (requestKey.equals(response.getHash())) {
            MyApp.logDebug2("没有数据变更");
            // Only the first cached row is read; its json_data column holds an earlier response as
            // JSON text.
            Map row = (Map) CacheDb.fetch("queryLineList", cacheKey).get(0);
            Map parsed = new HashMap();
            JsonMapFiller filler = new JsonMapFiller();
            // A parse failure is swallowed and leaves parsed empty, so the rebuilt list below ends
            // up empty.
            try {
                JSONObject json = new JSONObject(row.get("json_data").toString());
                filler.fill(json, parsed);
            } catch (JSONException e) {
            }
            // Without a lineList entry the loop runs over an empty list and the controller's list
            // is simply cleared.
            Object rawList = new ArrayList();
            if (parsed.get("lineList") != null) {
                rawList = (List) parsed.get("lineList");
            }
            // The whole list is replaced, not appended to, because loadLines asks for pageNumber *
            // pageSize rows in one call.
            owner.lineList.clear();

            // Each cached item is copied into a new map holding only these eight fields, each cast
            // to String.
            for (int i = 0; i < ((List) rawList).size(); i++) {
                Map item = (Map) ((List) rawList).get(i);
                String imgUrl = (String) item.get("img_url");
                String lineName = (String) item.get("line_name");
                String lineNo = (String) item.get("line_no");
                String lowPrice = (String) item.get("low_price");
                String lineTheme = (String) item.get("line_theme");
                String popularityIndex = (String) item.get("popularity_index");
                String journeyDays = (String) item.get("journey_days");
                String boughtCount = (String) item.get("bought_count");
                Map entry = new HashMap();
                entry.put("img_url", imgUrl);
                entry.put("line_name", lineName);
                entry.put("line_no", lineNo);
                entry.put("low_price", lowPrice);
                entry.put("line_theme", lineTheme);
                entry.put("popularity_index", popularityIndex);
                entry.put("journey_days", journeyDays);
                entry.put("bought_count", boughtCount);
                owner.lineList.add(entry);
            }

            // the same last line as the previous page means no further pages
            if (owner.pageMode == 1 && owner.lineList.size() != 0 && owner.extraParams
                    .get("lastComment") != null && owner.extraParams
                    .get("lastComment")
                    .equals(((Map) owner.lineList
                            .get(owner.lineList.size() - 1))
                            .get("line_name").toString())) {
                // The page counter is stepped back only when all three filters differ from their
                // default labels, so the next load-more asks for the same row count again.
                if (!owner.journeyDaysFilter.equals("不限") && !owner.themeFilter.equals("全部主题") && !owner.sortFilter
                        .equals("默认排序")) {
                    owner.pageNumber = owner.pageNumber - 1;
                }

                // endReached makes MessageHandler's load-more branch hide the footer.
                owner.endReached = true;
            } else {
                owner.endReached = false;
            }

            // Fewer rows than requested means the server has no more. For example, page 3 of size
            // 10 asks for 30 rows, and receiving 24 ends load-more.
            if (owner.lineList.size() < owner.pageNumber * owner.pageSize) {
                owner.activity.pullDownView.notifyLoadMoreComplete(true);
            }

            // This undoes what LoadMoreClickListener set: 0 is View.VISIBLE and 8 is View.GONE.
            owner.activity.loadingText.setVisibility(0);
            owner.activity.footerLayout.setVisibility(8);
            owner.showLines(owner.lineList);
        } else {
            MyApp.logDebug2("有数据变更");
            // Changed data: rows are taken from the response body as they are, with null items
            // skipped.
            if (data != null) {
                if (data.get("lineList") != null) {
                    List lines = (List) data.get("lineList");
                    owner.lineList.clear();

                    for (int i = 0; i < lines.size(); i++) {
                        Map item = (Map) lines.get(i);
                        if (item != null) {
                            owner.lineList.add(item);
                        }
                    }

                    // Same end-of-list and short-page checks as in the cached path above.
                    if (owner.pageMode == 1 && owner.lineList.size() != 0 && owner.extraParams
                            .get("lastComment") != null && owner.extraParams
                            .get("lastComment")
                            .equals(((Map) owner.lineList
                                    .get(owner.lineList.size() - 1))
                                    .get("line_name").toString())) {
                        if (!owner.journeyDaysFilter.equals("不限") && !owner.themeFilter
                                .equals("全部主题") && !owner.sortFilter.equals("默认排序")) {
                            owner.pageNumber = owner.pageNumber - 1;
                        }

                        owner.endReached = true;
                    } else {
                        owner.endReached = false;
                    }

                    if (owner.lineList.size() < owner.pageNumber * owner.pageSize) {
                        owner.activity.pullDownView.notifyLoadMoreComplete(true);
                    }

                    owner.activity.loadingText.setVisibility(0);
                    owner.activity.footerLayout.setVisibility(8);
                    owner.showLines(owner.lineList);
                } else {
                    // A body without lineList leaves the current list and views as they are and
                    // only shows a toast.
                    UserApp.showShortToast(owner.activity, "暂无线路列表信息");
                }
            } else {
                // No body at all swaps the list for the retry layout and ends the pull-to-refresh
                // animation.
                owner.activity.pullLayout.setVisibility(0);
                owner.activity.listView.setVisibility(8);
                owner.activity.pullDownView.notifyRefreshComplete();
            }
        }

    }

    /**
     * Error code "L1" marks the user as logged out in UserApp and opens LoginActivity; any other
     * code shows the message as a short toast.
     */
    @Override
    public final void onFailure(String errorCode, String message) {
        if ("L1".equals(errorCode)) {
            final UserApp userApp = UserApp.getInstance();
            userApp.setLoggedIn(false);
            UserApp.openActivity(owner.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(owner.activity, message);
        }
    }
}
