package com.video.downloader.activity;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.a.i.a.j81;

import com.custom.toast.MessageBuilder;
import com.custom.toast.enums.AlertType;
import com.custom.toast.enums.ToastDuration;
import com.onesignal.OneSignal;
import com.video.downloader.extra.ControlApp;
import com.video.downloader.util.SnackbarUtils;

public class splash_screen extends AppCompatActivity

{


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// OneSignal Initialization
		OneSignal.g_2 initBuilder = OneSignal.e(this);
		OneSignal.p displayOption = OneSignal.p.Notification;
		OneSignal.i().h = false;
		initBuilder.i = displayOption;
		initBuilder.f = true;
		if (OneSignal.i().h) {
			initBuilder.i = OneSignal.i().i;
		}
		OneSignal.h = initBuilder;
		OneSignal.g_2 currentBuilder = OneSignal.h;
		Context context = currentBuilder.a;
		currentBuilder.a = null;
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String googleProjectNumber = metaData.getString("onesignal_google_project_number");
			// the stored value carries a 4-character prefix
			if (googleProjectNumber != null && googleProjectNumber.length() > 4) {
				googleProjectNumber = googleProjectNumber.substring(4);
			}
			// Consent is required only when the meta-data value equals "ENABLE", ignoring case. A
			// missing entry counts as not required.
			boolean requiresConsent = "ENABLE".equalsIgnoreCase(metaData.getString("com.onesignal.PrivacyConsent"));
			// Once consent is required it stays required. A later false value only logs an error.
			if (OneSignal.j && !requiresConsent) {
				OneSignal.a(OneSignal.m.ERROR, "Cannot change requiresUserPrivacyConsent() from TRUE to FALSE", null);
			} else {
				OneSignal.j = requiresConsent;
			}
			String appId = metaData.getString("onesignal_app_id");
			OneSignal.n openedHandler = OneSignal.h.b;
			OneSignal.o receivedHandler = OneSignal.h.c_4;
			OneSignal.a(context, googleProjectNumber, appId);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// After 1500 ms the ads config is fetched, and its response is what opens StartActivity.
		// When offline, only a message is shown and this handler does not try again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (j81.b(splash_screen.this))
					ControlApp.loadAds(getApplicationContext());
				else {
					SnackbarUtils.show("#e84393",SnackbarUtils.buildMessage(MessageBuilder.builder().context(splash_screen.this).message("Please Check Internet Connection..").gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).type(AlertType.WARNING), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);
				}
			}
		}, 1500);

	}

	@Override
	public void onBackPressed() {
		mOnBackPressedDispatcher.a();
	}

}
