/*
 * Shows a mixed list of DownloadItem files and UnifiedNativeAd entries in a RecyclerView, drawing
 * each file's thumbnail, size and duration and wiring tap and long-press handlers. The items list,
 * the selection count and the selection mode are static, so every adapter instance and both click
 * listener types share one selection state. A long press enters selection mode, and
 * VideoItemClickListener or VideoAdCloseListener toggle items and leave it. Creating any view
 * holder also rebuilds the progress dialog and the interstitial ad that those listeners use.
 */
package app.video.adapter;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DownloadItem;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.extra.ControlApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * The list is static, so the constructor and setItems replace it for all instances. Entries
     * that are not UnifiedNativeAd are cast to DownloadItem.
     */
    public static List<Object> items;
    /**
     * View type 1 marks native ad entries, and 0 marks file rows.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0, UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    public InterstitialAd interstitialAd;

    /**
     * The count is raised on a long press of an unselected row and moved by one on each toggle.
     * The click handlers check getSelectedItems to decide when selection ends.
     */
    public static int selectedCount = 0;
    public static boolean selectionMode = false;
    public ProgressDialog progressDialog;

    public VideoListAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }


    /**
     * Ad entries are skipped, and every other entry has its flag cleared in place. The method is
     * static and works on the shared list.
     */
    public static void clearSelections() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof UnifiedNativeAd) {
                Log.d("", "");
            } else {
                ((DownloadItem) items.get(i)).selected = false;
            }

        }

    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the runtime class of the entry, so ads can sit anywhere in the
        // list.
        if (items.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Builds a new list on each call from a full scan, keeping list order. The result is empty
     * when nothing is selected.
     */
    public ArrayList<DownloadItem> getSelectedItems() {
        ArrayList<DownloadItem> selectedItems = new ArrayList<>();
        for (int i = 0; i <= items.size() - 1; i++) {
            if (items.get(i) instanceof UnifiedNativeAd) {
                Log.d("", "");
            } else {
                if (((DownloadItem) items.get(i)).isSelected()) {
                    selectedItems.add(((DownloadItem) items.get(i)));
                }
            }


        }
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Each holder creation replaces the dialog and the ad and issues a new ad request. The
        // listeners always use the latest pair.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setIndeterminate(false);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(ControlApp.config.getInterstitialId());
        interstitialAd.loadAd(new AdRequest.Builder().build());

        View view;
        switch (viewType) {
            // The ad type inflates the same layout as the default, so every holder is a
            // VideoViewHolder.
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                return new VideoViewHolder(view);

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                return new VideoViewHolder(view);
        }

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad rows are left unbound, and the rest of this method treats the entry as a
        // DownloadItem.
        if (this.getItemViewType(position) != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;
              DownloadItem item = (DownloadItem) items.get(position);
            if (item.selected) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
            Glide.with(activity).load(item.getName()).into(viewHolder.thumbnailView);
            viewHolder.nameView.setText(item.getUrl());
            // Sizes use integer division by 1024. Example: 5,000,000 bytes gives 4882 KiB and 4
            // MB, shown as "4 MB". 800,000 bytes gives 781 KiB and 0 MB, shown as "781 KB".
            long size = new File(item.getName()).length() / 1024;
            long mb = size / 1024;
            if (mb > 0) {
                viewHolder.sizeView.setText(mb + " MB");
            } else {
                viewHolder.sizeView.setText(size + " KB");
            }

            // Duration is read only for files of at least 1 KiB. On other paths durationView is
            // left empty, so a recycled row shows no earlier row's duration.
            viewHolder.durationView.setText("");
            if (size > 0) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String time = null;
                // A partial or corrupt file makes the retriever throw; the row then shows no
                // duration. The retriever is released either way.
                try {
                    retriever.setDataSource(item.getName());
                    time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (RuntimeException e) {
                    Log.e("mm", "duration:-" + e);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        Log.e("mm", "release:-" + e);
                    }
                }

                String text = null;

                // extractMetadata returns null when the file has no duration entry. In that case
                // the duration text stays empty.
                if (time != null) {

                    // Example: "3725000" ms is 3725 s, which gives 1 hour, (3725 - 3600) / 60 = 2
                    // minutes and 5 seconds, shown as "01:02:05". "125000" ms has 0 hours and is
                    // shown as "02:05".
                    long millSecond = Long.parseLong(time);
                    long totalSecond = millSecond / 1000;
                    long hours = totalSecond / 3600;
                    long minutes = (totalSecond - (hours * 3600)) / 60;
                    long seconds = totalSecond - ((hours * 3600) + (minutes * 60));

                    if (hours > 0) {
                        text = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    } else {
                        text = String.format("%02d:%02d", minutes, seconds);
                    }

                    viewHolder.durationView.setText(text);
                }
            }
            // A new listener is made per bind, carrying this row's item, holder and position, so a
            // recycled holder acts on its current entry.
            viewHolder.itemLayout.setOnClickListener(new VideoItemClickListener(this, item, viewHolder, position));
            // A long press always enters selection mode and marks the row selected, and it shows
            // the edit bar in MainActivity.
            viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public boolean onLongClick(View view) {
                    // A row that is already selected is not counted twice.
                    if (!item.isSelected()) {
                        selectedCount++;
                    }

                    selectionMode = true;
                    item.setSelected(true);
                    MainActivity.modifyListLayout.setVisibility(View.VISIBLE);
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire for the same gesture.
                    return true;
                }
            });

        }
    }

    /**
     * Every row, including ad rows, uses this holder, and it holds the views that the bind step
     * and the click listeners update.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView, durationView, sizeView;
        public RelativeLayout itemLayout;
        public ImageView selectedIcon;


        public VideoViewHolder(View view) {
            super(view);
            durationView = view.findViewById(R.id.duration);
            itemLayout = view.findViewById(R.id.item_view);
            selectedIcon = view.findViewById(R.id.imgIcSelectedItemWA_Status);
            thumbnailView = view.findViewById(R.id.video_img);
            nameView = view.findViewById(R.id.video_name);
            sizeView = view.findViewById(R.id.video_size);
        }
    }


}
