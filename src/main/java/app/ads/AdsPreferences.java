/*
 * Wraps a private SharedPreferences file that stores ad unit IDs, ad status flags and a few app
 * settings as key-value pairs. Every getter returns an empty string when its key was never
 * written. Every setter writes with apply, which updates memory at once and saves to disk in the
 * background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPreferences {
    public SharedPreferences preferences;
    public AdsPreferences(Context context){
        // The file is named after the package, so every AdsPreferences built from any Context of
        // the app reads and writes the same store.
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The key strings are the stored names, and some differ from the method names; renaming one
     * loses any value already saved under the old key.
     */
    public void setAdsStatus(String AdsStaus) {
        this.preferences.edit().putString("AdsStaus", AdsStaus).apply();
    }

    public void setAppId(String value ) {
        this.preferences.edit().putString("App_id", value).apply();
    }

    public String getAdsStatus() {
        // The default is an empty string, not null, so callers test with isEmpty, as
        // loadAdmobBanner does for the banner ID.
        return this.preferences.getString("AdsStaus", "");
    }

    //Facebook ads
    public String getFbAdsStatus() {
        return this.preferences.getString("Fb_Ads_status", "");
    }

    public void setClickAllowed(String isclickallowed) {
        this.preferences.edit().putString("Isclickallowed", isclickallowed).apply();
    }

    public void setFbAdsStatus(String Fb_Ads_status) {
        this.preferences.edit().putString("Fb_Ads_status", Fb_Ads_status).apply();
    }
    public String getFbNativeId() {
        return this.preferences.getString("Fb_native", "");
    }
    public String getGoogleNativeId() {
        return this.preferences.getString("G_native", "");
    }
    public void setFbNativeId(String Fb_native) {
        this.preferences.edit().putString("Fb_native", Fb_native).apply();
    }
    public void setGoogleNativeId(String G_native) {
        this.preferences.edit().putString("G_native", G_native).apply();
    }
    public String getFbInterstitialId() {
        return this.preferences.getString("Fb_intertialid", "");
    }
    public String getFbBannerId() {
        return this.preferences.getString("Fb_banner", "");
    }
    public void setFbInterstitialId(String Fb_intertialid) {
        this.preferences.edit().putString("Fb_intertialid", Fb_intertialid).apply();
    }
    public void setFbBannerId(String Fb_banner) {
        this.preferences.edit().putString("Fb_banner", Fb_banner).apply();
    }
    //Admob ads
    public String getBannerId() {
        return this.preferences.getString("bannerid", "");
    }
    public String getInterstitialId() {
        return this.preferences.getString("intertialid", "");
    }
    public void setBannerId(String bannerid) {
        this.preferences.edit().putString("bannerid", bannerid).apply();
    }

    public void setClick(String clickk) {
        this.preferences.edit().putString("clickk", clickk).apply();
    }

    /**
     * This is the only integer value here, stored with putInt, so it must be read back with
     * getInt; getString on this key would throw a ClassCastException.
     */
    public void setCounter(int counter) {
        this.preferences.edit().putInt("counter", counter).apply();
    }
    public void setInterstitialId(String intertialid) {
        this.preferences.edit().putString("intertialid", intertialid).apply();
    }

    public void setMoreApp(String moreapp) {
        this.preferences.edit().putString("moreapp", moreapp).apply();
    }

    public String getMoreApp() {
        return this.preferences.getString("moreapp", "");
    }

    public  void setPrivacy(String privacy){
        preferences.edit().putString("privacy" ,privacy).apply();
    }
 public  String getPrivacy(){
       return  preferences.getString("privacy" ,"");
    }
    public void setTimer(String timer) {
        this.preferences.edit().putString("timer", timer).apply();
    }

    public void setTotalClicks(String totalclck) {
        this.preferences.edit().putString("totalclck", totalclck).apply();
    }

    /**
     * Not a stored preference: a plain instance field holding a literal, unrelated to the file.
     */
    public String versioncode = "version";

}
