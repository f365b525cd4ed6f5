/*
 * Handles a tap on a video row. When offline, it closes the dialog and shows a warning snackbar.
 * When online with ad status "1", it shows the progress dialog and, if the interstitial is loaded,
 * shows it and leaves the row action to a VideoAdCloseListener; otherwise it runs the action at
 * once. With status "0" or any other value, the action runs directly. Every branch performs the
 * same action: in selection mode it toggles the item's selected flag, updates the shared count and
 * the row icon, and leaves selection mode when nothing remains selected; outside selection mode it
 * opens VideoPlayActivity with the item's file path.
 */
package app.video.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.model.DownloadItem;

import network.NetworkUtils;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.VideoPlayActivity;
import com.video.downloader.extra.ControlApp;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class VideoItemClickListener implements View.OnClickListener {

    /**
     * The item, holder and position fields are kept so that a VideoAdCloseListener can update this
     * same row after the ad.
     */
    public final VideoListAdapter adapter;
    public final DownloadItem item;
    public final VideoListAdapter.VideoViewHolder holder;
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, DownloadItem item, VideoListAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        if (NetworkUtils.isOnline(adapter.activity)) {


            if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {

                // The dialog covers the row while an ad is shown. The ad callbacks dismiss it when
                // the ad closes, loads or fails.
                adapter.progressDialog.show();
                if (adapter.interstitialAd.isLoaded()) {
                    // Here the row action is deferred, and it runs from
                    // VideoAdCloseListener.onAdClosed after the ad is dismissed.
                    adapter.interstitialAd.show();
                } else {
                    if (adapter.interstitialAd != null) {
                        if (!adapter.interstitialAd.isLoaded()) {
                            adapter.progressDialog.dismiss();
                        }
                    }


                    adapter.progressDialog.dismiss();
                    // Selection mode is static and is set by a long press in VideoListAdapter.
                    if (adapter.selectionMode) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                        // Example: with one row selected, tapping it clears its flag and the count
                        // goes from 1 to 0. getSelectedItems then returns an empty list, so
                        // selection mode ends, the edit bar hides and all flags are cleared.
                        if (item.selected) {
                            adapter.selectedCount++;
                            holder.selectedIcon.setVisibility(View.VISIBLE);
                        } else {
                            adapter.selectedCount--;
                            holder.selectedIcon.setVisibility(View.GONE);
                        }
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                        if (adapter.getSelectedItems().size() == 0) {
                            adapter.selectionMode = false;
                            MainActivity.modifyListLayout.setVisibility(View.GONE);
                            VideoListAdapter.clearSelections();
                        }
                        // Rebinding redraws the selection icon from the item's flag.
                        adapter.notifyItemChanged(position);
                        // toggling a selection does not attach the ad listener
                        return;
                    } else {
                        Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
                        // The file path is stored in the item's name and passed to the player
                        // under "videoPath".
                        intent.putExtra("videoPath", item.getName());
                        adapter.activity.startActivity(intent);
                        Log.e("mm", "else:-");
                    }


                }
                // This point is reached after show() or after the player was opened. If the action
                // already ran, the failure callback finds the dialog dismissed and does nothing.
                // When the ad closes, a fresh ad is requested.
                adapter.interstitialAd.setAdListener(new VideoAdCloseListener(this));

            } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
                // Status "0" means no dialog and no ad: the action runs at once.
                if (adapter.selectionMode) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                    } else {
                        item.setSelected(true);
                    }
                    if (item.selected) {
                        adapter.selectedCount++;
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        adapter.selectedCount--;
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    if (adapter.getSelectedItems().size() == 0) {
                        adapter.selectionMode = false;
                        MainActivity.modifyListLayout.setVisibility(View.GONE);
                        VideoListAdapter.clearSelections();
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
                    intent.putExtra("videoPath", item.getName());
                    adapter.activity.startActivity(intent);
                }

            } else {

                // For a status other than "1" or "0", any open dialog is closed and the action
                // runs without an ad.
                adapter.progressDialog.dismiss();
                if (adapter.selectionMode) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                    } else {
                        item.setSelected(true);
                    }
                    if (item.selected) {
                        adapter.selectedCount++;
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        adapter.selectedCount--;
                        holder.selectedIcon.setVisibility(View.GONE);
                    }
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    if (adapter.getSelectedItems().size() == 0) {
                        adapter.selectionMode = false;
                        MainActivity.modifyListLayout.setVisibility(View.GONE);
                        VideoListAdapter.clearSelections();
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(adapter.activity, VideoPlayActivity.class);
                    intent.putExtra("videoPath", item.getName());
                    adapter.activity.startActivity(intent);
                }
            }


        } else {

            // The dialog is closed first so the warning is not hidden behind it.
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
