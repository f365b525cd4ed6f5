/*
 * A web view client that watches every resource the page loads for a Twitter status link carrying
 * a share query. It then shows the shared download button and points it at that link. Page start
 * and finish only defer to the default client.
 */
package app.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TwitterWebViewClient extends WebViewClient {
    public final Activity activity;

    public TwitterWebViewClient(BrowserFragment fragment,Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {

        // Both substrings must appear. For example, .../someone/status/1400?s=20 matches, while
        // .../status/1400 without the query does not.
        if (url.contains("status/") && url.contains("?s=")) {
            BrowserFragment.showDownloadFab();
            // A new listener replaces the previous one on every match, so the button always
            // downloads the most recently loaded matching URL.
            BrowserFragment.downloadFab.setOnClickListener(new VideoDownloadClickListener(activity, url));

        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
