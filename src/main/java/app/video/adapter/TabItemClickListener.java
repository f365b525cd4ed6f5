package app.video.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import c.d.b.a.i.a.j81;

import com.video.downloader.extra.ControlApp;

/**
 * Click handler for one tab icon. position is fixed at bind time.
 */
public class TabItemClickListener implements View.OnClickListener {
	
	public final TabListAdapter adapter;
	public final int position;

	public TabItemClickListener(TabListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (j81.b(adapter.activity.getApplicationContext())) {

			// Recorded before any ad branch, so it is set even when the selection itself is
			// deferred.
			adapter.selectedPosition = position;
			Log.e("mm", "pos:-" + adapter.selectedPosition);

			// Mode "1" with a loaded ad defers onItemSelected to TabAdCloseListener. Otherwise the
			// selection is delivered immediately.
			if (ControlApp.adConfig.getAdMode().matches("1") || ControlApp.adConfig.getAdMode().contentEquals("1")) {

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
				// Replaces any earlier listener, so the callbacks select this tab.
				adapter.interstitialAd.setAdListener(new TabAdCloseListener(this));

            } else if (ControlApp.adConfig.getAdMode().matches("0") || ControlApp.adConfig.getAdMode().contentEquals("0")) {

                adapter.listener.onItemSelected(position, adapter.titles[position]);
            } else {

                // Any mode other than "0" or "1" selects immediately after dismissing the dialog.
                adapter.progressDialog.dismiss();
                adapter.listener.onItemSelected(position, adapter.titles[position]);
            }


        } else {
			adapter.progressDialog.dismiss();

			c.a.a.a.a_2.a("#e84393",
					c.a.a.a.a_2.a(c.c.a.b_2.b()
							.a(adapter.activity)
							.a("Please Check Internet Connection...")
							.c(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
							.a(c.c.a.e.b_2.WARNING),
					c.c.a.e.a_2.LONG, 5, 10), Color.parseColor("#fd79a8"),
					Color.parseColor("#ffffff"), 30, 15);


		}
	}
}
