/*
 * Holds the string resource id for the cancel row text.
 */
package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * R.string.*
 * <p/>
 * <p>字符串资源ID定义</p>
 */
public final class StringIds {
    public static final int cancelText = R.string.mm_app_cancel;        // 取消按钮上显示的文字

}
