/*
 * Cuts the text to its first ten characters and reads them as year-month-day through
 * DateUtils.parseDate; shorter or unmatching text gives null.
 */
package com.evravik.core.utils;

import java.util.Date;

/**
 * Reads the leading "yyyy-MM-dd" of a text such as "2014-05-01 星期四".
 */
public final class DateParser {

    private DateParser() {
    }

    public static Date parse(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        return DateUtils.parseDate(text.substring(0, 10), "yyyy-MM-dd");
    }
}
