/*
 * Keeps the banner's indicator dots in step with the selected image. The manager supplies the
 * image URLs, the dot ImageViews, the dot count and the activity used to load drawables. The
 * listener marks the selected dot as checked and resets its neighbours, so only one dot stays
 * checked while the banner moves one item at a time.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

final class AdvertBannerSelectedListener implements AdapterView.OnItemSelectedListener {
    final TravelAdvertManager controller;

    AdvertBannerSelectedListener(TravelAdvertManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View selectedView,
            int position, long id) {
        // With more than one image, the position is reduced modulo the image count, e.g. position
        // 7 with 3 images maps to dot 1.
        if (controller.imageUrls.size() > 1) {
            position = position % controller.imageUrls.size();
        }
        ((ImageView) controller.imageViews.get(position)).setImageDrawable(controller.activity
                .getResources().getDrawable(R.drawable.banner_circle_checked));
        // Only the selected dot and its two neighbours are updated, plus the last dot when
        // position 0 is selected. This relies on the banner moving one step at a time.
        if (position > 0) {
            ((ImageView) controller.imageViews.get(position - 1))
                    .setImageDrawable(controller.activity.getResources().getDrawable(
                            R.drawable.banner_circle_default));
        }
        // Uses imageCount rather than imageUrls.size(); both must equal the number of dots for the
        // indices here to stay in range.
        if (position < controller.imageCount - 1) {
            ((ImageView) controller.imageViews.get(position + 1))
                    .setImageDrawable(controller.activity.getResources().getDrawable(
                            R.drawable.banner_circle_default));
        }
        // Covers the wrap from the last image back to the first. With a single image, nothing else
        // is reset.
        if ((position == 0) && (controller.imageCount - 1 != position)) {
            ((ImageView) controller.imageViews.get(controller.imageCount - 1))
                    .setImageDrawable(controller.activity.getResources().getDrawable(
                            R.drawable.banner_circle_default));
        }
    }

    /**
     * Nothing changes when nothing is selected, so the last checked dot stays checked.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
