/*
 * Starts the video player with a url extra and drives its VideoView through Robolectric's shadow,
 * calling the prepared, error and completion listeners by hand because no media plays. The test
 * checks that the url reaches the view, what is showing before and after the video is prepared,
 * the toast on an error, and that completion finishes the screen.
 */
package com.evravik.autotraffic.common.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.evravik.autotraffic.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player: the wait dialog until the video is ready, the error toast, closing at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVedioActivityTest {

    @Test
    public void playsTheVideoAndClosesWhenItEnds() {
        // The shadow VideoView records the URI without loading it, so the address is never
        // fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVedioActivity.class)
                .putExtra("url", "http://127.0.0.1/intro.mp4");
        PlayVedioActivity player = Robolectric.buildActivity(PlayVedioActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1/intro.mp4", video.getVideoURIString());
        assertTrue(player.f.isShowing());

        // The listeners get a null player; the test expects them to react without using it.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(player.f.isShowing());
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals("无法播放或播放出错！", ShadowToast.getTextOfLatestToast());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
