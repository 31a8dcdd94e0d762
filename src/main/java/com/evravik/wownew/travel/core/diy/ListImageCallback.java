/*
 * Image-load callback for one list row: it draws the loaded bitmap into the ImageView it was built
 * with, while the adapter reference is kept but not read here.
 */
package com.evravik.wownew.travel.core.diy;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadListener;

final class ListImageCallback implements ImageLoadListener {
    private final ImageView imageView;
    final LineListAdapter adapter;

    ListImageCallback(LineListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap paramBitmap)
    {
        this.imageView.setImageBitmap(paramBitmap);
    }
}
