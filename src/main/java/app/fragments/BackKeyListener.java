package app.fragments;

import android.view.KeyEvent;
import android.view.View;

import com.video.downloader.activity.MainActivity;

/**
 * Back first walks the WebView history. When the history is empty, back goes to the activity.
 */
public class BackKeyListener implements View.OnKeyListener {

    public BackKeyListener(BrowserFragment browserFragment) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one press go back once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (BrowserFragment.webView.canGoBack()) {
                BrowserFragment.webView.goBack();

            } else {
                MainActivity.currentActivity.onBackPressed();
            }
        }
        // Only Back is consumed, on both its down and up; every other key goes on to the web view.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
