/*
 * Fetches a line's details and hands the response to a callback that opens the matching detail
 * screen. The method builds a queryLineInf request from the session token, sign and ticket. It
 * then looks up the cached hash for the same request key and sends it along; the callback compares
 * it with the response hash to choose between cached and fresh data.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class LineDetailLoader {
    /**
     * Cache shared with the callback, which reads the stored row back when the hashes match.
     */
    CacheDb lineCache = new CacheDb();
    /**
     * Detail maps collected by the callback and passed to the screen it opens.
     */
    List tourDetails = new ArrayList();

    public final void loadLineDetail(Activity activity, String lineNo) {
        UserApp.getInstance();
        String serverUrl = UserApp.getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(serverUrl, "queryLineInf", token, sign, ticket);
        config.deactivate();
        config.putExtra("line_no", lineNo);
        String requestBody = RequestHelper2.cacheHashKey(config);
        String previousHash = lineCache.getHash("queryLineInf", requestBody);
        config.putExtra("hash", previousHash);
        RequestHelper.execute(config,
                new LineDetailRouteCallback(this, activity, previousHash, requestBody, lineNo, activity));
    }
}
