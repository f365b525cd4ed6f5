/*
 * Splash screen that first initializes OneSignal push notifications. After 1500 ms it checks
 * connectivity. When online, ControlApp.loadAds fetches the ad config and then opens
 * StartActivity. When offline, it only shows a warning snackbar and the app stays on the splash.
 */
package com.video.downloader.activity;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import network.NetworkUtils;

import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;
import com.onesignal.OneSignal;
import com.video.downloader.extra.ControlApp;
import helpers.SnackbarUtils;

public class splash_screen extends AppCompatActivity

{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// OneSignal Initialization
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();

		// Handler() with no argument binds to the looper of the thread running onCreate, the main
		// thread, so run() executes on the UI thread after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The check happens once, when the delay ends. Offline, nothing schedules a retry,
				// so leaving the splash needs a relaunch.
				if (NetworkUtils.isOnline(splash_screen.this))
					ControlApp.loadAds(getApplicationContext());
				else {
					SnackbarUtils.showSnackbar("#e84393",SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(splash_screen.this).setText("Please Check Internet Connection..").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);
				}
			}
		}, 1500);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
