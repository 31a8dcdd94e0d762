/*
 * Reads the url extra, shows a progress dialog and starts a VideoView on that url. The prepared,
 * error and completion listeners each get this activity, and through it the dialog field f.
 */
package com.evravik.autotraffic.common.vedio;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

/**
 * 视频播放: plays the video at the "url" extra with a wait dialog until it is ready, and closes
 * when it has played.
 */
public class PlayVedioActivity extends BaseActivity {

	/** 等待框 */
	ProgressDialog f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_play_vedio);
		String url = getIntent().getStringExtra("url");
		// Without a url, nothing is set up and the screen closes at once.
		if (url == null) {
			finish();
			return;
		}
		f = UserApp.createProgressDialog(this);
		f.setMessage("视频加载中...");
		f.show();
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setVideoURI(Uri.parse(url));
		// This start may come before the video is prepared; VideoView then begins playing once
		// preparation ends.
		videoView.start();
	}
}
