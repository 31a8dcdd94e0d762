/*
 * Travel home screen: onCreate inflates the layout, looks up the header, banner gallery and route
 * menu views into protected fields, then hands the activity to a TravelAdvertManager. The manager
 * also receives activity results, updates the start city text on each resume, and has its banner
 * timer stopped in onDestroy, while the placeholder image is set on create and on every resume.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * 旅游主画面
 *
 */
public class TravelMainActivity extends BaseActivity {
	/**
	 * ヘッダタイトル
	 */
	protected TextView titleText;
	/**
	 * ヘッダ
	 */
	protected RelativeLayout headerLayout;
	/**
	 * 广告主页面
	 */
	protected Gallery bannerGallery;
	/**
	 * Route menu rows match layout ids route1 to route4; labelFive and labelSix are the second
	 * text lines of routes 2 and 3.
	 */
	protected LinearLayout menuLayoutOne;
	protected LinearLayout menuLayoutTwo;
	protected LinearLayout menuLayoutThree;
	protected LinearLayout menuLayoutFour;
	protected ImageView iconOne;
	protected ImageView iconTwo;
	protected ImageView iconThree;
	protected TextView labelOne;
	protected TextView labelTwo;
	protected TextView labelThree;
	protected TextView labelFour;
	protected TextView labelFive;
	protected TextView labelSix;
	protected RelativeLayout blockOne;
	protected RelativeLayout blockTwo;
	protected RelativeLayout blockThree;
	protected ImageView imageOne;
	protected ImageView imageTwo;
	
	TravelAdvertManager helper = new TravelAdvertManager();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode and data are forwarded; requestCode is not, so any result reaching this
		// screen goes to onCityResult.
		helper.onCityResult(resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_main);
		swipeToFinish = false;
		// The placeholder is set again in onResume.
		TravelAdvertManager.setPlaceholderImage(this);
		
		titleText = (TextView) findViewById(R.id.navigation_bar_title);
		headerLayout = (RelativeLayout) findViewById(R.id.travel_main_header_layout);
		bannerGallery = (Gallery) findViewById(R.id.travel_main_banner);
		menuLayoutOne = (LinearLayout) findViewById(R.id.travel_main_route1);
		menuLayoutTwo = (LinearLayout) findViewById(R.id.travel_main_route2);
		menuLayoutThree = (LinearLayout) findViewById(R.id.travel_main_route3);
		menuLayoutFour = (LinearLayout) findViewById(R.id.travel_main_route4);
		iconOne = (ImageView) findViewById(R.id.travel_main_route1_icon);
		iconTwo = (ImageView) findViewById(R.id.travel_main_route2_icon);
		iconThree = (ImageView) findViewById(R.id.travel_main_route3_icon);
		labelOne = (TextView) findViewById(R.id.travel_main_route1_text);
		labelTwo = (TextView) findViewById(R.id.travel_main_route2_text);
		labelThree = (TextView) findViewById(R.id.travel_main_route3_text);
		labelFour = (TextView) findViewById(R.id.travel_main_route4_text);
		labelFive = (TextView) findViewById(R.id.travel_main_route2_text2);
		labelSix = (TextView) findViewById(R.id.travel_main_route3_text2);
		blockOne = (RelativeLayout) findViewById(R.id.travel_main_route1_block);
		blockTwo = (RelativeLayout) findViewById(R.id.travel_main_route2_block);
		blockThree = (RelativeLayout) findViewById(R.id.travel_main_route3_block);
		imageOne = (ImageView) findViewById(R.id.imageView1);
		imageTwo = (ImageView) findViewById(R.id.imageView2);
		
		// Bound last, after every view lookup, so each field is assigned when the manager receives
		// the activity.
		helper.bindActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner timer would otherwise keep running and holding this screen.
		helper.stopBannerTimer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TravelAdvertManager.setPlaceholderImage(this);
		// Android delivers onActivityResult before onResume, so this update runs after any
		// onCityResult for a returning result.
		helper.updateStartCityText();
	}
}
