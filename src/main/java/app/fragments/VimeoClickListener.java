/*
 * Starts a download through BrowserFragment.startDownloadService with the handler's current url,
 * the "vimeo_" prefix and the owner fragment's activity. url is read at click time, so a later
 * response seen by the same handler is used.
 */
package app.fragments;

import android.view.View;

public class VimeoClickListener implements View.OnClickListener {
    public final VideoResponseHandler responseHandler;


    public VimeoClickListener(VideoResponseHandler videoResponseHandler) {
        this.responseHandler = videoResponseHandler;
    }

    @Override
    public void onClick(View view) {
        if (this.responseHandler.url != null) {
            BrowserFragment.startDownloadService(this.responseHandler.owner.getActivity(), this.responseHandler.url, "vimeo_");
        }
    }
}
