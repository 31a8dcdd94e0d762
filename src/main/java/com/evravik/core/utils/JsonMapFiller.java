/*
 * fill walks the keys of a JSONObject and stores each converted value in the target map. convert
 * recurses through nested objects and arrays, so the result holds only maps, lists, strings and
 * nulls.
 */
package com.evravik.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies a JSON object into maps and lists: objects become HashMaps, arrays ArrayLists, JSON null
 * null and every other value its text.
 */
public final class JsonMapFiller {

    public void fill(JSONObject json, Map target) throws JSONException {
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // A key already in target is overwritten, and other keys stay.
            target.put(key, convert(json.get(key)));
        }
    }

    private Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map map = new HashMap();
            fill((JSONObject) value, map);
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        // Numbers and booleans lose their type: 5 becomes "5" and true becomes "true".
        return value == JSONObject.NULL ? null : value.toString();
    }
}
