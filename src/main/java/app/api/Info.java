package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("formats")
    @Expose
    public List<Format> formats = null;

    public String getDescription() {
        return description;
    }

    public List<Format> getFormats() {
        return formats;
    }

}
