/*
 * Orders maps by the String stored under one key, in natural String order. Missing or null values
 * count as "" and so sort first; descending is always false here.
 */
package com.evravik.wownew.travel.core;

import java.util.Comparator;
import java.util.Map;

public final class MapKeyComparator implements Comparator {
    private String sortKey;
    private boolean descending;

    public MapKeyComparator(String sortKey) {
        this.sortKey = sortKey;
        descending = false;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Map lhVal = (Map) lhs;
        Map lhVal1 = (Map) rhs;
        String key1 = lhVal.get(sortKey) == null ? "" : (String) ((Map) lhs).get(sortKey);
        // A non-String value under the key throws ClassCastException.
        String key2 = lhVal1.get(sortKey) == null ? "" : (String) ((Map) rhs).get(sortKey);
        int result = key1.compareTo(key2);
        return descending ? -result : result;
    }
}
