/*
 * For messages whose what is 1, it moves the detail page's photo gallery to the presenter's
 * selectedIndex. All other message codes are ignored after the base handling.
 */
package com.evravik.wownew.travel.core.near;

import android.os.Handler;
import android.os.Message;

final class LineDetailHandler extends Handler
{
  final LineDetailPresenter presenter;
  
  LineDetailHandler(LineDetailPresenter presenter)
  {
	this.presenter = presenter;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;	
    case 1:
      // Advance the banner gallery to the current slide
      int index = this.presenter.selectedIndex;
      this.presenter.activity.photoGallery.setSelection(index);
    }
  }
}
