/*
 * Retries from the retry bar: it hides the bar, shows and starts the pull-to-refresh view, then
 * calls requestLines with loadMode and pageIndex left as they are.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    RetryClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.activity.topBar.setVisibility(8);
        this.presenter.activity.pullDownView.setVisibility(0);
        this.presenter.activity.pullDownView.startRefresh();
        this.presenter.requestLines(this.presenter.cityId, true, false);
    }
}
