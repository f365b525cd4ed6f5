/*
 * A runnable that advances the delete task's progress dialog by a fixed step each time it runs.
 */
package app.tasks;

import com.video.downloader.activity.MainActivity;

/**
 * Moves the delete task's progress dialog on, from the thread it runs on.
 */
public class ProgressRunnable implements Runnable {
    public final MainActivity.DeleteFilesTask task;

    public ProgressRunnable(MainActivity.DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Each run adds 10, so ten runs fill a dialog whose maximum is 100.
        task.progressDialog.incrementProgressBy(10);
    }
}
