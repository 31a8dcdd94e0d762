/*
 * Caches one city row's layout, letter header and name views; CityListAdapter stores it in the row
 * view's tag.
 */
package com.evravik.wownew.travel.core;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CityViewHolder {
    RelativeLayout itemLayout;
    TextView letterView;
    TextView cityNameView;

    final CityListAdapter adapter;

    public CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
