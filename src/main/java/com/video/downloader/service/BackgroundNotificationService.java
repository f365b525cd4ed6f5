/*
 * A started service that streams one HTTP resource to a file on a worker thread and reports
 * progress both in a notification and to in-process listeners. onStartCommand passes the extras to
 * a new thread; the thread runs download and then stops only its own start id. download owns one
 * notification id for its whole run, replacing the progress notification with a done notice or
 * cancelling it on failure. DMDownloadService shares the static notification and sendProgress
 * helpers and the NOTIFICATION_IDS counter, so both services draw ids from one sequence and send
 * one broadcast format.
 */
package com.video.downloader.service;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the "videoUrl" extra on a background thread into
 * {@code <external storage>/<app_name>/<name><yyMMddHHmmss>.mp4}, where name is the "name" extra.
 * Progress is shown in a notification and sent as the local broadcast "progress_update" with the
 * int extra "progress" (percent, only when the length is known); the last broadcast also has
 * "downloadComplete" true. The service stops itself when the download ends or fails.
 */
public class BackgroundNotificationService extends Service {
    /**
     * The id given to every download notification, and the id of the channel created on Android O
     * and later.
     */
    static final String CHANNEL_ID = "downloads";
    /**
     * Starts at 1 and is shared with DMDownloadService. getAndIncrement gives each download its
     * own notification, so parallel downloads don't overwrite each other's bars. Ids also stay
     * non-zero, as startForeground requires.
     */
    static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger(1);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String videoUrl = intent.getStringExtra("videoUrl");
        final String name = intent.getStringExtra("name");
        // Network I/O stays off the main thread. Each start gets its own thread, so several
        // downloads can run at once.
        new Thread(() -> {
            download(videoUrl, name);
            // stopSelf(startId) stops the service only if this is the most recent start request. A
            // download that finishes first therefore leaves a newer request's service running.
            stopSelf(startId);
        }).start();
        // With START_NOT_STICKY, a killed process does not restart the download, so onStartCommand
        // is never redelivered a null intent.
        return START_NOT_STICKY;
    }

    private void download(String videoUrl, String name) {
        // The folder sits in the root of public external storage and is named by the app_name
        // string.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // The result is ignored. If the folder can't be made, the FileOutputStream below throws
        // and the failure path runs.
        dir.mkdirs();
        // yyMMddHHmmss gives twelve digits, so name "twitter_" becomes twitter_ followed by twelve
        // digits and .mp4. Locale.US keeps the digits ASCII on any device. A null name becomes the
        // text "null". Two downloads with the same name in the same second share one file name.
        File file = new File(dir, name + new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date()) + ".mp4");
        int id = NOTIFICATION_IDS.getAndIncrement();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is ongoing, with a determinate bar at 0 of 100 until the first whole
        // percent arrives.
        NotificationCompat.Builder builder = notification(this, file.getName()).setOngoing(true).setProgress(100, 0, false);
        manager.notify(id, builder.build());
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it takes
            // the same failure path as a network error.
            HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            // The input is opened before the output, so an HTTP error status (getInputStream
            // throws for 4xx and 5xx, such as 404) fails before the file is created.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // This is -1 when the server sends no length. It is held as a long so that done *
                // 100 cannot overflow an int.
                long total = connection.getContentLength();
                long done = 0;
                // -1 is never a real percent, so the first known percent is always posted.
                int last = -1;
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream. Each pass writes exactly the n bytes read,
                // which may be fewer than the buffer holds.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // This is integer division. With total 1,000,000, done 8,192 gives 819,200 /
                    // 1,000,000 = 0, and done 500,000 gives 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a change of whole percent is posted, so a file of any size sends at
                    // most 101 updates rather than one per 8 KB read. When the length is unknown,
                    // nothing is posted until the end.
                    if (total > 0 && percent != last) {
                        last = percent;
                        manager.notify(id, builder.setProgress(100, percent, false).build());
                        sendProgress(this, percent, false);
                    }
                }
            } finally {
                // try-with-resources closes both streams first; disconnect then runs whether the
                // copy succeeded or threw.
                connection.disconnect();
            }
            // This is a fresh builder without setOngoing or setProgress, so the finished notice
            // can be dismissed and has no bar. Reusing the id replaces the progress notification.
            manager.notify(id, notification(this, file.getName()).setSmallIcon(android.R.drawable.stat_sys_download_done).build());
            // Sent only on success. It reports 100 even when the length was unknown and no earlier
            // percent went out.
            sendProgress(this, 100, true);
        } catch (IOException e) {
            Log.e("BackgroundNotification", "download failed: " + videoUrl, e);
            // On failure the notification is removed and no completion broadcast goes out, so
            // listeners see only the absence of downloadComplete.
            manager.cancel(id);
        }
    }

    /** A download notification builder on the downloads channel, created here where the API has channels. */
    static NotificationCompat.Builder notification(Context context, String text) {
        // Re-creating a channel with an existing id does not add a second channel, so this runs on
        // every call without checking first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the repeated progress re-posts under one id from alerting each
        // time.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOnlyAlertOnce(true);
    }

    /** Sends the local broadcast "progress_update" that MainActivity listens for. */
    static void sendProgress(Context context, int percent, boolean complete) {
        Intent intent = new Intent("progress_update");
        intent.putExtra("progress", percent);
        intent.putExtra("downloadComplete", complete);
        // LocalBroadcastManager delivers within this process on the main thread, so the download
        // threads can call this directly.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
