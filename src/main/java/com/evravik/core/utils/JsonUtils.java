/*
 * Picks the output form from the value's runtime type, testing Map before Collection, and relies
 * on the org.json constructors for the conversion.
 */
package com.evravik.core.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps and lists back to JSON text.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * A map gives a JSON object, a list a JSON array, null "" and anything else its text.
     */
    public static String toJson(Object body) {
        if (body instanceof Map) {
            // org.json also wraps nested maps and collections inside the map, so they come out as
            // nested objects and arrays.
            return new JSONObject((Map) body).toString();
        }
        if (body instanceof Collection) {
            return new JSONArray((Collection) body).toString();
        }
        return body == null ? "" : body.toString();
    }
}
