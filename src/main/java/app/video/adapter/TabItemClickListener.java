/*
 * Handles a tap on one tab icon. When isOnline reports a connection, it records the tapped
 * position and reads the configured ad status: for "1" it shows the progress dialog and either
 * shows the adapter's loaded interstitial or selects the tab at once, and for "0" or any other
 * value it selects the tab directly. After an interstitial is shown, the TabAdCloseListener
 * attached to it reads adapter and position back from this object and completes the selection.
 * When offline, a warning snackbar replaces the selection.
 */
package app.video.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import network.NetworkUtils;

import com.video.downloader.extra.ControlApp;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class TabItemClickListener implements View.OnClickListener {
	
	/**
	 * The adapter supplies the dialog, the interstitial, the titles and the selection callback,
	 * and position indexes into its titles array.
	 */
	public final TabListAdapter adapter;
	public final int position;

	public TabItemClickListener(TabListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isOnline(adapter.activity.getApplicationContext())) {

			// selectedPosition is static, so every TabListAdapter instance sees the last tapped
			// tab.
			adapter.selectedPosition = position;
			Log.e("mm", "pos:-" + adapter.selectedPosition);

			if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {

				adapter.progressDialog.show();

				if (adapter.interstitialAd.isLoaded()) {
					adapter.interstitialAd.show();
				} else {
					if (adapter.interstitialAd != null) {
						if (!adapter.interstitialAd.isLoaded()) {
							adapter.progressDialog.dismiss();
						}
					}
					adapter.progressDialog.dismiss();
					adapter.listener.onItemSelected(position, adapter.titles[position]);
					Log.e("mm", "else:-");
				}
				// A new listener is attached on every tap, so the ad's close callback selects the
				// position of the latest tap rather than an earlier one.
				adapter.interstitialAd.setAdListener(new TabAdCloseListener(this));

            } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {

                adapter.listener.onItemSelected(position, adapter.titles[position]);
            } else {

                adapter.progressDialog.dismiss();
                adapter.listener.onItemSelected(position, adapter.titles[position]);
            }


        } else {
			adapter.progressDialog.dismiss();

			SnackbarUtils.showSnackbar("#e84393",
					SnackbarUtils.buildSnackbar(MessageBuilder.create()
							.setContext(adapter.activity)
							.setText("Please Check Internet Connection...")
							.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
							.setAlertType(AlertType.WARNING),
					ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"),
					Color.parseColor("#ffffff"), 30, 15);


		}
	}
}
