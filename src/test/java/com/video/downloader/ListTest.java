/*
 * Checks the Downloads tab against real files written into AppTest's downloads folder before each
 * test. It covers ordering, size labels, playing a row, selection, sharing, deleting, download
 * broadcasts and the offline case. The setup creates three files with fixed sizes and modification
 * times and then starts MainActivity. Tests reach FinishFragment through the tvdownload button or
 * the bottom navigation and read its rows from the RecyclerView. Helpers drain the main looper
 * before each lookup so fragment switches and list rebuilds are visible. Selection is checked
 * through the static VideoListAdapter.selectionMode after every action that should end it.
 */
package com.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.fragments.FinishFragment;
import app.fragments.HomeFragment;
import app.video.adapter.VideoListAdapter;

import com.google.android.gms.ads.AdRequest;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.VideoPlayActivity;
import com.video.downloader.extra.ControlApp;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Downloads tab: the listing, playing a file, selection, share and delete, and its rules. */
@Config(qualifiers = "w360dp-h720dp")
public class ListTest extends AppTest {
    /**
     * Reassigned per ad status in the ads test, so helpers always read the newest screen.
     */
    MainActivity main;
    /**
     * Kept so tests can compare the path sent to the player and check which files deletion
     * removed.
     */
    File beach, dog, concert;

    @Before
    public void downloadsAndHome() throws Exception {
        File folder = downloadsFolder();
        // mkdirs returns false when the folder already exists, so this also requires each test to
        // start without the downloads folder.
        assertTrue(folder.mkdirs());
        // The times are 100 seconds apart with dog's in the middle, so newest first gives concert,
        // dog, beach; creating the files in another order makes the listing sort rather than
        // follow creation.
        beach = download(folder, "beach.mp4", 300 * 1024, 1_600_000_000_000L);
        concert = download(folder, "concert.mp4", 2 * 1024 * 1024, 1_600_000_200_000L);
        dog = download(folder, "dog.mp4", 512, 1_600_000_100_000L);
        main = startMain(new Intent(app, MainActivity.class));
    }

    /**
     * setLength gives the file its size without writing content. The assertion fails the test if
     * the file system refuses the modification time, because ordering depends on it.
     */
    static File download(File folder, String name, int size, long modified) throws Exception {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Asserting FinishFragment first makes a test fail at the missed tab switch instead of at a
     * later view lookup.
     */
    RecyclerView list() {
        Fragment shown = shown();
        assertEquals(FinishFragment.class, shown.getClass());
        return shown.getView().findViewById(R.id.recycler);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the rows laid out as children, in screen order, rather than the adapter's items.
     */
    String[] names(RecyclerView list) {
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(list.getChildAt(i), R.id.video_name);
        }
        return names;
    }

    @Test
    public void downloadsTabListsNewestFirstAndPlaysTheTappedRow() throws Exception {
        // a partly downloaded file the retriever cannot read is still listed
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(concert.getAbsolutePath()), new IllegalArgumentException());
        main.findViewById(R.id.tvdownload).performClick();
        RecyclerView list = list();
        assertEquals(Arrays.asList("concert.mp4", "dog.mp4", "beach.mp4"), Arrays.asList(names(list)));
        // 2 * 1024 * 1024 bytes show as "2 MB"; dog's 512 bytes, under one KB, show as "0 KB"; 300
        // * 1024 bytes show as "300 KB".
        assertEquals("2 MB", text(list.getChildAt(0), R.id.video_size));
        assertEquals("0 KB", text(list.getChildAt(1), R.id.video_size));
        assertEquals("300 KB", text(list.getChildAt(2), R.id.video_size));

        // Row 2 is beach, the oldest file, so the player must receive beach's absolute path.
        list.getChildAt(2).findViewById(R.id.item_view).performClick();
        Intent play = nextActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(beach.getAbsolutePath(), play.getStringExtra("videoPath"));
        // Building the player from that same intent checks that it shows the file name as its
        // title.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("beach.mp4", text(player.getWindow().getDecorView(), R.id.app_video_title));
    }

    @Test
    public void longPressSelectsAndBackLeavesSelection() {
        // Reaches the tab through the bottom navigation instead of the tvdownload button.
        main.bottomNavigationView.setSelectedItemId(R.id.menu_finished);
        RecyclerView list = list();
        View row = list.getChildAt(1);
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(row.findViewById(R.id.item_view).performLongClick());
        assertEquals(View.VISIBLE, main.findViewById(R.id.modify_list_tool).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgIcSelectedItemWA_Status).getVisibility());

