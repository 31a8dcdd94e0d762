/*
 * Handles the card-list reply for a PayCardController. When the reply's hash equals the hash given
 * to this callback, the bank list is rebuilt from the local cache. Otherwise the new body is
 * stored in the cache with its hash and lifetime, then parsed. In both cases the "CREDITCARD" list
 * becomes allItems and "DEBITCARD" becomes pendingItems. shownItems is then refilled from allItems
 * and bound to the activity's list through a new CardAdapter. A missing list stops early with a
 * toast and leaves the previous adapter in place.
 */
package com.evravik.wownew.travel.common.pay;

import android.content.Context;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CardListCallback extends SimpleCallback {

    final PayCardController controller;
    /**
     * Compared with the reply's hash; equal values mean the cached copy is read instead of the
     * body.
     */
    private final String hash;
    private final CacheDb cache;
    private final RequestConfig request;

    CardListCallback(PayCardController controller, Context context, String hash, CacheDb cache, RequestConfig request) {
        super(context);
        this.controller = controller;
        this.hash = hash;
        this.cache = cache;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object response) {
        Map map1;
        ApiResponse response1 = (ApiResponse) response;
        if (hash.equals(response1.getHash())) {
            // Unchanged hash: use the cached bank list
            Map map = (Map) CacheDb.fetch("AlipayBanksQueryService", "AlipayBanksQueryService").get(0);
            map1 = new HashMap();
            JsonMapFiller filler = new JsonMapFiller();
            try {
                // If the cached json_data is not valid JSON, the exception is only printed, map1
                // stays empty and the credit-card check below ends with a toast.
                filler.fill(new JSONObject((String) map.get("json_data")), map1);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // Clearing first means a reply without CREDITCARD leaves allItems empty rather than
            // stale.
            controller.allItems.clear();
            if (map1.get("CREDITCARD") != null) {
                controller.allItems = (List) map1.get("CREDITCARD");
            } else {
                UserApp.showShortToast(controller.activity, "暂无信用卡数据！");
                return;
            }
            controller.pendingItems.clear();
            if (map1.get("DEBITCARD") != null) {
                controller.pendingItems = (List) map1.get("DEBITCARD");
            } else {
                UserApp.showShortToast(controller.activity, "暂无银行卡数据！");
                return;
            }
        } else {
            String s = (String) response1.getBody();
            // A null body skips both caching and parsing, and the lists already held are rebound
            // below.
            if (s != null) {
                PayCardController controller = this.controller;
                RequestConfig request = this.request;
                new CacheDb();
                Map map2 = new HashMap();
                map2.put("mti", request.getPath());
                map2.put("id", "AlipayBanksQueryService");
                // Start time is epoch milliseconds from Date; cache_time holds the request's max
                // age in milliseconds.
                map2.put("cache_start_time", new Date().getTime());
                map2.put("cache_time", request.getMaxAgeMillis());
                map2.put("json_data", response1.getBody());
                map2.put("data_len", CleanupManager.dataLength);
                map2.put("hash", response1.getHash());
                CacheDb.put(map2);
                map1 = new HashMap();
                try {
                    new JsonMapFiller().fill(new JSONObject(s), map1);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                }
                controller.allItems.clear();
                if (map1.get("CREDITCARD") != null) {
                    controller.allItems = (List) map1.get("CREDITCARD");
                } else {
                    UserApp.showShortToast(controller.activity, "暂无信用卡数据！");
                    return;
                }
                controller.pendingItems.clear();
                if (map1.get("DEBITCARD") != null) {
                    controller.pendingItems = (List) map1.get("DEBITCARD");
                } else {
                    UserApp.showShortToast(controller.activity, "暂无银行卡数据！");
                    return;
                }
            }
        }
        // shownItems stays a separate list filled by copy, so the adapter never holds the allItems
        // object itself.
        controller.shownItems.clear();
        controller.shownItems.addAll(controller.allItems);
        controller.adapter = new CardAdapter(controller.activity, controller.shownItems);
        controller.activity.orderList.setAdapter(controller.adapter);
    }

    @Override
    public final void onFailure(String s, String s1) {
    }
}
