/*
 * Handles the advert list response. When the server's hash differs from the one sent, it rebuilds
 * the manager's image URLs, event lists and pending items, installs a new gallery adapter and
 * listeners, restarts the banner timer and draws one indicator dot per image. When the hash is
 * unchanged, it calls host.loadAdverts with the stored hash instead.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.BaseRequest;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

/**
 * 广告加载任务回调
 *
 */
final class AdvertLoadCallback extends BaseRequest {
	final TravelAdvertManager host;
	/**
	 * Hash handed back to host.loadAdverts when the server reports no change.
	 */
	private final String hash;
	private final RequestConfig request;

	AdvertLoadCallback(TravelAdvertManager travelAdvertManager,
			Context paramContext, RequestConfig paramRequestConfig, String hash) {
		super(paramContext, false);
		host = travelAdvertManager;
		request = paramRequestConfig;
		this.hash = hash;
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		// A failure only shows the server message as a toast; the banner keeps whatever it already
		// had.
		UserApp.showShortToast(host.activity, errorMsg);
	}

	@Override
	public final void onSuccess(Object res) {
		ApiResponse localApiResponse = (ApiResponse) res;
		Map map = (Map) localApiResponse.getBody();
		// The hash sent in the request extras is compared with the response hash to decide whether
		// the data changed.
		if (!request.getExtras().get("hash").toString()
				.equals(localApiResponse.getHash())) {
			MyApp.logDebug("有数据变更");
			String getImgUrl = map.get("imgUrl").toString();
			host.items = ((List) map.get("advertList"));

			host.imageUrls.clear();
			host.eventMethods.clear();
			host.eventTypes.clear();
			// Items with no usable img_id (null, empty, or the text null in any case) are skipped
			// in all three lists, so imageUrls, eventMethods and eventTypes stay aligned with
			// gallery positions rather than with items.
			for (int i2 = 0; i2 < host.items.size(); i2++) {
				if ((((Map) host.items.get(i2))
						.get("img_id") == null)
						|| (((Map) host.items.get(i2))
								.get("img_id").toString().length() <= 0)
						|| ("null"
								.equals(((Map) host.items.get(i2))
										.get("img_id").toString().toLowerCase()))) {
					continue;
				}
				// Each URL is built as imgUrl + img_id + "&width=" + bannerWidth.
				host.imageUrls.add(getImgUrl
						+ ((Map) host.items.get(i2))
								.get("img_id").toString()
						+ "&width="
						+ host.bannerWidth);
				host.eventMethods.add(((Map) host.items
						.get(i2)).get("event_method").toString());
				host.eventTypes.add(((Map) host.items.get(i2))
						.get("event_type").toString());
			}
			// pendingItems receives every non-null item, including those skipped above for lacking
			// an image.
			for (int i3 = 0; i3 < host.items.size(); i3++) {
				Map localMap = (Map) host.items
						.get(i3);
				if (localMap != null) {
					host.pendingItems.add(localMap);
				}
			}
			host.imageCount = host.imageUrls.size();
			// With no images, the gallery gets a placeholder background and the dot row is emptied
			// before returning.
			if (host.imageUrls.size() == 0) {
				host.activity.bannerGallery
						.setBackgroundResource(R.drawable.img_no_load_main);
				host.activity.menuLayoutFour.removeAllViews();
				return;
			}
			TravelAdvertManager.bannerAdapter = new ImageGalleryAdapter(
					host.imageUrls, host.activity,
					host.bannerHeight);// 自定义适配器
			host.activity.bannerGallery
					.setAdapter(TravelAdvertManager.bannerAdapter);// 加我们先前定义好的适配器adapter

			host.activity.bannerGallery
					.setOnItemSelectedListener(host.itemSelectedListener);
			host.activity.bannerGallery
					.setOnItemClickListener(host.itemClickListener);

			// 广告图片touch事件
			host.activity.bannerGallery
					.setOnTouchListener(new AdvertScrollTouchListener(
							this));
			// The timer starts only once an adapter with at least one image is in place.
			host.startBannerTimer();

			host.activity.menuLayoutFour.removeAllViews();
			host.imageViews.clear();

			// 插入点图并添加到点图数组中
			for (int i4 = 0; i4 < host.imageUrls.size(); i4++) {
				ImageView imgView = new ImageView(
						host.activity);
				LinearLayout.LayoutParams executorParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				executorParams.setMargins(0, 0, 10, 0);
				imgView.setLayoutParams(executorParams);
				// Dots get ids 100, 101 and so on, and only the first is drawn focused.
				imgView.setId(100 + i4);
				if (i4 == 0) {
					imgView.setImageDrawable(host.activity.getResources()
							.getDrawable(
									R.drawable.ic_dot_focused));
				} else
					imgView.setImageDrawable(host.activity.getResources()
							.getDrawable(
									R.drawable.ic_dot_normal));

				host.activity.menuLayoutFour.addView(imgView);
				host.imageViews.add(imgView);
			}
			return;
		}
		MyApp.logDebug("没有数据变更");
		host.loadAdverts(hash);
	}
}
