/*
 * Lists tour lines in a pull-to-load list with three filter tabs and drop-down lists, and hands
 * data loading and filter state to a ScenicPresenter. onCreate inflates the layout, stores each
 * view in a public field and configures the inner list, then calls the presenter's initView with
 * the whole activity. City results, load-more and refresh go to the presenter. A touch release on
 * the activity hides any open drop-down list and clears the matching panel flag in the presenter.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TravelScenicActivity extends BaseActivity implements OnItemClickListener, PullDownListener {
    public TextView firstTabText;
	public LinearLayout firstDropArrow;
	public ListView firstDropList;
	public TextView secondTabText;
	public LinearLayout secondDropArrow;
	public ListView secondDropList;
	public TextView thirdTabText;
	public LinearLayout thirdDropArrow;
	public ListView thirdDropList;
	public RelativeLayout dropdownContainer;
	public ImageView backIcon;
	public LinearLayout header;
	public PullDownView pullDownView;
	public RelativeLayout topBar;
	public ImageView filterIcon;
	public View loadingView;
	public List items;
	public String cityName;
	public String lineType;
	public TextView emptyText;
	public LinearLayout emptyLayout;
	public TextView titleText;
	/**
	 * Created with the activity, but it gets the activity and its public view fields only when
	 * initView is called at the end of onCreate.
	 */
	public ScenicPresenter presenter = new ScenicPresenter();
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Only the result code and data are forwarded; the request code is not passed on.
		presenter.onCityResult(paramInt2, paramIntent);
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.banner_with_three_drop);
		filterIcon = (ImageView) findViewById(R.id.common_drop_indicator);
		backIcon = (ImageView) findViewById(R.id.ivBack);
		header = (LinearLayout) findViewById(R.id.banner_with_drop_layout);
		titleText = (TextView) findViewById(R.id.common_filter_text);
		topBar = (RelativeLayout) findViewById(R.id.team_theme_banner_topbar);
		firstDropArrow = (LinearLayout) findViewById(R.id.layout_stroke_day);
		secondDropArrow = (LinearLayout) findViewById(R.id.layout_travel_theme);
		thirdDropArrow = (LinearLayout) findViewById(R.id.layout_sequence);
		firstDropList = (ListView) findViewById(R.id.lvFirstDrop);
		secondDropList = (ListView) findViewById(R.id.lvSecondDrop);
		thirdDropList = (ListView) findViewById(R.id.lvThirdDrop);
		// These lookups fill fields declared at the end of the class, and they must finish before
		// initView runs.
		fourthDropList = (ListView) findViewById(R.id.lvFourthDrop);
		firstArrow = (ImageView) findViewById(R.id.ivFirstArrow);
		secondArrow = (ImageView) findViewById(R.id.ivSecondArrow);
		thirdArrow = (ImageView) findViewById(R.id.ivThirdArrow);
		dropdownContainer = (RelativeLayout) findViewById(R.id.dropdown_container);
		firstTabText = (TextView) findViewById(R.id.dayText);
		secondTabText = (TextView) findViewById(R.id.themeText);
		thirdTabText = (TextView) findViewById(R.id.seqText);
        items = new ArrayList();
        pullDownView = (PullDownView) findViewById(R.id.banner_with_drop_list);
        // Pull-down is turned off; this activity still receives onLoadMore and onRefresh as the
        // listener.
        pullDownView.setHeaderEnabled(false);
        pullDownView.setOnPullDownListener(this);
        mainListView = pullDownView.getListView();
        mainListView.setDivider( getApplicationContext().getResources().getDrawable(R.drawable.orderfill_gray_paddingleft10));
        mainListView.setCacheColorHint(0);
        mainListView.setFastScrollEnabled(true);
        mainListView.setFadingEdgeLength(1);
        mainListView.setFocusableInTouchMode(true);
        mainListView.setScrollingCacheEnabled(false);
        mainListView.setOnItemClickListener(this);
        // 2 is View.OVER_SCROLL_NEVER, and it is applied only above API level 8.
        if (Build.VERSION.SDK_INT > 8)
            mainListView.setOverScrollMode(2);
        // Inflated with no parent; emptyLayout and emptyText are looked up inside it.
        loadingView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.common_bottom_loading_view, null);
        emptyLayout = ((LinearLayout)loadingView.findViewById(R.id.layout_loading_view));
        emptyText = ((TextView)loadingView.findViewById(R.id.txt_loading_view));
        pullDownView.setFooterHidden(false);
        // Runs last, after every view field has been assigned.
        presenter.initView(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		// On release, each enabled list clears its presenter flag: the first clears
		// daysPanelShown, the third themePanelShown and the fourth sortPanelShown. Then the
		// enabled lists are hidden with their arrows, and the dropdown container goes GONE. If
		// either the first or second list is enabled, both are hidden. The event still reaches the
		// superclass.
		case MotionEvent.ACTION_UP:
			if (firstDropList.isEnabled())
				presenter.daysPanelShown = false;
			if (thirdDropList.isEnabled())
				presenter.themePanelShown = false;
			if (fourthDropList.isEnabled())
				presenter.sortPanelShown = false;
			if ((firstDropList.isEnabled()) || (secondDropList.isEnabled())) {
				firstDropList.setVisibility(View.INVISIBLE);
				secondDropList.setVisibility(View.GONE);
				firstArrow.setVisibility(View.GONE);
				dropdownContainer.setVisibility(View.GONE);
			}
			if (thirdDropList.isEnabled()) {
				thirdDropList.setVisibility(View.INVISIBLE);
				secondArrow.setVisibility(View.GONE);
				dropdownContainer.setVisibility(View.GONE);
			}
			if (fourthDropList.isEnabled()) {
				fourthDropList.setVisibility(View.INVISIBLE);
				thirdArrow.setVisibility(View.GONE);
				dropdownContainer.setVisibility(View.GONE);
			}
			break;
		}
		return super.onTouchEvent(paramMotionEvent);
	}
	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
	}
	@Override
	public final void onLoadMore() {
		// Shows the loading layout and hides its text while the next page loads.
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// 加载下一页
		presenter.loadMode = 1;
		presenter.pageIndex++;
		presenter.requestLines(presenter.cityId, true,
				false);

	}
	@Override
	public final void onRefresh() {
		presenter.reloadLines();
	}
	public ListView mainListView;

	public ListView fourthDropList;
	public ImageView firstArrow, secondArrow, thirdArrow;
}
