/*
 * Loads banner and native ads from the Facebook and Google ads SDKs into containers that are
 * looked up by ID inside a given view, with the ad unit IDs read from AdsPreferences. Each load
 * method first checks NetworkUtils.isOnline and does nothing when it is false. The banner methods
 * attach listener objects that show or hide the banner container when a load finishes. The native
 * methods inflate a layout once the ad arrives and bind the ad's text, media and click targets to
 * it. Loaded ads and the preferences wrapper sit in static fields, so each online call overwrites
 * the fields it sets.
 */
package app.ads;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.NetworkUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {


    /**
     * These static fields are shared by every caller, so two screens that load the same kind of ad
     * overwrite each other's reference and the last assignment wins.
     */
    public static AdView fbBannerView;
    public static UnifiedNativeAd admobNativeAd;
    public static InterstitialAd mInterAds;
    public static LinearLayout fbNativeContent;
    /**
     * Recreated by each online call of loadFbBanner, loadAdmobBanner and loadAdmobNative;
     * loadFbNative only reads it.
     */
    public static AdsPreferences adsPreferences;
    public static NativeAdLayout fbNativeLayout;
    public static NativeAd fbNativeAd;

    /**
     * Adds a 50dp-high Facebook banner to the view's banner_container1 layout and starts loading
     * it. Only FacebookBannerListener changes the container's visibility, and only on a successful
     * load, so an error leaves the container as it was.
     */
    public static void loadFbBanner(final Context context, View view) {

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        RelativeLayout bannerLayout = view.findViewById(R.id.banner_container1);

        // Nothing loads unless NetworkUtils.isOnline(context) is true; the container is then left as it is.
        if (NetworkUtils.isOnline(context)) {
            adsPreferences = new AdsPreferences(context);
            fbBannerView = new AdView(context, adsPreferences.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            // The ad view is added before loading starts, so the container holds it even if the
            // request later fails.
            bannerLayout.addView(fbBannerView);
            fbBannerView.loadAd();
            fbBannerView.setAdListener(new FacebookBannerListener(bannerLayout));
        }

    }


    /**
     * Builds a Google banner inside banner_container1, together with an empty RelativeLayout
     * sibling whose only behaviour is logging clicks through BannerClickListener. The ad unit ID
     * comes from AdsPreferences.getBannerId.
     */
    public static void loadAdmobBanner(Context context, View view) {

        RelativeLayout bannerLayout = view.findViewById(R.id.banner_container1);

        if (NetworkUtils.isOnline(context)) {
            adsPreferences = new AdsPreferences(context);

            // Added after adView, so it becomes the container's last child.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            bannerLayout.addView(adView);
            bannerLayout.addView(relativeLayout);
            // The size has to be on the view before loadAd below, because the Google SDK rejects a
            // request from a banner view with no size.
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

            String adMobBannerId = adsPreferences.getBannerId();
            // An unset key returns an empty string; it hides the container like a null does.
            if (adMobBannerId != null && !adMobBannerId.isEmpty()) {
                adView.setAdUnitId(adMobBannerId);
                Log.w("ADMOB_BANNER_SERVER_ID:", "" + adMobBannerId);
            } else {
                bannerLayout.setVisibility(View.GONE);
                Log.w("ADMOB_BANNER_LOCAL_ID", "");
            }
            // An exception thrown while starting the request is printed and swallowed, so the
            // listener and the click handler below are still attached.
            try {
                adView.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.setAdListener(new AdmobBannerListener(bannerLayout));
            relativeLayout.setOnClickListener(new BannerClickListener());
        }

    }

    /**
     * Requests one Google unified native ad. When it arrives, the ad_unified layout is inflated,
     * the ad is bound into it, and the result becomes the only child of googlenative_container.
     * Failures go to AdmobFailListener, which leaves the container unchanged.
     */
    public static void loadAdmobNative(final Context context, View view) {

       FrameLayout frameLayout = view.findViewById(R.id.googlenative_container);
        if (NetworkUtils.isOnline(context)) {
            adsPreferences = new AdsPreferences(context);
            AdLoader.Builder builder = new AdLoader.Builder(context, adsPreferences.getGoogleNativeId());
            // removeAllViews runs before addView, so a new ad replaces any earlier one in the same
            // container instead of stacking beside it.
            builder.forUnifiedNativeAd(unifiedNativeAd -> {
                // Kept in a static field so the delivered ad stays reachable after this callback
                // returns.
                admobNativeAd = unifiedNativeAd;
                // Inflated with no parent, so the XML root's layout attributes are not applied;
                // addView below gives it the FrameLayout's default parameters instead.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            });
            builder.withAdListener(new AdmobFailListener()).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Reads adsPreferences without setting it, so one of the other load methods must have
     * run first.
     */
    public static void loadFbNative(final Context context, View view) {
        if (NetworkUtils.isOnline(context)) {
            fbNativeAd = new NativeAd(context, adsPreferences.getFbNativeId());
            fbNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the one now held in fbNativeAd, such
                    // as an older ad whose field was replaced by a newer call.
                    if (fbNativeAd != null && fbNativeAd == ad) {
                        // Clears any views registered earlier for this ad before the newly
                        // inflated layout is registered below.
                        fbNativeAd.unregisterView();

                        fbNativeLayout = view.findViewById(R.id.native_container);
                        LayoutInflater layoutInflater = LayoutInflater.from(context);

                        // Inflated against fbNativeLayout so its layout params resolve, but with
                        // attach set to false; it is added explicitly on the next line.
                        fbNativeContent = (LinearLayout) layoutInflater.inflate(R.layout.fb_native, fbNativeLayout, false);
                        fbNativeLayout.addView(fbNativeContent);

                        // The AdChoices container is looked up in the outer view, not in the
                        // inflated content, and is cleared so it holds only the new options view.
                        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, fbNativeLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        AdIconView nativeAdIcon = fbNativeContent.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = fbNativeContent.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = fbNativeContent.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = fbNativeContent.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = fbNativeContent.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = fbNativeContent.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = fbNativeContent.findViewById(R.id.native_ad_call_to_action);

                        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                        nativeAdBody.setText(fbNativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
                        // A missing call to action hides the button with INVISIBLE, which keeps
                        // its space so the rest of the layout does not shift.
                        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
                        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

                        // Only the title and the call-to-action button take ad clicks; the rest of
                        // the registered content is shown but not clickable.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        fbNativeAd.registerViewForInteraction(
                                fbNativeContent,
                                nativeAdMedia,
                                nativeAdIcon,
                                clickableViews);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            fbNativeAd.loadAd();
        }
    }

    /**
     * Maps the ad_unified layout's child views onto the ad view's asset slots and fills them from
     * the ad. It calls setNativeAd last, so the SDK sees every asset view already assigned. A null
     * body or call to action is hidden with INVISIBLE, which keeps its space, while a null icon
     * uses GONE and collapses its space.
     */
    private static void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        unifiedNativeAdView.getHeadlineView().setBackgroundColor(Color.TRANSPARENT);
        unifiedNativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            // Selecting the TextView lets its text scroll if the layout gives it marquee
            // ellipsizing; otherwise this has no visible effect.
            unifiedNativeAdView.getBodyView().setSelected(true);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
