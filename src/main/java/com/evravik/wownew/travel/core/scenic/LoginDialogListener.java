package com.evravik.wownew.travel.core.scenic;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

final class LoginDialogListener
  implements DialogInterface.OnClickListener
{
  final ScenicLineDetailPresenter owner;

  LoginDialogListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Opens the login screen for a result with "isBack" set to "true", then marks the presenter
    // for a reload.
    Bundle localBundle = new Bundle();
    localBundle.putString("isBack", "true");
    UserApp.launchActivityForResult(this.owner.activity, LoginActivity.class, localBundle);
    this.owner.markNeedsReload();
  }
}
