/*
 * Completes a video-row tap that waited behind an interstitial ad. When the ad closes, or when it
 * fails to load while the progress dialog is still showing, the row either toggles its selection
 * (in selection mode) or opens VideoPlayActivity on the item's file path. Item, holder, position
 * and adapter are read from the VideoItemClickListener that created this listener. The selection
 * count and mode are static fields of VideoListAdapter shared by all rows. When a toggle leaves
 * nothing selected, selection mode ends and MainActivity's edit bar is hidden.
 */
package app.video.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.VideoPlayActivity;

public class VideoAdCloseListener extends AdListener {
	
	public final VideoItemClickListener listener;

	public VideoAdCloseListener(VideoItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdClosed() {
		listener.adapter.progressDialog.dismiss();

		// A new request is started when the closed ad reports not loaded, so the next tap has an
		// ad ready to show.
		if (listener.adapter.interstitialAd != null) {
			if (!listener.adapter.interstitialAd.isLoaded()) {
				listener.adapter.interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}
		if (VideoListAdapter.selectionMode) {
			if (listener.item.isSelected()) {
				listener.item.setSelected(false);
			} else {
				listener.item.setSelected(true);
			}
			if (listener.item.selected) {
				// The count moves by one per toggle: a row going from unselected to selected adds
				// 1, and the reverse subtracts 1.
				listener.adapter.selectedCount++;
				listener.holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				listener.adapter.selectedCount--;
				listener.holder.selectedIcon.setVisibility(View.GONE);
			}
			listener.holder.selectedIcon.setVisibility(View.VISIBLE);
			// Emptiness is checked by scanning the items, not by reading selectedCount.
			if (listener.adapter.getSelectedItems().size() == 0) {
				listener.adapter.selectionMode = false;
				MainActivity.modifyListLayout.setVisibility(View.GONE);
				VideoListAdapter.clearSelections();
			}
			// Rebinding the row redraws its icon from item.selected.
			listener.adapter.notifyItemChanged(listener.position);
		} else {
			Intent intent = new Intent(listener.adapter.activity, VideoPlayActivity.class);
			// The item's name is the file path, which VideoListAdapter also uses for the thumbnail
			// and the file size.
			intent.putExtra("videoPath", listener.item.getName());
			listener.adapter.activity.startActivity(intent);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// A failure after the dialog was dismissed means the tap already ran its action, so the
		// action is not repeated.
		Log.e("mm","failed:-");
		// The click was already handled unless it still waits behind the dialog.
		if (!listener.adapter.progressDialog.isShowing()) {
			return;
		}
		listener.adapter.progressDialog.dismiss();
		if (listener.adapter.selectionMode) {
			if (listener.item.isSelected()) {
				listener.item.setSelected(false);
			} else {
				listener.item.setSelected(true);
			}
			if (listener.item.selected) {
				listener.adapter.selectedCount++;
				listener.holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				listener.adapter.selectedCount--;
				listener.holder.selectedIcon.setVisibility(View.GONE);
			}
			listener.holder.selectedIcon.setVisibility(View.VISIBLE);
			if (listener.adapter.getSelectedItems().size() == 0) {
				listener.adapter.selectionMode = false;
				MainActivity.modifyListLayout.setVisibility(View.GONE);
				VideoListAdapter.clearSelections();
			}
			listener.adapter.notifyItemChanged(listener.position);
		} else {
			Intent intent = new Intent(listener.adapter.activity, VideoPlayActivity.class);
			intent.putExtra("videoPath", listener.item.getName());
			listener.adapter.activity.startActivity(intent);
		}
	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdClicked() {

	}

	@Override
	public void onAdLoaded() {
		// Loading only closes the dialog. The ad is shown on a later tap, when isLoaded reports
		// true.
		listener.adapter.progressDialog.dismiss();
	}

	@Override
	public void onAdLeftApplication() {

	}
}
