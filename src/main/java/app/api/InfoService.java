package app.api;

import f.q.d_2;
import f.q.p;
import retrofit2.Call;

public interface InfoService {
    /**
     * The url argument is sent under the name "url"; the path keeps its trailing "?" as written.
     */
    @d_2("/api/info?")
    Call<InfoResponse> fetchInfo(@p("url") String url);

}
