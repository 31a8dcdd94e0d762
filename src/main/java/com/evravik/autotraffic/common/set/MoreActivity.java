/*
 * Settings screen. onCreate finds every row and label and then hands itself to a MoreController,
 * whose bindViews reads those views, so the lookups must come first. bindViews then attaches the
 * click handlers and fills the weibo URLs and the version label. onResume refreshes the cache-size
 * label, and the controller's dialog listeners call back into clearCacheAndRefresh and
 * formatCacheSize.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.utils.DateUtils;

public class MoreActivity extends BaseActivity {
	/** 网站 */
	protected RelativeLayout websiteLayout;
	/** 返回 */
	public ImageButton backButton;
	/** 分享 */
	public RelativeLayout shareLayout;
	/** 反馈 */
	public RelativeLayout feedBackLayout;
	/** 微博 */
	public RelativeLayout weiboLayout;
	/** 帮助 */
	public RelativeLayout helpLayout;
	/** 版本 */
	public RelativeLayout updateLayout;
	/** 关于 */
	public RelativeLayout aboutLayout;
	/** 评分 */
	public RelativeLayout rateLayout;
	/** 缓存 */
	public RelativeLayout clearCacheLayout;
	public TextView titleView;
	public TextView subtitleView;
	public TextView cacheSizeView;
	protected TextView versionView;
	/**
	 * There is one controller per screen; it keeps a reference back to this activity once
	 * bindViews runs.
	 */
	protected MoreController controller = new MoreController();

	/**
	 * Two weibo profile URLs, filled by MoreController.bindViews; the index of each matches the
	 * position of its name in the controller's weiboNames, which the weibo dialog lists.
	 */
	protected String[] urls = new String[2];

	/**
	 * Only clears the cache; the caller updates the size label separately.
	 */
	public void clearCacheAndRefresh() {
		this.controller.clearCache();
	}

	public String formatCacheSize() {
		MoreController controller = this.controller;
		new CacheDb();
		// The cached data length is divided by 1024 to give K, or by 1024 twice to give M once it
		// reaches 1048576. For example, 2097152 gives formatSize(2.0) plus M, 5120 gives
		// formatSize(5.0) plus K, and zero or less gives 0 K.
		float size = CacheDb.getTotalDataLength() / 1.0F;
		String result;
		if(size > 0.0F) {
			if(size >= 1048576.0F) {
				result = DateUtils.formatSize(size / 1024.0F / 1024.0F) + " M";
			} else {
				result = DateUtils.formatSize(size / 1024.0F) + " K";
			}
		} else {
			result = "0 K";
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.more);
		this.swipeToFinish = false;
		this.websiteLayout = (RelativeLayout) this.findViewById(ViewIds.websiteLayout);
		this.backButton = (ImageButton) this.findViewById(ViewIds.back);
		this.shareLayout = (RelativeLayout) this.findViewById(ViewIds.shareLayout);
		this.feedBackLayout = (RelativeLayout) this.findViewById(ViewIds.feedBackLayout);
		this.weiboLayout = (RelativeLayout) this.findViewById(ViewIds.weiboLayout);
		this.helpLayout = (RelativeLayout) this.findViewById(ViewIds.helpLayout);
		this.updateLayout = (RelativeLayout) this.findViewById(ViewIds.updateLayout);
		this.aboutLayout = (RelativeLayout) this.findViewById(ViewIds.aboutLayout);
		this.rateLayout = (RelativeLayout) this.findViewById(ViewIds.rateLayout);
		this.clearCacheLayout = (RelativeLayout) this.findViewById(ViewIds.clearCacheLayout);
		this.titleView = (TextView) this.findViewById(ViewIds.titleText);
		this.subtitleView = (TextView) this.findViewById(ViewIds.subtitleText);
		this.cacheSizeView = (TextView) this.findViewById(ViewIds.cacheSizeText);
		this.versionView = (TextView) this.findViewById(ViewIds.moreVersionText);
		this.controller.bindViews(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label is recomputed each time the screen returns to the front.
		this.controller.refreshCacheSize();
	}

}
