/*
 * List screen of nearby travel lines with three filter popups for journey days, theme and sort.
 * onCreate binds the widgets, configures the PullDownView's list and builds a loading footer, then
 * hands control to NearController.initializeLayout. The controller holds the filter, paging and
 * city state that the adapters and click listeners in this package read and write.
 * Pull-to-refresh, load-more and activity results are forwarded to the controller. A touch release
 * on the screen closes any enabled filter popup.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.List;

public class TravelNearActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownListener {

	public PullDownView pullDownView;
	public View footerView;
	public TextView loadingText;
	public String keyword;
	public List items;
	public ListView listView;
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	public ImageView backButton, filterIcon;
	public TextView titleText;
	public RelativeLayout pullLayout;
	public RelativeLayout popupLayout;
	public TextView dayLabel, themeLabel, sortLabel;
	public LinearLayout dayFilterLayout, themeFilterLayout, sortFilterLayout;
	public ListView dayList, themeList, sortList;
	public ImageView dayArrow, themeArrow, sortArrow;
	/**
	 * Public so the adapters and click listeners can reach its filter fields and loadLines through
	 * the activity.
	 */
	public NearController helper = new NearController();

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_travel_near);
		backButton = (ImageView) findViewById(R.id.btn_left);
		filterIcon = (ImageView) findViewById(R.id.load_image);
		headerLayout = (LinearLayout) findViewById(R.id.layout_middle);
		titleText = (TextView) findViewById(R.id.middle_title);
		pullLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		dayFilterLayout = (LinearLayout) findViewById(R.id.layout_stroke_day);
		themeFilterLayout = (LinearLayout) findViewById(R.id.layout_travel_theme);
		sortFilterLayout = (LinearLayout) findViewById(R.id.layout_sequence);
		dayList = (ListView) findViewById(R.id.list_left);
		themeList = (ListView) findViewById(R.id.list_middle);
		sortList = (ListView) findViewById(R.id.list_right);
		dayArrow = (ImageView) findViewById(R.id.left_jiantou);
		themeArrow = (ImageView) findViewById(R.id.middle_jiantou);
		sortArrow = (ImageView) findViewById(R.id.right_jiantou);
		popupLayout = (RelativeLayout) findViewById(R.id.contentLayoutBg);
		dayLabel = (TextView) findViewById(R.id.dayText);

		themeLabel = (TextView) findViewById(R.id.themeText);
		sortLabel = (TextView) findViewById(R.id.seqText);
		items = new ArrayList();
		pullDownView = (PullDownView) findViewById(R.id.diy_tour_list);
		// Automatic load-more is turned off, and this activity registers as the listener for both
		// refresh and load-more.
		pullDownView.setAutoLoadMore(false);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(getApplicationContext().getResources().getDrawable(
				R.drawable.line));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFastScrollEnabled(true);
		listView.setFadingEdgeLength(1);
		listView.setFocusableInTouchMode(true);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		// Over-scroll mode 2 is View.OVER_SCROLL_NEVER. setOverScrollMode exists only from API 9
		// onward, hence the SDK_INT > 8 check.
		if (Build.VERSION.SDK_INT > 8)
			listView.setOverScrollMode(2);
		// The footer is inflated here but not added to the list. Its loadingMore row and seeMore
		// text are kept in fields so onLoadMore can toggle them.
		footerView = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.list_loading_more_footer,
						null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.loadingMore);
		loadingText = (TextView) footerView.findViewById(R.id.seeMore);
		pullDownView.setHeaderEnabled(true);
		// Runs last, after every field above is assigned and the list is configured, so the
		// controller works on a fully bound activity.
		helper.initializeLayout(this);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only resultCode and intent are passed on and requestCode is never checked, so every
		// activity result reaches onCityResult.
		helper.onCityResult(resultCode, intent);
	}

	@Override
	public final void onRefresh() {
		helper.reload();
	}

	@Override
	public final void onLoadMore() {
		// Visibility 0 is VISIBLE and 8 is GONE, so the loadingMore row shows while the seeMore
		// text hides.
		footerLayout.setVisibility(0);
		loadingText.setVisibility(8);
		// pageMode 1 plus the incremented pageNumber asks for the next page. The last argument is
		// false here, while the filter and sort handlers pass true.
		helper.pageMode = 1;
		helper.pageNumber++;
		helper.loadLines(helper.cityId, true, false);
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		// Action 0 (ACTION_DOWN) does nothing. Only action 1 (ACTION_UP) closes popups.
		if (motionevent.getAction() == 0) {
		} else if (motionevent.getAction() == 1) {
			// Checks isEnabled, not visibility, so an enabled list that is already hidden still
			// has its open flag cleared and is hidden again.
			if (dayList.isEnabled())
				helper.dayFilterOpen = false;
			if (themeList.isEnabled())
				helper.themeFilterOpen = false;
			if (sortList.isEnabled())
				helper.sortFilterOpen = false;
			if (dayList.isEnabled()) {
				// Visibility 4 is INVISIBLE, unlike the GONE the row listeners use, so the list
				// keeps its layout space. The arrow and backdrop become GONE.
				dayList.setVisibility(4);
				dayArrow.setVisibility(8);
				popupLayout.setVisibility(8);
			}
			if (themeList.isEnabled()) {
				themeList.setVisibility(4);
				themeArrow.setVisibility(8);
				popupLayout.setVisibility(8);
			}
			if (sortList.isEnabled()) {
				sortList.setVisibility(4);
				sortArrow.setVisibility(8);
				popupLayout.setVisibility(8);
			}
		}
		// Returns whatever the superclass reports, so closing popups does not change how the touch
		// is consumed.
		return super.onTouchEvent(motionevent);
	}
}
