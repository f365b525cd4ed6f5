/*
 * End-to-end download tests run on Robolectric against the stub server. Files are written into the
 * server folder, a site tile is tapped, and the web view client is fed page and resource events by
 * hand. The download button's click is then followed into the service it starts, which runs
 * in-process. Each job test waits for a "progress_update" broadcast with downloadComplete true and
 * compares the single file in the downloads folder byte for byte. The rule tests check which
 * resources show the button, which pages find nothing, which Twitter video is kept and that a
 * failed fetch leaves no file.
 */
package com.video.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.api.ApiClient;
import app.fragments.BrowserFragment;
import app.fragments.VideoDownloadClickListener;
import app.prefs.AppConstants;
import app.prefs.PrefsHelper;

import com.google.gson.Gson;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.service.BackgroundNotificationService;
import com.video.downloader.service.ClipboardService;
import com.video.downloader.service.DMDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each download job as the app joins it: a Home tile opens the site's browser tab, the page is
 * driven through the web view's client, the download button is tapped and the service the app
 * started is run until the served bytes sit in the downloads folder. Then the rules they rest on.
 */
@Config(qualifiers = "w360dp-h720dp")
public class DownloadJobsTest extends AppTest {
    /**
     * Every progress broadcast of the test, in arrival order. Local broadcasts are delivered on
     * the main looper, so entries appear only when it is idled.
     */
    private final List<Intent> progress = new ArrayList<>();

    @Before
    public void listenForProgress() {
        // JUnit runs the superclass @Before first, so the receiver is added after AppTest has set
        // up the application and server.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("progress_update"));
    }

    @Test
    public void facebookVideoResourceDownloads() throws Exception {
        byte[] video = serve("clip.mp4", "facebook video bytes");
        openSite("Facebook");
        client().onPageStarted(BrowserFragment.webView, "https://m.facebook.com/", null);
        // The resource is an .mp4 on the stub server, and the assertion below expects it to show
        // the button.
        client().onLoadResource(BrowserFragment.webView, server.url() + "/clip.mp4");
        client().onPageFinished(BrowserFragment.webView, "https://m.facebook.com/");

        assertEquals(View.VISIBLE, BrowserFragment.downloadFab.getVisibility());
        BrowserFragment.downloadFab.performClick();
        // The served bytes must equal the single downloaded file whose name starts with
        // "facebook_".
        assertArrayEquals(video, Files.readAllBytes(download(nextService(BackgroundNotificationService.class), "facebook_").toPath()));
    }

    @Test
    public void instagramVideoResourceDownloads() throws Exception {
        byte[] video = serve("instagram-clip.mp4", "instagram video bytes");
        openSite("Instagram");
        // There is no page start here; a single resource load on Instagram is enough to arm the
        // button.
        client().onLoadResource(BrowserFragment.webView, server.url() + "/instagram-clip.mp4");

        BrowserFragment.downloadFab.performClick();
        assertArrayEquals(video, Files.readAllBytes(download(nextService(BackgroundNotificationService.class), "instagram_").toPath()));
    }

    @Test
    public void tweetDownloadsTheVideoTheApiLists() throws Exception {
        byte[] video = serve("1400.mp4", "tweet video bytes");
        openSite("Twitter");
        // Only a status link with the ?s= query reaches the client. The bytes expected afterwards
        // are those served as 1400.mp4.
        client().onLoadResource(BrowserFragment.webView, "https://mobile.twitter.com/someone/status/1400?s=20");

        assertEquals(View.VISIBLE, BrowserFragment.downloadFab.getVisibility());
        BrowserFragment.downloadFab.performClick();
        assertArrayEquals(video, Files.readAllBytes(download(nextService(BackgroundNotificationService.class), "twitter_").toPath()));
    }

    @Test
    public void vimeoPageDownloadsTheConfigVideo() throws Exception {
        byte[] video = serve("7001.mp4", "vimeo video bytes");
        openSite("Vimeo");
        // the id comes from the finished page, whatever the web view still reports
        String page = "https://vimeo.com/7001";
        client().onPageStarted(BrowserFragment.webView, page, null);
        client().onPageFinished(BrowserFragment.webView, page);
        // The button appears only after the config request for video 7001 replies on another
        // thread, so the test polls for it.
        waitFor(() -> BrowserFragment.downloadFab.getVisibility() == View.VISIBLE);

        BrowserFragment.downloadFab.performClick();
        assertArrayEquals(video, Files.readAllBytes(download(nextService(BackgroundNotificationService.class), "vimeo_").toPath()));
    }

