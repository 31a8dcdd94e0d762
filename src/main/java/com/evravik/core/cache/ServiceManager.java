/*
 * Parses the call text by hand into table, command and parameters, then merges in the caller's
 * map. The result goes to the matching CacheDatabase method. get returns its list of rows; every
 * other command returns null.
 */
package com.evravik.core.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's local calls "sqldb://table/command?name=value..." from CacheDatabase. Commands: init (make the table, each parameter a column and its type letter),
 * get (rows matching the parameters), put (store a row), remove (delete the rows matching the
 * parameters, all without any) and clear (empty the table; droptable=YES drops it). The query's
 * values are taken as written, and the parameter map's entries join them.
 */
public final class ServiceManager {

    private final CacheDatabase database;

    public ServiceManager(Context context) {
        database = new CacheDatabase(context);
    }

    public Object call(String url, Map params) {
        String rest = url.substring(url.indexOf("://") + 3);
        int query = rest.indexOf('?');
        String path = query < 0 ? rest : rest.substring(0, query);
        String table = path.substring(0, path.indexOf('/'));
        // Everything after the first slash is the command, so "cars/get/x" is unknown and throws
        // below. A path without a slash makes substring throw.
        String command = path.substring(path.indexOf('/') + 1);
        Map all = new HashMap();
        if (query >= 0) {
            for (String pair : rest.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=', such as "x", or with nothing before it, such as "=v", are
                // skipped.
                if (eq > 0) {
                    all.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        if (params != null) {
            // Entries from the map replace query values that have the same name.
            all.putAll(params);
        }
        if ("init".equals(command)) {
            database.createTable(table, all);
        } else if ("get".equals(command)) {
            return database.query(table, all);
        } else if ("put".equals(command)) {
            database.put(table, all);
        } else if ("remove".equals(command)) {
            // remove goes through clear, so an unknown table is ignored rather than throwing.
            database.clear(table, all);
        } else if ("clear".equals(command)) {
            if ("YES".equals(all.get("droptable"))) {
                database.dropTable(table);
            } else {
                // Any parameters other than droptable are ignored, and the whole table is emptied.
                database.clear(table, null);
            }
        } else {
            throw new IllegalArgumentException("unknown command: " + url);
        }
        return null;
    }

    public boolean isAvailable(String table) {
        return database.tableExists(table);
    }

    public void close() {
        database.close();
    }

    public CacheDatabase getCacheDatabase() {
        return database;
    }
}
