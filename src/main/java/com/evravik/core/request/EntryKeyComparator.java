/*
 * Sorts map entries by their String keys in natural order.
 */
package com.evravik.core.request;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both keys must be Strings, or the casts throw ClassCastException.
        return ((String) ((Map.Entry) obj).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
    }
}
