/*
 * Keeps the banner's indicator dots in step with the gallery selection. On each selection the dot
 * for the chosen image gets the focused drawable, and its neighbours are reset to the normal
 * drawable. It reads the image URLs, dot views and image count from the shared presenter.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.evravik.wownew.travel.R;

/**
 * 图片切换的圆点更新
 */
final class BannerSelectedListener implements AdapterView.OnItemSelectedListener {

    final LineDetailPresenter page;

    BannerSelectedListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // With more than one image, the gallery position is folded into the image range with a
        // modulo. For example, with 3 images, position 4 maps to dot 1.
        i =
                (page.imageUrls.size() > 1) ? (i % page.imageUrls.size())
                        : i;
        ((ImageView) page.dotViews.get(i)).setImageDrawable(page.activity
                .getResources().getDrawable(R.drawable.ic_dot_focused));
        if (i > 0) {
            ((ImageView) page.dotViews.get(i - 1))
                    .setImageDrawable(page.activity.getResources()
                            .getDrawable(R.drawable.ic_dot_normal));
        }
        if (i < page.imageCount - 1) {
            ((ImageView) page.dotViews.get(i + 1))
                    .setImageDrawable(page.activity.getResources()
                            .getDrawable(R.drawable.ic_dot_normal));
        }
        // When the selection wraps from the last image back to the first, the previous dot is the
        // last one, which the i - 1 branch cannot reach. The extra check skips this case when
        // there is only one image.
        if (i == 0 && page.imageCount - 1 != i) {
            ((ImageView) page.dotViews.get(page.imageCount - 1))
                    .setImageDrawable(page.activity.getResources()
                            .getDrawable(R.drawable.ic_dot_normal));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
