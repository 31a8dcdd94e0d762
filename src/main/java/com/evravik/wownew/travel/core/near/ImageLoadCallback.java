/*
 * Takes a finished image load and shows the bitmap in the one ImageView it was built for, so each
 * row needs its own callback.
 */
package com.evravik.wownew.travel.core.near;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evravik.core.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
  final NearLineAdapter adapter;
  private final ImageView imageView;

  ImageLoadCallback(NearLineAdapter adapter, ImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public final void onImageLoaded(Bitmap bitmap) {
    this.imageView.setImageBitmap(bitmap);
  }
}
