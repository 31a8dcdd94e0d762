/*
 * Adapter data-change observer that forwards every change notification straight to the
 * DirectionalViewPager it was built with, calling its dataSetChanged.
 */
package com.evravik.wownew.travel.directionalviewpager;

import android.support.v4.view.VerticalViewPagerCompat;

final class PagerDataSetObserver implements VerticalViewPagerCompat.DataSetObserver {
    final DirectionalViewPager pager;

    PagerDataSetObserver(DirectionalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onDataSetChanged() {
        this.pager.dataSetChanged();
    }

}
