package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * R.style.*
 */
public final class StyleIds {

    /**
     * Fixed id that must equal the app's generated R.style value.
     */
    public static final int dialogStyle = R.style.MMTheme_DataSheet;        // 对话框样式
}
