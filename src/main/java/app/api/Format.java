/*
 * Gson model for one entry of the info response's formats array. @SerializedName maps the JSON
 * keys format_id and url onto these fields, and @Expose keeps them when Gson excludes fields that
 * lack that annotation.
 */
package app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format {

    @SerializedName("format_id")
    @Expose
    public String formatId;
    @SerializedName("url")
    @Expose
    public String url;

    public String getFormatId() {
        return formatId;
    }

    public String getUrl() {
        return url;
    }

}
