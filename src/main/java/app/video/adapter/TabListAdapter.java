/*
 * Binds an array of icon resource ids and a parallel titles array into tab rows for a
 * RecyclerView, giving each icon a TabItemClickListener for its position. Creating a view holder
 * also builds the adapter's progress dialog and interstitial ad and starts loading the ad. Those
 * fields stay null until the first holder is created and are replaced on each later creation. A
 * chosen tab is reported through TabSelectListener with its index and title.
 */
package app.video.adapter;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.video.downloader.extra.ControlApp;

public class TabListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * list and titles are read at the same index. titles needs at least list.length entries, or
     * binding throws an out-of-bounds error.
     */
    public int[] list;
    public String[] titles;
    public TabSelectListener listener;
    public ProgressDialog progressDialog;

    /**
     * This field is static, so all adapter instances share it. TabItemClickListener writes it on
     * each online tap.
     */
    public static int selectedPosition = 0;
    public InterstitialAd interstitialAd;

    public TabListAdapter(Activity activity, int[] list, String[] titles, TabSelectListener listener) {
        this.activity = activity;
        this.list = list;
        this.titles = titles;
        this.listener = listener;
    }

    public void bindTab(TabViewHolder tabViewHolder, int position) {
        // The resource id is boxed as an Integer, so Glide treats it as a drawable resource to
        // load.
        Glide.with(activity).load(Integer.valueOf(list[position])).into(tabViewHolder.iconView);
        tabViewHolder.labelView.setText("" + titles[position]);
        // A fresh listener is made on each bind, so a recycled holder reports its current
        // position.
        tabViewHolder.iconView.setOnClickListener(new TabItemClickListener(this, position));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);

    }


    @SuppressLint("WrongConstant")
    public TabViewHolder createViewHolder() {
        // The dialog and the ad are recreated with every holder, and each creation starts a new ad
        // request.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setIndeterminate(false);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(ControlApp.config.getInterstitialId());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new TabViewHolder(inflater.inflate(R.layout.tab_list_item, null));

    }


    @SuppressLint("WrongConstant")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createViewHolder();
    }

    @Override
    public int getItemCount() {
        // The row count follows the icons array, not titles.
        return list.length;
    }


    public class TabViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;

        public TabViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_img);
            labelView = view.findViewById(R.id._name);
        }
    }


    public interface TabSelectListener {
        void onItemSelected(int position, String categoryName);
    }
}
