/*
 * Footer click that switches to load-more mode, advances the page counter and reloads lines with
 * the loading footer shown.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final NearController owner;

    LoadMoreClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.footerLayout.setVisibility(View.VISIBLE);
        owner.activity.loadingText.setVisibility(View.GONE);
        // pageMode 1 stops loadLines from resetting pageNumber, so going from page 1 to page 2
        // requests 20 rows.
        owner.pageMode = 1;
        owner.pageNumber = owner.pageNumber + 1;
        owner.loadLines(owner.cityId, true, false);
    }
}
