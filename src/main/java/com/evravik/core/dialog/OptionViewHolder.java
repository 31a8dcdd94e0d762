/*
 * Caches a row's TextView and layout type for view reuse checks.
 */
package com.evravik.core.dialog;

import android.widget.TextView;

final class OptionViewHolder {
    TextView textView;

    /**
     * 视图类型， 0:选项,1:头部,3:尾部行
     */
    int type;
}
