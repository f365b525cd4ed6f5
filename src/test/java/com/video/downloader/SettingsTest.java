/*
 * Checks the screens reached from Home's gear and drawer, and the player's close button, by
 * clicking views and reading the intents they start. Before each test ControlApp.loadAds runs the
 * config fetch, which must end by starting StartActivity, and then MainActivity is started on
 * Home. openSettings follows the gear's intent to build Setting_Activity. tap clicks any view and
 * returns the next started intent, which assertView checks for ACTION_VIEW and its data.
 */
package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.OurMoreApp;
import com.video.downloader.activity.Setting_Activity;
import com.video.downloader.activity.StartActivity;
import com.video.downloader.activity.VideoPlayActivity;
import com.video.downloader.extra.ControlApp;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (reached from the gear), the drawer, and the player's back. */
@Config(qualifiers = "w360dp-h720dp")
public class SettingsTest extends AppTest {
    MainActivity main;

    /** The splash's config fetch from the stand-in server, then MainActivity on Home. */
    @Before
    public void configAndHome() throws Exception {
        // The fetch is expected to end by starting StartActivity; reading that intent here keeps
        // it apart from the launches each test then checks.
        ControlApp.loadAds(app);
        assertEquals(StartActivity.class.getName(), nextActivity().getComponent().getClassName());
        main = startMain(new Intent(app, MainActivity.class));
    }

    /**
     * Builds Setting_Activity from the gear's own intent and runs setup so its cards exist and can
     * be clicked.
     */
    Setting_Activity openSettings() throws Exception {
        main.findViewById(R.id.ivsetting).performClick();
        Intent settings = nextActivity();
        assertEquals(Setting_Activity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(Setting_Activity.class, settings).setup().get();
    }

    /**
     * Works for any activity, since only the view id and the resulting intent matter.
     */
    Intent tap(android.app.Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return nextActivity();
    }

    /**
     * Compares parsed Uri values, so the expected string must parse to the same Uri the screen
     * built.
     */
    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    /**
     * Built from the package name, so it follows whatever application id the test build uses.
     */
    String storePage() {
        return "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    @Test
    public void rateAndPrivacyOpenTheirPages() throws Exception {
        Setting_Activity settings = openSettings();
        assertView(storePage(), tap(settings, R.id.cardrate));
        assertView("https://example.com/privacy", tap(settings, R.id.cardprivacy));
    }

    @Test
    public void moreAppsOpensTheStoredLink() throws Exception {
        Intent more = tap(openSettings(), R.id.cardmoreapp);
        assertEquals(OurMoreApp.class.getName(), more.getComponent().getClassName());
        // OurMoreApp is expected to open the stored link during setup and finish itself, without
        // any click.
        OurMoreApp screen = Robolectric.buildActivity(OurMoreApp.class, more).setup().get();
        assertView("https://example.com/more-apps", nextActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAndBackFinishes() throws Exception {
        Setting_Activity settings = openSettings();
        Intent share = tap(settings, R.id.cardshare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The expected text puts a line break and " : " between the app name and the store page.
        assertEquals("Video Downloader \n : " + storePage(), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.iback).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void drawerRatesSharesAndShowsHowToUse() throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer is opened before each item, as a user would open it.
        drawer.openDrawer(GravityCompat.START);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_rate, 0));
        // The drawer's rate item uses the market: scheme, while the settings card opens the https
        // store page.
        assertView("market://details?id=" + app.getPackageName(), nextActivity());

        drawer.openDrawer(GravityCompat.START);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_share, 0));
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The drawer's share text differs from the settings card's, so each is checked on its own.
        assertEquals("Check out Video Downloader App at:\n " + storePage(), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.openDrawer(GravityCompat.START);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_use, 0));
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // The how-to dialog is recognised by views whose text contains "How to use".
        howTo.getWindow().getDecorView().findViewsWithText(found, "How to use", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void offlineCardsWarnAndOpenNothing() throws Exception {
        Setting_Activity settings = openSettings();
        goOffline();
        for (int card : new int[] {R.id.cardrate, R.id.cardprivacy, R.id.cardmoreapp}) {
            // Resetting before each card makes sure the toast checked is that card's own, not the
            // previous card's.
            ShadowToast.reset();
            settings.findViewById(card).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void playerBackFinishesIt() {
        // The file is never created; closing the player must work without it.
        Intent play = new Intent(app, VideoPlayActivity.class)
                .putExtra("videoPath", new File(downloadsFolder(), "clip.mp4").getAbsolutePath());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        player.findViewById(R.id.app_video_finish).performClick();
        assertTrue(player.isFinishing());
    }
}
