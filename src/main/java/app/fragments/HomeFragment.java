/*
 * Home screen with a list of platform tiles, a search or URL field and a settings button. Both a
 * typed query (search) and a tile tap (onItemSelected) end the same way: they store a URL under
 * "webURL" in PrefsHelper, start MainActivity with the extra homeItemClick=url, and finish
 * MainActivity.currentActivity. SearchKeyListener and FocusChangeListener keep a reference to this
 * fragment and call back into search and forwardIcon. The settings button may first show an
 * interstitial ad that onCreateView preloads, and it opens Setting_Activity either at once or when
 * the ad closes. The progress dialog and the ad are shared between onCreateView and that click
 * handler.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;
import app.decoration.GridSpacingDecoration;
import app.ads.AdsLoader;
import app.prefs.AppConstants;
import app.prefs.PrefsHelper;
import app.video.adapter.TabListAdapter;

import com.google.android.gms.ads.InterstitialAd;
import com.video.downloader.activity.MainActivity;
import com.video.downloader.activity.Setting_Activity;
import com.video.downloader.extra.ControlApp;
import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

public class HomeFragment extends Fragment implements TabListAdapter.TabSelectListener {

    /**
     * Created in onCreateView and shown only while a settings tap waits on the interstitial. The
     * ad listener callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Loaded once when the view is created and loaded again after an ad closes, so a later
     * settings tap may find an ad ready.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    public EditText searchField;
    public ImageView forwardIcon;
    public ImageView ivsetting;
    public TextView privacy_policy;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);

        RecyclerView rcv = inflate.findViewById(R.id.recycler);
        forwardIcon = inflate.findViewById(R.id.imgIcForwardBrowser);
        searchField = inflate.findViewById(R.id.etSearchBrowser);
        privacy_policy = inflate.findViewById(R.id.privacy);
        // LinkMovementMethod lets links inside the privacy text react to taps.
        privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());

        rcv.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        rcv.addItemDecoration(new GridSpacingDecoration(2));
        // This fragment is passed as the TabSelectListener, so tile taps come back to
        // onItemSelected with the tile's platform name.
        rcv.setAdapter(new TabListAdapter(getActivity(), AppConstants.iconIds, AppConstants.platformNames, this));
        searchField.setOnKeyListener(new SearchKeyListener(this));
        searchField.setOnFocusChangeListener(new FocusChangeListener(this));

        if (NetworkUtils.isOnline(inflate.getContext())) {
            if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {
                AdsLoader.loadAdmobBanner(inflate.getContext(), inflate.findViewById(R.id.banner_container1));

            } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
                AdsLoader.loadFbBanner(inflate.getContext(), inflate.findViewById(R.id.banner_container1));
            }
        }



        // Turns 0 to 180 degrees around the view's centre over 5000 ms at constant speed. With no
        // repeat count or fill set, it plays once and the icon returns to its start angle.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Set up here but shown only in the ad type "1" branch of the settings tap.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setIndeterminate(false);

        // Requested as soon as the view is created, so that by the time of a settings tap isLoaded
        // may already be true. The unit id comes from ControlApp.config.
        interstitialAd = new InterstitialAd(requireContext());
        interstitialAd.setAdUnitId(ControlApp.config.getInterstitialId());
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        ivsetting=inflate.findViewById(R.id.ivsetting);
        ivsetting.startAnimation(rotateAnimation);
        ivsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When NetworkUtils.isOnline is false, only the message below appears and Setting_Activity does
                // not open. With ad type "1", a loaded ad is shown first and settings opens from
                // the listener. Otherwise settings opens at once. Types "0" and any other value
                // both open settings directly.
                if (NetworkUtils.isOnline(requireContext())) {
                // matches with the plain pattern "1" and contentEquals both test for a value of
                // exactly "1".
                if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {

                    // The dialog covers the wait. onAdClosed, onAdFailedToLoad or onAdLoaded later
                    // dismiss it.
                    progressDialog.show();

                    if (interstitialAd.isLoaded()) {
                        // When the ad shows, Setting_Activity is not started here. It opens from
                        // onAdClosed once the user closes the ad.
                        interstitialAd.show();
                    } else {
                        if (interstitialAd != null) {
                            if (!interstitialAd.isLoaded()) {
                                progressDialog.dismiss();
                            }
                        }
                        // With no ad ready, the dialog is dropped and settings opens right away,
                        // so the tap never waits for a load.
                        progressDialog.dismiss();
                        Intent i = new Intent(requireContext(), Setting_Activity.class);
                        startActivity(i);
                        Log.e("mm", "else:-");
                    }

                    // Each tap with ad type "1" sets a new listener that replaces the previous
                    // one, so only the latest tap's callbacks run.
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {

                            // Closing the ad dismisses the dialog, asks for a fresh ad if none is
                            // loaded so the next tap can show one, and then opens settings.
                            progressDialog.dismiss();

                            if (interstitialAd != null) {
                                if (!interstitialAd.isLoaded()) {
                                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequest);
                                }
                            }
                            Intent i = new Intent(requireContext(), Setting_Activity.class);
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("mm", "failed:-");
                            // Settings already opened unless the tap still waits behind the dialog.
                            if (!progressDialog.isShowing()) {
                                return;
                            }
                            progressDialog.dismiss();
                            Intent intent = new Intent(requireContext(), Setting_Activity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLoaded() {
                            // Only dismisses the dialog. A load that finishes here neither shows
                            // the ad nor opens settings, so the user taps again to go on.
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                }else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {

                    progressDialog.dismiss();
                    Intent i = new Intent(requireContext(), Setting_Activity.class);
                    startActivity(i);

                }else  {

                    progressDialog.dismiss();
                    Intent i = new Intent(requireContext(), Setting_Activity.class);
                    startActivity(i);
                }
                }else {
                    // Dismiss is called even though nothing showed the dialog on this path, and
                    // the snackbar is the only visible result.
                    progressDialog.dismiss();
                    SnackbarUtils.showSnackbar("#e84393",
                            SnackbarUtils.buildSnackbar(MessageBuilder.create()
                                            .setContext(requireContext())
                                            .setText("Please Check Internet Connection..")
                                            .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                            .setAlertType(AlertType.WARNING),
                                    ToastDuration.LONG, 5, 10),
                            Color.parseColor("#fd79a8"),
                            Color.parseColor("#ffffff"), 30, 15);
                }
            }
        });


        // The field starts out unable to take focus, so nothing raises the keyboard until the
        // field is clicked. search makes it unfocusable again afterwards.
        searchField.setFocusable(false);

        forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search runs only when the field is not empty. Passing "" makes search read the
                // field text itself.
                if (!searchField.getText().toString().equals("")) {
                    search("");
                }
            }
        });
        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this click the field can take focus from touch, and then
                // FocusChangeListener shows the forward icon.
                searchField.setFocusable(true);
                searchField.setFocusableInTouchMode(true);
            }
        });

        return inflate;
    }

    /**
     * Turns a query into a URL and opens it in MainActivity. A null or empty query falls back to
     * the trimmed field text, and text that is still empty after trimming does nothing. The
     * keyboard is hidden and the field made unfocusable before any branch runs, so the field goes
     * back to its starting state even when no URL opens. Each opening branch needs
     * MainActivity.currentActivity to be non-null, because it is finished right after the new
     * activity starts.
     */
    public void search(String query) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getActivity().getCurrentFocus() != null) {
            // The keyboard is hidden only when it is active and some view has focus, because the
            // window token comes from that focused view.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        searchField.setFocusable(false);
        searchField.setFocusableInTouchMode(false);
        if (query == null || TextUtils.isEmpty(query)) {
            query = searchField.getText().toString().trim();
        }
        if (query.length() > 0) {


            // An http(s) URL opens only if it contains one of the listed platform words. Other
            // http(s) URLs do nothing. The scheme is matched in any case.
            if (query.toLowerCase().startsWith("http://") || query.toLowerCase().startsWith("https://")) {
                if (query.contains("dailymotion")) {
                    PrefsHelper.putString(getActivity(), "webURL", query);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                } else if (query.contains("vimeo")) {
                    PrefsHelper.putString(getActivity(), "webURL", query);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                } else if (query.contains("facebook")) {
                    PrefsHelper.putString(getActivity(), "webURL", query);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                } else if (query.contains("instagram")) {
                    PrefsHelper.putString(getActivity(), "webURL", query);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                } else if (query.contains("twitter")) {
                    PrefsHelper.putString(getActivity(), "webURL", query);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                }

            } else if (Patterns.WEB_URL.matcher(query).matches()) {
                PrefsHelper.putString(getActivity(), "webURL", "http://" + query);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("homeItemClick", "url");
                startActivity(intent);
                MainActivity.currentActivity.finish();
                searchField.setText("http://" + query);
            } else {
                PrefsHelper.putString(getActivity(), "webURL", "https://www.google.com/search?q=" + Uri.encode(query));
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("homeItemClick", "url");
                startActivity(intent);
                MainActivity.currentActivity.finish();
                searchField.setText("https://www.google.com/search?q=" + Uri.encode(query));
            }
        }
    }

    public boolean isBackHandled() {
        return false;
    }

    /**
     * The tile position is not used; only the platform name decides the branch.
     */
    @Override
    public void onItemSelected(int position, String platformName) {
        // Matching is exact and case-sensitive on the name the adapter passes, so "facebook" in
        // lower case does not select Facebook.
        int matches;

        // Platform index; unknown names take the Vimeo branch
        switch (platformName) {
            case "Vimeo":
                matches = 4;
                break;
            case "Facebook":
                matches = 0;
                break;
            case "Twitter":
                matches = 2;
                break;
            case "Daily Motion":
                matches = 3;
                break;
            case "Instagram":
                matches = 1;
                break;
            default:
                matches = -1;
        }
        // Index 0 (Facebook) is handled in the outer else, 1 to 3 each have their own branch, and
        // 4 falls to the final else. Each branch first checks NetworkUtils.isOnline. When it is false, only the
        // message shows and nothing opens.
        if (matches != 0) {
            if (matches == 1) {
                if (NetworkUtils.isOnline(getActivity())) {
                    // Each online branch stores a fixed start URL under webURL, starts
                    // MainActivity with homeItemClick=url, and finishes the current MainActivity.
                    // Instagram, Twitter and Vimeo take their URLs from AppConstants, while Daily
                    // Motion and Facebook use literals.
                    PrefsHelper.putString(getActivity(), "webURL", AppConstants.instagramUrl);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                    // The return skips the offline message below, which only runs when
                    // NetworkUtils.isOnline is false.
                    return;
                }
                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(requireContext()).setText("Check your internet connection").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
            } else if (matches == 2) {
                if (NetworkUtils.isOnline(getActivity())) {
                    PrefsHelper.putString(getActivity(), "webURL", AppConstants.twitterUrl);
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                    return;
                }
                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(requireContext()).setText("Check your internet connection").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
            } else if (matches == 3) {
                if (NetworkUtils.isOnline(getActivity())) {
                    PrefsHelper.putString(getActivity(), "webURL", "https://www.dailymotion.com");
                    Intent homeItemClickD = new Intent(getActivity(), MainActivity.class);
                    homeItemClickD.putExtra("homeItemClick", "url");
                    startActivity(homeItemClickD);
                    MainActivity.currentActivity.finish();
                    return;
                }
                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(requireContext()).setText("Check your internet connection").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
            } else {
                if (NetworkUtils.isOnline(getActivity())) {
                    PrefsHelper.putString(getActivity(), "webURL", AppConstants.vimeoUrl);
                    Intent gotoVimeo = new Intent(getActivity(), MainActivity.class);
                    gotoVimeo.putExtra("homeItemClick", "url");
                    startActivity(gotoVimeo);
                    MainActivity.currentActivity.finish();
                    return;
                }
                SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(requireContext()).setText("Check your internet connection").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
            }
        } else if (NetworkUtils.isOnline(getActivity())) {
            // Facebook opens its mobile site as the start page.
            PrefsHelper.putString(getActivity(), "webURL", "https://m.facebook.com/");
            Intent gotoFacebook = new Intent(getActivity(), MainActivity.class);
            gotoFacebook.putExtra("homeItemClick", "url");
            startActivity(gotoFacebook);
            MainActivity.currentActivity.finish();
            return;
        } else {
            SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(requireContext()).setText("Check your internet connection").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
        }
    }
}
