/*
 * Starts DMDownloadService for one stream format when the download button is pressed, passing the
 * stream URL, a timestamped title and a folder named after the app on external storage.
 * BrowserFragment.bindDownloadFormat creates one per bound format.
 */
package app.fragments;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;

import app.api.Format;

import com.video.downloader.service.DMDownloadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class DownloadClickListener implements View.OnClickListener {
    public final BrowserFragment fragment;
    public final Format format;

    public DownloadClickListener(BrowserFragment fragment, Format format) {
        this.fragment = fragment;
        this.format = format;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The title is "dailyMotion_" followed by twelve digits (two each for year, month, day,
        // hour, minute and second), so two taps in the same second produce the same title.
        String videoName = "dailyMotion_" +
                new SimpleDateFormat("yyMMddHHmmss").
                        format(new Date());
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        String appName = fragment.getResources().getString(R.string.app_name);
        File myDir = new File(root + "/" + appName);
        // mkdir creates only the last directory level and its result is not checked; PATH is
        // passed with a trailing slash.
        if (!myDir.exists())
            myDir.mkdir();

        Intent mServiceIntent = new Intent(fragment.getActivity(), DMDownloadService.class);
        SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(fragment.getContext()).setText("Download Started Please Check Your Notification").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.INFO), ToastDuration.LONG,5,10),Color.parseColor("#fd79a8"),Color.parseColor("#FFFFFF"),30,15);
        mServiceIntent.putExtra("URL", format.getUrl());
        mServiceIntent.putExtra("TITLE", videoName);
        mServiceIntent.putExtra("PATH", myDir.getAbsolutePath() + "/");
        // From API level P upward the service is started as a foreground service, and below that
        // as a plain service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fragment.getActivity().startForegroundService(mServiceIntent);
        } else {
            fragment.getActivity().startService(mServiceIntent);
        }
    }
}
