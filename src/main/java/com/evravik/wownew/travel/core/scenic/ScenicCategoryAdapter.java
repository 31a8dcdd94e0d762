/*
 * Supplies the rows of the days dropdown in TravelScenicActivity, showing each item's "second"
 * value and attaching a CategoryClickListener bound to that row. A non-empty filter passed back to
 * applyFilter sets the presenter's journeyDays and asks it to reload lines for the current city.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScenicCategoryAdapter extends BaseAdapter {
    /**
     * Maps that each carry a "second" key; getCount, getItem and getView all read this list, not
     * filteredItems.
     */
    List items;
    public List filteredItems;
    TravelScenicActivity activity;

    public ScenicCategoryAdapter(TravelScenicActivity scenicActivity, List dropdownItems) {
        this.filteredItems = new ArrayList();
        this.items = dropdownItems;
        this.activity = scenicActivity;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tscenic_line_drop_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tscenic_drop_list_item)).setText(((Map) this.items.get(position)).get("second").toString());

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.journey_days_relative);
        // A new listener is created on every bind because a recycled view must report its current
        // position.
        relativeLayout.setOnClickListener(new CategoryClickListener(this, position));
        return convertView;
    }

    public void applyFilter(String type) {
        if (type != null && !type.equals("")) {
            // journeyDays is set before requestLines so that the reload uses the new value.
            this.activity.presenter.journeyDays = type;
            this.activity.presenter.requestLines(this.activity.presenter.cityId, true, true);
        }
    }
}
