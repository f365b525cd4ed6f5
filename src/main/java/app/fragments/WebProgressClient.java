/*
 * Passes page-load progress from the WebView to the browser fragment's progress bar. The page
 * client's start and finish handlers also show and hide this same bar.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {
    public final BrowserFragment browser;


    public WebProgressClient(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onProgressChanged(WebView webView, int newProgress) {
        // The bar is shown on each update and hidden at 100.
        this.browser.progressBar.setVisibility(View.VISIBLE);
        if (newProgress == 100) {
            this.browser.progressBar.setVisibility(View.GONE);
        }
    }
}
