/*
 * Collects the site and API addresses used elsewhere as mutable static fields.
 */
package app.prefs;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

public class AppConstants {
    public static String instagramUrl = "https://www.instagram.com";
    public static String twitterUrl = "https://mobile.twitter.com";
    public static String vimeoUrl = "https://vimeo.com/watch";
    /**
     * Server addresses; a run or a test may point them at another server.
     */
    public static String adsConfigUrl = "https://ads-config.example/banana/ads/211";
    public static String infoApiUrl = "https://media-api.example";
    public static String vimeoConfigUrl = "https://player.vimeo.com/video/";
    public static String twitterApiUrl = "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php";
    /**
     * iconIds and platformNames are index-aligned, with five entries each: index 0 is Facebook and
     * index 4 is Vimeo. A new platform must go into both arrays at the same position.
     */
    public static int[] iconIds = {R.drawable.facebook, R.drawable.insta,
            R.drawable.twitter, R.drawable.daylymotion, R.drawable.vimeo};

    public static String[] platformNames = {"Facebook", "Instagram",
            "Twitter", "Daily Motion", "Vimeo"};
}
