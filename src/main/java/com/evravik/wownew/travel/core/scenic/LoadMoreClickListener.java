package com.evravik.wownew.travel.core.scenic;

import android.view.View;

/**
 * Switches to append mode, advances the page and requests that page of rows.
 */
final class LoadMoreClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    LoadMoreClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // This loading state is reversed by the callback, which hides emptyLayout and shows
        // emptyText again.
        this.presenter.activity.emptyLayout.setVisibility(0);
        this.presenter.activity.emptyText.setVisibility(8);
        this.presenter.loadMode = 1;
        this.presenter.pageIndex++;
        this.presenter.requestLines(this.presenter.cityId, true, false);
    }
}
