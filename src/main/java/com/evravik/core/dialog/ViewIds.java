package com.evravik.core.dialog;

/**
 * R.id.* 重定义
 */
public final class ViewIds {
    /**
     * Fixed ids that must equal the app's generated R.id values.
     */
    public static final int textViewId = 2131296977;        // TextView
    public static final int listViewId = 2131296975;        // ListView
}
