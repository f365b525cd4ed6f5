/*
 * Handles Back in the Twitter setup: it goes back in the web view's history when possible,
 * otherwise it hands Back to MainActivity.currentActivity.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.View;

import com.video.downloader.activity.MainActivity;

public class TwitterKeyListener implements View.OnKeyListener {
    /**
     * The fragment argument is ignored; all navigation goes through BrowserFragment's static
     * webView.
     */
    public TwitterKeyListener(BrowserFragment twitterFragment) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Navigation is triggered only on key release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (BrowserFragment.webView.canGoBack()) {
                BrowserFragment.webView.goBack();
            } else {
                MainActivity.currentActivity.onBackPressed();
            }
            return true;
        }
        // Only Back is taken; every other key goes on to the web view.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
