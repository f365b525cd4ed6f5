/*
 * Runs the start-up path from splash_screen through the ads config fetch and StartActivity to
 * MainActivity's Home. It also checks how the splash reacts to the served config's status, to bad
 * fields and to a failed request. serveConfig overwrites ads-config.json in AppTest's
 * serverFolder, and splashAndWait starts the splash and waits in real time so the request can
 * answer. Outcomes are read from the next started intent and from ControlApp.config, which holds
 * the stored ads status.
 */
package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.fragments.HomeFragment;
import app.prefs.AppConstants;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.StartActivity;
import com.video.downloader.activity.splash_screen;
import com.video.downloader.extra.ControlApp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: splash, the ads config from the stand-in server, StartActivity, then MainActivity's
 * Home, on a phone-sized screen. Run alone with `mvn -B test -Dtest=StartTest`; it prints each
 * screen reached.
 */
@Config(qualifiers = "w360dp-h720dp")
public class StartTest extends AppTest {

    @Test
    public void startReachesHomeWithTheServedConfig() throws Exception {
        Robolectric.buildActivity(splash_screen.class).setup();
        System.out.println("screen: splash_screen");
        // Advancing the main looper's clock by 1.5 seconds lets the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent start = nextActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // The default served config is expected to store ads status "1".
        assertEquals("1", ControlApp.config.getFbAdsStatus());
        System.out.println("config stored: ads_status " + ControlApp.config.getFbAdsStatus());
        Robolectric.buildActivity(StartActivity.class, start).setup();
        System.out.println("screen: StartActivity");

        Intent main = nextActivity();
        // StartActivity's own started intent is what opens MainActivity here.
        MainActivity activity = startMain(main);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("screen: MainActivity, " + shown.getClass().getSimpleName());
        assertEquals(HomeFragment.class, shown.getClass());
        RecyclerView tiles = shown.getView().findViewById(R.id.recycler);
        assertEquals(5, tiles.getAdapter().getItemCount());
        System.out.println("platform tiles: " + tiles.getChildCount());
        // The adapter holds 5 tiles and all 5 must be laid out on the phone-sized screen.
        assertEquals(5, tiles.getChildCount());
    }

    /** Lets the splash's delay pass and gives the config request time to answer. */
    public void splashAndWait() throws Exception {
        Robolectric.buildActivity(splash_screen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The request does not answer within looper time, so the test also waits 1.5 seconds of
        // wall-clock time. It drains the main looper every 20 ms so a result posted back to it
        // runs.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public void serveConfig(String json) throws Exception {
        // Overwrites any earlier file, so the next splashAndWait sees only this content.
        Files.write(serverFolder.toPath().resolve("ads-config.json"), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void offlineStartUpWarnsAndOpensNothing() throws Exception {
        // Going offline before the splash makes start-up itself meet the missing connection.
        goOffline();
        splashAndWait();
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void statusZeroOpensWithTheStoredValues() throws Exception {
        // Stored "0" against served status "0" with ads_status "1": the stored value is expected
        // to stay "0", so the ads block is not applied for this status.
        ControlApp.config.setFbAdsStatus("0");
        serveConfig("{\"status\": \"0\", \"ads\": {\"ads_status\": \"1\"}}");
        splashAndWait();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", ControlApp.config.getFbAdsStatus());
    }

    @Test
    public void anotherStatusOpensNothing() throws Exception {
        // Any status other than those handled opens no screen at all.
        serveConfig("{\"status\": \"2\"}");
        splashAndWait();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anIncompleteConfigABadCounterOrAServerErrorOpensWithTheStoredValues() throws Exception {
        // Reads the default config relative to the working directory, so the test must run from
        // the project root.
        String full = new String(Files.readAllBytes(Paths.get("stubs/server/ads-config.json")), StandardCharsets.UTF_8);
        // Renaming the "timer" key leaves it missing; start-up is still expected to go on, keeping
        // the fields parsed before it.
        serveConfig(full.replace("\"timer\"", "\"no_timer\""));
        splashAndWait();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("the fields before the missing key are stored", "1", ControlApp.config.getFbAdsStatus());
        // The pattern matches the counter value whether quoted or not and replaces it with a
        // non-number.
        serveConfig(full.replaceAll("\"counter\": *\"?[0-9]+\"?", "\"counter\": \"many\""));
        splashAndWait();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pointing the config URL at a path the server lacks makes the request fail; start-up
        // should still reach StartActivity.
        AppConstants.adsConfigUrl = server.url() + "/missing.json";
        splashAndWait();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
