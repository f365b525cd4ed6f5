/*
 * Shows the settings screen: four cards, a back icon, and ads chosen by the ads_status string
 * stored in ControlApp.config. The rate, privacy and more-apps cards act only when
 * NetworkUtils.isOnline passes at tap time; otherwise each shows the same warning snackbar. Share
 * has no connectivity check. An Audience Network interstitial is created on each launch, loaded
 * only for status "0" and shown as soon as it loads; onDestroy releases it. The back icon goes
 * through goBack to onBackPressed.
 */
package com.video.downloader.activity;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import network.NetworkUtils;

import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import app.ads.AdsLoader;
import com.video.downloader.extra.ControlApp;
import helpers.SnackbarUtils;

public class Setting_Activity extends AppCompatActivity {
	public CardView cardrate, cardprivacy, cardmore,cardshare;
	public ImageView ivback;
	public InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);


		// Ads are requested only when NetworkUtils.isOnline passes for this activity. An ads_status of "1" loads
		// AdMob units, "0" loads Audience Network units, and any other value loads none.
		if (NetworkUtils.isOnline(this))
		{
			if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1"))
			{

				AdsLoader.loadAdmobNative(this, findViewById(R.id.googlenative_container));

				AdsLoader.loadAdmobBanner(this, findViewById(R.id.banner_container1));
			}
			else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
				AdsLoader.loadFbNative(this, findViewById(R.id.native_container));

				AdsLoader.loadFbBanner(this, findViewById(R.id.banner_container1));
			}

		}



		// The interstitial is constructed whatever the status or network state, so the field is
		// already non-null when onDestroy runs. Only the status "0" branch below loads it.
		interstitialAd = new InterstitialAd(Setting_Activity.this, ControlApp.config.getFbInterstitialId());

		// Unlike the banner and native block above, this check does not consult
		// NetworkUtils.isOnline. With status "0", a load is attempted offline as well, and the
		// empty onError simply ignores the failure.
		if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
				}

				@Override
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Showing from onAdLoaded puts the ad over the settings screen as soon as
					// loading finishes, with no user action.
					interstitialAd.show();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			};
			interstitialAd.setAdListener(interstitialAdListener);
			interstitialAd.loadAd();
		}


		// These lookups must follow setContentView; before it, findViewById returns null and the
		// setOnClickListener calls below would throw.
		cardrate = findViewById(R.id.cardrate);
		cardprivacy =  findViewById(R.id.cardprivacy);
		cardmore =  findViewById(R.id.cardmoreapp);
		cardshare =  findViewById(R.id.cardshare);

		cardrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each online-only card checks NetworkUtils.isOnline on every tap rather than once at creation, so
				// the check reflects the state at tap time.
				if (NetworkUtils.isOnline(Setting_Activity.this))
					openPlayStore();



				else {

					// Offline tap: shows a warning snackbar instead of trying to open the store
					// listing.
					SnackbarUtils.showSnackbar("#e84393",SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(Setting_Activity.this).setText("Please Check Internet Connection..").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);

				}


			}
		});



		cardprivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (NetworkUtils.isOnline(Setting_Activity.this)) {

					// The privacy address is the value ControlApp.loadAds saved from the remote
					// config's "privacypolicy" key. The VIEW action lets the system pick an app
					// that can open it.
					Intent viewIntent =
							new Intent("android.intent.action.VIEW",
									Uri.parse(ControlApp.config.getPrivacy()));
					startActivity(viewIntent);

				}else {

					SnackbarUtils.showSnackbar("#e84393",SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(Setting_Activity.this).setText("Please Check Internet Connection..").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);

				}

			}
		});


		cardmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// OurMoreApp is started only while online, and the same warning snackbar covers
				// the offline case.
				if (NetworkUtils.isOnline(Setting_Activity.this))
					startActivity(new Intent(Setting_Activity.this, OurMoreApp.class));



				else {

					SnackbarUtils.showSnackbar("#e84393",SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(Setting_Activity.this).setText("Please Check Internet Connection..").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);

				}

			}
		});

		cardshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs no connectivity check, because it only hands a text intent to the
				// system.
				shareApp();
			}
		});
		ivback=findViewById(R.id.iback);
		ivback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack(Setting_Activity.this);
			}
		});



	}

	@Override
	public void onDestroy() {
		// The null check guards destroy() in case onCreate never reached the construction step.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@SuppressLint("WrongConstant")
	public void openPlayStore() {
		// The listing address is built by appending getPackageName(), so for a package
		// "com.example.app" the id parameter is "com.example.app".
		Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			SnackbarUtils.showSnackbar("#e84393",SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(this).setText("You don't have Google Play installed").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.INFO), ToastDuration.LONG, 5,10),Color.parseColor("#fd79a8"),Color.parseColor("#ffffff"),30,15);
		}
	}

	public void shareApp() {
		String app_name = this.getResources().getString(R.string.app_name);
		final String appPackageName = getPackageName();
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		// The text is the app name, a space, a newline, then " : " and the listing address built
		// from the package name, as in openPlayStore.
		i.putExtra(Intent.EXTRA_TEXT,app_name + " \n : https://play.google.com/store/apps/details?id=" + appPackageName);
		// The "text/plain" type makes the system offer text-sharing targets. startActivity is
		// called directly, with no chooser wrapper.
		i.setType("text/plain");
		startActivity(i);
	}


	/**
	 * Calls the instance's onBackPressed, whose default behaviour finishes this activity and
	 * returns to the previous screen.
	 */
	public static void goBack(Setting_Activity settingActivity) {
		settingActivity.onBackPressed();
	}

}
