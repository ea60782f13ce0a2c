/*
 * Receives the DownloadKey2 task whose download succeeded or failed.
 */
package download.listener;

import download.DownloadKey2;

public interface TaskListener {

    void onSuccess(DownloadKey2<?> task);

    void onFailure(DownloadKey2<?> task);

}
