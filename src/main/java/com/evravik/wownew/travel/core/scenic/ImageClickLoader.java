/*
 * Defers a row's image download until the user taps the picture, using the loader, callback and
 * disk cache that ScenicLineAdapter hands over when images are not fetched automatically.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.view.View;
import android.widget.ImageView;

import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.ImageLoadListener;

final class ImageClickLoader implements View.OnClickListener {
    private final ScenicLineAdapter adapter;
    private final ImageView imageView;
    private final AsyncImageLoader loader;
    private final ImageLoadListener callback;
    private final DiskCache cache;
    private final int position;
    /**
     * Set on the first tap and never cleared, so the failure placeholder is applied only once per
     * listener.
     */
    boolean clicked;

    ImageClickLoader(ScenicLineAdapter adapter, ImageView imageView,
                     AsyncImageLoader loader, ImageLoadListener callback,
                     DiskCache cache, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.loader = loader;
        this.callback = callback;
        this.cache = cache;
        this.position = position;
        this.clicked = false;
    }

    @Override
    public void onClick(View v) {
        if (!this.clicked) {
            this.imageView.setImageResource(R.drawable.load_img_failed);
        }
        this.clicked = true;
        // Each tap initialises the loader again and requests the row's URL from the adapter, which
        // returns null when the row has no image.
        this.loader.init(adapter.activity, callback, adapter, cache);
        this.loader.load(adapter.getImageUrl(position));
    }
}
