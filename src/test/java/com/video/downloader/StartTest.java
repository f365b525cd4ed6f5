package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.fragments.HomeFragment;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.StartActivity;
import com.video.downloader.activity.splash_screen;
import com.video.downloader.extra.ControlApp;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent start = nextActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1", ControlApp.config.getFbAdsStatus());
        System.out.println("config stored: ads_status " + ControlApp.config.getFbAdsStatus());
        Robolectric.buildActivity(StartActivity.class, start).setup();
        System.out.println("screen: StartActivity");

        Intent main = nextActivity();
        MainActivity activity = startMain(main);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("screen: MainActivity, " + shown.getClass().getSimpleName());
        assertEquals(HomeFragment.class, shown.getClass());
        RecyclerView tiles = shown.getView().findViewById(R.id.recycler);
        assertEquals(5, tiles.getAdapter().getItemCount());
        System.out.println("platform tiles: " + tiles.getChildCount());
        assertEquals(5, tiles.getChildCount());
    }
}
