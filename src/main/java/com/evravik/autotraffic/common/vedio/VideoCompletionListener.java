/*
 * Closes the playback activity as soon as MediaPlayer reports that the video has reached its end.
 */
package com.evravik.autotraffic.common.vedio;

import android.media.MediaPlayer;

/**
 * 播放完毕监听器
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    /** 播放窗口 */
    final PlayVedioActivity activity;

    VideoCompletionListener(PlayVedioActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 播放完毕后的事件
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        // Also reached after playback errors, since VideoErrorListener returns false and
        // MediaPlayer then calls its completion listener.
        activity.finish();
    }
}
