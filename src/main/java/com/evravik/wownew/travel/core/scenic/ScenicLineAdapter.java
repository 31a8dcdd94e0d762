/*
 * Builds each row of the scenic line list from a map of line fields and decides how that row's
 * picture is obtained. The picture comes first from the shared memory cache, then from the disk
 * cache, and otherwise from the network through AsyncImageLoader and ImageLoadCallback. On Wi-Fi,
 * or when the isShowImg parameter is "true", the download starts at once; otherwise
 * ImageClickLoader waits for a tap. A tap elsewhere on the row goes to ScenicLineClickListener,
 * which reads the presenter and items held here.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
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
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ScenicLineAdapter extends BaseAdapter {
    final ScenicPresenter presenter;
    List items;
    TravelScenicActivity activity;

    /**
     * Returns the row's img_url with a width of 128 appended, or null when the key is missing or
     * empty; for example, "pic?id=7" becomes "pic?id=7&width=128". This same string is the key for
     * both caches.
     */
    public String getImageUrl(int i) {
        String url = null;
        if (((Map) this.items.get(i)).get("img_url") != null && ((Map) this.items.get(i)).get("img_url").toString().length() > 0) {
            url = String.valueOf(((Map) this.items.get(i)).get("img_url").toString()) + "&width=" + 128;
        }
        return url;
    }

    public ScenicLineAdapter(ScenicPresenter presenter, TravelScenicActivity tscenicActivity, List list) {
        this.presenter = presenter;
        this.items = list;
        this.activity = tscenicActivity;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // The item returned is the row's image URL, which may be null, not its field map.
        return getImageUrl(position);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous line's values; bought_count and low_price are
        // overwritten only when present.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.tscenic_line_list_item, null);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.tscenic_item_img);
        TextView textViewLineName = (TextView) convertView.findViewById(R.id.tscenic_item_lineName);
        TextView textViewLowPrice = (TextView) convertView.findViewById(R.id.tscenic_item_boughtCount);
        TextView textViewLowPrice2 = (TextView) convertView.findViewById(R.id.tscenic_item_lowPrice);
        TextView textViewMarketPrice = (TextView) convertView.findViewById(R.id.tscenic_item_marketPrice);
        TextView textViewJourney_days = (TextView) convertView.findViewById(R.id.tscenic_item_journeyDays);
        TextView aday = (TextView) convertView.findViewById(R.id.tscenic_item_stations);
        RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.tscenic_item_click_main_relative);
        RelativeLayout layoutMarketPrice = (RelativeLayout) convertView.findViewById(R.id.tscenic_item_marketPriceLayout);
        // line_name must be present; a missing key throws a NullPointerException.
        textViewLineName.setText(((Map) this.items.get(position)).get("line_name").toString());
        if (((Map) this.items.get(position)).get("bought_count") != null) {
            textViewLowPrice.setText(((Map) this.items.get(position)).get("bought_count").toString());
        }
        if (((Map) this.items.get(position)).get("low_price") != null) {
            textViewLowPrice2.setText("" + ((Map) this.items.get(position)).get("low_price").toString() + " ");
        }
        if (((Map) this.items.get(position)).get("market_price") != null) {
            // The market price block is shown only when the line has a market_price.
            layoutMarketPrice.setVisibility(0);
            textViewMarketPrice.setText("" + ((Map) this.items.get(position)).get("market_price").toString() + " ");
        } else {
            layoutMarketPrice.setVisibility(8);
        }
        List<CharSequence> titles = new ArrayList<>();

        // Each station's address replaces the text set for the one before it, so the view ends up
        // showing the last station's address.
        if (((Map) this.items.get(position)).get("stations") != null) {
            List dataList = (List) ((Map) this.items.get(position)).get("stations");
            for (int i = 0; i < dataList.size(); i++) {
                aday.setText(((Map) dataList.get(i)).get("address").toString());
            }
        }
        // journey_days must be present and parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        String journey_days = ((Map) this.items.get(position)).get("journey_days").toString();
        String journey_days_image = "";
        for (int j = 0; j < Integer.valueOf(journey_days).intValue(); j++) {
            journey_days_image = String.valueOf(journey_days_image) + "";
        }
        textViewJourney_days.setText(journey_days_image);
        // A fresh loader is created for each bind and is used only when this row needs a network
        // or tap-triggered load.
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
        // A recycled row drops the previous line's picture and tap loader before this line's are set.
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);
        imageView.setClickable(false);
        if (getImageUrl(position) != null) {
            // The memory cache is keyed by the full URL including the width parameter, the same
            // key used when a disk hit is stored below.
            Bitmap cacheBitmap = (Bitmap) AsyncImageLoader.imageCache.get(getImageUrl(position));
            if (cacheBitmap == null) {
                DiskCache diskCache = MyApp.requireInstance().travelerCache;
                // A disk hit is decoded and promoted to the memory cache below instead of being
                // downloaded.
                if (!DiskCache.exists(diskCache.getCacheDir(), getImageUrl(position).toString())) {
                    // Both placeholder bitmaps are read from the memory cache under fixed keys, so
                    // they must be there before rows bind: img_click_loading is used when the
                    // download starts at once, img_click_load when the row waits for a tap.
                    String loadType = NetworkUtils.getNetworkType(this.activity);
                    if (loadType.equals("WIFI")) {
                        imageView.setImageBitmap((Bitmap) AsyncImageLoader.imageCache.get("img_click_loading"));
                    } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
                        imageView.setImageBitmap((Bitmap) AsyncImageLoader.imageCache.get("img_click_loading"));
                    } else {
                        imageView.setImageBitmap((Bitmap) AsyncImageLoader.imageCache.get("img_click_load"));
                    }
                    // The callback holds this ImageView, so the loaded bitmap goes into the view
                    // bound at this moment.
                    ImageLoadCallback callback = new ImageLoadCallback(this, imageView);
                    // Load right away on Wi-Fi or when images are enabled; otherwise wait for a tap
                    if (loadType.equals("WIFI")) {
                        asyncImageLoader.init(this.activity, callback, this, diskCache);
                        asyncImageLoader.load(getImageUrl(position));
                    } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
                        asyncImageLoader.init(this.activity, callback, this, diskCache);
                        asyncImageLoader.load(getImageUrl(position));
                    } else {
                        // Nothing is fetched now; a tap applies the failure placeholder and starts
                        // the load through this same loader, callback and disk cache.
                        ImageClickLoader imageClickLoader = new ImageClickLoader(this, imageView, asyncImageLoader, callback, diskCache, position);
                        imageView.setOnClickListener(imageClickLoader);
                    }
                } else {
                    try {
                        byte[] bytes = DiskCache.readBytes(diskCache.getCacheDir(), getImageUrl(position).toString());
                        Bitmap cache_bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        AsyncImageLoader.imageCache.put(getImageUrl(position).toString(), cache_bitmap);
                        imageView.setImageBitmap(cache_bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                imageView.setImageBitmap(cacheBitmap);
            }
        } else if (NetworkUtils.getNetworkType(this.activity).equals("WIFI")) {
            imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) AsyncImageLoader.imageCache.get("img_click_loading")));
        } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
            imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) AsyncImageLoader.imageCache.get("img_click_loading")));
        } else {
            imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) AsyncImageLoader.imageCache.get("img_click_load")));
            imageView.setOnClickListener(new PlaceholderClickListener(this, imageView));
        }
        // A new listener per bind captures the current position for the line detail lookup.
        RelativeLayout.OnClickListener lineClickListener = new ScenicLineClickListener(this, position);
        mainLayout.setOnClickListener(lineClickListener);
        return convertView;
    }
}
