/*
 * Keeps the fragment's progress bar in step with page loading: it is shown on every progress
 * update and hidden once a load reaches 100.
 */
package app.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    public final BrowserFragment fragment;

    public ProgressChromeClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
