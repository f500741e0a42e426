package com.talnetra.www.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talnetra.www.R;

/**
 * 播放聊天里收发或刚录下的视频：文件地址是打开它的 Intent 的 data；放完即关。
 */
public class ActPlayVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_play_video);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		Uri uri = getIntent().getData();
		// Without a data Uri there is nothing to play, so the screen closes at once.
		if (uri == null) {
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoURI(uri);
		videoView.start();
	}
}
