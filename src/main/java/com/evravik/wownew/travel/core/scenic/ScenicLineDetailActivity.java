/*
 * Hosts a scenic spot's three tabs (ticket booking, introduction, user comments) as child
 * activities in a TabHost backed by this ActivityGroup's LocalActivityManager. The tabs are
 * switched by three custom RelativeLayout buttons that share one ScenicTabClickListener, not by
 * the TabHost's own indicators. onCreate binds the header, gallery and price views and then
 * attaches the ScenicLineDetailPresenter. onResume asks the presenter to reload when needed, and
 * the first time the window gains focus the ticket tab is selected.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.evravik.wownew.travel.core.LineCommentActivity;

import java.util.List;

/**
 * @description 景点详细信息整框架（门票预订、景点介绍、用户点评）
 */
@SuppressWarnings({"rawtypes", "deprecation"})
public class ScenicLineDetailActivity extends ActivityGroup {

	/*
	 * 封装景点信息
	 */
	protected String sceneId;
	protected String sceneTips;
	protected String sceneTraffic;
	protected String sceneIntro;
	protected String sceneName;
	protected String sceneAddress;
	protected String sceneRating;
	protected String scenePrice;
	protected String sceneImageUrl;
	protected String sceneTime;
	protected String sceneCity;
	protected String sceneType;

	/*
	 * 景点名
	 */
	protected String lineName;
	/*
	 * 景点id
	 */
	protected String lineId;
	/*
	 * 景点类型 风景名胜/休闲娱乐
	 */
	protected String lineType;

	/*
	 * 景点城市
	 */
	protected String cityName;

	/*
	 * 区域名称
	 */
	protected String regionName;

	// Raw List, allowed by the class-level rawtypes suppression.
	protected List ticketList;

	/*
	 * 界面顶端，标题栏
	 */
	protected ImageButton backButton;
	/*
	 * 图片控件
	 */
	protected Gallery imageGallery;
	protected LinearLayout indicatorLayout;
	protected ImageView prevImage, nextImage;

	protected TextView titleText;
	/*
	 * 按钮栏
	 */
	protected RelativeLayout ticketTab, introTab, commentTab;
	protected ImageView ticketIcon, introIcon, commentIcon;
	protected TextView ticketLabel, introLabel, commentLabel;
	protected TextView priceLabel;

	/*
	 * 切换的控件
	 */
	protected TabHost tabHost;
	protected Intent ticketIntent, introIntent, commentIntent;

	/*
	 * 控制选项卡切换,记录当前所在界面
	 */
	private int currentTab = 1;
	// One-shot guard: onWindowFocusChanged clears it after the first time the window gains focus.
	private boolean firstFocus = true;

    public ScenicLineDetailPresenter presenter = new ScenicLineDetailPresenter();

	/**
	 * 为当前选项卡创建下一个界面，并设置指标和内容
	 */
	private TabSpec createTabSpec(String tabSpecId, String indicator,
								  Intent content) {
		return tabHost.newTabSpec(tabSpecId).setIndicator(indicator)
				.setContent(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.scenic_detail_main);


		/*
		 * 绑定顶部标题栏和选项卡切换按钮组件
		 */
		backButton = (ImageButton) findViewById(R.id.btn_title_back);
		// 选项卡： 门票预订 景点介绍 用户点评
		ticketTab = (RelativeLayout) findViewById(R.id.scenic_detail_ticket_button);
		introTab = (RelativeLayout) findViewById(R.id.scenic_detail_intro_button);
		commentTab = (RelativeLayout) findViewById(R.id.scenic_detail_content_button);
		// 图标 门票预订 景点介绍 用户点评
		ticketIcon = (ImageView) findViewById(R.id.scenic_detail_ticket_button_icon);
		introIcon = (ImageView) findViewById(R.id.scenic_detail_content_button_icon);
		commentIcon = (ImageView) findViewById(R.id.scenic_detail_comment_button_icon);
		// 标签 景点介绍 门票预订 用户点评
		introLabel = (TextView) findViewById(R.id.scenic_detail_intro_button_label);
		ticketLabel = (TextView) findViewById(R.id.scenic_detail_ticket_button_label);

		commentLabel = (TextView) findViewById(R.id.scenic_detail_comment_text);

		/*
		 * 绑定选项卡切换界面
		 */
		// 门票预订 景点详细介绍 用户点评
		ticketIntent = new Intent(this, ScenicCreateOrderActivity.class);
		introIntent = new Intent(this, LineDetailScenicShowActivity.class);

		commentIntent = new Intent(this, LineCommentActivity.class);
		// Tells the shared comment screen that it is showing comments for a scenic spot.
		commentIntent.putExtra("IsScenic", true);

		tabHost = (TabHost) findViewById(R.id.scenic_detail_main_tabhost);
		tabHost.setup();
		// Tabs whose content is an Intent need the group's LocalActivityManager to start their
		// activities, so this call must come before the addTab calls.
		tabHost.setup(this.getLocalActivityManager());
		// 门票 景点介绍 用户点评
		tabHost.addTab(createTabSpec("A_TAB", "门票预订", ticketIntent));
		tabHost.addTab(createTabSpec("B_TAB", "景点介绍", introIntent));
		tabHost.addTab(createTabSpec("C_TAB", "用户点评", commentIntent));

		currentTab = R.id.scenic_detail_intro_button_label;
		// One listener instance handles all three tab buttons.
		OnClickListener tabClickListener = new ScenicTabClickListener(this);
		ticketTab.setOnClickListener(tabClickListener);
		introTab.setOnClickListener(tabClickListener);
		commentTab.setOnClickListener(tabClickListener);

		imageGallery = (Gallery) findViewById(R.id.scenic_detail_top_mainscene_image);
		indicatorLayout = (LinearLayout) findViewById(R.id.scenic_detail_top_mainscene_indicator);

		nextImage = (ImageView) findViewById(R.id.scenic_detail_top_next_image);
		prevImage = (ImageView) findViewById(R.id.scenic_detail_top_pre_image);

		titleText = (TextView) findViewById(R.id.scenic_detail_top_sceneName);

		priceLabel = (TextView) findViewById(R.id.scenic_detail_ticket_button_price);

		// Attached last, after every view field and the TabHost are ready.
		presenter.attachActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs after super.onResume on every resume. Whether anything reloads is decided by the
        // presenter.
        presenter.reloadIfNeeded();
    }

	// 当窗口获取到焦点时，确保显示“A”选项卡
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Both conditions must hold, so the ticket tab is forced only on the first focus gain.
		// Later focus changes keep whichever tab the user chose.
		if (hasFocus && firstFocus) {
			tabHost.setCurrentTabByTag("A_TAB");
			firstFocus = false;
		}
	}

}
