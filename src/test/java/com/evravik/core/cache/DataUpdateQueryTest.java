/*
 * Seeds the cache table with rows by hand, then runs DataUpdateQuery's refresh against a local
 * server whose answer names one cached service to drop and one table to remove, and checks the
 * stored date and what is left. A second test checks that CacheDb neither returns nor keeps a row
 * past its age limit.
 */
package com.evravik.core.cache;

import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evravik.core.TestLoop;
import com.evravik.core.TestServer;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The startup cache refresh and the cache rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateQueryTest {

    private TestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * cache_start_time is when the row was stored and cache_time its age limit, both in
     * milliseconds; the data is a two-character JSON object, matching data_len 2, and the hash is
     * built from the id so each row can be told apart.
     */
    private static void cache(String mti, String id, long startTime, long maxAge) {
        Map row = new HashMap();
        row.put("mti", mti);
        row.put("id", id);
        row.put("cache_start_time", startTime);
        row.put("cache_time", maxAge);
        row.put("json_data", "{}");
        row.put("data_len", 2);
        row.put("hash", "h-" + id);
        CacheDb.put(row);
    }

    @Test
    public void refreshDropsWhatTheServerNamesAndStoresItsDate() throws Exception {
        cache("queryLineList", "a", System.currentTimeMillis(), 3600000);
        cache("queryStartCity", "b", System.currentTimeMillis(), 3600000);
        // Registers a table service, so the test can see the answer's type 3 entry remove it.
        UserApp.getInstance().invokeService("sqldb://old_table/init?name=s");
        // The answer lists a type 1 entry naming the queryLineList service and a type 3 entry
        // naming the table with droptable=YES; queryStartCity is not named.
        server = new TestServer(params -> "{\"RespCode\":\"0000\",\"Body\":{\"latest_date\":\"2014-05-01 10:00:59\",\"list\":["
                + "{\"type\":\"1\",\"mti_code\":\"queryLineList\",\"param1\":\"\",\"param2\":\"\"},"
                + "{\"type\":\"3\",\"mti_code\":\"\",\"param1\":\"old_table\",\"param2\":\"droptable=YES\"}]}}");
        UserApp.setServerAddr(server.address());

        DataUpdateQuery.getInstance().refresh();
        // The test takes a stored date as the sign that the refresh answer has been applied.
        waitFor(() -> !"".equals(UserApp.getInstance().getAppParam("lastCacheDate", "")));

        assertEquals("DataUpdateQueryService", server.requests.get(0).get("mti"));
        // No date had been stored before, so the first request sends an empty latest_date.
        assertEquals("", server.requests.get(0).get("latest_date"));
        // The stored date is one second after the server's, so a time at 59 seconds rolls over
        // into the next minute.
        assertEquals("2014-05-01 10:01:00", UserApp.getInstance().getAppParam("lastCacheDate", ""));
        assertNull(CacheDb.fetch("queryLineList", "a"));
        // The row of a service the answer does not name keeps its hash.
        assertEquals("h-b", CacheDb.getHash("queryStartCity", "b"));
        assertFalse(UserApp.getInstance().isServiceAvailable("old_table"));
    }

    @Test
    public void expiredRowsAreNotReturnedAndAreRemoved() {
        // The first row was stored two minutes ago with a one-minute limit, so it has expired; the
        // second is fresh.
        cache("queryLineInf", "old", System.currentTimeMillis() - 120000, 60000);
        cache("queryLineInf", "new", System.currentTimeMillis(), 60000);

        assertNull(CacheDb.fetch("queryLineInf", "old"));
        assertEquals("", CacheDb.getHash("queryLineInf", "old"));
        assertTrue(CacheDb.fetch("queryLineInf", "new").size() == 1);
        // Once the expired row is removed, only the fresh row's data_len of 2 counts toward the
        // total.
        assertEquals(2, CacheDb.getTotalDataLength());
    }
}
