package com.evravik.wownew.travel.account;

import android.view.View;

/**
 * Bound to a view of AccountActivity and asks its tracker for the favourites page.
 */
final class AccountRefreshClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountRefreshClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override
    public final void onClick(final View v) {
        activity.tracker.loadFavorites();
    }
}
