/*
 * Detail screen for a nearby travel line. onCreate inflates act_near_line_detail, binds every
 * widget to a field and then hands the activity to a LineDetailPresenter, which drives the screen.
 * Each onResume asks the presenter to refresh if it needs to. Field names often differ from their
 * view IDs; for example, dayText is R.id.line_distance. Check the lookup in onCreate before
 * changing the layout.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class NearLineDetailActivity extends BaseActivity {

	/**
	 * Widget references are filled in onCreate and kept protected so the same-package presenter
	 * and any subclasses can read them.
	 */
	protected ImageButton backButton, favoriteButton, shareButton;
	protected Button submitButton;
	
	protected RelativeLayout headerLayout;
	
	protected TextView titleText;
	protected WebView descWebView;
	protected TextView priceText;
	protected TextView priceLabel;
	protected LinearLayout galleryLayout;
	protected Gallery photoGallery;
	protected ImageView leftArrow, rightArrow;
	protected TextView bookText;
	protected ImageView playIcon;
	protected LinearLayout infoLayout;
	protected RelativeLayout dayLayout;
	protected RelativeLayout seqLayout;
	protected RelativeLayout timeLayout;
	protected TextView dayText;
	protected TextView dateText;
	protected RelativeLayout mapLayout;
	protected LinearLayout orderLayout;
	protected LinearLayout ticketLayout;
	protected LinearLayout noteLayout;
	protected TextView countText;
	
	protected RelativeLayout bottomLayout;
	protected RelativeLayout themeLayout;
	
	protected ImageView closeIcon;
	/**
	 * The presenter is built with the activity, before any view exists, and is only attached at
	 * the end of onCreate.
	 */
	private LineDetailPresenter helper = new LineDetailPresenter();
	  
	protected TextView ratingText;
	
	protected ImageView shareIcon;
	protected ImageView photoImage;
	protected TextView reviewText;
	protected LinearLayout reviewLayout;
	protected LinearLayout commentLayout;
	protected WebView commentWebView;
	protected LinearLayout footerLayout;
	protected TextView footerText;
	  
	 @Override
	protected void onCreate(Bundle bundle)
	{
	    // super.onCreate runs first, so BaseActivity setup is done before the layout is set.
	    super.onCreate(bundle);
	    setContentView(R.layout.act_near_line_detail);
	    // Turns off BaseActivity's inherited swipeToFinish flag for this screen.
	    swipeToFinish = false;
	    // Each cast must match the view type in the layout, or onCreate throws ClassCastException.
	    // An ID missing from the layout leaves its field null.
	    backButton = (ImageButton)findViewById(R.id.btn_left);
	    submitButton = (Button)findViewById(R.id.btn_book);
	    shareButton = (ImageButton)findViewById(R.id.btn_advice);
	    favoriteButton = (ImageButton)findViewById(R.id.btn_pingjia);
	    titleText = (TextView)findViewById(R.id.subject);
	    descWebView = (WebView)findViewById(R.id.share_reason);
	    priceText = (TextView)findViewById(R.id.price_text);
	    dayText = (TextView)findViewById(R.id.line_distance);
	    dateText = (TextView)findViewById(R.id.line_explain);
	    bookText = (TextView)findViewById(R.id.company_name);
	    priceLabel = (TextView)findViewById(R.id.company_address);
	    countText = (TextView)findViewById(R.id.line_illustrate);
	    ratingText = (TextView)findViewById(R.id.omoney);
	    photoGallery = (Gallery)findViewById(R.id.gallery_flow);
	    galleryLayout = (LinearLayout)findViewById(R.id.layout_dot);
	    infoLayout = (LinearLayout)findViewById(R.id.all_share_reason_layout);
	    themeLayout = (RelativeLayout)findViewById(R.id.line_travel_content);
	    dayLayout = (RelativeLayout)findViewById(R.id.share_reason_layout);
	    seqLayout = (RelativeLayout)findViewById(R.id.line_cost_layout);
	    timeLayout = (RelativeLayout)findViewById(R.id.line_book_layout);
	    mapLayout = (RelativeLayout)findViewById(R.id.marketPriceLayout);
	    orderLayout = (LinearLayout)findViewById(R.id.line_travel__top_content);
	    ticketLayout = (LinearLayout)findViewById(R.id.line_cost_top_layout);
	    noteLayout = (LinearLayout)findViewById(R.id.line_book_top_layout);
	    leftArrow = (ImageView)findViewById(R.id.travel_right_icon);
	    rightArrow = (ImageView)findViewById(R.id.right_icon);
	    playIcon = (ImageView)findViewById(R.id.cost_right_icon);
	    closeIcon = (ImageView)findViewById(R.id.book_right_icon);
	    photoImage = (ImageView)findViewById(R.id.share);
	    shareIcon = (ImageView)findViewById(R.id.collection);
	    reviewLayout = (LinearLayout)findViewById(R.id.wavesLayout);
	    reviewText = (TextView)findViewById(R.id.linenumber);
	    commentLayout = (LinearLayout)findViewById(R.id.all_important_layout);
	    commentWebView = (WebView)findViewById(R.id.important);
	    footerLayout = (LinearLayout)findViewById(R.id.line_weixin_share_layout);
	    headerLayout = (RelativeLayout)findViewById(R.id.weixin_share_layout);
	    footerText = (TextView)findViewById(R.id.weixin_share_text);
	    bottomLayout = (RelativeLayout)findViewById(R.id.traffic_map_layout);
	    // Attach comes last so the presenter gets an activity whose view fields are all assigned.
	    // Moving it earlier would expose null fields.
	    helper.attachActivity(this);
	}


	 @Override
	protected void onResume()
	 {
	    super.onResume();
	    // Runs on every return to the screen, including right after onCreate. The presenter
	    // decides whether anything is reloaded.
	    helper.refreshIfNeeded();
	}
}
