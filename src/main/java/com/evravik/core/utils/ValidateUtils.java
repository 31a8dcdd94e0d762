/*
 * Static regex checks that return false for null instead of throwing.
 */
package com.evravik.core.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public final class ValidateUtils {

    /**
     * The range u4e00 to u9fa5 covers the common CJK unified ideographs; spaces, underscores and
     * punctuation fail.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    /**
     * The local part allows word characters, dots, plus and minus; the domain needs at least one
     * dot, so a domain without one fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private ValidateUtils() {
    }

    /**
     * True when the name holds only Chinese characters, ASCII letters and digits.
     */
    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
