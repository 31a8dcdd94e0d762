/*
 * Shows a title and an HTML description passed in the intent. Empty or missing content shows the
 * no-data layout. Otherwise the HTML loses its font-size and line-height names, is wrapped in a
 * styled container and is loaded into the WebView, and the optional company name and address
 * extras are applied to their views.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;

public class LineDetail2Activity extends BaseActivity {
	private String titleExtra;
	private String contentHtml;
	
	private RelativeLayout noDataLayout;
	private WebView contentWebView;
	private TextView titleText;
	private TextView companyText;
	private TextView companyAddrText;
	private ImageButton backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direction_info);
		this.backButton = (ImageButton)findViewById(R.id.app_back_btn);
		this.titleText = (TextView)findViewById(R.id.app_top_title);
		this.contentWebView = (WebView)findViewById(R.id.direction_info_webview);
		this.companyText = (TextView)findViewById(R.id.company);
		this.companyAddrText = (TextView)findViewById(R.id.company_addr);
		this.noDataLayout = (RelativeLayout)findViewById(R.id.no_data_favorite);
		
		this.titleExtra = getIntent().getStringExtra("title");
		this.contentHtml = getIntent().getStringExtra("content");
		this.titleText.setText(this.titleExtra);
		this.backButton.setOnClickListener(new FinishClickListener(this));
		// Null or empty content leaves the WebView unloaded and only reveals the no-data layout.
		if(contentHtml == null || contentHtml.equals("")) {
			this.noDataLayout.setVisibility(View.VISIBLE);
		}else {
			// Only the property names are removed, so a rule such as "font-size:20px" becomes
			// ":20px", an invalid declaration that CSS ignores; this lets the wrapper's own size
			// and line height apply.
			if(contentHtml.contains("font-size")) {
				contentHtml = contentHtml.replace("font-size", "");
			}
			if(contentHtml.contains("line-height")) {
				contentHtml = contentHtml.replace("line-height", "");
			}
			// The wrapper limits images to the view's width through max-width:100% and sets a 14px
			// font with a 20pt line height.
			contentHtml = "<style>.ttdiv img{max-width:100%}</style>" +
					"<div class='ttdiv'><span style='line-height:20pt;" +
					"font-family:宋体; font-size:14px'>" +
					contentHtml+"</span></div>";
			// With a null base URL, relative paths in the content have no site to resolve against.
			this.contentWebView.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8", null);
			
			if(getIntent().getStringExtra("company") == null 
					|| getIntent().getStringExtra("company").equals("")) {
				this.companyText.setVisibility(View.GONE);
			}else {
				this.companyText.setVisibility(View.VISIBLE);
				this.companyText.setText(getIntent().getStringExtra("company"));
			}
			
			if(getIntent().getStringExtra("companyAddr") == null 
					|| getIntent().getStringExtra("companyAddr").equals("")) {
				this.companyAddrText.setVisibility(View.GONE);
			}else {
				this.companyAddrText.setVisibility(View.VISIBLE);
				this.companyAddrText.setText(getIntent().getStringExtra("companyAddr"));
			}
			// These two calls run after the checks above, so both company views end up hidden
			// whatever the extras contain.
			this.companyText.setVisibility(View.GONE);
			this.companyAddrText.setVisibility(View.GONE);
		}
		
		
	}
}
