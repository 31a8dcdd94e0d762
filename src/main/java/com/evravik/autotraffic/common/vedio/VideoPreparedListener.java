/*
 * Dismisses the activity's f once MediaPlayer finishes preparing, the same call the error listener
 * makes when playback fails.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

/**
 * 播放准备监听器
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    /** 播放窗口 */
    final PlayVedioActivity activity;

    VideoPreparedListener(PlayVedioActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 准备播放后的事件
     * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
     */
    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        // Preparation only ends here or in an error, so f is dismissed on either path.
        activity.f.dismiss();
    }
}
