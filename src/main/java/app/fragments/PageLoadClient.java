/*
 * Connects the WebView's page events to the browser fragment. Each resource URL the page loads is
 * passed to the fragment's media detection. The progress bar is shown when a page starts and
 * hidden when it finishes, and the finished URL then goes to the fragment's URL handling. When a
 * starting URL mentions Dailymotion or Vimeo, the shared header and the main activity's two tabs
 * are restyled for that site.
 */
package app.fragments;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.video.downloader.activity.MainActivity;

public class PageLoadClient extends WebViewClient {
    public final BrowserFragment browser;

    public PageLoadClient(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        // This runs for every resource the page requests, not only the page URL, so detection also
        // sees media addresses loaded by scripts.
        this.browser.detectMedia(url);
        super.onLoadResource(webView, url);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onPageFinished(WebView webView, String url) {
        this.browser.progressBar.setVisibility(View.GONE);
        this.browser.handleUrl(url);
        super.onPageFinished(webView, url);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        this.browser.progressBar.setVisibility(View.VISIBLE);
        // The two checks are separate. A URL containing both words runs both blocks and ends with
        // the Vimeo header, and a URL with neither leaves the header unchanged.
        if (url != null && url.contains("dailymotion")) {
            try {
                BrowserFragment.headerText.setText("Daily Motion");
                // requireContext() throws when the fragment is detached, and the catch then skips
                // the rest of this restyling.
                BrowserFragment.headerLayout.setBackground(browser.requireContext().getDrawable(R.drawable.dmgaridnt_header));

                MainActivity.homeTab.setBackground(browser.requireContext().getDrawable(R.drawable.rounded2));
                MainActivity.homeTab.setTextColor(Color.parseColor("#000000"));
                MainActivity.recentTab.setBackground(browser.requireContext().getDrawable(R.drawable.rounded));
                MainActivity.recentTab.setTextColor(Color.parseColor("#ffffff"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (url != null && url.contains("vimeo")) {
            try {
                BrowserFragment.headerText.setText("Vimeo");
                BrowserFragment.headerLayout.setBackground(browser.requireContext().getDrawable(R.drawable.vimeogaridnt_header));


                MainActivity.homeTab.setBackground(browser.requireContext().getDrawable(R.drawable.rounded2));
                MainActivity.homeTab.setTextColor(Color.parseColor("#000000"));
                MainActivity.recentTab.setBackground(browser.requireContext().getDrawable(R.drawable.rounded));
                MainActivity.recentTab.setTextColor(Color.parseColor("#ffffff"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
