/*
 * Supplies the views for a Gallery of images given as a list of URLs. With more than one URL,
 * getCount reports Integer.MAX_VALUE and getView reduces the position modulo the list size, so the
 * gallery keeps scrolling around the list. For each item, getView builds a RelativeLayout holding
 * an ImageView and a centred horizontal ProgressBar. It fills the image from AsyncImageLoader's
 * memory cache, then the disk cache, and otherwise from the network through the shared
 * ImageLoader, with ImageLoadCallback showing the result. Sizes scale from an 800 by 480 reference
 * screen.
 */
package com.evravik.wownew.travel.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.io.IOException;
import java.util.List;

public final class ImageGalleryAdapter extends BaseAdapter {
	public static final BaseAdapter EMPTY_ADAPTER = null;
	private List imageUrls;
	ImageLoader imageLoader;
	Activity activity;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int galleryHeight = 0;
	/**
	 * Set by getView and ImageLoadCallback each time a bitmap is shown, so these hold the size of
	 * the most recently shown image, not of any given position.
	 */
	int bitmapHeight = 0;
	int bitmapWidth = 0;

	public ImageGalleryAdapter(List imageUrls, Activity activity, int galleryHeight) {
		this.imageUrls = imageUrls;
		this.activity = activity;
		screenWidth = NetworkUtils.getScreenWidth(activity);
		screenHeight = NetworkUtils.getScreenHeight(activity);
		this.galleryHeight = galleryHeight;
		this.imageLoader = new ImageLoader();
	}

	/**
	 * Returns "" for an empty list; otherwise position must already be in range, which getView
	 * ensures by reducing it modulo the size.
	 */
	public final String getUrl(int position) {
		if (imageUrls.size() != 0) {
			return (String) imageUrls.get(position);
		} else {
			return "";
		}
	}

	@Override
	public final int getCount() {
		// For example, 3 URLs give Integer.MAX_VALUE, 1 URL gives 1, and none gives 0.
		return this.imageUrls.size() > 1 ? Integer.MAX_VALUE : this.imageUrls
				.size();
	}

	@Override
	public final Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(activity);

		ProgressBar lp2 = new ProgressBar(this.activity, null,
				android.R.attr.progressBarStyleHorizontal);

		int proWidth = 200;
		int proHeight = 80;
		int proPadding = 70;
		// At a screen width of 480, proHeight = 480/800*80 = 48 and proPadding = 48 - 6 = 42; at a
		// screen height of 800, proWidth = 800/480*200 = 333.
		if(screenWidth != 800){
			proHeight = (int) (screenWidth / 800.0 * 80.0);
			proPadding = proHeight - (int) (screenWidth / 800.0 * 10.0);
		}
		if(screenHeight != 480){
			proWidth = (int) (screenHeight / 480.0 * 200.0);
		}
		// Outside the main activity the bar is taller. At width 480, proHeight = 78 and proPadding
		// = 72.
		if(!activity.getLocalClassName().equals("core.TravelMainActivity")){
				proHeight = 130;
				proPadding = 120;
			if(screenWidth != 800){
				proHeight = (int) (screenWidth / 800.0 * 130.0);
				proPadding = proHeight - (int) (screenWidth / 800.0 * 10.0);
			}
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				proWidth, proHeight);

		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		lp2.setLayoutParams(lp);

		lp2.setProgress(0);

		lp2.setPadding(0, proPadding, 0, 0);

		// 进度条图片资源
		lp2.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.img_progress_bar_layer));

		lp2.setVisibility(View.GONE);

		// With 3 URLs, position 7 maps to index 1.
		int index = position % this.imageUrls.size();

		Bitmap bitmap = (Bitmap) AsyncImageLoader.imageCache
				.get(getUrl(index));

		if (bitmap == null) {
			DiskCache imageCache = MyApp.requireInstance().travelerCache;

			if (!DiskCache.exists(imageCache.getCacheDir(), getUrl(index).toString())) {

				// Placeholder choice: the main activity uses img_no_load. Elsewhere, WIFI or
				// isShowImg "true" gives the loading image, and otherwise the tap-to-load image.
				if (this.activity.getLocalClassName().equals("core.TravelMainActivity")) {
					bitmap = (Bitmap) AsyncImageLoader.imageCache
							.get("img_no_load");
				} else {

					// 判断是否WIFI
					// 设置图片显示模式
					if (NetworkUtils.getNetworkType(this.activity).equals("WIFI")) {
						bitmap = (Bitmap) AsyncImageLoader.imageCache
								.get("img_detail_click_loading");
					} else {

						String isShow = MyApp.requireInstance().getAppParam("isShowImg",
										"");

						if (isShow.equals("true")) {

							bitmap = (Bitmap) AsyncImageLoader.imageCache
									.get("img_detail_click_loading");
						} else {
							bitmap = (Bitmap) AsyncImageLoader.imageCache
									.get("img_detail_click_load");
						}
					}
				}

				imageView.setImageBitmap(bitmap);

				ImageLoadCallback loader = new ImageLoadCallback(this,
						imageView, lp2);

				// Loads automatically on WIFI, in the main activity, or when isShowImg is "true";
				// in every other case, loading waits for a tap handled by ImageClickLoader.
				if (NetworkUtils.getNetworkType(this.activity).equals(
						"WIFI")) {
					lp2.setVisibility(View.VISIBLE);
					this.imageLoader.setup(this.activity, loader, this,
							imageCache);
					imageLoader.loadImage(getUrl(index), lp2);
				} else {
					if (this.activity.getLocalClassName().equals("core.TravelMainActivity")) {
						lp2.setVisibility(View.VISIBLE);
						this.imageLoader.setup(this.activity,
								loader, this, imageCache);
						imageLoader.loadImage(getUrl(index), lp2);
					} else {

						String isShow = MyApp.requireInstance().getAppParam("isShowImg",
										"");

						if (isShow.equals("true")) {

							lp2.setVisibility(View.VISIBLE);
							this.imageLoader.setup(this.activity,
									loader, this, imageCache);
							imageLoader.loadImage(getUrl(index), lp2);
						} else {
							imageView.setOnClickListener(new ImageClickLoader(this, imageView, lp2,
									loader, imageCache, index));
						}

					}

				}

			} else {
				try {

					// A disk hit is decoded and stored in the memory cache, so the next getView
					// for this URL takes the memory path.
					byte[] bb = DiskCache.readBytes(imageCache.getCacheDir(),
							getUrl(index).toString());

					Bitmap bitmap2 = BitmapFactory.decodeByteArray(bb, 0,
							bb.length);

					this.bitmapHeight = bitmap2.getHeight();
					this.bitmapWidth = bitmap2.getWidth();

					AsyncImageLoader.imageCache.put(
							getUrl(index).toString(), bitmap2);
					imageView.setImageBitmap(bitmap2);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			this.bitmapHeight = bitmap.getHeight();
			this.bitmapWidth = bitmap.getWidth();

			imageView.setImageBitmap(bitmap);
		}

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		Gallery.LayoutParams param;

		// Height scales with screen width: a galleryHeight of 300 on a 480-wide screen gives 180.
		if(screenWidth == 800){
			param = new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					this.galleryHeight);
		}else{
			int realHeight = (int) (screenWidth / 800.0 * this.galleryHeight);
			param = new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					realHeight);
		}

		imageView.setLayoutParams(param);

		// The wrapper holds both views, so the centred bar sits over the image.
		RelativeLayout rl = new RelativeLayout(this.activity);
		rl.setLayoutParams(param);
		rl.addView(imageView);
		rl.addView(lp2);

		return rl;
	}
}
