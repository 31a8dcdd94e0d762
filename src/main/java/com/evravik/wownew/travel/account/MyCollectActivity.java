/*
 * Lists the user's saved favorites in a pull-down list. onCreate configures the list, marks the
 * refresh as complete, and then binds CollectController. A pull-down refresh calls loadFavorites;
 * load-more and item taps do nothing here.
 */
package com.evravik.wownew.travel.account;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class MyCollectActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, PullDownListener {
    public PullDownView pullDownView;
    public ListView listView;
    public RelativeLayout tvTopHeader;
    public ImageButton ibBack;
    /**
     * Receives this activity only at the end of onCreate, after all view fields are set.
     */
    CollectController collectHelper = new CollectController();

    @Override
    public final void onRefresh() {
        this.collectHelper.loadFavorites();
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.bwy_activity_my_collect);

        ibBack = (ImageButton) this.findViewById(R.id.backButton);
        tvTopHeader = (RelativeLayout) findViewById(R.id.tv_top_header);

        pullDownView = (PullDownView) findViewById(R.id.collectPullDownView);
        // Load-more stays off for this list.
        pullDownView.setAutoLoadMore(false);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setDivider(this.getApplicationContext().getResources()
                .getDrawable(R.drawable.main_line));
        // 0 is transparent, so the list background shows while scrolling.
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        // setOverScrollMode needs API level 9 or later.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        // The refresh state is reset before the controller is bound.
        pullDownView.notifyRefreshComplete();
        collectHelper.bindActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    }
}
