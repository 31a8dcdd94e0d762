/*
 * List adapter for the theme filter popup, built like DayAdapter. Each row shows the "theme" value
 * of one Map and gets a ThemeClickListener for its position. setThemeFilter stores a non-empty
 * choice in the activity's NearController and then reloads lines for the current city.
 */
package com.evravik.wownew.travel.core.near;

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

public final class ThemeAdapter extends BaseAdapter
{

    public ThemeAdapter(TravelNearActivity activity, List data)
    {

        items = new ArrayList();
        this.data = data;
        this.activity = activity;
    }

    public final void setThemeFilter(String themeFilter)
    {
        // A null theme is ignored with no reload. ThemeClickListener passes null when a label
        // matches none of its cases.
        if(themeFilter != null && !themeFilter.equals(""))
        {
            activity.helper.themeFilter = themeFilter;
            activity.helper.loadLines(activity.helper.cityId, true, true);
        }
    }

    public final int getCount()
    {
        return data.size();
    }

    public final Object getItem(int i)
    {
        return data.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Only new rows are inflated, from the same act_switch_line_item layout that DayAdapter
        // uses. The text and listener are rebound on every call.
        if(view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.act_switch_line_item, null);
        TextView nameText;
        RelativeLayout layout;
        nameText = (TextView)view.findViewById(R.id.name);
        nameText.setText(((Map)data.get(i)).get("theme").toString());
        layout = (RelativeLayout)view.findViewById(R.id.line_item_layout);
        layout.setOnClickListener(new ThemeClickListener(this, i));
        return view;
    }

    List data;
    public List items;
    TravelNearActivity activity;
}
