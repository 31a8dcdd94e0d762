/*
 * Builds request URLs and derives cache keys from them. buildUrl appends the servlet path, the
 * request's path as mti, its method as auth, its appId as v and a millisecond timestamp t. It then
 * adds each extra as an encoded parameter and, when a secret is set, a Base64 MAC over the query.
 * cacheKey rebuilds that URL and reduces it to the host plus sorted parameters without t, hash and
 * mac, so repeated builds of one request give the same key. execute3 starts a RequestTask2.
 */
package com.evravik.core.request;

import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestHelper2 {

    // 为 true 时请求异常交给回调的 onError 处理
    static boolean showThrowable = true;

    public static String buildUrl(RequestConfig paramCtRequest) {
        StringBuilder localStringBuilder =
                new StringBuilder().append(paramCtRequest.getBaseUrl())
                        .append("services/servlet/simple?dataType=json&mti=")
                        .append(paramCtRequest.getPath()).append("&auth=")
                        .append(paramCtRequest.getMethod()).append("&v=")
                        .append(paramCtRequest.getAppId()).append("&t=")
                        .append(System.currentTimeMillis());

        Map localMap = paramCtRequest.getExtras();
        // The SHOW_THROWABLE extra sets the shared showThrowable flag and is removed from the
        // extras map so it never reaches the URL. The flag keeps its value for later requests
        // until another request sets it.
        if (localMap.get("SHOW_THROWABLE") != null) {
            showThrowable = ((Boolean) localMap.get("SHOW_THROWABLE"))
                    .booleanValue();
            localMap.remove("SHOW_THROWABLE");
        }

        for (String key : (Set<String>) localMap.keySet()) {
            Object value = localMap.get(key);
            // Null extras are sent as empty values.
            if (value == null)
                value = "";
            localStringBuilder
                    .append("&")
                    .append(key)
                    .append("=")
                    .append(NetworkUtils.urlEncode(value.toString(), "utf-8"));
        }

        if (!NetworkUtils.isEmpty(paramCtRequest.getSecret())) {
            // The MAC covers everything after '?', so it signs every parameter, including t, but
            // not the base URL.
            byte[] paramString = localStringBuilder.substring(
                    localStringBuilder.indexOf("?") + 1).getBytes();
            String macValue = Base64Codec.encode(CipherUtils.computeMac(paramString, paramCtRequest.getSecret()));
            localStringBuilder.append("&mac=").append(macValue);
        }

        return localStringBuilder.toString();
    }

    public static void execute3(RequestConfig request, BaseRequest rqt) {
        new RequestTask2(request, rqt).execute(new RequestConfig[]{request});
    }


    public static String cacheHashKey(RequestConfig request){
        return cacheKey(request)+"hash";
    }

    public static String cacheKey(RequestConfig paramCtRequest) {


        String str1 = buildUrl(paramCtRequest);


        if ((str1 == null) || (str1.length() == 0))
            return null;
        // The host is the text between '://' and the next '/'.
        int i = str1.indexOf("://") + 3;
        String str2 = str1.substring(i);
        int j = str2.indexOf("/");
        String str3 = str2.substring(0, j);
        Map localMap = NetworkUtils.parseQuery(str1);
        // t differs on every build and mac is computed over it, so they and hash are dropped to
        // keep the key stable.
        if (localMap.get("t") != null)
            localMap.remove("t");
        if (localMap.get("hash") != null)
            localMap.remove("hash");
        if (localMap.get("mac") != null)
            localMap.remove("mac");
        ArrayList localArrayList = new ArrayList(localMap.entrySet());
        Collections.sort(localArrayList, new UrlParamComparator());
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(str3).append(",");
        for (Map.Entry localEntry : (List<Map.Entry>) localArrayList) {
            String str4 = (String) localEntry.getKey();
            Object localObject = localEntry.getValue();
            // Each parameter is written as its key directly followed by its encoded value and a
            // comma. Host h with auth=x and mti=y gives "h,authx,mtiy,", and the final comma is
            // cut at return.
            localStringBuilder.append(str4).append(
                    NetworkUtils.urlEncode(localObject.toString(), "utf-8")).append(",");
        }
        if ((paramCtRequest.getLabel() != null)
                && (paramCtRequest.getLabel().length() > 0))
            localStringBuilder.append(paramCtRequest.getLabel()).append(",");
        return localStringBuilder.substring(0,
                localStringBuilder.length() - 1);
    }

}
