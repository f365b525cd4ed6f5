/*
 * A click listener bound to one fragment and one URL. A tap hands both to BrowserFragment's static
 * download starter.
 */
package app.fragments;

import android.view.View;

/**
 * Starts the download of an Instagram video URL, tagged "instagram_".
 */
public class InstagramClickListener implements View.OnClickListener {
    public final BrowserFragment fragment;
    public final String url;

    public InstagramClickListener(BrowserFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time rather than at construction, so it reflects whether
        // the fragment is attached when the user taps.
        BrowserFragment.startDownloadService(fragment.getActivity(), url, "instagram_");
    }
}
