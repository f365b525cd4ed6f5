/*
 * Plays a local video file whose path arrives in the "videoPath" intent extra. A MediaController
 * supplies the playback controls, and the file name is shown as the title. Playback starts in
 * onCreate right after the path is set. A banner ad loads only when online: AdMob for ads_status
 * "1", Audience Network for "0". The close icon goes through goBack to onBackPressed.
 */
package com.video.downloader.activity;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import network.NetworkUtils;

import app.ads.AdsLoader;
import com.video.downloader.extra.ControlApp;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {

	public VideoView videoPlayer;

	public TextView app_video_title;

	public ImageView app_video_finish;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);

		videoPlayer = findViewById(R.id.videoplayer);
		MediaController mediaController = new MediaController(this);
		// Anchoring to the VideoView positions the controller's bar over the player.
		mediaController.setAnchorView(this.videoPlayer);
		this.videoPlayer.setMediaController(mediaController);
		// Callers must supply this extra. If it is missing, videoPath is null and new
		// File(videoPath) below throws NullPointerException.
		String videoPath = getIntent().getStringExtra("videoPath");
		this.videoPlayer.setVideoPath(videoPath);
		this.videoPlayer.requestFocus();
		this.videoPlayer.start();

		this.app_video_title = findViewById(R.id.app_video_title);
		// getName keeps only the last path segment, so "/sdcard/Download/clip.mp4" is shown as
		// "clip.mp4".
		this.app_video_title.setText(new File(videoPath).getName());
		this.app_video_finish = findViewById(R.id.app_video_finish);
		this.app_video_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack(VideoPlayActivity.this);
			}
		});


		// Only the banner container is filled here; this screen loads no native ad.
		if (NetworkUtils.isOnline(this)) {
			if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {

				AdsLoader.loadAdmobBanner(this, findViewById(R.id.banner_container1));
			} else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {


				AdsLoader.loadFbBanner(this, findViewById(R.id.banner_container1));
			}

		}



	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}



	public static void goBack(VideoPlayActivity videoPlayActivity) {
		videoPlayActivity.onBackPressed();
	}
}
