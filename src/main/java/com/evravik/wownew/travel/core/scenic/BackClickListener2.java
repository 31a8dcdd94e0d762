package com.evravik.wownew.travel.core.scenic;

import android.view.View;

/**
 * Clicking closes the scenic screen.
 */
final class BackClickListener2 implements View.OnClickListener {
    final ScenicPresenter presenter;

    BackClickListener2(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.activity.finish();
    }
}
