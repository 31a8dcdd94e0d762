/*
 * Click handler for the favourite button. A logged-in user gets an add or a remove request, chosen
 * by the presenter's favType; otherwise the login dialog is shown.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.core.user.UserApp;

final class CollectToggleClickListener implements View.OnClickListener {
    CollectToggleClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(View view) {
        if (UserApp.getInstance().isLoggedIn()) {
            // favType must not be null here, because equals is called on it.
            if (owner.favType.equals("0")) {
                owner.addFavorite(owner.lineId);
            } else if (owner.favType.equals("1")) {
                owner.removeFavorite(owner.lineId);
            } else {
                // Any favType other than "0" or "1" is handled like a logged-out user: the login
                // dialog appears and no request is sent.
                owner.showLoginDialog();
            }
        } else {
            owner.showLoginDialog();
        }
    }
}
