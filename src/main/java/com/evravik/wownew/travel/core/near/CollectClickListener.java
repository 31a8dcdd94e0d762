/*
 * Toggles the line's favourite state. A favType of "0" adds the favourite and "1" removes it
 * through the presenter; the result callbacks then flip favType. A logged-out user, or any other
 * favType value, gets the login dialog instead.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import com.evravik.core.user.UserApp;

final class CollectClickListener implements View.OnClickListener {

    final LineDetailPresenter page;

    CollectClickListener(LineDetailPresenter lineDetailActivity) {
        this.page = lineDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (UserApp.getInstance().isLoggedIn()) {
            // favType must be non-null here, because equals is called on it.
            if (page.favType.equals("0")) {
                page.addFavorite(page.lineId);
            } else if (page.favType.equals("1")) {
                page.removeFavorite(page.lineId);
            } else {
                page.showLoginDialog();
            }

        } else {
            page.showLoginDialog();
        }

    }

}
