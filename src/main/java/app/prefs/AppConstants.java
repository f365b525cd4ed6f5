package app.prefs;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

public class AppConstants {
    public static String instagramUrl = "https://www.instagram.com";
    public static String twitterUrl = "https://mobile.twitter.com";
    public static String vimeoUrl = "https://vimeo.com/watch";
    /**
     * iconIds and platformNames are parallel arrays, so keep their order and length in step.
     */
    public static int[] iconIds = {R.drawable.facebook, R.drawable.insta,
            R.drawable.twitter, R.drawable.daylymotion, R.drawable.vimeo};

    public static String[] platformNames = {"Facebook", "Instagram",
            "Twitter", "Daily Motion", "Vimeo"};
}
