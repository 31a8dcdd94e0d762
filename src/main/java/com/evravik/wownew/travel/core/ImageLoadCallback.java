/*
 * Receives the bitmap loaded for one gallery item. It records the bitmap's size on the adapter,
 * shows it in that item's ImageView, and hides that item's progress bar.
 */
package com.evravik.wownew.travel.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

final class ImageLoadCallback
  implements BitmapCallback
{
  private final ImageView imageView;
  final ImageGalleryAdapter adapter;
  private final ProgressBar progressBar;
  
  ImageLoadCallback(ImageGalleryAdapter adapter2, ImageView imageView2, ProgressBar progressBar2)
  {
    adapter = adapter2;
    imageView = imageView2;
    progressBar = progressBar2;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap) {
    // These adapter fields are shared by all items, so they end up holding the size of whichever
    // image finished last.
    adapter.bitmapHeight = bitmap.getHeight();
    adapter.bitmapWidth = bitmap.getWidth();
    
    imageView.setImageBitmap(bitmap);
    
    progressBar.setVisibility(View.GONE);
  }
}
