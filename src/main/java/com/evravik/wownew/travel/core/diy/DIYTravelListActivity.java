/*
 * Shows a paged list of travel lines inside a pull-down view and forwards its events to a
 * TravelListController, which owns the paging state and requests. onCreate binds every view field
 * and then calls init last, because init reads those fields to attach listeners and show the lines
 * passed in the intent. Refresh, load-more and city-picker results all arrive here and go to the
 * controller, whose handler later updates the views.
 */
package com.evravik.wownew.travel.core.diy;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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

/**
 * @category 线路列表
 * 
 *
 */
public class DIYTravelListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownListener {

    public ImageView backButton;
    public LinearLayout cityLayout;
    public TextView cityText;
    public RelativeLayout emptyView;
    public PullDownView pullDownView;
    public ListView listView;
    public List lineList;
    public View footerView;
    public LinearLayout footerLoading;
    public TextView footerText;
    public String lineType;
    public TravelListController controller = new TravelListController();
    
	@Override
	public final void onRefresh() {
		controller.refresh();
	}
	
	@Override
	public final void onLoadMore() {
		footerLoading.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.GONE);
		// pageNumber 1 marks a load-more, so the handler scrolls to the new page; when pageCount
		// goes from 1 to 2, loadLines asks for 2 × 10 = 20 lines and refetches the whole list.
		controller.pageNumber = 1;
		++controller.pageCount;
		controller.loadLines(controller.cityId, true);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters to the controller, which acts on 200 and ignores any other
        // code.
        controller.onCityResult(resultCode, data);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diy_tour_list);
        backButton = (ImageView) findViewById(R.id.btn_left);
        cityLayout = (LinearLayout) findViewById(R.id.layout_middle);
        cityText = (TextView) findViewById(R.id.middle_title);
        emptyView = (RelativeLayout) findViewById(R.id.no_data_layout);
        lineList = new ArrayList();

        pullDownView = (PullDownView) findViewById(R.id.diy_tour_list);
        // Pull-to-refresh stays off until the controller's showLines displays the first lines and
        // turns it on.
        pullDownView.setHeaderEnabled(false);
        pullDownView.setOnPullDownListener(this);// 设置监听器
        listView = pullDownView.getListView();
        listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.line));
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);
        // setOverScrollMode exists from API level 9, so older devices skip it.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_loading_more_footer, null);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.loadingMore);
        footerText = (TextView) footerView.findViewById(R.id.seeMore);

        // The load-more footer starts hidden; init shows it when the intent's list holds at least
        // ten lines.
        pullDownView.setFooterHidden(true);
        controller.init(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View arg1, int position, long id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
