/*
 * A trampoline activity that forwards to MainActivity and then closes.
 */
package com.video.downloader.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened once the ads config has come; it shows no screen of its own and opens MainActivity.
 */
public class StartActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		// Because it finishes here, Back from MainActivity does not return to this blank activity.
		finish();
	}
}
