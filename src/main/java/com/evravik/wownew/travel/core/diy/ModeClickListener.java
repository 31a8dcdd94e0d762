/*
 * Click handler for the favorite button. When the user is logged in, favType "0" adds the
 * controller's line to favorites and "1" removes it.
 */
package com.evravik.wownew.travel.core.diy;

import android.view.View;

import com.evravik.core.user.UserApp;

final class ModeClickListener implements android.view.View.OnClickListener
{

    ModeClickListener(LineDetailController activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if(UserApp.getInstance().isLoggedIn())
        {
            // Any favType other than "0" or "1" falls through to the login dialog, the same as a
            // logged-out user.
            if(activity.favType.equals("0"))
                activity.addFavorite(activity.lineId);
            else
            if(activity.favType.equals("1"))
                activity.removeFavorite(activity.lineId);
            else
                activity.showLoginDialog();
        } else
        {
            activity.showLoginDialog();
        }
    }

    final LineDetailController activity;
}
