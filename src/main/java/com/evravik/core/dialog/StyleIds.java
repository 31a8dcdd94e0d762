package com.evravik.core.dialog;

/**
 * R.style.*
 */
public final class StyleIds {

    /**
     * Fixed id that must equal the app's generated R.style value.
     */
    public static final int dialogStyle = 2131230724;        // 对话框样式
}
