/*
 * Logic behind the settings screen. bindViews must be called first: it stores the activity that
 * every listener and method here reads, fills the weibo URLs, sets the version label and attaches
 * a listener to each row. Clearing the cache runs from the dialog to the confirm listener to
 * clearCache, which wipes the cache table and blanks the remembered route and city parameters.
 * refreshCacheSize recomputes the label with the activity's formatter.
 */
package com.evravik.autotraffic.common.set;

import android.app.AlertDialog;

import com.evravik.core.cache.CacheDatabase;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.user.UserApp;

public final class MoreController {
	/**
	 * Null until bindViews runs; every listener reaches the screen through this field.
	 */
	MoreActivity activity;
	/**
	 * Labels for the weibo chooser; their order must match the activity's urls array, because the
	 * chosen index picks the URL.
	 */
	String[] weiboNames = new String[]{"新浪微博","腾讯微博"};

	public final void showClearCacheDialog() {


		AlertDialog.Builder builder = UserApp.createDialogBuilder(this.activity);
		builder.setTitle("清空缓存");
		builder.setMessage("缓存会占用一点点手机存储空间，但能提高应用的访问速度，是否要清空缓存？");
		builder.setNegativeButton("取消", new MoreCacheCancelListener(this));
		builder.setPositiveButton("确定", new MoreCacheConfirmListener(this));
		builder.create().show();
	}

	public final void bindViews(MoreActivity moreActivity) {
		this.activity = moreActivity;

		this.activity.urls[0] = "http://weibo.cn/u/1234567890";
		this.activity.urls[1] = "http://ti.3g.qq.com/g/s?from=wap3g&aid=h&hu=sampleaccount";
		moreActivity.versionView.setText("V" + UserApp.getAppVersion());

		moreActivity.backButton.setOnClickListener(new MoreBackListener(this));
		moreActivity.shareLayout.setOnClickListener(new MoreShareListener(this));
		moreActivity.feedBackLayout.setOnClickListener(new MoreFeedBackListener(this));
		moreActivity.weiboLayout.setOnClickListener(new MoreWeiboListener(this));
		moreActivity.helpLayout.setOnClickListener(new MoreHelpGuideListener(this));
		moreActivity.updateLayout.setOnClickListener(new MoreUpdateListener(this));
		moreActivity.aboutLayout.setOnClickListener(new MoreAboutListener(this));
		moreActivity.rateLayout.setOnClickListener(new MoreRateListener(this));
		moreActivity.clearCacheLayout.setOnClickListener(new MoreClearCacheListener(this));
		moreActivity.websiteLayout.setOnClickListener(new MoreWebsiteListener(this));
	}

	/**
	 * Three checks must all pass before anything is cleared: the cache service is available, the
	 * query returns a list, and that list is non-empty. If any check fails, the no-cache toast is
	 * shown.
	 */
	protected final void clearCache() {
		CacheDatabase cacheDatabase = new CacheDatabase(this.activity);
		UserApp userApp = UserApp.getInstance();
		if(userApp.isServiceAvailable(CacheDb.getCacheDbName())) {
			if(cacheDatabase.query(CacheDb.getCacheDbName(), null) != null) {
				if(cacheDatabase.query(CacheDb.getCacheDbName(), null).size() != 0) {
					cacheDatabase.clear(CacheDb.getCacheDbName(), null);
					UserApp app = UserApp.getInstance();
					// Once the cache is cleared, the stored start and end cities, city ids,
					// stations and station numbers are reset to empty strings. So are the last
					// station-map city and its id, and the train and air city keys.
					app.putAppParam("startCity","");
					app = UserApp.getInstance();
					app.putAppParam("endCity","");
					app = UserApp.getInstance();
					app.putAppParam("startCityId","");
					app = UserApp.getInstance();
					app.putAppParam("endCityId","");
					app = UserApp.getInstance();
					app.putAppParam("startSta","");
					app = UserApp.getInstance();
					app.putAppParam("endSta","");
					app = UserApp.getInstance();
					app.putAppParam("startStaNo","");
					app = UserApp.getInstance();
					app.putAppParam("endStaNo","");
					app = UserApp.getInstance();
					app.putAppParam("lastStaMapCity","");
					app = UserApp.getInstance();
					app.putAppParam("lastStaMapCityId","");
					app = UserApp.getInstance();
					app.putAppParam("startTrainCity","");
					app = UserApp.getInstance();
					app.putAppParam("endTrainCity","");
					app = UserApp.getInstance();
					app.putAppParam("startTrainCityId","");
					app = UserApp.getInstance();
					app.putAppParam("endTrainCityId","");
					app = UserApp.getInstance();
					app.putAppParam("startAirCity","");
					app = UserApp.getInstance();
					app.putAppParam("endAirCity","");
					UserApp.toastShort("清除成功！");
				} else {
					UserApp.toastShort("暂无缓存！");
				}
			} else {
				UserApp.toastShort("暂无缓存！");
			}
		} else {
			UserApp.toastShort("暂无缓存！");
		}
	}

	public final void refreshCacheSize() {
		this.activity.cacheSizeView.setText(this.activity.formatCacheSize());
	}

}
