/*
 * Drives MainActivity's Home screen under Robolectric and checks where its platform tiles, search
 * field, bottom tabs and settings gears send the user. Each test starts a MainActivity through
 * AppTest's startMain. It reads whichever fragment sits in content_frame after draining the main
 * looper, then checks the next activity the application shadow recorded as started. The search
 * helper turns the typed text into the page saved under the "webURL" preference, so one test can
 * try several inputs in a row. Ad status and stored preferences are set before home() is called,
 * so each new screen starts with them.
 */
package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.fragments.BrowserFragment;
import app.fragments.FinishFragment;
import app.fragments.HomeFragment;
import app.prefs.PrefsHelper;
import app.video.adapter.TabListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.Setting_Activity;
import com.video.downloader.extra.ControlApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Home: the platform tiles, the search field and the tabs.
 */
public class HomeTest extends AppTest {

    /**
     * Each call builds a new MainActivity from a plain launch intent, so every caller starts on a
     * fresh Home.
     */
    public MainActivity home() {
        return startMain(new Intent(app, MainActivity.class));
    }

    /**
     * Idling the main looper first commits pending fragment transactions; without it the lookup
     * could still return the fragment shown before a tab switch.
     */
    public static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Clicks the icon of the tile at an adapter position; findViewHolderForAdapterPosition returns
     * null for a position that is not laid out, so the tile must already be on screen.
     */
    public static void tapTile(MainActivity activity, int position) {
        RecyclerView tiles = shown(activity).getView().findViewById(R.id.recycler);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon_img).performClick();
    }

    /** What the search field does with the text, as the page the browser is sent to. */
    public String search(String text) throws Exception {
        // A fresh activity per call lets one test check several inputs without earlier searches
        // leaving Home finished.
        MainActivity activity = home();
        View view = shown(activity).getView();
        ((EditText) view.findViewById(R.id.etSearchBrowser)).setText(text);
        view.findViewById(R.id.imgIcForwardBrowser).performClick();
        // Null means the forward button started nothing; callers read that as the search opening
        // nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // A search counts only when it hands over with the "url" extra and finishes Home; the page
        // itself is read back from the preference, not from the intent.
        assertEquals("url", next.getStringExtra("homeItemClick"));
        assertTrue(activity.isFinishing());
        // The empty default keeps this result non-null even if the preference was never written,
        // which keeps it distinct from the null returned above.
        return PrefsHelper.getString(app, "webURL", "");
    }

    @Test
    public void aTileOpensItsSiteInTheBrowserTab() throws Exception {
        // The intent the tile starts is launched as a second MainActivity, which should open on
        // the browser tab for the first platform.
        tapTile(home(), 0);
        MainActivity browser = startMain(nextActivity());
        assertEquals(BrowserFragment.class, shown(browser).getClass());
        // headerText and webView are static fields of BrowserFragment, so they are read without a
        // fragment instance.
        assertEquals("Facebook", BrowserFragment.headerText.getText().toString());
        assertEquals("https://m.facebook.com/", BrowserFragment.webView.getUrl());
    }

    @Test
    public void theSearchFieldOpensSitesAddressesAndWebSearches() throws Exception {
        assertEquals("https://www.dailymotion.com/video/x1", search("https://www.dailymotion.com/video/x1"));
        assertEquals("http://example.com", search("example.com"));
        // The surrounding spaces are expected to be trimmed and the inner space sent as %20 in a
        // web-search query.
        assertEquals("https://www.google.com/search?q=funny%20cats", search(" funny cats "));
    }

    @Test
    public void anEmptySearchOrAnotherSiteOpensNothing() throws Exception {
        // Both an empty field and an address outside the supported sites should start no activity,
        // so search returns null.
        assertNull(search(""));
        assertNull(search("https://example.com/page"));
    }

    @Test
    public void theTabsSwitchAndTheLastSiteIsRemembered() throws Exception {
        // A saved last site before start-up is what the tab-visibility check below relies on.
        PrefsHelper.putString(app, "webURL", "https://m.facebook.com/");
        MainActivity activity = home();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(HomeFragment.class, shown(activity).getClass());
        assertTrue(tabs.getMenu().findItem(R.id.menu_tab).isVisible());

        tabs.setSelectedItemId(R.id.menu_tab);
        assertEquals(BrowserFragment.class, shown(activity).getClass());
        // After loading a post, the test leaves the tab and comes back; the expected header and
        // address are the site's root, not the post.
        BrowserFragment.webView.loadUrl("https://www.instagram.com/p/abc/");
        tabs.setSelectedItemId(R.id.menu_finished);
        assertEquals(FinishFragment.class, shown(activity).getClass());
        tabs.setSelectedItemId(R.id.home);
        assertEquals(HomeFragment.class, shown(activity).getClass());
        tabs.setSelectedItemId(R.id.menu_tab);
        assertEquals(BrowserFragment.class, shown(activity).getClass());
        assertEquals("Instagram", BrowserFragment.headerText.getText().toString());
        assertEquals("https://www.instagram.com", BrowserFragment.webView.getUrl());
    }

    @Test
    public void offlineATileOnlyWarns() throws Exception {
        MainActivity activity = home();
        // Going offline after home() lets start-up finish normally, so only the tile tap meets the
        // missing connection.
        goOffline();
        tapTile(activity, 2);
        assertEquals("Please Check Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyAdStatusOpensSettingsAndATileFromHomeAndHidesTheBannerOnNoFill() throws Exception {
        // "1", "0" and an arbitrary value cover each ad-status case the screens distinguish.
        for (String status : new String[] {"1", "0", "other"}) {
            ControlApp.config.setFbAdsStatus(status);
            MainActivity activity = home();
            HomeFragment fragment = (HomeFragment) shown(activity);
            View home = fragment.getView();
            // an ad reload is still pending at each tap: its failure must not act a second time
            InterstitialAd[] ads = {fragment.interstitialAd, activity.adInterstitial};
            // Index i pairs each gear with the interstitial of the same owner: the fragment's gear
            // with the fragment's ad, the activity's gear with the activity's ad.
            View[] gears = {home.findViewById(R.id.ivsetting), activity.ivsetting};
            for (int i = 0; i < gears.length; i++) {
                // Starting a load just before the click leaves a request pending when the gear is
                // tapped.
                ads[i].loadAd(new AdRequest.Builder().build());
                gears[i].performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(Setting_Activity.class.getName(), nextActivity().getComponent().getClassName());
                // A second null launch shows that the pending ad's outcome did not open settings
                // again.
                assertNull(shadowOf(app).getNextStartedActivity());
            }
            // The Home banner is hidden only for status "1" and stays visible for every other
            // value.
            assertEquals(status.equals("1") ? View.GONE : View.VISIBLE, home.findViewById(R.id.banner_container1).getVisibility());
            RecyclerView tiles = home.findViewById(R.id.recycler);
            ((TabListAdapter) tiles.getAdapter()).interstitialAd.loadAd(new AdRequest.Builder().build());
            tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("url", nextActivity().getStringExtra("homeItemClick"));
            // Exactly one hand-off with the "url" extra is expected per tile tap.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
