/*
 * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
 * them, so that every row shows at once without scrolling.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

public final class ListViewSizer {

	public Activity activity;
	public TextView textView;
	public ImageView imageView;
	public UserApp userApp;
	
	public static void adjustHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0, count = adapter.getCount(); i < count; i++) {
				View listItem = adapter.getView(i, null, listView);
				// Zero measure specs mean unspecified, so each row reports its natural size; for
				// example, three 60-pixel rows with a 2-pixel divider give 180 + 2×2 = 184.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
}