    @Test
    public void dailymotionDownloadsThe480pSegmentsInOrder() throws Exception {
        // A 240 playlist with its own segment is served as well, so a download of the wrong
        // quality would contain "low quality" and fail the comparison.
        serve("x7dm.hls-240-0.m3u8", "#EXTM3U\nlow.ts\n");
        serve("low.ts", "low quality");
        // Three segment lines sit between tag lines; only the lines that don't start with # are
        // segments.
        serve("x7dm.hls-480-0.m3u8", "#EXTM3U\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\nseg2.ts\n#EXTINF:2,\nseg3.ts\n#EXT-X-ENDLIST\n");
        byte[] one = serve("seg1.ts", "first|");
        byte[] two = serve("seg2.ts", "second|");
        byte[] three = serve("seg3.ts", "third");
        // Retrofit calls back on the main thread only on Dalvik; on this JVM host it would call
        // back on OkHttp's thread, so the client gets the executor it has on a device.
        Handler main = new Handler(Looper.getMainLooper());
        // Replaces the client AppTest cleared. The base URL is this test's server, and callbacks
        // are posted to the main looper, where waitFor runs them.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(AppConstants.infoApiUrl).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        openSite("Daily Motion");
        client().onLoadResource(BrowserFragment.webView, server.url() + "/www.dailymotion.com/player/metadata/video/x7dm");
        waitFor(() -> BrowserFragment.downloadFab.getVisibility() == View.VISIBLE);

        BrowserFragment.downloadFab.performClick();
        Intent intent = nextService(DMDownloadService.class);
        // The intent the app sent is replayed on a built service. startCommand(0, 1) passes flags
        // 0 and start id 1, which the service's stopSelf later matches.
        ServiceController<DMDownloadService> service = Robolectric.buildService(DMDownloadService.class, intent).create().startCommand(0, 1);
        waitFor(this::completed);
        File file = onlyFile("dailyMotion_");
        // The concatenation "first|second|third" shows the segments were appended in playlist
        // order.
        assertEquals(new String(one) + new String(two) + new String(three), new String(Files.readAllBytes(file.toPath())));
        // The service sends completion first and only then stops itself on the same thread, so the
        // stop may need a further wait.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void copiedTweetLinkDownloads() throws Exception {
        byte[] video = serve("1500.mp4", "copied tweet video bytes");
        // The Facebook tab is opened only to get MainActivity running. The ClipboardService it
        // starts is then created here so its listener registers.
        openSite("Facebook");
        Intent clipboard = nextService(ClipboardService.class);
        Robolectric.buildService(ClipboardService.class, clipboard).create();
        assertEquals(View.GONE, BrowserFragment.downloadFab.getVisibility());

        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/someone/status/1500?s=19"));
        // Idling runs any main-thread work the clip change queued before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, BrowserFragment.downloadFab.getVisibility());
        BrowserFragment.downloadFab.performClick();
        assertArrayEquals(video, Files.readAllBytes(download(nextService(BackgroundNotificationService.class), "twitter_").toPath()));
    }

    // Rules

    @Test
    public void onlyMp4ResourcesCanStartADownload() throws Exception {
        // Served but never requested: the click below must not start a download service at all.
        serve("song.mp3", "audio");
        openSite("Facebook");
        client().onLoadResource(BrowserFragment.webView, server.url() + "/app.js");
        client().onLoadResource(BrowserFragment.webView, "https://m.facebook.com/movies/remove");
        // Neither the script nor the page URL shows the button; the not-found marker is shown
        // instead.
        assertEquals(View.GONE, BrowserFragment.downloadFab.getVisibility());
        assertEquals(View.VISIBLE, BrowserFragment.downloadFabNotFound.getVisibility());

        // an audio resource shows the button, but the download service takes .mp4 urls only
        client().onLoadResource(BrowserFragment.webView, server.url() + "/song.mp3");
        assertEquals(View.VISIBLE, BrowserFragment.downloadFab.getVisibility());
        BrowserFragment.downloadFab.performClick();
        // started() drains the queue of started services, so it sees only starts made up to now.
        assertFalse(started(BackgroundNotificationService.class));
    }

    @Test
    public void vimeoStartPageFindsNoVideo() throws Exception {
        // Named like the start page's last path segment, so a lookup for it would succeed and show
        // the button.
        serve("watch.mp4", "would be listed if the start page were asked for");
        openSite("Vimeo");
        client().onPageFinished(BrowserFragment.webView, BrowserFragment.webView.getUrl());
        // settle() gives any reply that could come time to arrive before the test asserts that
        // none did.
        settle();

        assertEquals(View.GONE, BrowserFragment.downloadFab.getVisibility());
        assertEquals(View.VISIBLE, BrowserFragment.downloadFabNotFound.getVisibility());
    }

