/*
 * Handles a click on the download button for a given post URL. It takes the last path segment as
 * the post id, POSTs it with Volley as the form field id to the configured Twitter API address,
 * and reads the returned videos array. It then starts a download of the resulting video URL with
 * the prefix twitter_. A failed request shows a snackbar instead.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.prefs.AppConstants;
import app.prefs.PrefsHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDownloadClickListener implements View.OnClickListener {
    public final Context context;
    public final String url;

    public VideoDownloadClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Reset to 0 so the first video in the next response is stored as the starting size.
        PrefsHelper.putInt(this.context, "urlsize", 0);
        String[] splitted = url.split("/");

        // The id is the last path segment without its query string
        String link;
        // For example, .../status/123?s=20 has the last segment 123?s=20, which gives the id 123.
        // split drops trailing empty strings, so a URL ending in / yields the segment before the
        // slash.
        if (splitted[splitted.length - 1].contains("?")) {
            link = splitted[splitted.length - 1].split("\\?")[0];
        } else {
            link = splitted[splitted.length - 1];
        }
        final String id = link;

        if (id != null) {
            Volley.newRequestQueue(this.context).add(new StringRequest(Request.Method.POST, AppConstants.twitterApiUrl, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String str = (String) response;
                    try {
                        // Expects an object whose videos array holds objects with url and size. A
                        // missing key or a malformed body throws JSONException, which is caught,
                        // so no download starts.
                        JSONArray jSONArray = new JSONObject(str).getJSONArray("videos");

                        String strUrl = null;
                        // strUrl is reassigned at the top of every pass, so after the loop it
                        // holds the last entry's url. Every branch below writes that entry's size
                        // to urlsize.
                        for (int i = 0; i < jSONArray.length(); i++) {

                            strUrl = jSONArray.getJSONObject(i).getString("url");
                            int intSize = jSONArray.getJSONObject(i).getInt("size");
                            if (PrefsHelper.getInt(context, "urlsize", 0) <= 0) {
                                PrefsHelper.putInt(context, "urlsize", intSize);
                            } else if (intSize > PrefsHelper.getInt(context, "urlsize", 0)) {
                                PrefsHelper.putInt(context, "urlsize", intSize);
                                strUrl = jSONArray.getJSONObject(i).getString("url");
                            } else {
                                PrefsHelper.putInt(context, "urlsize", intSize);
                            }

                        }
                        // An empty videos array leaves strUrl null, so no download starts.
                        if (strUrl != null) {
                            BrowserFragment.startDownloadService(context, strUrl, "twitter_");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("Error.Response", error.toString());
                    SnackbarUtils.showSnackbar("#e84393", SnackbarUtils.buildSnackbar(MessageBuilder.create().setContext(context).setText("Something wen't wrong").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).setAlertType(AlertType.DANGER), ToastDuration.LONG, 5, 10), Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
                }
            }) {
                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    return map;
                }
            });
        }
    }
}
