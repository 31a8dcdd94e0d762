/*
 * Loads query history records from a service and shows them under a history layout, either as text
 * links or as rows of a ListView. init must run first, because it binds the activity, the layout,
 * the list view and the recall event. getHistoryQueries then refills histQueries, and
 * refreshHistoryList chooses how to display a list. For the list display, showHistList turns each
 * HistoryRecord into a two-key row map, sizes the ListView to fit its content, and attaches click
 * and long-click listeners that share this helper and the record list.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.evravik.autotraffic.common.historyRecord.QueryHistoryHelper;
import com.evravik.autotraffic.common.historyRecord.HistoryRecord;
import com.evravik.autotraffic.common.historyRecord.RecallEvent;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomHistoryHelper extends QueryHistoryHelper {

	private ListView historyQueryList = null;

	/**
	 * Row text depends on the service type. A bus line record named 5 from A to B gives memo "5
	 * (A-B)" and an empty name; a record of any type not listed uses the current city name as its
	 * memo.
	 */
	private void showHistList(ListView view, List list) {

		List listHist = new ArrayList();
		int count = list.size();
		for (int i = 0; i < count; i++) {

			Map map = new HashMap();
			HistoryRecord rd = (HistoryRecord) list.get(i);
			if ("SERVES_TRAIN_NUMBER".equals(rd.getServiceType())) {
				map.put("memo", rd.getName());
				map.put("name", rd.getStartName() + "-" + rd.getEndName());
			} else if ("SERVES_BUS_LINE".equals(rd.getServiceType())) {
				map.put("memo", rd.getName() + " (" + rd.getStartName() + "-" + rd.getEndName() + ")");
				map.put("name", "");
			} else if ("SERVES_BUS_CHANGE".equals(rd.getServiceType())) {
				map.put("memo", rd.getName());
				map.put("name", "");
			} else {
				map.put("memo", UserApp.getInstance().getCurCityName());
				map.put("name", rd.getName());
			}
			listHist.add(map);
		}

		view.setAdapter(new SimpleAdapter(view.getContext(), listHist, LayoutIds2.e, 
				new String[] { "memo","name" }, new int[] { ViewIds.am,ViewIds.A }));

		// Must come after setAdapter, since the height is measured from the adapter's rows.
		ListViewSizer.adjustHeight(view);

		view.setOnItemClickListener(new HistoryItemClickListener(this));
		// The long-click listener keeps the original record list, so dialog positions map back to
		// HistoryRecord objects.
		view.setOnItemLongClickListener(new HistoryItemLongClickListener(this, list));
	}

	@Override
	public void getHistoryQueries() {

		// Cleared first, so a service result that is not a List leaves the history empty rather
		// than stale.
		histQueries.clear();

		String cityCode = UserApp.getInstance().getCurCityCode();
		// Train number history is not tied to a city, so for that type the city code is passed as
		// null.
		String historyQuery = HistoryRecord.buildQueryUrl("common_query_history",
				"SERVES_TRAIN_NUMBER".equals(histType) ? null : cityCode,
				super.maxCount);
		historyQuery += "&param9=" + NetworkUtils.urlEncode(histType, "utf-8");

		Object obj = UserApp.getInstance().invokeService(historyQuery);
		if (!(obj instanceof List))
			return;

		List list = (List) obj;
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			HistoryRecord rd = new HistoryRecord();
			rd.loadFromMap(map);
			histQueries.add(rd);
		}
	}

	@Override
	public void init(Activity act, RecallEvent evt) {

		this.theAct = act;
		this.historyLayout = (RelativeLayout) (this.theAct
				.findViewById(ViewIds.ba));
		this.historyQueryList = (ListView) (this.theAct
				.findViewById(ViewIds.al));
		this.recallEvt = evt;
	}

	@Override
	public void refreshHistoryList(List list) {

		// An empty list hides the layout when the layout exists, so showHistList only ever
		// receives non-empty lists. When both views exist, text links are used instead of the
		// ListView.
		if ((list.size() > 0) && (this.historyLayout != null)) {
			this.historyLayout.setVisibility(View.VISIBLE);
			if (this.historyQueryContent != null)
				showTextLink(this.historyQueryContent, list);
			else if (this.historyQueryList != null)
				showHistList(this.historyQueryList, list);
		} else if (this.historyLayout != null) {
			this.historyLayout.setVisibility(View.GONE);
		}
	}
}
