/*
 * Declares an empty public final class with no fields or methods.
 */
package com.evravik.core.dialog;

public final class DialogUtils {
}
