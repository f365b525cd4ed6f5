/*
 * Gson model for the top-level reply of InfoService.fetchInfo; its info field is null when the
 * reply has no info key.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoResponse {

    @SerializedName("info")
    @Expose
    public Info info;

    public Info getInfo() {
        return info;
    }

}
