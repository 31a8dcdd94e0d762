/*
 * Backs the nearby-lines list. Each row shows a line map's name, bought count and lowest price.
 * Its thumbnail comes from AsyncImageLoader's static memory cache, then the app's disk cache, then
 * the network. Network loads start at once on WiFi or when the isShowImg setting is "true";
 * otherwise a tap starts them through ImageClickListener. Every row's tap goes to
 * LineItemClickListener, which reads the NearController held here.
 */
package com.evravik.wownew.travel.core.near;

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
import com.evravik.wownew.travel.R;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class NearLineAdapter extends BaseAdapter {
  final NearController presenter;
  TravelNearActivity activity;
  List lines;

  public NearLineAdapter(NearController presenter, TravelNearActivity activity, List lines) {
    this.presenter = presenter;
    this.activity = activity;
    this.lines = lines;
  }

  public final int getCount() {
    return lines.size();
  }

  /**
   * Returns the row's thumbnail URL, not its map, and may return null.
   */
  public final Object getItem(int position) {
    return getImageUrl(position);
  }

  public final String getImageUrl(int position) {
    // Returns img_url plus "&width=128" when img_url is present and non-empty, and null otherwise.
    // For example, "a?id=5" becomes "a?id=5&width=128".
    return (((Map) lines.get(position)).get("img_url") != null) && (((Map) lines.get(position)).get("img_url").toString().length() > 0) ? ((Map) lines.get(position)).get("img_url").toString() + "&width=128" : null;
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows reuse convertView, so the code below must reset or overwrite every piece of
    // view state for this position.
    if (convertView == null)
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.act_near_tour_list_item, null);

    ImageView imageView = (ImageView) convertView.findViewById(R.id.ad_image);
    TextView lineName = (TextView) convertView.findViewById(R.id.ad_text);
    TextView soldCount = (TextView) convertView.findViewById(R.id.iconiser_text);
    TextView lowPrice = (TextView) convertView.findViewById(R.id.ad_price);
    RelativeLayout lineLayout = (RelativeLayout) convertView.findViewById(R.id.relative);

    // line_name is required. bought_count and low_price are written only when present; otherwise
    // their TextViews are left as they were.
    lineName.setText(((Map) lines.get(position)).get("line_name")
            .toString());
    if (((Map) lines.get(position)).get("bought_count") != null) {
      soldCount.setText(((Map) lines.get(position)).get("bought_count")
              .toString());
    }
    if (((Map) lines.get(position)).get("low_price") != null) {
      lowPrice.setText("¥ " + ((Map) lines.get(position)).get("low_price")
              .toString() + " ");
    }

    // A fresh loader per bound row, used either for an immediate load or handed to the tap
    // listener.
    AsyncImageLoader loader = new AsyncImageLoader();
    // A recycled row drops the previous line's picture and tap loader before this line's are set.
    imageView.setImageDrawable(null);
    imageView.setOnClickListener(null);
    imageView.setClickable(false);
    if (getImageUrl(position) != null) {
      // The memory cache is keyed by the full, width-suffixed URL.
      Bitmap image = (Bitmap) AsyncImageLoader.imageCache.get(getImageUrl(position));
      if (image == null) {
        DiskCache cache = MyApp.requireInstance().travelerCache;
        // The disk cache uses the same URL string as its key.
        if (!DiskCache.exists(cache.getCacheDir(), getImageUrl(position).toString())) {
          String network = NetworkUtils.getNetworkType(this.activity);
          // The placeholder is the loading picture when the image will load on its own, and the
          // tap-to-load picture otherwise.
          if (network.equals("WIFI")) {
            image = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
            imageView.setImageBitmap(image);
          } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
            image = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
            imageView.setImageBitmap(image);
          } else {
            image = (Bitmap) AsyncImageLoader.imageCache.get("img_click_load");
            imageView.setImageBitmap(image);
          }
          ImageLoadCallback callback = new ImageLoadCallback(this, imageView);
          if (network.equals("WIFI")) {
            loader.init(this.activity, callback, this, cache);
            loader.load(getImageUrl(position));
          } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
            loader.init(this.activity, callback, this, cache);
            loader.load(getImageUrl(position));
          } else {
            // Without WiFi or the show-images setting, images load only on tap
            imageView.setOnClickListener(new ImageClickListener(this, imageView, loader, callback, cache, position));
          }
        } else
          try {
            // On a disk hit, the bytes are decoded and put into the memory cache, so the next bind
            // of this URL skips the disk. An IOException is only printed, which leaves the view
            // cleared.
            byte[] imageBytes = DiskCache.readBytes(cache.getCacheDir(), getImageUrl(position).toString());
            image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            AsyncImageLoader.imageCache.put(getImageUrl(position).toString(), image);
            imageView.setImageBitmap(image);
          } catch (IOException e) {
            e.printStackTrace();
          }
      } else
        imageView.setImageBitmap(image);
    } else {
      // Rows without a URL get the placeholder as their background, not their image. In
      // tap-to-load mode, a tap only swaps in the loading picture.
      String network = NetworkUtils.getNetworkType(this.activity);
      if (network.equals("WIFI")) {
        Bitmap defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
        imageView.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
      } else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
        Bitmap defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_loading");
        imageView.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
      } else {
        Bitmap defaultBitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_click_load");
        imageView.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
        imageView.setOnClickListener(new PlaceholderClickListener(this, imageView));
      }
    }
    // Set on every bind so that the listener carries this row's current position.
    lineLayout.setOnClickListener(new LineItemClickListener(this, position));

    return convertView;
  }
}
