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
	public NearController helper = new NearController();

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903109);
		backButton = (ImageView) findViewById(2131296258);
		filterIcon = (ImageView) findViewById(2131296934);
		headerLayout = (LinearLayout) findViewById(2131296416);
		titleText = (TextView) findViewById(2131296259);
		pullLayout = (RelativeLayout) findViewById(2131296324);
		dayFilterLayout = (LinearLayout) findViewById(2131296902);
		themeFilterLayout = (LinearLayout) findViewById(2131296904);
		sortFilterLayout = (LinearLayout) findViewById(2131296906);
		dayList = (ListView) findViewById(2131296909);
		themeList = (ListView) findViewById(2131296911);
		sortList = (ListView) findViewById(2131296913);
		dayArrow = (ImageView) findViewById(2131296910);
		themeArrow = (ImageView) findViewById(2131296912);
		sortArrow = (ImageView) findViewById(2131296914);
		popupLayout = (RelativeLayout) findViewById(2131296908);
		dayLabel = (TextView) findViewById(2131296903);

		themeLabel = (TextView) findViewById(2131296905);
		sortLabel = (TextView) findViewById(2131296907);
		items = new ArrayList();
		pullDownView = (PullDownView) findViewById(2131296417);
		pullDownView.setAutoLoadMore(false);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(getApplicationContext().getResources().getDrawable(
				2130837736));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFastScrollEnabled(true);
		listView.setFadingEdgeLength(1);
		listView.setFocusableInTouchMode(true);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		if (Build.VERSION.SDK_INT > 8)
			listView.setOverScrollMode(2);
		footerView = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(2130903130,
						null);
		footerLayout = (LinearLayout) footerView
				.findViewById(2131296972);
		loadingText = (TextView) footerView.findViewById(2131296971);
		pullDownView.setHeaderEnabled(true);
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
		helper.onCityResult(resultCode, intent);
	}

	@Override
	public final void onRefresh() {
		helper.reload();
	}

	@Override
	public final void onLoadMore() {
		footerLayout.setVisibility(0);
		loadingText.setVisibility(8);
		helper.pageMode = 1;
		helper.pageNumber++;
		helper.loadLines(helper.cityId, true, false);
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		if (motionevent.getAction() == 0) {
		} else if (motionevent.getAction() == 1) {
			if (dayList.isEnabled())
				helper.dayFilterOpen = false;
			if (themeList.isEnabled())
				helper.themeFilterOpen = false;
			if (sortList.isEnabled())
				helper.sortFilterOpen = false;
			if (dayList.isEnabled()) {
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
		return super.onTouchEvent(motionevent);
	}
}
