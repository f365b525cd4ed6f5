/*
 * A Robolectric base class that gives every test a fresh server folder seeded with the ads config.
 * It serves the folder through StubServer and points the app's static endpoint settings at it.
 * Static state that would carry over between tests, namely the cached Retrofit client and the
 * video list's selection fields, is reset in the same @Before. The helpers pump the main looper:
 * waitFor polls a condition, nextActivity and startMain drive activity starts, and goOffline and
 * downloadsFolder set up network and storage.
 */
package com.video.downloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;
import app.prefs.AppConstants;
import app.video.adapter.VideoListAdapter;

import com.video.downloader.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * Runs each test against the stand-in server, with the app's server settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * TemporaryFolder deletes its folders after each test, so served files never carry into the
     * next one.
     */
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();
    public File serverFolder;
    public StubServer server;
    public Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        serverFolder = temporaryFolder.newFolder("server");
        // The path is relative to the directory the tests run in. The file is copied so tests can
        // add files next to it without touching the original.
        Files.copy(Paths.get("stubs/server/ads-config.json"), serverFolder.toPath().resolve("ads-config.json"));
        server = StubServer.start(serverFolder);
        // These are static fields, so they are set before any code under test reads them and point
        // at this test's own server.
        AppConstants.adsConfigUrl = server.url() + "/ads-config.json";
        AppConstants.infoApiUrl = server.url();
        AppConstants.vimeoConfigUrl = server.url() + "/video/";
        AppConstants.twitterApiUrl = server.url() + "/twitter";
        // Cleared so that no client built during an earlier test, against that test's server, is
        // reused.
        ApiClient.retrofit = null;
        // Static fields outlive a single test in the same JVM, so they are put back to their
        // starting values.
        VideoListAdapter.selectionMode = false;
        VideoListAdapter.selectedCount = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting background threads reply. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline. Reaching it fails the test with "timed out" rather than letting it
        // hang.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs queued main-thread work, such as broadcasts and replies posted by
            // background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives background threads time between polls. A condition that is already
            // true returns before any sleep.
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waiting for it. */
    public Intent nextActivity() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // A one-element array because the lambda can only capture effectively final locals.
        // getNextStartedActivity consumes its entry, so each call yields the next start.
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** MainActivity as the user sees it once storage access is granted. */
    public MainActivity startMain(Intent intent) {
        // Granted before the activity is built, so it has storage access from onCreate on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() drives the activity through create, start, resume and becoming visible; the idle
        // after it runs anything those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The device loses its network. */
    public void goOffline() {
        // A null active network is what NetworkUtils.isOnline reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The folder the Downloads tab lists. */
    public File downloadsFolder() {
        // The download services write under the app_name string, so this literal must equal it for
        // the tests to find their files.
        return new File(Environment.getExternalStorageDirectory(), "Video Downloader");
    }
}
