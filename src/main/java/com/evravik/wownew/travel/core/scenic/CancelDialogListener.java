/*
 * Dialog button handler whose onClick does nothing; it keeps a reference to the line-detail
 * presenter but never reads it.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final ScenicLineDetailPresenter owner;

  CancelDialogListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.owner = paramScenicLineDetailPresenter;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
