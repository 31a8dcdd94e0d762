/*
 * Orders map entries by their String keys in natural order for cacheKey; keys of any other type
 * fail the cast.
 */
package com.evravik.core.request;

import java.util.Comparator;
import java.util.Map;

final class UrlParamComparator implements Comparator {
    @Override
    public final int compare(final Object a, final Object b) {
        Map.Entry localEntry1 = (Map.Entry) a;
        Map.Entry localEntry2 = (Map.Entry) b;
        return ((String) localEntry1.getKey())
                .compareTo((String) localEntry2.getKey());
    }
}
