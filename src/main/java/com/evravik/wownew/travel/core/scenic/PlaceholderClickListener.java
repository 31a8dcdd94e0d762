/*
 * Handles a tap on the placeholder of a row that has no image URL when images are not loaded
 * automatically. The first tap swaps in the load-failed drawable, and later taps change nothing.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.view.View;
import android.widget.ImageView;

final class PlaceholderClickListener implements View.OnClickListener {
    private final ScenicLineAdapter adapter;
    private final ImageView imageView;
    boolean clicked;

    PlaceholderClickListener(ScenicLineAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.clicked = false;
    }

    @Override
    public void onClick(View v) {
        if (!this.clicked) {
            this.imageView.setImageResource(R.drawable.load_img_failed);
        }
        this.clicked = true;
    }
}
