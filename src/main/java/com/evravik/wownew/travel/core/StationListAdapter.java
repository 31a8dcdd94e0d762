/*
 * Adapter that shows a list of station maps, one row per entry, with the station name as the title
 * and the address after the address label.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 站点列表适配器
 * 
 */
final class StationListAdapter extends BaseAdapter {
	Context context;
	List stations;
	final StationListController lineInfo;

	public StationListAdapter(StationListController lineInfoController,
			Context paramContext, List paramList) {
		lineInfo = lineInfoController;
		this.context = paramContext;
		// The list is held by reference and its size is read on every call, so changes show once
		// the adapter is notified.
		this.stations = paramList;
	}

	@Override
	public final int getCount() {
		return this.stations.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.stations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just the positions.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Rows are inflated only when there is no recycled view; the text views are looked up
		// again on every call because no holder is cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.act_car_station_list_item, null);
		}

		TextView titleTxt = (TextView) convertView
				.findViewById(R.id.sta_title);
		TextView addrTxt = (TextView) convertView
				.findViewById(R.id.sta_addr);
		// Each entry is read as a Map holding station_name and address.
		titleTxt.setText(((Map) this.stations.get(position))
				.get("station_name").toString());
		addrTxt.setText("地址："
				+ ((Map) this.stations.get(position)).get(
						"address").toString());
		return convertView;
	}
}
