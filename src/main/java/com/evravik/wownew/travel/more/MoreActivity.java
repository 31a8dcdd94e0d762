/*
 * Extends the shared More screen with this app's rows and settings. It binds each row to a
 * listener, shows the image and push toggles from stored params, tracks the chosen city, and sizes
 * and clears the app cache. The city picked in the city-choice screen is saved as lastChooseCity
 * and lastChooseCityId and read back in onResume. mainActivity is set only when a MainActivity
 * hosts this screen as its parent.
 */
package com.evravik.wownew.travel.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MainActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.File;
import java.util.HashMap;

public class MoreActivity extends com.evravik.autotraffic.common.set.MoreActivity {
	protected RelativeLayout attentionRow;

	protected Button imageToggle;
	protected Button jpushToggle;
	private TextView cityText;

	ImageView mainTabHint;

	MainActivity mainActivity;

	protected String[] extraTexts = new String[2];

	boolean initialized = false;

	@Override
	public final void clearCacheAndRefresh() {
		// After the base clear, the in-memory image cache is replaced with an empty map and the
		// traveler cache directory's files are deleted.
		super.clearCacheAndRefresh();

		String tmpCacheDbName = MyApp.requireInstance().travelerCache.getCacheDir();
		// 重置相关数据
		AsyncImageLoader.imageCache = new HashMap<>();

		MyApp.requireInstance().travelerCache.deleteFiles(tmpCacheDbName, tmpCacheDbName);
	}

	@Override
	public final String formatCacheSize() {
		String size = "0 K";

		CacheDb db = new CacheDb();
		// The total size is the CacheDb data length plus the size of the traveler cache directory,
		// both as floats.
		float liteDbSize = CacheDb.getTotalDataLength() / 1f;

		final File h2 = new File(MyApp.requireInstance().travelerCache.getCacheDir());
		float h2Size = MyApp.requireInstance().travelerCache.getFileSize(h2);

		float totalSize = liteDbSize + h2Size;

		// Example: 1572864 bytes reaches the 1024*1024 threshold and gives formatSize(1.5) + " M";
		// 2048 bytes gives formatSize(2.0) + " K"; a total of 0 keeps "0 K".
		if (totalSize > 0) {
			if (totalSize >= (1024 * 1024)) {
				size = DateUtils.formatSize(totalSize / 1024f / 1024f) + " M";
			} else {
				size = DateUtils.formatSize(totalSize / 1024f) + " K";
			}
		}

		return size;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 城市选择回调
		if (resultCode == 200) {
			String cityId = data.getStringExtra("cityid");
			String cityName = data.getStringExtra("cityname").replace("市", "");

			cityText.setText(cityName);
			MyApp.requireInstance().putAppParam("lastChooseCity", cityName);
			MyApp.requireInstance().putAppParam("lastChooseCityId", cityId);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		attentionRow = (RelativeLayout) findViewById(R.id.attentionRow);

		this.attentionRow.setOnClickListener(new OpenAttentionListener(this));

		this.feedBackLayout.setOnClickListener(new OpenFeedbackListener(this));
		this.aboutLayout.setOnClickListener(new OpenAboutListener(this));
		this.shareLayout.setOnClickListener(new ShareListener(this));
		this.helpLayout.setOnClickListener(new HelpLoadListener(this));
		this.updateLayout.setOnClickListener(new VersionCheckListener(this));

		this.imageToggle = (Button) this.findViewById(R.id.imgControlBtn);
		final String imgStatus = MyApp.requireInstance().getAppParam("isShowImg", "");
		// Only the exact string "true" shows the open image; an empty or any other value shows the
		// closed one.
		if (imgStatus.equals("true")) { // 表示显示图片
			this.imageToggle.setBackgroundResource(R.drawable.img_open);
		} else {
			this.imageToggle.setBackgroundResource(R.drawable.img_close);
		}
		this.imageToggle.setOnClickListener(new ShowImgClickListener(this));

		this.jpushToggle = (Button) this.findViewById(R.id.jpushBtn);
		final String jpushStatus = MyApp.requireInstance().getAppParam("isJpushOpen", "");
		if (jpushStatus.equals("true")) { // 表示推送开启
			this.jpushToggle.setBackgroundResource(R.drawable.img_open);
		} else {
			this.jpushToggle.setBackgroundResource(R.drawable.img_close);
		}
		this.jpushToggle.setOnClickListener(new JpushClickListener(this));

		cityText = (TextView) findViewById(R.id.currentCity);

		final RelativeLayout switchCityLayout = (RelativeLayout) findViewById(R.id.switchCityLayout);
		switchCityLayout.setOnClickListener(new SwitchCityClickListener(this));

		mainTabHint = (ImageView) findViewById(R.id.main_more_red_hint);
		// When a MainActivity hosts this screen, the red hint is shown if the main screen's
		// version indicator is visible.
		if (getParent() != null) {
			mainActivity = (MainActivity) getParent();
			if(mainActivity.versionImageView.isShown()){
				mainTabHint.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no saved city, "珠海" is shown as the default.
		if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null
				&& !MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("")) {
			cityText.setText(MyApp.requireInstance().getAppParam("lastChooseCity", ""));
		} else {
			cityText.setText("珠海");
		}
	}
}
