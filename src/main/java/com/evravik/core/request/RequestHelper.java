/*
 * Builds request URLs and cache signatures, and starts RequestTask. buildUrl puts the base URL,
 * fixed query fields, a timestamp and the extras into one string, adding a MAC when a secret is
 * set. buildSignature calls buildUrl again, then drops the volatile parameters to get a stable
 * cache key. saveCache writes a response under such a key.
 */
package com.evravik.core.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.utils.JsonUtils;
import com.evravik.core.utils.NetworkUtils;

public final class RequestHelper {
    /**
     * Static and shared by all requests. buildUrl sets it from extras, and the value stays until
     * another request sets it again. onPostExecute reads it to decide whether errors go to
     * onError.
     */
    static boolean showThrowable = true;

    public static String buildUrl(RequestConfig request) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.getBaseUrl());
        sb.append("services/servlet/simple").append("?dataType=json").append("&mti=").append(request.getPath());
        sb.append("&auth=").append(request.getMethod());
        sb.append("&v=").append(request.getAppId());
        sb.append("&t=").append(System.currentTimeMillis());
        Map extras = request.getExtras();
        // The flag is removed from the request's own extras map. A later buildUrl on the same
        // request, such as the one inside buildSignature, keeps the last value.
        if (extras.get("SHOW_THROWABLE") != null) {
            showThrowable = ((Boolean) extras.get("SHOW_THROWABLE")).booleanValue();
            extras.remove("SHOW_THROWABLE");
        }
        for (String str : (Set<String>) extras.keySet()) {
            Object obj = extras.get(str);
            // A null extra is sent as an empty value rather than the text "null".
            if (obj == null) {
                obj = "";
            }
            sb.append("&").append(str).append("=").append(NetworkUtils.urlEncode(obj.toString(), "utf-8"));
        }
        // The MAC covers everything after the '?', including the t timestamp, so its value changes
        // on every call.
        if (!NetworkUtils.isEmpty(request.getSecret())) {
            // The MAC is computed over the query string before "&mac=" is appended
            String mac = Base64Codec.encode(CipherUtils.computeMac(sb.substring(sb.indexOf("?") + 1).getBytes(), request.getSecret()));
            sb.append("&mac=").append(mac);
        }
        return sb.toString();
    }

    public static void execute(RequestConfig request, SimpleCallback callback) {
        new RequestTask(request, callback).execute(new RequestConfig[]{request});
    }

    /**
     * Stores the response body as JSON under the request path and the given id. The stored age is
     * read from the request, and the length comes from the static CleanupManager.dataLength.
     */
    static void saveCache(RequestConfig request, ApiResponse response, String id) {
        new CacheDb();
        Map cacheEntry = new HashMap<>();
        cacheEntry.put("mti", request.getPath());
        cacheEntry.put("id", id);
        cacheEntry.put("cache_start_time", new Date().getTime());
        cacheEntry.put("cache_time", request.getMaxAgeMillis());
        cacheEntry.put("json_data", JsonUtils.toJson(response.getBody()));
        cacheEntry.put("data_len", CleanupManager.dataLength);
        cacheEntry.put("hash", response.getHash());
        CacheDb.put(cacheEntry);
    }

    /**
     * Makes a cache key from the URL host, each remaining query key joined to its encoded value in
     * key order, and the label, with commas between parts. For example, host h with params auth=b
     * and mti=a gives "h,authb,mtia".
     */
    public static String buildSignature(RequestConfig request) {
        String buildUrl = buildUrl(request);
        if (buildUrl == null || buildUrl.length() == 0) {
            return null;
        }
        // This is the text between "://" and the next '/'. It assumes the base URL has a scheme
        // and a path slash, or indexOf returns -1 and substring fails.
        String substring = buildUrl.substring(buildUrl.indexOf("://") + 3);
        String substring2 = substring.substring(0, substring.indexOf("/"));
        Map params = NetworkUtils.parseQuery(buildUrl);
        // t, hash and mac change from call to call, so they are removed to keep the key the same
        // for the same request.
        if (params.get("t") != null) {
            params.remove("t");
        }
        if (params.get("hash") != null) {
            params.remove("hash");
        }
        if (params.get("mac") != null) {
            params.remove("mac");
        }
        List arrayList = new ArrayList(params.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(substring2).append(",");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            stringBuilder.append((String) entry.getKey()).append(NetworkUtils.urlEncode(value.toString(), "utf-8")).append(",");
        }
        if (request.getLabel() != null && request.getLabel().length() > 0) {
            stringBuilder.append(request.getLabel()).append(",");
        }
        // Removes the trailing comma. There is always at least the host followed by a comma, so
        // the length is never zero here.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }
}
