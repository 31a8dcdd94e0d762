/*
 * List adapter for TravelNearActivity that shows one row per entry of data, labelled with that
 * entry's seq value. Each row gets a SortClickListener that carries its position. Rows reuse
 * convertView, so each call only refreshes the text and the click listener.
 */
package com.evravik.wownew.travel.core.near;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NearSeqAdapter extends BaseAdapter {
    // 列表所有的元素
    List data;
    TravelNearActivity activity;
    public List items = new ArrayList();

    public NearSeqAdapter(TravelNearActivity list_page, List data) {
        this.data = data;
        this.activity = list_page;
    }

    @Override
    public int getCount() {
        // data must be non-null, because the count is read directly from it.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.act_switch_line_item, null);
        }
        TextView sort_view = (TextView) convertView
                .findViewById(R.id.name);
        // Each entry must be a Map with a non-null seq, since toString is called on that value.
        sort_view.setText(((Map) data.get(position)).get("seq").toString());

        RelativeLayout layout = (RelativeLayout) convertView
                .findViewById(R.id.line_item_layout);
        // A new listener is attached on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        layout.setOnClickListener(new SortClickListener(this, position));
        return convertView;
    }

}
