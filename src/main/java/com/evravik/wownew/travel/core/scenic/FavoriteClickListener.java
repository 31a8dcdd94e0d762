package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.core.user.UserApp;

final class FavoriteClickListener
  implements View.OnClickListener
{
  final ScenicLineDetailPresenter owner;

  FavoriteClickListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserApp.getInstance().isLoggedIn())
    {
      // favType "0" adds the line and "1" removes it. Any other value, and a logged-out user, both
      // get the login dialog.
      if (this.owner.favType.equals("0"))
        this.owner.addFavorite(this.owner.lineId);
      else if (this.owner.favType.equals("1"))
        this.owner.removeFavorite(this.owner.lineId);
      else
        this.owner.showLoginDialog();
    }
    else
    {
      this.owner.showLoginDialog();
    }
  }
}
