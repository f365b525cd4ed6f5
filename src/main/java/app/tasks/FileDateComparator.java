/*
 * A comparator that sorts files by modification time in descending order.
 */
package app.tasks;

import com.video.downloader.activity.MainActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first.
 */
public class FileDateComparator implements Comparator<File> {
    public final MainActivity.DeleteFilesTask task;

    public FileDateComparator(MainActivity.DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public int compare(File f1, File f2) {
        // The arguments are swapped to reverse the order. Long.compare avoids the overflow that
        // subtracting two timestamps could hit. A missing file reports 0 and so sorts last.
        return Long.compare(f2.lastModified(), f1.lastModified());
    }
}
