/*
 * Handles the reply to a boarding-station query for one line and, when stations exist, opens
 * CarStationListActivity with the list and line details in a Bundle. If the reply's hash equals
 * the stored lineNo, the list is rebuilt from the cached queryLineStation row keyed by the
 * original request config; otherwise it comes from the response body. On both paths the
 * presenter's shared lineList is cleared and refilled, then the line screens are closed and the
 * station screen opens. Errors follow the same L1-to-login rule as the order callback.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 回调：查询线路上车站点的接口返回处理
 *  - 整理站点列表并跳转到站点选择 Activity（数据未变更时使用本地缓存）
 *  - 失败时处理未登录等错误
 */
final class StationListCallback extends SimpleCallback {
    private final String lineNo;
    /**
     * The original request config, used only to build the cache key for the stored reply.
     */
    private final RequestConfig stationQuery;
    final CreateOrderPresenter helper;

    StationListCallback(CreateOrderPresenter presenter, Context context, String lineNo, RequestConfig stationQuery) {
        super(context);
        this.helper = presenter;
        this.lineNo = lineNo;
        this.stationQuery = stationQuery;
    }

    @Override
    public final void onSuccess(Object result) {
        ApiResponse response = (ApiResponse) result;
        Map responseMap = (Map) response.getBody();

        // 服务器返回的 hash 与本地保存的一致时，展示本地缓存数据
        if (this.lineNo.equals(response.getHash())) {
            MyApp.logDebug2("没有数据变更");
            // 从本地缓存取数据
            CacheDb cacheDb = this.helper.signer;
            // Only the first row returned for the key is used; its json_data column holds the
            // cached reply body.
            Map stationRow = (Map) CacheDb.fetch("queryLineStation", RequestHelper2.cacheHashKey(stationQuery)).get(0);

            // 把缓存里的 JSON 解析成 Map
            responseMap = new HashMap();
            JsonMapFiller filler = new JsonMapFiller();
            try {
                // A JSON parse error is only printed. The code then goes on with whatever
                // responseMap holds, and without lineStationList the station screen opens with an
                // empty list.
                filler.fill(new JSONObject(stationRow.get("json_data").toString()), responseMap);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // 提取站点列表并重建 helper.lineList
            List<Map<String, String>> stationList = new ArrayList();
            if (responseMap.get("lineStationList") != null) {
                stationList = (List) responseMap.get("lineStationList");
            }

            this.helper.lineList.clear();
            for (int i = 0; i < stationList.size(); i++) {
                Map item = (Map) stationList.get(i);
                Map formattedItem = new HashMap<String, String>();
                formattedItem.put("id", (String) item.get("id"));
                formattedItem.put("station_name", (String) item.get("station_name"));
                formattedItem.put("address", (String) item.get("address"));
                // ticket_num does not come from the cache; it is set to the presenter's placeNum
                // for every station.
                formattedItem.put("ticket_num", this.helper.placeNum);
                formattedItem.put("long", (String) item.get("long"));
                formattedItem.put("lat", (String) item.get("lat"));
                this.helper.lineList.add(formattedItem);
            }

            // 打包参数并跳转到站点选择界面（CarStationListActivity）
            Bundle bundle = new Bundle();
            bundle.putString("curDate", this.helper.currentDate);
            // lineList is cast to Serializable, so its implementation must be serializable or the
            // cast throws ClassCastException.
            bundle.putSerializable("getStaList", (Serializable) this.helper.lineList);
            bundle.putString("line_no", this.helper.lineNo);
            bundle.putString("line_img_url", this.helper.lineImgUrl);
            bundle.putString("line_type", this.helper.lineType);
            // The cached path takes the line name from the header text view, while the fresh path
            // below uses helper.lineName.
            bundle.putString("lineName", this.helper.activity.headerText.getText().toString());
            bundle.putString("activityStatus", this.helper.activityStatus);
            bundle.putString("reducePrice", this.helper.reducePrice);
            bundle.putString("shareDesc", this.helper.shareDesc);
            bundle.putString("shareContent", this.helper.shareContent);
            // isWeixinShareOk is added only when AppFlags.flagOne is set; otherwise the key is
            // absent, not false.
            if (AppFlags.flagOne) {
                bundle.putString("isWeixinShareOk", "true");
            }
            CreateOrderPresenter presenter = this.helper;
            CreateOrderPresenter.finishLineActivities();
            MyApp.launchActivity(this.helper.activity, CarStationListActivity.class, false, bundle);
            return;
        }

        // 数据有变更时，使用服务器返回的数据并跳转
        MyApp.logDebug2("有数据变更");
        // A null body ends the method with no screen change and no toast.
        if (responseMap != null) {
            if (responseMap.get("lineStationList") != null) {
                List<Map<String, String>> stationList2 = (List) responseMap.get("lineStationList");
                this.helper.lineList.clear();
                for (int i = 0; i < stationList2.size(); i++) {
                    Map<String, String> item = (Map) stationList2.get(i);
                    // Null station entries are skipped. Unlike the cached path, items are stored
                    // as returned, with no reshaping and no placeNum.
                    if (item != null) {
                        this.helper.lineList.add(item);
                    }
                }
                // 打包并跳转（与上面一致，只是数据来源不同）
                Bundle bundle = new Bundle();
                bundle.putString("curDate", this.helper.currentDate);
                bundle.putSerializable("getStaList", (Serializable) this.helper.lineList);
                bundle.putString("line_no", this.helper.lineNo);
                bundle.putString("line_img_url", this.helper.lineImgUrl);
                bundle.putString("line_type", this.helper.lineType);
                bundle.putString("lineName", this.helper.lineName);
                bundle.putString("activityStatus", this.helper.activityStatus);
                bundle.putString("reducePrice", this.helper.reducePrice);
                bundle.putString("shareDesc", this.helper.shareDesc);
                bundle.putString("shareContent", this.helper.shareContent);
                if (AppFlags.flagOne) {
                    bundle.putString("isWeixinShareOk", "true");
                }
                CreateOrderPresenter presenter2 = this.helper;
                CreateOrderPresenter.finishLineActivities();
                MyApp.launchActivity(this.helper.activity, CarStationListActivity.class, false, bundle);
            } else {
                // 没有站点
                UserApp.showShortToast(this.helper.activity, "暂无上车站点");
            }
        }
    }

    @Override
    public final void onFailure(String errorCode, String message) {
        if ("L1".equals(errorCode)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.helper.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(this.helper.activity, message);
        }
    }
}
