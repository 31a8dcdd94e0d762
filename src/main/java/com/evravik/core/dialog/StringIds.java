package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * R.string.*
 * <p/>
 * <p>字符串资源ID定义</p>
 */
public final class StringIds {
    /**
     * Fixed id that must equal the app's generated R.string value.
     */
    public static final int cancelText = R.string.mm_app_cancel;        // 取消按钮上显示的文字

}
