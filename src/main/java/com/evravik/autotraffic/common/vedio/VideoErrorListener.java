/*
 * Reacts to a MediaPlayer error by dismissing the activity's f and showing a long toast, then
 * leaves the error unhandled.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

import com.evravik.core.user.UserApp;

/**
 * 播放错误监听器
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    /** 播放窗口 */
    final PlayVedioActivity activity;

    VideoErrorListener(PlayVedioActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 播放错误时的事件
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra)
    {
        activity.f.dismiss();
        UserApp.showLongToast(activity, "无法播放或播放出错！");
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call its
        // registered completion listener.
        return false;
    }
}
