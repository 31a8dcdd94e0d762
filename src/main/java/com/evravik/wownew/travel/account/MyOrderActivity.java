/*
 * Order list in a pull-down list view. onCreate configures the list, sets an OrderTouchListener
 * and attaches OrderPresenter last. onResume calls refreshIfChanged before super.onResume, and a
 * pull-down refresh calls reload. Load-more and item taps do nothing.
 */
package com.evravik.wownew.travel.account;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class MyOrderActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, PullDownListener {
    protected PullDownView pullDownView;
    protected ListView listView;
    protected RelativeLayout emptyLayout;
    protected TextView titleText;
    protected ImageButton backButton;
    protected RatingBar ratingBar;
    /**
     * Attached at the end of onCreate, once every view field is assigned.
     */
    OrderPresenter orderHelper = new OrderPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwy_activity_my_order);
        pullDownView = (PullDownView) findViewById(R.id.orderPullDownView);
        // Load-more stays off, matching the empty onLoadMore.
        pullDownView.setAutoLoadMore(false);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setDivider(this.getApplicationContext().getResources().getDrawable(R.drawable.main_line));
        // 0 makes the cache color hint transparent.
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        // Over-scroll mode needs API level 9 or later.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        titleText = (TextView) findViewById(R.id.titleText);
        backButton = (ImageButton) findViewById(R.id.backButton);
        emptyLayout = (RelativeLayout) findViewById(R.id.tv_top_header);
        // Touch events on the list go to OrderTouchListener, which is given this activity.
        listView.setOnTouchListener(new OrderTouchListener(this));
        orderHelper.attach(this);
    }

    @Override
    protected void onResume() {
        // The presenter's check runs before super.onResume, so a changed order list is reloaded
        // each time the screen comes back.
        orderHelper.refreshIfChanged();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    }

    @Override
    public final void onRefresh() {
        // Each pull-down refresh reloads the whole list through the presenter.
        orderHelper.reload();
    }

    @Override
    public final void onLoadMore() {
    }
}
