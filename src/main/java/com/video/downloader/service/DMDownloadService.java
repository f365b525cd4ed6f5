/*
 * Runs a foreground download of an HLS media playlist. The playlist text is read, every URI line
 * becomes a segment URL, and the segments are streamed one after another into a single file on a
 * worker thread. onStartCommand enters the foreground with a progress notification before the
 * thread starts. When it finishes, the thread either keeps that notification as a done notice or
 * drops it. Ids, notification builders and the progress broadcast all come from
 * BackgroundNotificationService.
 */
package com.video.downloader.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Foreground service that downloads the HLS media playlist in the "URL" extra: its segments are
 * fetched in order and appended into PATH + TITLE + ".mp4". After each segment it sends the local
 * broadcast "progress_update" with "progress" in percent; the last one also has "downloadComplete"
 * true. It then leaves the foreground and stops.
 */
public class DMDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("URL");
        // PATH is concatenated as it is, so it must end with a separator. PATH "/a/b/" with TITLE
        // "clip" gives /a/b/clip.mp4, but "/a/b" would give /a/bclip.mp4.
        final File file = new File(intent.getStringExtra("PATH") + intent.getStringExtra("TITLE") + ".mp4");
        // Taken from the shared counter, which starts at 1; startForeground rejects id 0.
        final int id = BackgroundNotificationService.NOTIFICATION_IDS.getAndIncrement();
        final NotificationCompat.Builder builder = BackgroundNotificationService.notification(this, file.getName())
                .setOngoing(true).setProgress(100, 0, false);
        // The service enters the foreground synchronously, before the worker thread exists, so it
        // holds foreground status for the whole download.
        startForeground(id, builder.build());
        new Thread(() -> {
            boolean done = download(url, file, id, builder);
            // DETACH leaves the notification up but unbound from the service, so the done notice
            // below can replace it under the same id. REMOVE drops it when the download failed.
            ServiceCompat.stopForeground(this, done ? ServiceCompat.STOP_FOREGROUND_DETACH : ServiceCompat.STOP_FOREGROUND_REMOVE);
            if (done) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // This builder has no ongoing flag and no bar, so the finished notice can be
                // dismissed.
                manager.notify(id, BackgroundNotificationService.notification(this, file.getName())
                        .setSmallIcon(android.R.drawable.stat_sys_download_done).build());
                BackgroundNotificationService.sendProgress(this, 100, true);
            }
            // stopSelf(startId) only stops the service if no later start has arrived.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Returns true only when the playlist and every segment were read and written. Any
     * IOException, at any step, is logged and returns false.
     */
    private boolean download(String playlistUrl, File file, int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            URL playlist = new URL(playlistUrl);
            List<URL> segments = new ArrayList<>();
            // The whole playlist is parsed before the output file is opened, so a playlist that
            // can't be fetched leaves no file behind.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(playlist.openStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    line = line.trim();
                    // Blank lines and tag lines starting with # (such as #EXTM3U and #EXTINF) are
                    // skipped, and every other line is a segment URI.
                    // "#EXTM3U\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\nseg2.ts\n#EXT-X-ENDLIST" yields
                    // seg1.ts and seg2.ts.
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        // Each URI is resolved against the playlist URL, so seg1.ts beside
                        // .../dir/list.m3u8 becomes .../dir/seg1.ts. Absolute URIs are kept as
                        // they are.
                        segments.add(new URL(playlist, line));
                    }
                }
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Segments are appended in playlist order to one stream without remuxing, so the
                // file is their raw bytes back to back.
                for (int i = 0; i < segments.size(); i++) {
                    try (InputStream in = segments.get(i).openStream()) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Progress counts finished segments, not bytes: three segments give 33, 66,
                    // 100. With no segments the loop never runs, so nothing divides by zero, and
                    // true is returned with an empty file.
                    int percent = (i + 1) * 100 / segments.size();
                    manager.notify(id, builder.setProgress(100, percent, false).build());
                    // The last update here already says 100 with downloadComplete false. The
                    // completing broadcast follows only after the thread leaves the foreground.
                    BackgroundNotificationService.sendProgress(this, percent, false);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("DMDownloadService", "download failed: " + playlistUrl, e);
            return false;
        }
    }
}
