/*
 * Shows, in a one-column RecyclerView, the item list that the host MainActivity returns from
 * getFileItems. It also adds a back icon that starts MainActivity and loads a banner chosen by the
 * ad config. onCreate fetches the list before onCreateView builds the VideoListAdapter from it, so
 * the adapter relies on that call order. The host must be a MainActivity, or the cast fails with
 * ClassCastException. The adapter is kept in a static field that each new view overwrites, so the
 * latest one can be reached without a fragment instance.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.ads.AdsLoader;
import app.video.adapter.VideoListAdapter;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.extra.ControlApp;

import java.util.List;

public class FinishFragment extends Fragment {
    public List<Object> mRecyclerViewItems;
    public static VideoListAdapter videoAdapter;

    public ImageView ivback;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_finish, viewGroup, false);
        RecyclerView rcv = inflate.findViewById(R.id.recycler);
        this.videoAdapter = new VideoListAdapter(getActivity(), this.mRecyclerViewItems);
        rcv.setHasFixedSize(true);
        // A span count of 1 makes the grid a single vertical column.
        rcv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rcv.setAdapter(videoAdapter);
        ivback=inflate.findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity instance instead of popping the back stack, and the
                // current activity is not finished here.
                Intent i = new Intent(requireContext(), MainActivity.class);
                startActivity(i);
            }
        });
        // A banner loads only when NetworkUtils.isOnline returns true. Ad type "1" picks the AdMob banner and "0"
        // the Facebook one. Any other value loads no banner.
        if (NetworkUtils.isOnline(inflate.getContext())) {
            if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {
                AdsLoader.loadAdmobBanner(inflate.getContext(), inflate.findViewById(R.id.banner_container1));

            } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
                AdsLoader.loadFbBanner(inflate.getContext(), inflate.findViewById(R.id.banner_container1));
            }
        }

        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        this.mRecyclerViewItems = ((MainActivity) getActivity()).getFileItems();
    }

    public boolean isBackHandled() {
        return false;
    }
}
