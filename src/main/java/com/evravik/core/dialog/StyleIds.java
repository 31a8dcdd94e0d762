/*
 * Holds the theme resource id ChoiceDialog uses for its dialog.
 */
package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * R.style.*
 */
public final class StyleIds {

    public static final int dialogStyle = R.style.MMTheme_DataSheet;        // 对话框样式
}
