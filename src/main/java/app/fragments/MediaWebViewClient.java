/*
 * Web-view client for the Facebook setup. It checks every resource the page loads, and when a URL
 * carries a known audio or video extension it shows the download button and wires it to
 * BrowserFragment.startDownloadService with the URL partly percent-decoded. It also drives the
 * fragment's progress bar from page start and finish events and routes the newer error callback to
 * the older one.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class MediaWebViewClient extends WebViewClient {
    public final BrowserFragment fragment;

    public MediaWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onLoadResource(final WebView view, final String url) {
        String format = "novideo";
        if (url.matches(".*\\.3gp\\b.*")) {
            format = ".3gp";
        } else if (url.matches(".*\\.mp4\\b.*")) {
            format = ".mp4";
        } else if (url.matches(".*\\.flac\\b.*")) {
            format = ".flac";
        } else if (url.matches(".*\\.wmv\\b.*")) {
            format = ".wmv";
        } else if (url.matches(".*\\.mpg\\b.*")) {
            format = ".mpg";
        } else if (url.matches(".*\\.flv\\b.*")) {
            format = ".flv";
        } else if (url.matches(".*\\.mkv\\b.*")) {
            format = ".mkv";
        } else if (url.matches(".*\\.swf\\b.*")) {
            format = ".swf";
        } else if (url.matches(".*\\.mov\\b.*")) {
            format = ".mov";
        } else if (url.matches(".*\\.mp3\\b.*")) {
            format = ".mp3";
        } else if (url.matches(".*\\.m4a\\b.*")) {
            format = ".m4a";
        } else if (url.matches(".*\\.wav\\b.*")) {
            format = ".wav";
        }
        // Every matching resource rebinds the listener, so the button targets the most recently
        // loaded media URL.
        if(!format.contains("novideo")){
            BrowserFragment.showDownloadFab();
            BrowserFragment.downloadFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrowserFragment.startDownloadService(fragment.getActivity(), url.replaceAll("%3A", ":")
                            .replaceAll("%2F", "/")
                            .replaceAll("%3F", "?")
                            .replaceAll("%3D", "=")
                            .replaceAll("%26", "&"), "facebook_");
                }
            });
            BrowserFragment.downloadFabNotFound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(fragment.getContext()).setText("Please first play video").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG,5,10),Color.parseColor("#fd79a8"),Color.parseColor("#FFFFFF"),30,15);
                }
            });
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides the progress bar when a page completes; ProgressChromeClient also hides it at 100
        // percent.
        fragment.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        fragment.progressBar.setVisibility(View.VISIBLE);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            // Forwards to the four-argument onReceivedError overload; any exception while
            // unpacking the error is printed and otherwise ignored.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
