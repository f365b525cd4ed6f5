/*
 * A trampoline activity: it hands the configured link to whatever app handles a view intent and
 * closes straight away.
 */
package com.video.downloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.video.downloader.extra.ControlApp;

/**
 * Opens the "more apps" link that the ads config stored.
 */
public class OurMoreApp extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ControlApp.config.getMoreApp())));
		// Finishing right after starting the view intent keeps this screenless activity off the
		// back stack.
		finish();
	}
}
