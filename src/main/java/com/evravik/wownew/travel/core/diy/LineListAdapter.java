/*
 * Feeds the DIY line list: each row shows a line map's name, starting price, station names and a
 * picture, and gets a tap handler that opens the line's details. Pictures come from
 * AsyncImageLoader's shared memory cache first, then from the app's disk cache, and otherwise from
 * the network, with ListImageCallback drawing the result. On a non-WIFI connection with isShowImg
 * not "true", the network load waits for a tap through ImageLoadClickListener.
 */
package com.evravik.wownew.travel.core.diy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LineListAdapter extends BaseAdapter {

	DIYTravelListActivity activity;
	List<Map<String, Object>> lines;
	final TravelListController owner;

	public LineListAdapter(final TravelListController roadList,
			final DIYTravelListActivity paramRoadActivity, final List<Map<String, Object>> road) {

		super();
		this.owner = roadList;
		this.activity = paramRoadActivity;
		this.lines = road;
	}

	/**
	 * Returns img_url with "&width=128" appended, e.g. "pic?id=7" becomes "pic?id=7&width=128", or
	 * null when the key is missing or empty; this result is also the key used in both caches.
	 */
	public final String getImageUrl(final int paramInt) {
		if (this.lines.get(paramInt).get("img_url") == null) {
			return null;
		}

		if (this.lines.get(paramInt).get("img_url").toString().length() > 0) {
			return (this.lines.get(paramInt).get("img_url").toString() + "&width=128");
		}

		return null;
	}

	@Override
	public final int getCount() {
		return this.lines.size();
	}

	@Override
	public final Object getItem(final int paramInt) {
		// Returns the row's sized picture URL rather than its map, so callers get a String or
		// null.
		return getImageUrl(paramInt);
	}

	@Override
	public final long getItemId(final int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup paramViewGroup) {
		// A non-null convertView is a recycled row still holding an earlier line's text and
		// listeners, so each view is looked up again and set for this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.act_diy_tour_list_item, null);
			//前面一个参数是定义的一个xml布局文件layout
			//第二个参数是父视图，这里不指定
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.ad_image);// 这个是显示图片的地方
		TextView lineName = (TextView) convertView.findViewById(R.id.ad_text);// 这个是线路名称
		TextView lowPrice = (TextView) convertView.findViewById(R.id.ad_price);// 这是起始价格
		TextView stations = (TextView) convertView.findViewById(R.id.tujing);//站点名称
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.relative);//item的整行

		// 解析List里面的值
		lineName.setText(lines.get(position).get("line_name").toString());
		// A missing low_price clears the label so a recycled row does not keep an old price.
		if (lines.get(position).get("low_price")!=null) {
			lowPrice.setText("¥ "+(lines.get(position).get("low_price").toString())+" ");
		} else {
			lowPrice.setText("");
		}
		//站点列表
		List<Map<String,Object>> stationList=  new ArrayList<Map<String,Object>>();
		String stationName="";
		// Names are joined with "、" and substring drops the trailing separator, e.g. A and B give
		// "A、B、" then "A、B"; the full-width spaces indent the text, and an empty list shows 无.
		if (lines.get(position).get("stations") != null) {
			stationList = (List<Map<String,Object>>)lines.get(position).get("stations");	
			if (stationList.size()!=0) {
				for (int i = 0; i < stationList.size(); i++) {
					stationName+=stationList.get(i).get("station_name").toString()+"、";
				}
				stations.setText("　　　"+stationName.substring(0, stationName.length()-1));		
			}else{
				stations.setText("　　　无");		
			}
		}

		

		// A new loader per bind; it is started here or handed to the tap listener, never reused
		// across rows.
		AsyncImageLoader loader = new AsyncImageLoader();
		// A recycled row drops the previous line's picture and tap loader before this line's are set.
		imageView.setImageDrawable(null);
		imageView.setOnClickListener(null);
		imageView.setClickable(false);
		if (getImageUrl(position) != null) {
			Bitmap bitmap = AsyncImageLoader.imageCache.get(getImageUrl(position));// imageCache对象中存入了图片地址和相对应的bitmap图片
			// 第一次打开列表时，bitmap是没有值的，可以通过网络链接读取，读取后，就会将图片的网络地址和图片存入bitmapCache中
			if (bitmap == null) {// 如果读不到bitmap数据
				DiskCache diskCache = MyApp.requireInstance().travelerCache;
				// On a disk miss, WIFI or isShowImg "true" shows the loading bitmap and starts the
				// load at once; otherwise the tap-to-load bitmap is shown and
				// ImageLoadClickListener defers the load.
				if (!DiskCache.exists(diskCache.getCacheDir(), getImageUrl(position).toString())) {
					// 磁盘缓存中没有该图片
					String type = NetworkUtils.getNetworkType(this.activity);

					if (type.equals("WIFI")) {
						imageView.setImageBitmap(AsyncImageLoader.imageCache.get("img_click_loading"));
									
					} else {
						if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
							imageView.setImageBitmap(AsyncImageLoader.imageCache.get("img_click_loading"));
						} else {
							imageView.setImageBitmap(AsyncImageLoader.imageCache.get("img_click_load"));
						}
					}

					ListImageCallback callback = new ListImageCallback(this, imageView);

					if (type.equals("WIFI")) { // 如果是wifi网络
						loader.init(this.activity, callback, this, diskCache);
						loader.load(getImageUrl(position));
					} else {
						//判断是否显示图片
						if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
							loader.init(this.activity, callback, this, diskCache);
							loader.load(getImageUrl(position));
						} else {
							imageView.setOnClickListener(new ImageLoadClickListener( this, imageView, loader, callback, diskCache, position));			
						}
					}
				} else {// 从缓存里面读取图片
					try {
						// A disk hit is decoded and put in the memory cache, so the next bind of
						// this row takes the memory path; a read error is only printed and leaves
						// the picture empty.
						byte[] abyte1 = DiskCache.readBytes(diskCache.getCacheDir(), getImageUrl(position).toString());
						Bitmap bitmap1 = BitmapFactory.decodeByteArray(abyte1, 0, abyte1.length);
						AsyncImageLoader.imageCache.put(getImageUrl(position).toString(), bitmap1);
						imageView.setImageBitmap(bitmap1);
					} catch (final IOException localIOException) {
						localIOException.printStackTrace();
					}
				}
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			// Without a picture URL only the background is set; the tap listener here just swaps
			// in the loading drawable and starts no load.
			if (NetworkUtils.getNetworkType(this.activity).equals("WIFI")) {
				imageView.setBackgroundDrawable(new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_loading")));
			} else {
				if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
					imageView.setBackgroundDrawable(new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_loading")));
				} else {
					imageView.setBackgroundDrawable(new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_load")));
					imageView.setOnClickListener(new PlaceholderClickListener(this, imageView));
				}
			}
		}

		rl.setOnClickListener(new LineDetailClickListener(this,position));
		return convertView;
	}
}
