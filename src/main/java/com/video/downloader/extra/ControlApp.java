package com.video.downloader.extra;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.video.downloader.activity.StartActivity;
import app.ads.AdsPreferences;
import app.prefs.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the Application subclass. Its onCreate runs before any activity, so the static config is
 * ready when activities read it.
 */
public class ControlApp extends Application {

	public static AdsPreferences config;


	@Override
	public void onCreate() {
		super.onCreate();

		// Audience Network is initialised here, before any of its ads are created.
		AudienceNetworkAds.initialize(this);

		AudienceNetworkAds.isInAdsProcess(getApplicationContext());
		config = new AdsPreferences(getApplicationContext());

		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
	}

	/**
	 * This fetches the ads config and then opens StartActivity. The splash passes the application
	 * context, so the launch needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void loadAds(final Context context) {
		final RequestQueue requestQueue = Volley.newRequestQueue(context);
		Request<String> stringRequest = new StringRequest(Request.Method.GET, AppConstants.adsConfigUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// One request per queue: its threads stop once the answer is in.
				requestQueue.stop();
				Log.e("mmm", "response :- " + response);
				try {
					// strip a UTF-8 byte order mark that was decoded as Latin-1
					JSONObject jsonObject = new JSONObject(response.toString().replace("\u00ef\u00bb\u00bf", ""));


					String status = jsonObject.getString("status");
					// Status "1" stores every field and then opens StartActivity. Status "0" opens
					// it with the previously stored values. Any other status opens nothing.
					if (status.equals("1")) {
						JSONObject jsonObject2 = new JSONObject(String.valueOf(jsonObject.get("ads")));
						Log.e("mmm", "json :- " + jsonObject2);

						// Each getString throws JSONException when its key is missing. A missing
						// key stops processing here, with the earlier fields already saved, and the
						// catch below opens StartActivity.
						config.setBannerId("" + jsonObject2.getString("banner"));
						config.setInterstitialId("" + jsonObject2.getString("interstrial"));
						config.setAdsStatus("" + jsonObject2.getString("version"));
						config.setFbBannerId("" + jsonObject2.getString("fb_banner"));
						config.setFbInterstitialId("" + jsonObject2.getString("fb_interstrial"));
						config.setFbNativeId("" + jsonObject2.getString("native"));
						config.setGoogleNativeId("" + jsonObject2.getString("g_native_ads"));
						config.setFbAdsStatus("" + jsonObject2.getString("ads_status"));
						config.setAppId("" + jsonObject2.getString("g_app_id"));
						config.setClick("" + jsonObject2.getString("click"));
						config.setTotalClicks("" + jsonObject2.getString("total_click"));
						config.setClickAllowed("" + jsonObject2.getString("isclickallowed"));
						config.setTimer("" + jsonObject2.getString("timer"));
						config.setMoreApp("" + jsonObject2.getString("moreapp"));
						config.setPrivacy("" + jsonObject2.getString("privacypolicy"));
						// counter must be a decimal integer string. A bad value throws
						// NumberFormatException, handled by the catch below.
						config.setCounter(Integer.parseInt("" + jsonObject2.getString("counter")));
						Intent intent = new Intent(context, StartActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);

					} else if (status.equals("0")) {

						Intent intent = new Intent(context, StartActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);


					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					// An unreadable config opens the app with the values stored so far.
					Intent intent = new Intent(context, StartActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request opens the app with the stored values, as status "0" does.
				requestQueue.stop();
				Log.e("mmm", "errrr:-" + error);
				Intent intent = new Intent(context, StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		}) {
			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("token", "123");
				return params;
			}
		};
		// Caching is off, so every launch reads the current server config.
		stringRequest.setShouldCache(false);
		// The timeout is 20000 ms with one retry and a backoff of 1.0. Volley adds timeout ×
		// multiplier, so the retry waits up to 40000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		requestQueue.add(stringRequest);
	}
}
