/*
 * Holds the view ids that ChoiceDialog and OptionAdapter look up in their inflated layouts.
 */
package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * R.id.* 重定义
 */
public final class ViewIds {
    public static final int textViewId = R.id.popup_text;        // TextView
    public static final int listViewId = R.id.content_list;        // ListView
}
