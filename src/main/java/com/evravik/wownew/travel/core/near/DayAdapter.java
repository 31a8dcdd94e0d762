/*
 * List adapter for the journey-day filter popup. Each row shows the "day" value of one Map in data
 * and gets a DayOptionClickListener bound to its position. setDayFilter stores a non-empty choice
 * in the activity's NearController and reloads lines for the current city.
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

public final class DayAdapter extends BaseAdapter {

	public List items;
	List data;
	TravelNearActivity activity;

	public DayAdapter(TravelNearActivity activity, List data) {
		items = new ArrayList();
		this.data = data;
		this.activity = activity;

	}

	/**
	 * A null or empty filter is ignored, so the previous journeyDaysFilter stays and no reload
	 * happens.
	 */
	public final void setDayFilter(String dayFilter) {
		if (dayFilter != null && !dayFilter.equals("")) {
			activity.helper.journeyDaysFilter = dayFilter;
			activity.helper.loadLines(activity.helper.cityId, true,  true);
		}
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// Only new rows are inflated. A recycled row gets its text and click listener reset on
		// every call, so it never keeps another position's listener.
		if (view == null)
			view = LayoutInflater.from(activity).inflate(
					R.layout.act_switch_line_item, null);
		TextView dayName = (TextView) view.findViewById(R.id.name);
		dayName.setText(((Map) data.get(i)).get("day").toString());
		RelativeLayout itemLayout = (RelativeLayout) view
				.findViewById(R.id.line_item_layout);
		itemLayout.setOnClickListener(new DayOptionClickListener(this, i));
		return view;
	}
}