        // Back is expected to end selection only, leaving the activity running on the Downloads
        // tab.
        main.onBackPressed();
        idle();
        assertFalse(VideoListAdapter.selectionMode);
        assertEquals(View.GONE, main.findViewById(R.id.modify_list_tool).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imgIcSelectedItemWA_Status).getVisibility());
        assertFalse(main.isFinishing());
        assertEquals(FinishFragment.class, shown().getClass());
    }

    @Test
    public void selectAllSharesEveryFileThroughTheFileProvider() throws Exception {
        main.bottomNavigationView.setSelectedItemId(R.id.menu_finished);
        // The long press enters selection mode; select_all then marks every row before share.
        list().getChildAt(0).performLongClick();
        main.findViewById(R.id.select_all).performClick();
        main.findViewById(R.id.share).performClick();

        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The expected URIs use the package name plus ".fileprovider" as authority and the folder
        // path with its space encoded as %20.
        String base = "content://" + app.getPackageName() + ".fileprovider/downloads/Video%20Downloader/";
        // The streams follow the list order, newest first.
        assertEquals(Arrays.asList(Uri.parse(base + "concert.mp4"), Uri.parse(base + "dog.mp4"), Uri.parse(base + "beach.mp4")), streams);
        // Sharing is expected to leave selection mode.
        assertFalse(VideoListAdapter.selectionMode);
        assertFalse(main.isFinishing());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndRebuildsTheList() throws Exception {
        // a file whose name holds a deleted one's name is kept
        File myBeach = download(downloadsFolder(), "my_beach.mp4", 512, 1_500_000_000_000L);
        // my_beach.mp4 has the oldest time, so the list before deletion is concert, dog, beach,
        // my_beach.
        main.findViewById(R.id.tvdownload).performClick();
        RecyclerView list = list();
        // The long press selects concert and enters selection mode; a plain click on row 2 then
        // adds beach.
        list.getChildAt(0).performLongClick();
        list.getChildAt(2).performClick();
        main.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_delete).performClick();
        assertFalse(confirm.isShowing());

        // The list is not rebuilt when the click returns, so AppTest's waitFor polls until two
        // items remain and selection has ended.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !VideoListAdapter.selectionMode);
        assertFalse(concert.exists());
        assertFalse(beach.exists());
        assertTrue(dog.exists());
        assertTrue(myBeach.exists());
        // Idling lays out the rebuilt rows before their names are read.
        idle();
        assertEquals(Arrays.asList("dog.mp4", "my_beach.mp4"), Arrays.asList(names(list)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void downloadCompleteBroadcastShowsTheToastButProgressDoesNot() {
        // A MainActivity is run through its whole lifecycle and destroyed first; any receiver it
        // registered must not still produce toasts.
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // A progress update without downloadComplete must show no toast.
        broadcasts.sendBroadcast(new Intent("progress_update").putExtra("progress", 40));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // Only an update carrying downloadComplete true shows the completion toast.
        broadcasts.sendBroadcast(new Intent("progress_update").putExtra("progress", 100).putExtra("downloadComplete", true));
        idle();
        assertEquals("Downloading Completed", ShadowToast.getTextOfLatestToast());
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // No toast may be built on the destroyed screen's context.
            assertNotSame("a destroyed screen no longer listens", gone, toast.getView().getContext());
        }
    }

    @Test
    public void shareWithNothingSelectedOnlyAsks() {
        main.findViewById(R.id.tvdownload).performClick();
        // list() only asserts that the tab is shown; no row is selected before share.
        list();
        main.findViewById(R.id.share).performClick();
        assertEquals("Please Select Item", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadsTabOfflineWarnsAndStaysHome() {
        goOffline();
        main.findViewById(R.id.tvdownload).performClick();
        // This screen's offline text ends with two dots, unlike the three in the Home tile's
        // warning.
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Offline, the tab switch does not happen and Home stays in content_frame.
        assertEquals(HomeFragment.class, shown().getClass());
    }

    @Test
    public void everyAdsStatusStillOpensTheDownloadsTabAndPlaysARow() throws Exception {
        for (String status : new String[] {"1", "0", "other"}) {
            ControlApp.config.setFbAdsStatus(status);
            // A new MainActivity per status lets the screen start with that status.
            main = startMain(new Intent(app, MainActivity.class));
            main.findViewById(R.id.tvdownload).performClick();
            idle();
            RecyclerView list = list();
            // Passing status as the message names the failing iteration.
            assertEquals(status, 3, list.getAdapter().getItemCount());
            // an ad reload is still pending at the tap: its failure must not play the row again
            ((VideoListAdapter) list.getAdapter()).interstitialAd.loadAd(new AdRequest.Builder().build());
            list.getChildAt(0).findViewById(R.id.item_view).performClick();
            idle();
            assertEquals(status, VideoPlayActivity.class.getName(), nextActivity().getComponent().getClassName());
            // Only one player launch may follow the tap.
            assertNull(status, shadowOf(app).getNextStartedActivity());
        }
    }
}
