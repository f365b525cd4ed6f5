/*
 * Holds one download entry's name and URL plus a selection flag. The constructor does not set id,
 * so it stays 0 until assigned.
 */
package app.model;

public class DownloadItem {
    public boolean selected;
    public String name, url;

    public int id;

    public DownloadItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
