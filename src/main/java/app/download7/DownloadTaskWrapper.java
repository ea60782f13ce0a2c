/*
 * Wraps an okserver DownloadTask with a caller-supplied tag so it can be used as an IDownloadTask.
 * The size, pause and remove calls forward directly to the wrapped task.
 */
package app.download7;

import com.dallevex.live.common.api.download.IDownloadTask;
import com.dallevex.live.okgo.okserver.download.DownloadTask;

public class DownloadTaskWrapper implements IDownloadTask {
    public final DownloadTask task;
    public String tag;

    public DownloadTaskWrapper(DownloadTask task, String tag) {
        this.tag = tag;
        this.task = task;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public long getTotalSize() {
        return task.progress.totalSize;
    }

    @Override
    public void pause() {
        task.pause();
    }

    @Override
    public void remove() {
        // The false argument is passed straight to DownloadTask.remove.
        task.remove(false);
    }
}
