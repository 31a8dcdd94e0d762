/*
 * Looks up every view of the line detail page into fields and hands the activity to a
 * LineDetailPresenter. The presenter is attached once in onCreate and asked to reloadIfPending on
 * each resume. This class sets no listeners and no content of its own; the fields are left for the
 * presenter, which receives this activity.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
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

//三大线路详情展示页面

public class LineDetailActivity extends BaseActivity {
	/**
	 * The fields are protected, which in Java also gives classes in this package, such as the
	 * presenter, direct access to them.
	 */
	protected ImageButton backButton;
	protected Button bookButton; // 线路详情 页面的 ‘预定’按钮 
	protected ImageButton shareButton; // 通过 微信，短信进行分享 
	protected ImageButton favButton;
	protected TextView nameText; // 标题 名字 
	protected TextView priceText; // 票价
	protected WebView detailWebView; // 其他具体详情
	protected TextView durationText, // 发车时间 以及 班次
					companyText, // 客运公司标题
					companyAddrText, // 客运公司地址
					phoneText, // 客运公司电话
					reviewCountText, // 评论总条数
					pageCountText, // 图片总张数
					routeText, // 途径沿线
					featureText; // 线路特色
	protected Gallery photoGallery; // 滚动图片 
	protected LinearLayout photoContainer, // 图片容器
							tagLayout, // 标签 容器
							reviewLayout, // 评论布局 
							headerContainer, // 头部布局，
							priceContainer, // 价格容器
							infoLayout, // 汽车那边的  左下
							bottomLayout; // 汽车那边的  右下
	protected ImageView favIcon,
						shareIcon,
						callIcon,
						mapIcon ,
						rightArrow, 
						leftArrow; // 箭头
	protected RelativeLayout dateLayout, // 日期布局
							 bookingLayout,
							 noticeLayout, // 注意事项
							 priceLayout, // 价格布局
							 scheduleLayout, // 时刻表
							 feeLayout; // 火车
	/**
	 * Each activity instance has its own presenter, created with the field and attached in
	 * onCreate.
	 */
	private LineDetailPresenter detailLoader = new LineDetailPresenter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linedetail_layout);
		// Clears the inherited swipeToFinish field; it is set per instance, so other BaseActivity
		// screens are unaffected.
		this.swipeToFinish = false;
		
		this.backButton = (ImageButton)findViewById(R.id.app_back_btn);
		this.bookButton = (Button)findViewById(R.id.detail_go_btn);
		this.shareButton = (ImageButton)findViewById(R.id.detail_share_btn);
		this.favButton = (ImageButton)findViewById(R.id.detail_fav_btn);
		this.nameText = (TextView)findViewById(R.id.detail_title);
		this.detailWebView = (WebView)findViewById(R.id.details);
		this.priceText = (TextView)findViewById(R.id.ticket_display_price);
		this.durationText = (TextView)findViewById(R.id.duration);
		this.routeText = (TextView)findViewById(R.id.text1);
		
		this.featureText = (TextView)findViewById(R.id.text_feature);
		this.companyText = (TextView)findViewById(R.id.company);
		this.companyAddrText = (TextView)findViewById(R.id.company_addr);
		this.phoneText = (TextView)findViewById(R.id.phone_no);
		this.reviewCountText = (TextView)findViewById(R.id.comment_count);
		this.photoGallery = (Gallery)findViewById(R.id.gallery);
		this.photoContainer = (LinearLayout)findViewById(R.id.photo_container);
		this.tagLayout = (LinearLayout)findViewById(R.id.tag_container);
		this.scheduleLayout = (RelativeLayout)findViewById(R.id.trainSchedule);
		this.feeLayout = (RelativeLayout)findViewById(R.id.trainFee);
		this.dateLayout = (RelativeLayout)findViewById(R.id.date_layout);
		this.noticeLayout = (RelativeLayout)findViewById(R.id.notice_layout);
		this.bookingLayout = (RelativeLayout)findViewById(R.id.booking_rule);
		this.priceLayout = (RelativeLayout)findViewById(R.id.detail_price_layout);
		
		this.headerContainer = (LinearLayout)findViewById(R.id.detail_header_container);
		this.priceContainer = (LinearLayout)findViewById(R.id.detail_price_container);
		this.bottomLayout = (LinearLayout)findViewById(R.id.detail_bottom_layout);
		this.infoLayout = (LinearLayout)findViewById(R.id.info_layout);
		this.callIcon = (ImageView)findViewById(R.id.call_icon);
		this.favIcon = (ImageView)findViewById(R.id.info_use_name_dot);
		this.shareIcon = (ImageView)findViewById(R.id.share_icon);
		this.mapIcon = (ImageView)findViewById(R.id.map_icon);
		
		this.leftArrow = (ImageView)findViewById(R.id.btn_left);
		this.rightArrow = (ImageView)findViewById(R.id.btn_right);
		this.reviewLayout = (LinearLayout)findViewById(R.id.detail_btn_comment);
		this.pageCountText = (TextView)findViewById(R.id.index_current_page);
		// attach runs last, so every field above is already assigned when the presenter receives
		// the activity.
		this.detailLoader.attach(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume on every return to the page; the presenter decides whether
		// anything reloads.
		this.detailLoader.reloadIfPending();
	}
}
