/*
 * Shows a scenic spot's detail page: a title, two WebViews, a loading layout, an empty-state text
 * and a content container. onCreate binds these views and then hands the activity to
 * ScenicDetailBinder.bindView, which is left to fill them.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;

public class LineDetailScenicShowActivity extends BaseActivity {

	protected TextView titleView;
	protected WebView contentWebView, detailWebView;

	/**
	 * Package-private, so the binder class in this package can reach these fields directly.
	 */
	RelativeLayout loadingLayout;
	TextView emptyText;
	LinearLayout container;

    public ScenicDetailBinder presenter = new ScenicDetailBinder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_detail_scenic_show);

		titleView = (TextView) findViewById(R.id.detail_top_pop_title);
		contentWebView = (WebView) findViewById(R.id.detail_content_webContent);
		detailWebView = (WebView) findViewById(R.id.detail_content_ticket_detail);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.sceic_detail_show_loading);
		emptyText = (TextView) findViewById(R.id.scenic_detail_show_empty);
		container = (LinearLayout) findViewById(R.id.scenic_detail_show_container);

        // Called last, so every view field is already bound when the binder gets the activity.
        presenter.bindView(this);
	}
}
