/*
 * Asks the server for cache data changed since a given date, and starts the sync task. refresh
 * reads lastCacheDate from the app parameters and runs CacheSyncTask with it. queryUpdates builds
 * a URL with sign, token, mti, timestamp and the encoded date. It computes a MAC over the query
 * string with the ticket, Base64-encodes the MAC and appends it, fetches the URL through
 * CleanupManager and parses the reply as JSON. It throws when no JSON object results.
 */
package com.evravik.core.cache;

import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存数据更新查询.
 *
 */
public final class DataUpdateQuery {
	
	/**
	 * Created on the first getInstance call and then shared by later calls.
	 */
	private static DataUpdateQuery instance;

    private String mti = "DataUpdateQueryService";

    /**
     * 获取实例.
     *
     * @return 实例
     */
    public static DataUpdateQuery getInstance() {
        if (instance == null) {
            instance = new DataUpdateQuery();
        }
        return instance;
    }
    
    /**
     * 查询更新数据.
     *
     * @param lastDate 需要更新的数据的最晚日期
     * @return 返回更新的数据
     */
    final Object queryUpdates(final String lastDate) {
        UserApp.getInstance();
        final StringBuilder url = new StringBuilder();
        url.append(UserApp.getServerUrl()).append("services/servlet/simple?");
        url.append("v=").append(UserApp.getInstance().sign);
        url.append("&dataType=json");
        url.append("&auth=").append(UserApp.getInstance().token);
        String urlAll = url.toString();
        try {
            urlAll += "&mti=" + mti;
            // The current millisecond timestamp makes each request URL differ.
            urlAll += "&t=" + System.currentTimeMillis();
            urlAll += "&latest_date=" + URLEncoder.encode(lastDate, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
        }

        // The MAC covers everything after '?', from v= to latest_date; the mac parameter is
        // appended afterwards, so it is not part of the MAC input.
        String macData = urlAll.substring(urlAll.indexOf("?") + 1);
        final String mac = Base64Codec.encode(CipherUtils.computeMac(macData.getBytes(),
                UserApp.getInstance().ticket));
        macData = urlAll + "&mac=" + mac;
        final String encrypt = CleanupManager.fetch(macData);
        // Malformed JSON yields null here, which turns into the CtRuntimeException below.
        final Object obj = parseJson(encrypt);
        UserApp.logDebug("缓存需更新的数据：" + obj);
        if (obj == null) {
            throw new CtRuntimeException("未查询到任何信息");
        }
        return obj;
    }

    /**
     * 解析JSON.
     *
     * @param data JSON
     * @return JSON对象
     */
    private static JSONObject parseJson(final String data) {
        JSONObject object = null;
        try {
            object = new JSONObject(data);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return (JSONObject) object;
    }

    public final void refresh() {
        // Defaults to an empty string when no sync date has been stored yet.
        final String lastCacheDate = UserApp.getInstance().getAppParam("lastCacheDate", "");
        new CacheSyncTask(this).execute(new String[]{lastCacheDate});
    }

}
