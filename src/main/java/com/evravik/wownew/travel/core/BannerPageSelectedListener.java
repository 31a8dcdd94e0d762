/*
 * Keeps the banner's dot indicators in step with the gallery. On each selection it maps the
 * gallery position to an image index, marks that dot focused and resets the dots on either side to
 * normal. When the first dot is selected, the last dot is also reset, which covers the wrap from
 * the last image back to the first.
 */
package com.evravik.wownew.travel.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.evravik.wownew.travel.R;

final class BannerPageSelectedListener implements AdapterView.OnItemSelectedListener {
    BannerPageSelectedListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        int currentItem = 0;
        // The gallery position can exceed the image count, so the modulo folds it back: with 4
        // URLs, position 9 maps to 9 % 4 = 1. With one URL, the position is used unchanged.
        if ((owner.imageUrls.size()) > 1) {
            currentItem = position % (owner.imageUrls.size());
        } else {
            currentItem = position;
        }
        ((ImageView) owner.dotViews.get(currentItem)).setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.ic_dot_focused));
        if (currentItem > 0)
            ((ImageView) owner.dotViews.get(currentItem - 1)).setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
        if ((currentItem) < ((owner.imageCount) - 1))
            ((ImageView) owner.dotViews.get(currentItem + 1)).setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
        if ((currentItem == 0) && ((owner.imageCount) - 1 != currentItem))
            ((ImageView) owner.dotViews.get((owner.imageCount) - 1)).setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.ic_dot_normal));
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
