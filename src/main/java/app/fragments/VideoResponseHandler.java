/*
 * Volley response listener that reads a video URL from the JSON path request.files.progressive. It
 * then shows BrowserFragment's download button and points it at a VimeoClickListener that reads
 * this handler's url when clicked. The response must be a JSONObject. A missing key raises
 * JSONException, which is printed, and then nothing after the failed lookup runs.
 */
package app.fragments;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoResponseHandler implements Response.Listener {
    public final BrowserFragment owner;
    /**
     * Starts as the empty string and holds the last URL read from the response.
     */
    public String url;


    public VideoResponseHandler(BrowserFragment browserFragment) {
        this.owner = browserFragment;
        this.url = "";
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONArray jSONArray = ((JSONObject) response).getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            for (int i = 0; i < jSONArray.length(); i++) {
                // Each pass overwrites url, so the last entry in the array wins. With an empty
                // array, url keeps the constructor's empty string.
                this.url = jSONArray.getJSONObject(i).getString("url");
            }
            if (this.url != null) {
                BrowserFragment.showDownloadFab();
            }
            BrowserFragment.downloadFab.setOnClickListener(new VimeoClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
