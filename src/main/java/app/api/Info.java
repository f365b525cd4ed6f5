/*
 * Gson model for the info object inside InfoResponse, holding a title, a description and the list
 * of available Format entries.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("formats")
    @Expose
    public List<Format> formats = null;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public List<Format> getFormats() {
        return formats;
    }

}
