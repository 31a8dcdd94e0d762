/*
 * A plain ListView subclass. Its AttributeSet constructor lets layout inflation create it, which
 * the inflated list of dialog items relies on.
 */
package com.melrebex.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of an alert dialog's items.
 */
public final class RecycleListView extends ListView {

    public RecycleListView(Context context) {
        super(context);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
