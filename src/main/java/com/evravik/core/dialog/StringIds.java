package com.evravik.core.dialog;

/**
 * R.string.*
 * <p/>
 * <p>字符串资源ID定义</p>
 */
public final class StringIds {
    /**
     * Fixed id that must equal the app's generated R.string value.
     */
    public static final int cancelText = 2131165185;        // 取消按钮上显示的文字

}
