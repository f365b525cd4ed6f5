/*
 * Browser-tab tests. Each case stores a site URL in preferences, starts MainActivity with the
 * home-click extra, and replays the web view client's page start by hand. The cases check the
 * header for each site, that the Twitter dialog appears only on the first visit, and that Back
 * steps through web history before finishing the activity. The web view and header are read from
 * BrowserFragment's static fields.
 */
package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.fragments.BrowserFragment;
import app.prefs.PrefsHelper;

import com.video.downloader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The browser tab: each site's header, the Twitter first-run dialog, and Back through the history.
 */
public class BrowserTest extends AppTest {

    /** MainActivity opened on the browser tab for a site, as Home's tiles and search do. */
    public MainActivity browse(String url) {
        // Written before the activity is built, so the value is in place when the browser tab
        // opens.
        PrefsHelper.putString(app, "webURL", url);
        MainActivity activity = startMain(new Intent(app, MainActivity.class).putExtra("homeItemClick", "url"));
        WebView webView = BrowserFragment.webView;
        // Robolectric does not run page loads, so the client's onPageStarted is called directly
        // with the URL the header should reflect.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        return activity;
    }

    public static String header() {
        return BrowserFragment.headerText.getText().toString();
    }

    @Test
    public void eachSiteShowsItsHeader() {
        browse("https://m.facebook.com/");
        assertEquals("Facebook", header());
        browse("https://www.instagram.com");
        assertEquals("Instagram", header());
        browse("https://www.dailymotion.com");
        assertEquals("Daily Motion", header());
        browse("https://vimeo.com/watch");
        assertEquals("Vimeo", header());
        // None of the four sites before Twitter has opened a dialog up to this point.
        assertNull(ShadowDialog.getLatestDialog());
        browse("https://mobile.twitter.com");
        assertEquals("Twitter", header());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(
                all.video.downloader.allvideodownloader.videodownloader.all.social.media.R.id.ok).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // reset clears the recorded latest dialog, so a null after the second visit shows that
        // visit opened none.
        ShadowDialog.reset();
        browse("https://mobile.twitter.com");
        assertNull("the Twitter dialog shows on the first visit only", ShadowDialog.getLatestDialog());
    }

    @Test
    public void backWalksTheHistoryThenLeavesTheBrowser() {
        MainActivity activity = browse("https://www.instagram.com");
        WebView webView = BrowserFragment.webView;
        // Robolectric's web view keeps its own history list; two entries leave exactly one step to
        // go back.
        shadowOf(webView).pushEntryToHistory("https://www.instagram.com");
        shadowOf(webView).pushEntryToHistory("https://www.instagram.com/p/one/");
        // The fragment's key listener is read from View's private listener fields, since View has
        // no getter for it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // First Back: history can go back, so goBack is called once, the URL returns to the first
        // entry and the activity stays open.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("https://www.instagram.com", webView.getUrl());
        assertTrue(!activity.isFinishing());
        // Second Back: with no history left, the activity finishes.
        keys.onKey(webView, KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
