/*
 * Callback contract for a keyed download's success, failure with its exception, or progress.
 */
package app.download2;

import java.io.File;

public interface DownloadCallback2<KEY> {

    void onSuccess(KEY key, File file);

    void onFailed(KEY key, File file, Exception exception);

    void onProgress(KEY key, int current, int max);

}
