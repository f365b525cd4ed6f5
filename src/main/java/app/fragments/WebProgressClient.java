package app.fragments;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {
    public final BrowserFragment browser;


    public WebProgressClient(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onProgressChanged(WebView webView, int i) {
        // 0 is View.VISIBLE and 8 is View.GONE. The bar is shown on each update and hidden at 100.
        this.browser.progressBar.setVisibility(0);
        if (i == 100) {
            this.browser.progressBar.setVisibility(8);
        }
    }
}
