/*
 * Pauses the presenter's refresh timer while the user touches the view, and restarts it when the
 * touch ends.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.MotionEvent;
import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

final class ScenicTouchListener
  implements View.OnTouchListener
{
  final ScenicLineDetailPresenter panel;

  ScenicTouchListener(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.panel = paramScenicLineDetailPresenter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    MyApp.logDebug2("event.getAction():" + paramMotionEvent.getAction());
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, so the timer also restarts
    // when the gesture is cancelled.
    if (paramMotionEvent.getAction() == 0)
      this.panel.stopRefreshTimer();
    else if (paramMotionEvent.getAction() == 1)
      this.panel.startRefreshTimer();
    else if (paramMotionEvent.getAction() == 3)
      this.panel.startRefreshTimer();
    // Returning false leaves the event to the view's own handling, so scrolling still works.
    return false;
  }
}