    @Test
    public void twitterReplyKeepsTheLastListedVideoNotTheLargest() throws Exception {
        // The first, larger file is listed first. The second holds "small", 5 bytes, which is the
        // urlsize asserted below.
        serve("1600-a.mp4", "a much larger first video, listed first by the api");
        serve("1600-b.mp4", "small");
        // Called directly with the application context and a null view, without opening any
        // screen.
        new VideoDownloadClickListener(app, "https://twitter.com/someone/status/1600?s=20").onClick(null);

        Intent intent = nextService(BackgroundNotificationService.class);
        assertEquals(server.url() + "/1600-b.mp4", intent.getStringExtra("videoUrl"));
        assertEquals("twitter_", intent.getStringExtra("name"));
        assertEquals(5, PrefsHelper.getInt(app, "urlsize", 0));

        // a tweet the api lists no video for starts nothing
        new VideoDownloadClickListener(app, "https://twitter.com/someone/status/1700?s=20").onClick(null);
        // Waits out any late reply so a start it triggered would be seen.
        settle();
        assertFalse(started(BackgroundNotificationService.class));
    }

    @Test
    public void failedDownloadLeavesNoFileAndSendsNoCompletion() throws Exception {
        // No file is served at this path, so the request fails before the output file is opened.
        BrowserFragment.startDownloadService(app, server.url() + "/missing.mp4", "facebook_");
        ServiceController<BackgroundNotificationService> service = Robolectric.buildService(
                BackgroundNotificationService.class, nextService(BackgroundNotificationService.class)).create().startCommand(0, 1);

        // Once the service has stopped itself, idling delivers any broadcasts still queued before
        // the checks.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        String[] files = downloadsFolder().list();
        // list() returns null when the folder doesn't exist, which also counts as no files.
        assertEquals(0, files == null ? 0 : files.length);
        assertFalse(completed());
    }

    // Helpers

    /** Taps the site's Home tile and opens the MainActivity it starts, showing the browser tab. */
    private BrowserFragment openSite(String tile) throws Exception {
        // An empty intent opens Home with its tile grid.
        RecyclerView tiles = startMain(new Intent()).findViewById(R.id.recycler);
        // Only children the RecyclerView has laid out are visited, so the screen size set on the
        // class decides which tiles can be found. If no tile matches, nothing is clicked and
        // nextActivity times out.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View item = tiles.getChildAt(i);
            if (tile.equals(((TextView) item.findViewById(R.id._name)).getText().toString())) {
                item.findViewById(R.id.icon_img).performClick();
            }
        }
        // The tile's click starts a new MainActivity; its intent is built here so the browser tab
        // shows.
        MainActivity main = startMain(nextActivity());
        return (BrowserFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private WebViewClient client() {
        WebView webView = BrowserFragment.webView;
        // Read afresh on every call, so the client the current site installed is the one used.
        return shadowOf(webView).getWebViewClient();
    }

    private byte[] serve(String name, String content) throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // Written into the folder the server serves, so the file is reachable at server.url() +
        // "/" + name.
        Files.write(new File(serverFolder, name).toPath(), bytes);
        return bytes;
    }

    /** The next started service of the class, waiting for it and passing over others. */
    private Intent nextService(Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Reading consumes the queue, so intents of other classes are dropped and a later call
            // cannot see them.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets replies that might come arrive on the main looper. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 20 ms each, about half a second, with the main looper idled every round.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private boolean started(Class<?> cls) {
        // Idles first so starts queued on the main looper are recorded. Unlike nextService, it
        // does not wait.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean completed() {
        // True once any collected broadcast has downloadComplete set; a missing extra counts as
        // false.
        return progress.stream().anyMatch(i -> i.getBooleanExtra("downloadComplete", false));
    }

    /** Runs the download service on the intent; MainActivity tells of the completed file. */
    private File download(Intent intent, String prefix) throws Exception {
        // Runs onStartCommand with flags 0 and start id 1; the copy itself then runs on the
        // service's own thread.
        Robolectric.buildService(BackgroundNotificationService.class, intent).create().startCommand(0, 1);
        waitFor(this::completed);
        assertEquals("Downloading Completed", ShadowToast.getTextOfLatestToast());
        File file = onlyFile(prefix);
        // The prefix, then twelve digits from yyMMddHHmmss, then .mp4; facebook_ plus twelve
        // digits plus .mp4 matches.
        assertTrue(file.getName(), file.getName().matches(prefix + "\\d{12}\\.mp4"));
        return file;
    }

    private File onlyFile(String prefix) {
        File[] files = downloadsFolder().listFiles();
        // Exactly one file must be present, so any extra file fails the test. listFiles returns
        // null for a missing folder, which fails here with a NullPointerException.
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().startsWith(prefix));
        return files[0];
    }
}
