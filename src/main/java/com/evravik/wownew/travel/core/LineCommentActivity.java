/*
 * Shows a paged list of comments for a line inside a PullDownView, with this activity acting as
 * the pull and item-click listener and a LineCommentController doing the loading. onCreate
 * configures the list, inflates a load-more footer, and then hands the activity to the controller
 * through init. Refresh and load-more both call loadComments with the controller's lineId. They
 * differ in loadState, in the page counter and in the last argument.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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

//线路评论页面

public class LineCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener
		,PullDownListener{
	public RelativeLayout headerLayout;
	protected ImageView headerImage; // 标题栏图标
	public RelativeLayout footerLayout;  
	public PullDownView pullDownView;
	protected ListView listView;
	private LineCommentController commentLoader = new LineCommentController();
	
	public LinearLayout footerContainer;
	public TextView footerText;
	public View footerView;
	
	@Override
	public final void onRefresh() {
		// Refresh sets loadState to 0 and passes 3 as the last argument; the page counter is left
		// as it is.
		commentLoader.loadState = 0;
		commentLoader.loadComments(commentLoader.lineId, 3);
	}

	@Override
	public final void onLoadMore() {
		// Load-more sets loadState to 1, shows the footer's loading container and hides its text.
		commentLoader.loadState = 1;
		footerContainer.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.GONE);
		// The page number is raised before the request, so after page 1 the next load asks for
		// page 2.
		commentLoader.pageNumber++;
		commentLoader.loadComments(commentLoader.lineId, 2);
	}
	
	/**
	 * Item clicks are accepted but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linecomment_layout);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.comment_btn_layout);
		
		// getBoolean returns false when "IsScenic" is missing, so the comment button row is hidden
		// only when the extra is explicitly true.
		if(getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("IsScenic")){
			rl.setVisibility(View.GONE);
		}
		this.headerImage = (ImageView)findViewById(R.id.comment_icon);
		this.headerLayout = (RelativeLayout)findViewById(R.id.no_data_favorite);
		this.footerLayout = (RelativeLayout)findViewById(R.id.comment_footer_layout);
		
		this.pullDownView = (PullDownView)findViewById(R.id.comment_list_pulldownview);
		// Only the load-more side of the pull view is used, because the header is disabled.
		this.pullDownView.setHeaderEnabled(false);
		this.pullDownView.setOnPullDownListener(this);
		this.listView = this.pullDownView.getListView();
		
		this.listView.setDivider(this.getApplicationContext().getResources().getDrawable(R.drawable.comm_divider));

		// A transparent cache color hint keeps the list background from being painted over with a
		// solid color while scrolling.
		this.listView.setCacheColorHint(0);
		this.listView.setFastScrollEnabled(true);
		this.listView.setFadingEdgeLength(1);
		this.listView.setFocusableInTouchMode(true);
		this.listView.setScrollingCacheEnabled(false);
		this.listView.setOnItemClickListener(this);
		// setOverScrollMode exists from API level 9 onward, which is why SDK_INT must be greater
		// than 8.
		if (Build.VERSION.SDK_INT > 8) {
			this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the footer's container and text are kept in fields so
		// onLoadMore can toggle them.
		this.footerView = inflater.inflate(R.layout.list_load_pull_footer, null);
		this.footerContainer = (LinearLayout)this.footerView.findViewById(R.id.load_pull_footer_container);
		this.footerText = (TextView)footerView.findViewById(R.id.load_pull_footer_text);
		
		this.pullDownView.setAutoLoadMore(true);
		// init runs last, after the list and footer fields are set.
		commentLoader.init(this);
		
	}
}
