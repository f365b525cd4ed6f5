package app.video.adapter;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Delivers a tab selection that was deferred behind an interstitial.
 */
public class TabAdCloseListener extends AdListener {
	
	public final TabItemClickListener listener;

	public TabAdCloseListener(TabItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdClosed() {
		listener.adapter.progressDialog.dismiss();

		// Requests a fresh ad for the next tab click.
		if (listener.adapter.interstitialAd != null) {
			if (!listener.adapter.interstitialAd.isLoaded()) {
				listener.adapter.interstitialAd.loadAd(new AdRequest.Builder().build());

			}
		}
		// The title is taken from the same index as the clicked tab.
		listener.adapter.listener.onItemSelected(listener.position, listener.adapter.titles[listener.position]);


	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The selection goes through when the ad fails while the tap still waits behind the
		// dialog; a tab already selected is not selected again. No new ad is requested.
		Log.e("mm","failed:-");
		if (!listener.adapter.progressDialog.isShowing()) {
			return;
		}
		listener.adapter.progressDialog.dismiss();
		listener.adapter.listener.onItemSelected(listener.position, listener.adapter.titles[listener.position]);

	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdClicked() {

	}

	@Override
	public void onAdLoaded() {
		listener.adapter.progressDialog.dismiss();
	}

	@Override
	public void onAdLeftApplication() {

	}
}
