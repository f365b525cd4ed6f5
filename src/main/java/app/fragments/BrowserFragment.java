/*
 * Hosts one WebView that opens the site URL saved under the "webURL" preference and turns media
 * found while browsing into a download button. onResume picks one of three setups from substrings
 * of that URL, installs the matching web-view client and key listener, and builds the shared
 * Retrofit instance on first use. The web view, header and download buttons are static fields, so
 * the helper classes reach them without a fragment reference, and onCreateView must run before any
 * of them is touched. Dailymotion pages go through a metadata request, then fetchVideoInfo,
 * handleVideoInfo and bindDownloadFormat, which leaves the download button wired to one stream
 * format.
 */
package app.fragments;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import network.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import app.ads.AdsLoader;
import app.api.ApiClient;
import app.api.Format;
import app.api.InfoResponse;
import app.api.InfoService;
import app.prefs.AppConstants;
import app.prefs.PrefsHelper;

import com.video.downloader.activity.MainActivity;
import com.video.downloader.extra.ControlApp;
import com.video.downloader.service.BackgroundNotificationService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class BrowserFragment extends Fragment {

    /**
     * Static, so listeners and web-view clients can call into them directly; every onCreateView
     * reassigns them to the newest inflated views.
     */
    public static ImageView downloadFab, downloadFabNotFound;
    /**
     * Created in onResume from ApiClient.retrofit, so fetchVideoInfo depends on onResume having
     * run first.
     */
    public InfoService apiInterface;
    public static WebView webView;
    public ProgressBar progressBar;
    public static TextView headerText;
    public static RelativeLayout headerLayout;
    public ImageView ivback;
    /**
     * Last URL sent down the vimeo or Dailymotion path; a later URL equal to it, ignoring case, is
     * skipped so the same request is not sent twice.
     */
    public String mLastLoadedUrl = "";
    /**
     * Volley queue created lazily by the first vimeo or Dailymotion request and stopped in
     * onDestroy.
     */
    public RequestQueue requestQueue;

    @SuppressLint("WrongConstant")
    public static void showDownloadFab() {
        downloadFab.setVisibility(View.VISIBLE);
        downloadFabNotFound.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Null when no vimeo or Dailymotion request was ever made, because the queue is only
        // created on demand.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progress);
        downloadFab = view.findViewById(R.id.download_fab);
        downloadFabNotFound = view.findViewById(R.id.download_fab_no_found);
        Log.e("mkk", "oncreate:-oncreate");
        headerText = view.findViewById(R.id.tvheader);
        headerLayout = view.findViewById(R.id.relheader);
        ivback = view.findViewById(R.id.ivback);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow starts MainActivity instead of popping this fragment.
                startActivity(new Intent(getContext(), MainActivity.class));
            }
        });

        // The banner is loaded only when online: fbAdsStatus "1" loads an AdMob banner and "0" a
        // Facebook banner, and any other value leaves the container empty. Both matches("1") and
        // contentEquals("1") test for the whole string "1".
        if (NetworkUtils.isOnline(view.getContext())) {
            if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {
                AdsLoader.loadAdmobBanner(view.getContext(),
                        (view.findViewById(R.id.banner_container1)));
            } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
                AdsLoader.loadFbBanner(view.getContext(),
                        (view.findViewById(R.id.banner_container1)));
            }
        }

        return view;
    }


    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        Log.e("mkk", "onresume:-onresume");
        progressBar.setVisibility(View.GONE);
        String url = PrefsHelper.getString(getActivity(), "webURL", "");
        if (url != null && !url.equals("")) {
            if (url.contains("facebook")) {
                headerText.setText("Facebook");
                headerLayout.setBackground(getResources().getDrawable(R.drawable.fbgaridnt_header));
                // Marks the recent tab as selected and the home tab as unselected in MainActivity,
                // whose static tab views must already exist.
                MainActivity.homeTab.setBackground(getResources().getDrawable(R.drawable.rounded2));
                MainActivity.homeTab.setTextColor(Color.parseColor("#000000"));
                MainActivity.recentTab.setBackground(getResources().getDrawable(R.drawable.rounded));
                MainActivity.recentTab.setTextColor(Color.parseColor("#ffffff"));
                // Settings are applied before loadUrl so the first request already carries the
                // user agent and cache setup.
                configureWebView();
                webView.loadUrl(url);
                webView.setWebChromeClient(new ProgressChromeClient(this));
                webView.setWebViewClient(new MediaWebViewClient(this));
                webView.setOnKeyListener(new FacebookKeyListener(this));
            } else if (url.contains("twitter")) {
                // isTwitter defaults to true, so the dialog appears only on the first Twitter
                // visit; the flag is written false before the dialog is shown.
                PrefsHelper.sharedPreferences = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
                boolean isFirstRun = PrefsHelper.sharedPreferences.getBoolean("isTwitter", true);
                // PrefsHelper.sharedPreferences is a shared static slot, filled only for this read
                // and cleared right after.
                PrefsHelper.sharedPreferences = null;
                if (isFirstRun) {
                    PrefsHelper.sharedPreferences = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = PrefsHelper.sharedPreferences.edit();
                    editor.putBoolean("isTwitter", false);
                    editor.apply();
                    PrefsHelper.sharedPreferences = null;
                    final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                    LayoutInflater inflater = getLayoutInflater();
                    View alertDialogView = inflater.inflate(R.layout.twitter_dialog, null);
                    alertDialogView.setBackgroundDrawable(new BitmapDrawable());
                    dialog.setContentView(alertDialogView);
                    alertDialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                headerText.setText("Twitter");
                headerLayout.setBackground(getResources().getDrawable(R.drawable.twittergaridnt_header));
                MainActivity.homeTab.setBackground(getResources().getDrawable(R.drawable.rounded2));
                MainActivity.homeTab.setTextColor(Color.parseColor("#000000"));
                MainActivity.recentTab.setBackground(getResources().getDrawable(R.drawable.rounded));
                MainActivity.recentTab.setTextColor(Color.parseColor("#ffffff"));
                final FragmentActivity activity = getActivity();
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                // Exposes the activity object to page scripts under the name "android".
                webView.addJavascriptInterface(activity, "android");
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                settings.setAllowFileAccess(true);

                webView.setWebViewClient(new TwitterWebViewClient(this,activity));
                webView.setOnKeyListener(new TwitterKeyListener(this));
                // Pages loaded from file URLs may not read other file URLs or other origins, while
                // plain file access stays enabled.
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
                webView.loadUrl(url);
                // Lets this web view accept cookies set by domains other than the loaded page's.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            } else {
                headerText.setText("Instagram");
                headerLayout.setBackground(getResources().getDrawable(R.drawable.instagaridnt_header));
                MainActivity.homeTab.setBackground(getResources().getDrawable(R.drawable.rounded2));
                MainActivity.homeTab.setTextColor(Color.parseColor("#000000"));
                MainActivity.recentTab.setBackground(getResources().getDrawable(R.drawable.rounded));
                MainActivity.recentTab.setTextColor(Color.parseColor("#ffffff"));
                configureWebView();
                webView.loadUrl(url);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                webView.setWebChromeClient(new WebProgressClient(this));
                webView.setWebViewClient(new PageLoadClient(this));
                webView.setOnKeyListener(new BackKeyListener(this));
            }
        }
        // One Retrofit instance with a Gson converter against AppConstants.infoApiUrl is built on
        // the first resume; later resumes reuse it and only create a new InfoService proxy.
        if (ApiClient.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(AppConstants.infoApiUrl);
            Gson gson = new Gson();
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            ApiClient.retrofit = builder.build();
        }
        apiInterface = ApiClient.retrofit.create(InfoService.class);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the web view's back/forward history in the bundle for onActivityCreated to
        // restore.
        webView.saveState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is null on a fresh start; after a restore, onResume still loads the saved URL
        // on top of the restored history.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
    }


    @SuppressLint("WrongConstant")
    public static void startDownloadService(Context context, String videoUrl, String videoTitle) {
        if (videoUrl.contains(".mp4")) {
            Intent downloadIntent = new Intent(context, BackgroundNotificationService.class);
            SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(context).setText("Download Started Please Check Your Notification").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.INFO), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
            downloadIntent.putExtra("videoUrl", videoUrl);
            downloadIntent.putExtra("name", videoTitle);
            context.startService(downloadIntent);
        }
    }



    @SuppressLint({"JavascriptInterface", "WrongConstant"})
    public final void configureWebView() {
        // A fixed mobile browser user-agent string is sent with every request from this view.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4; sdk Build/KRT16L) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Always false, so Back is never consumed here; the key listeners on the web view handle it.
     */
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Asks the info API about a resolved stream URL. Retrofit runs the call off the main thread
     * and delivers the callbacks on it. The progress bar is hidden in both outcomes, and a null
     * body, which Retrofit returns for a non-2xx status, shows the same error snackbar as a
     * network failure.
     */
    public void fetchVideoInfo(String url) {
        apiInterface.fetchInfo(url).enqueue(new Callback<InfoResponse>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<InfoResponse> call, retrofit2.Response<InfoResponse> response) {
                progressBar.setVisibility(View.GONE);
                InfoResponse infoResponse = response.body();
                if (infoResponse != null) {
                    handleVideoInfo(infoResponse);
                } else {
                    SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(getContext()).setText("Something Went Wrong").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onFailure(Call<InfoResponse> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(getContext()).setText("Something Went Wrong").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
            }
        });
    }

    /**
     * Picks the first format whose id contains "hls-480-0"; when none matches, format stays null
     * and is still passed to bindDownloadFormat.
     */
    public void handleVideoInfo(InfoResponse infoResponse) {
        if (infoResponse != null) {
            Format format = null;
            for (Format candidate : infoResponse.getInfo().getFormats()) {
                if (candidate.getFormatId().contains("hls-480-0")) {
                    format = candidate;
                    break;
                }
            }
            infoResponse.getInfo().getTitle();
            bindDownloadFormat(format);
        }
    }

    /**
     * Each call replaces the button's previous listener, so the button always targets the most
     * recently bound format.
     */
    public final void bindDownloadFormat(Format format) {
        showDownloadFab();
        downloadFab.setOnClickListener(new DownloadClickListener(this, format));
    }

    /**
     * Dispatches by substring. Dailymotion URLs go to fetchDailymotionVideo, and a new vimeo URL
     * requests its config JSON, whose result and error go to VideoResponseHandler and
     * ShowErrorListener. Twitter URLs take no action here.
     */
    public void handleUrl(String url) {
        if (url != null && url.contains("dailymotion")) {
            fetchDailymotionVideo(url);
        } else if (url != null && url.contains("vimeo")) {
            if (!mLastLoadedUrl.equalsIgnoreCase(url)) {
                if (webView != null) {
                    mLastLoadedUrl = url;
                    // the video id follows "https://vimeo.com/" (18 characters) in the handled url
                    if (url.length() > 18 && !url.equalsIgnoreCase(AppConstants.vimeoUrl)) {
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(getActivity());
                        }
                        String baseUrl = AppConstants.vimeoConfigUrl + url.substring(18) + "/config";
                        requestQueue.add(new JsonObjectRequest(Request.Method.GET, baseUrl, null, new VideoResponseHandler(this),
                                new ShowErrorListener(this)));
                    } else {
                        // The bare vimeo home URL, or one too short to hold an id, shows the "not
                        // found" button instead.
                        downloadFab.setVisibility(View.GONE);
                        downloadFabNotFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached only when webView is null; mLastLoadedUrl was not updated, so the
                    // same URL is tried again next time.
                    SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(getContext()).setText("Check Connectivity").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.PRIMARY), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
                }
            }
        } else if (url != null && url.contains("twitter.com")) {
            Log.d("", "");
        }
    }

    /**
     * An Instagram URL containing ".mp4" is itself the media link, so the button downloads it
     * directly through InstagramClickListener; Dailymotion URLs take the metadata path instead.
     */
    public void detectMedia(String pageUrl) {
        if (pageUrl.contains("instagram") && pageUrl.contains(".mp4")) {
            BrowserFragment.showDownloadFab();
            BrowserFragment.downloadFab.setOnClickListener(new InstagramClickListener(this, pageUrl));
        } else if (pageUrl.contains("dailymotion")) {
            fetchDailymotionVideo(pageUrl);
        } else if (pageUrl.contains("twitter.com")) {
            Log.d("", "");
        }
    }

    @SuppressLint("WrongConstant")
    public final void fetchDailymotionVideo(String url) {
        try {
            if (mLastLoadedUrl == null || !mLastLoadedUrl.equalsIgnoreCase(url)) {
                mLastLoadedUrl = url;
                if (url != null && (url.contains("player") && url.contains("metadata") && (url.contains("www.dailymotion.com")))) {
                    // Stays visible until fetchVideoInfo's callback or one of the error branches
                    // below hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(getActivity());
                    }
                    requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject jsonObject = (JSONObject) response;
                            try {
                                // get throws JSONException when the "url" key is absent, which
                                // lands in the catch below.
                                fetchVideoInfo(jsonObject.get("url").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(getContext()).setText("Something Went Wrong").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            // The Volley error's string form becomes the snackbar text.
                            String message = String.valueOf(error);
                            SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(getContext()).setText("" + message).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#FFFFFF"), 30, 15);
                        }
                    }));
                    }
                }
        } catch (Exception e) {
        }
    }
}
