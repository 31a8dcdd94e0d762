/*
 * Timer task that works out the next gallery position for the presenter's slideshow and posts
 * message 1 to the presenter's handler.
 */
package com.evravik.wownew.travel.core.scenic;

import android.os.Message;

import java.util.TimerTask;

final class SlideshowTask extends TimerTask
{
  final ScenicLineDetailPresenter panel;

  SlideshowTask(ScenicLineDetailPresenter paramScenicLineDetailPresenter)
  {
    this.panel = paramScenicLineDetailPresenter;
  }

  @Override
  public final void run()
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    // Starts from the gallery's current selection, not from the stored value, so a manual swipe is
    // followed.
    this.panel.selectedPosition = this.panel.activity.imageGallery.getSelectedItemPosition();
    ScenicLineDetailPresenter localScenicLineDetailPresenter1 = this.panel;
    int i = 1 + this.panel.selectedPosition;
    localScenicLineDetailPresenter1.selectedPosition = i;
    int j = this.panel.selectedPosition;
    int k = -1 + this.panel.imageUrls.size();
    // Wraps past the last URL: with 3 URLs, position 2 becomes 3, which is greater than 2, so it
    // resets to 0.
    if (j > k)
      this.panel.selectedPosition = 0;
    // The gallery is never touched from this timer thread; the move is left to the handler.
    this.panel.handler.sendMessage(localMessage);
  }
}
