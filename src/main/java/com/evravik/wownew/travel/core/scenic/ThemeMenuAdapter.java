/*
 * Backs the theme dropdown list of TravelScenicActivity. Each row shows one item's theme value and
 * carries a ThemeMenuClickListener for its position. applyTheme is where a chosen theme reaches
 * the presenter and triggers a reload.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.evravik.wownew.travel.R;

public final class ThemeMenuAdapter extends BaseAdapter {
    public List selectedItems = new ArrayList();
    List items;
    TravelScenicActivity activity;

    public ThemeMenuAdapter(TravelScenicActivity activity, List items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Null or empty input does nothing, so the current filter and list stay as they are; otherwise
     * the filter is stored and lines are reloaded for the presenter's cityId.
     */
    public final void applyTheme(String theme) {
        if (theme != null && !theme.equals("")) {
            this.activity.presenter.themeFilter = theme;
            this.activity.presenter.requestLines(this.activity.presenter.cityId, true, true);
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * A reused row gets its text and click listener replaced on each call; every item must have a
     * non-null theme entry.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.act_switch_line_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name))
                .setText(((Map) this.items.get(position)).get("theme").toString());
        ((RelativeLayout) convertView.findViewById(R.id.line_item_layout))
                .setOnClickListener(new ThemeMenuClickListener(this, position));
        return convertView;
    }
}
