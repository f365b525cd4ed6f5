/*
 * Retrofit interface for one GET call, which sends a URL as the url query parameter and parses the
 * reply into InfoResponse.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InfoService {
    @GET("/api/info?")
    Call<InfoResponse> fetchInfo(@Query("url") String url);

}
