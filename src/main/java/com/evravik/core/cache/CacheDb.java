package com.evravik.core.cache;

import com.evravik.core.user.UserApp;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存数据库.
 *
 */
public final class CacheDb {
	
    /**
     * Every URL in this class is built from this name, so changing it points all reads and writes
     * at a different table.
     */
    private static String cacheDbName = "app_cache_v2";

    public static String getCacheDbName() {
        return cacheDbName;
    }

    /**
     * 从缓存中获取数据.
     *
     * @param info mti
     * @param id   ID
     * @return 数据
     */
	public static List fetch(final String info, final String id) {
        // The method returns null when the result is not a List, is empty, or has expired.
        List data = null;
        final StringBuilder url = new StringBuilder();
        url.append("sqldb://").append(cacheDbName).append("/get");
        url.append("?id=").append(id);
        url.append("&mti=").append(info);
        final Object result = UserApp.getInstance().invokeService(url.toString());
        if (result instanceof List) {
            data = (List) result;
            if (data != null && data.size() > 0) {
                // Only the first returned row is used.
                final Map map = (Map) data.get(0);
                // If either time column is missing, toString fails; if it is not numeric,
                // parseLong throws.
                final Long cacheStartTime = Long.parseLong(map.get("cache_start_time").toString());
                final Long cacheTime = Long.parseLong(map.get("cache_time").toString());
                // Example: start 1,000,000, cache_time 60,000, now 1,070,000. The elapsed 70,000
                // exceeds 60,000, so the row is removed and null is returned.
                if (new Date().getTime() - cacheStartTime > cacheTime) {
                    final Map parms = new HashMap();
                    parms.put("id", id);
                    parms.put("mti", info);
                    final StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("sqldb://").append(cacheDbName).append("/remove");
                    UserApp.getInstance().callService(urlBuilder.toString(), parms);
                    data = null;
                }
            } else {
                data = null;
            }
        }
        return data;
    }

    /**
     * 保存缓存数据.
     */
    public static void put(final Map parameters) {
        // The first put declares every column by name with a type code before storing anything.
        if (!UserApp.getInstance().isServiceAvailable(cacheDbName)) {
            final StringBuilder url = new StringBuilder();
            url.append("sqldb://").append(cacheDbName).append("/init");
            url.append("?id=s");
            url.append("&mti=s");
            url.append("&json_data=s");
            url.append("&blob_val=b");
            url.append("&expire_time=d");
            url.append("&cache_start_time=s");
            url.append("&cache_time=s");
            url.append("&data_len=i");
            url.append("&hash=s");
            UserApp.getInstance().invokeService(url.toString());
        }
        final StringBuilder url = new StringBuilder();
        url.append("sqldb://").append(cacheDbName).append("/put");
        UserApp.getInstance().callService(url.toString(), parameters);
    }

    /**
     * 获取缓存中的数据总长度.
     *
     * @return 数据总长度
     */
    public static int getTotalDataLength() {
        // The sum starts at zero, so an empty or non-List result gives 0.
        int size = 0;
        final StringBuilder url = new StringBuilder();
        url.append("sqldb://").append(cacheDbName).append("/get");
        final Object result = UserApp.getInstance().invokeService(url.toString());
        if (result instanceof List) {
            final List data = (List) result;
            if (data != null && data.size() > 0) {
                Map map;
                for (final Iterator it = data.iterator(); it.hasNext(); ) {
                    map = (Map) it.next();
                    try {
                        // A Long is added to an int through compound assignment, which narrows the
                        // sum, so totals beyond the int range wrap. A row whose data_len is
                        // missing or not numeric is skipped by the empty catch.
                        size += Long.parseLong(map.get("data_len").toString());
                    } catch (final Exception e) {
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取缓存数据的HASH值.
     * 
     * @param info mti
     * @param id   ID
     * @return	HASH值
     */
    public static String getHash(final String info, final String id) {
        // The method returns an empty string when no row matches. It returns null when the row has
        // no hash value.
        String v = "";
        final StringBuilder url = new StringBuilder();
        url.append("sqldb://").append(cacheDbName).append("/get");
        url.append("?id=").append(id);
        url.append("&mti=").append(info);
        final Object result = UserApp.getInstance().invokeService(url.toString());
        if (result instanceof List) {
            final List d = (List) result;
            if (d != null && d.size() > 0) {
                v = (String) ((Map) d.get(0)).get("hash");
            }
        }
        return v;
    }

}
