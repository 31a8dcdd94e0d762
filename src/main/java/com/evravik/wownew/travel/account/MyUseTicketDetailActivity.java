/*
 * Screen for the details of a used ticket. onCreate inflates the layout, puts a placeholder bitmap
 * into AsyncImageLoader's shared cache, binds the protected view fields and hands the activity to
 * a TicketDetailPresenter. onResume asks that presenter to check its refresh flags. Being
 * protected, the view fields are reachable from the presenter and from other classes in this
 * package.
 */
package com.evravik.wownew.travel.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;

/**
 * 使用后的车票详情
 */
public class MyUseTicketDetailActivity extends BaseActivity {
	
	/**
	 * 返回按钮
	 */
	protected ImageButton backButton;
	
	/**
	 * 标题
	 */
	protected TextView titleView;
	
	/**
	 * 分享按钮
	 */
	protected ImageButton shareButton;

	/**
	 * 操作按钮
	 */
	protected Button actionButton;
	
	/**
	 * 名称
	 */
	protected TextView nameView;
	
	/**
	 * 时间
	 */
	protected TextView timeView;

	/**
	 * 地址
	 */
	protected TextView addressView;
	
	/**
	 * 价格
	 */
	protected TextView priceView;
	
	/**
	 * 车票数量
	 */
	protected TextView ticketView;
	
	/**
	 * 车票状态
	 */
	protected TextView statusView;
	
	/**
	 * 下单日期
	 */
	protected TextView dateView;

	/**
	 * 数量
	 */
	protected TextView countView;
	
	/**
	 * 详情
	 */
	protected TextView detailView;
	
	
	/**
	 * 退订规则
	 */
	protected TextView remarkView;
	
	/**
	 * 编码
	 */
	protected TextView codeView;
	
	/**
	 * 退款布局
	 */
	protected LinearLayout refundLayout;
	
	/**
	 * 二维码布局
	 */
	protected LinearLayout qrLayout;
	
	/**
	 * 二维码图像
	 */
	protected ImageView qrImageView;
	
	/**
	 * 车票评价布局
	 */
	protected LinearLayout commentLayout;
	
	/**
	 * 评价按钮
	 */
	protected Button commentButton;
	
	/**
	 * 退款按钮
	 */
	protected Button refundButton;

	/**
	 * 底部操作按钮
	 */
	protected LinearLayout bottomLayout;
	
	/**
	 * 标题布局
	 */
	protected RelativeLayout headerLayout;
	
	/**
	 * 内容布局
	 */
	protected LinearLayout contentLayout;
	
	/**
	 * 评论列表
	 */
	protected ListView commentList;

	/**
	 * 星级评分
	 */
	protected RatingBar ratingBar;
	
	/**
	 * 滚动条
	 */
	protected ScrollView scrollView;
	
	// Activity生命周期助手
	TicketDetailPresenter lifecycleHelper = new TicketDetailPresenter();
	
	/**
	 * Order matters here: the layout comes first, then the cache entry and the view lookups, and
	 * attachActivity comes last, so every view field is bound before the presenter receives the
	 * activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// 加载布局
		this.setContentView(R.layout.activity_my_use_ticket_detail);
		
		// The placeholder is decoded from img_no_load and stored under that same key in a static
		// cache, so each screen that does this overwrites the same entry.
		Drawable imgDrawable = this.getResources().getDrawable(R.drawable.img_no_load);
		
		AsyncImageLoader.imageCache.put("img_no_load", NetworkUtils.drawableToBitmap(imgDrawable));

		// 返回按钮
		this.backButton = (ImageButton) this.findViewById(R.id.btn_back);

		// 分享按钮
		this.shareButton = (ImageButton) this.findViewById(R.id.btn_header_share);

		// 操作按钮
		this.actionButton = (Button) this.findViewById(R.id.btn_action);
		
		// 标题
		this.titleView = (TextView) this.findViewById(R.id.txt_ticket_title);
		
		// These text views are looked up in activity_my_use_ticket_detail, and any id missing from
		// that layout leaves its field null.
		this.nameView = (TextView) this.findViewById(R.id.txt_name);

		// 成行时间
		this.timeView = (TextView) this.findViewById(R.id.txt_time);
		
		this.addressView = (TextView) this.findViewById(R.id.txt_address);

		// 成交价
		this.priceView = (TextView) this.findViewById(R.id.txt_car_no);

		this.ticketView = (TextView) this.findViewById(R.id.txt_ticket);
		
		// 车票状态
		this.statusView = (TextView) this.findViewById(R.id.txt_ticket_status);
		
		// 下单日期
		this.dateView = (TextView) this.findViewById(R.id.txt_date);
		
		this.countView = (TextView) this.findViewById(R.id.txt_count);
		
		this.detailView = (TextView) this.findViewById(R.id.txt_detail);

		this.remarkView = (TextView) this.findViewById(R.id.txt_remark);
		
		this.codeView = (TextView) this.findViewById(R.id.txt_code);
		
		// 退款布局
		this.refundLayout = (LinearLayout) findViewById(R.id.ticket_actions_layout);
		
		// 二维码布局
		this.qrLayout = (LinearLayout) this.findViewById(R.id.qr_code_linearLayout);

		// 二维码图像
		this.qrImageView = (ImageView) this.findViewById(R.id.imageView_qrcode);
		
		// 车票评价布局
		this.commentLayout = (LinearLayout) this.findViewById(R.id.ticket_comment_layout);

		// 评价按钮
		this.commentButton = (Button) this.findViewById(R.id.btn_comment);

		// 退款按钮
		this.refundButton = (Button) this.findViewById(R.id.btn_refund);
		
		// 星级评分
		this.ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);

		// bottomLayout, headerLayout, contentLayout and commentList get no listeners or content
		// here.
		this.bottomLayout = (LinearLayout) this.findViewById(R.id.ticket_bottom_layout);
		
		this.headerLayout = (RelativeLayout) this.findViewById(R.id.ticket_detail_header_layout);
		
		this.contentLayout = (LinearLayout) this.findViewById(R.id.ticket_detail_content_layout);
			
		this.commentList = (ListView) this.findViewById(R.id.comment_listView);

		// 滚动控件
		this.scrollView = (ScrollView) this.findViewById(R.id.ticket_detail_scrollView);
		
		// 启用生命周期助手
		this.lifecycleHelper.attachActivity(this);
		
	}

	/**
	 * onResume also follows onCreate, so checkRefreshFlags runs on the first display as well as on
	 * each return to the foreground.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// 检查刷新标识
		lifecycleHelper.checkRefreshFlags();
		
	}

}
