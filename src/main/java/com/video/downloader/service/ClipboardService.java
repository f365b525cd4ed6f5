/*
 * A service that, once created, hooks a ClipboardListener onto the system clipboard so every
 * primary-clip change is handled while the service lives. It refuses binding and is only started.
 */
package com.video.downloader.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;

import app.clipboard.ClipboardListener;

/**
 * Watches the clipboard while the app runs; each new clip goes to ClipboardListener.
 */
public class ClipboardService extends Service {
    public ClipboardManager clipboardManager;
    public ClipData clipData;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // onCreate runs once per service instance, so repeated starts do not add further
        // listeners. The listener gets this service as its context.
        clipboardManager.addPrimaryClipChangedListener(new ClipboardListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
