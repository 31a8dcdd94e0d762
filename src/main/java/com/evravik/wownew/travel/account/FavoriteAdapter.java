/*
 * Binds saved tour lines to list rows, showing a name, a price, a type tag and a thumbnail. The
 * thumbnail comes from the shared memory cache, then the disk cache, then a network load through
 * AsyncImageLoader; on networks other than Wi-Fi that load waits for a tap unless isShowImg is
 * "true". Each row gets a click listener that opens the line's details and a long-click listener
 * whose dialog leads to deleteFavorite, and DeleteFavoriteCallback then edits the favorites list
 * in place. CollectController.bindActivity puts the placeholder bitmaps into the cache before they
 * are read here.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 收藏线路列表适配器
 */
public final class FavoriteAdapter extends BaseAdapter {
	
	/**
	 * This is the same list object the controller passed in, and DeleteFavoriteCallback removes
	 * from it directly.
	 */
	List<Map<String, Object>> favorites;
	MyCollectActivity activity;
	private String imgUrl;
	
	public FavoriteAdapter(MyCollectActivity activity,
			List<Map<String, Object>> favorites,String imgUrl) {
		this.activity = activity;
		this.favorites = favorites;
		this.imgUrl = imgUrl;
	}
	
	@Override
	public final int getCount() {
		return favorites.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns an image URL string rather than the row map: img_url with "&width=128" appended,
		// so "u" becomes "u&width=128", or null when img_url is missing or empty.
		String url = null;
		if(((Map<String, Object>)favorites.get(position)).get("img_url") != null && ((Map<String, Object>)favorites.get(position)).get("img_url").toString().length() > 0){
			url=((Map<String, Object>)favorites.get(position)).get("img_url").toString()+"&width=128";
		}
		return url;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_collect_list_item, null);
		}
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.lineitem_list);
		ImageView icon = (ImageView) convertView.findViewById(R.id.spotIcon);
		ImageView jinpaiui = (ImageView) convertView.findViewById(R.id.iconTypeImg);
		TextView title = (TextView) convertView.findViewById(R.id.spotTitle);
		TextView price = (TextView) convertView.findViewById(R.id.priceText);

		final Map<String, Object> line = favorites.get(position);
		final String id = (String) line.get("id");
		final String lineNo = (String) line.get("line_no");
		final String lineType = (String) line.get("line_type");

		title.setText((String) line.get("line_name"));
		// A null low_price leaves whatever price a recycled row already shows.
		if (line.get("low_price") != null) {
			price.setText("¥ " + (String)line.get("low_price") + " ");
		}
		if (line.get("img_id") != null) {
			// The joined string serves as the memory-cache key, the disk-cache name and the
			// download address; imgUrl "p/" and img_id "42" give "p/42".
			String imgUrlId = imgUrl + (String) line.get("img_id");
			DiskCache localDiskCache = MyApp.requireInstance().travelerCache;
			AsyncImageLoader imageLoader = new AsyncImageLoader();

			Bitmap iconBitmap = (Bitmap) AsyncImageLoader.imageCache.get(imgUrlId);
			if (iconBitmap == null) {
				if (!DiskCache.exists(localDiskCache.getCacheDir(), imgUrlId)) {
					Bitmap defaultBitmap;
					String loading = NetworkUtils.getNetworkType(activity);
					if (loading.equals("WIFI")) {
						defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
					} else {
						String showImg = MyApp.requireInstance().getAppParam("isShowImg", "");
						if (showImg.equals("true")) {
							defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
						} else {
							defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_load");
						}
					}
					icon.setImageBitmap(defaultBitmap);
					// One loader and one callback are made per bind; on the tap path both are
					// handed to ImageClickListener, so the load starts only on click.
					ImageViewCallback callback = new ImageViewCallback(this, icon);

					if (loading.equals("WIFI")) {
						imageLoader.init(activity, callback, this, localDiskCache);
						imageLoader.load(imgUrlId);
					} else {
						String showImg = MyApp.requireInstance().getAppParam("isShowImg", "");
						if (showImg.equals("true")) {
							imageLoader.init(activity, callback, this, localDiskCache);
							imageLoader.load(imgUrlId);
						} else {
							icon.setOnClickListener(new ImageClickListener(this, icon, imageLoader, callback, localDiskCache, imgUrlId));

						}
					}
				} else {
					// A disk hit is decoded here and put in the memory cache so the next bind
					// skips the file; an IOException only logs and leaves the icon unchanged.
					try {
						byte[] bb = DiskCache.readBytes(localDiskCache.getCacheDir(),
								imgUrlId);
						Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
						AsyncImageLoader.imageCache.put(imgUrlId, bitmap);
						icon.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				icon.setImageBitmap(iconBitmap);
			}
		}
		// Type codes 6, 7, 2 and 1 each get their own tag drawable; any other value, including
		// null, hides the tag.
		if ("6".equals(lineType)) {
			jinpaiui.setVisibility(View.VISIBLE);
			jinpaiui.setBackgroundResource(R.drawable.diy_tour_tag);
		} else if ("7".equals(lineType)) {
			jinpaiui.setVisibility(View.VISIBLE);
			jinpaiui.setBackgroundResource(R.drawable.diy_scenic_tag);
		} else if ("2".equals(lineType)) {
			jinpaiui.setVisibility(View.VISIBLE);
			jinpaiui.setBackgroundResource(R.drawable.diy_near_tag);
		} else if ("1".equals(lineType)) {
			jinpaiui.setVisibility(View.VISIBLE);
			jinpaiui.setBackgroundResource(R.drawable.diy_local_tag);
		} else {
			jinpaiui.setVisibility(View.GONE);
		}
		layout.setOnClickListener(new LineClickListener(this, lineNo));
		// The position is fixed at bind time and is later used as a removal index by
		// DeleteFavoriteCallback.
		layout.setOnLongClickListener(new DeleteLongClickListener(this, id, position));
		return convertView;
	}
	
	public final void deleteFavorite(String lineId, int position) {
		// Unlike loadFavorites, this uses RequestHelper.execute with no hash, and the list changes
		// only when the callback reports success.
		DeleteFavoriteCallback callback = new DeleteFavoriteCallback(this, activity, position);
		String hosturl = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String sign = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		RequestConfig requestConfig = new RequestConfig(hosturl, "deleteLineFavorite", token, sign, ticket);
		requestConfig.putExtra("line_id", lineId);
		requestConfig.putExtra("mobile", UserApp.getInstance().getMobile());
		RequestHelper.execute(requestConfig, callback);
	}
}
