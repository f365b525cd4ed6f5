/*
 * Watches the system clipboard for the shared ClipboardService. On each change it stores the
 * current clip on the service, or null when there is none. When the clip has at least one item, it
 * takes the first item's text, shows the browser's download button and binds that button to
 * download that text, replacing any earlier binding.
 */
package app.clipboard;

import android.content.ClipboardManager;

import app.fragments.BrowserFragment;
import app.fragments.VideoDownloadClickListener;

import com.video.downloader.service.ClipboardService;

public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ClipboardService service;

    public ClipboardListener(ClipboardService clipboardService) {
        this.service = clipboardService;
    }

    @Override
    public void onPrimaryClipChanged() {
        int itemCount = 0;
        if (this.service.clipboardManager.hasPrimaryClip()) {
            this.service.clipData = this.service.clipboardManager.getPrimaryClip();
            // itemCount stays 0 when there is no clip, so nothing below runs.
            itemCount = this.service.clipData.getItemCount();
        } else {
            this.service.clipData = null;
        }
        if (itemCount > 0) {
            try {
                // getText() is null for a non-text item, so toString() throws and the catch leaves
                // the button as it was.
                String text = this.service.clipData.getItemAt(0).getText().toString();

                BrowserFragment.showDownloadFab();
                BrowserFragment.downloadFab.setOnClickListener(new VideoDownloadClickListener(this.service, text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
