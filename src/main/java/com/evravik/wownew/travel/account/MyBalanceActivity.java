/*
 * Shows the balance transaction list in a pull-down list view. onCreate configures the list,
 * inflates a footer from bwy_pull_down_footer and hands this activity to BalanceListController.
 * onRefresh sets refreshType 0, starts the refresh indicator and loads with argument 2. onLoadMore
 * sets refreshType 1, shows the footer layout, advances the page and loads with argument 3.
 */
package com.evravik.wownew.travel.account;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class MyBalanceActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, PullDownListener {
    public PullDownView pullDownView;
    protected ListView listView;
    public RelativeLayout emptyLayout;
    protected TextView titleText;
    protected ImageButton backButton;
    public LinearLayout footerLayout;
    public TextView footerText;
    public View footerView;
    private BalanceListController balanceHelper = new BalanceListController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bwy_activity_traveler_balance);
        backButton = (ImageButton) this.findViewById(R.id.ibBack);
        titleText = (TextView) this.findViewById(R.id.balanceTitle);
        emptyLayout = (RelativeLayout) findViewById(R.id.tv_top_header);

        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
        // Auto load-more starts off and is switched on only at the end of onCreate, after the
        // footer views exist.
        pullDownView.setAutoLoadMore(false);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setDivider(this.getApplicationContext().getResources().getDrawable(R.drawable.main_line));
        // A cache color hint of 0 is transparent, so the list background shows while scrolling.
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        // Over-scroll mode exists from API level 9, hence the check for greater than 8.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }
        // Inflated with no parent, so the footer is not attached to any layout here.
        footerView = ((LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.bwy_pull_down_footer, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.moreLayout);
        footerText = (TextView) footerView.findViewById(R.id.moreText);
        pullDownView.setAutoLoadMore(true);
        balanceHelper.init(this);
    }

    /**
     * Item taps do nothing in this screen.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long id) {
    }

    @Override
    public final void onRefresh() {
        // A refresh keeps the current page number; only load-more changes it.
        balanceHelper.refreshType = 0;
        pullDownView.setVisibility(View.VISIBLE);
        pullDownView.startRefresh();
        balanceHelper.loadTransactions(2);
    }

    @Override
    public final void onLoadMore() {
        balanceHelper.refreshType = 1;
        footerLayout.setVisibility(View.VISIBLE);
        // The footer layout is shown while its text is hidden during loading.
        footerText.setVisibility(View.GONE);
        // The page is increased before the call, so the controller loads the next page; for
        // example page 1 becomes 2.
        balanceHelper.page++;
        balanceHelper.loadTransactions(3);
    }

}
