/*
 * Implements every NewDownloadCallbackEx method, base and extended, with an empty body, so all
 * events are ignored wherever it is passed as a callback. Because it is a NewDownloadCallbackEx, a
 * DownloadCallbackDispatcher also delivers the three extended events to it, and those do nothing
 * either.
 */
package download.callback;

import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.callback.NewDownloadCallbackEx;

/**
 * The class is not final, so a subclass can override only the events it needs and inherit no-ops
 * for the rest.
 */
public class NoopDownloadCallback implements NewDownloadCallbackEx {
    @Override
    public void onPause(NewDownloadInfo downloadInfo) {

    }

    @Override
    public void onSuccess(NewDownloadInfo downloadInfo, String localPath, String md5, long fromType) {

    }

    @Override
    public void onFailed(NewDownloadInfo downloadInfo, String errMsg) {

    }

    @Override
    public void onConnecting(NewDownloadInfo downloadInfo) {

    }

    @Override
    public void onConnected(NewDownloadInfo downloadInfo, long totalLength, boolean isRangeSupport) {

    }

    @Override
    public void onStart(NewDownloadInfo downloadInfo, boolean isRetry) {

    }

    @Override
    public void onProgress(NewDownloadInfo downloadInfo, long totalLength, long currentLength) {

    }

    @Override
    public void onFileAlreadyExist(NewDownloadInfo downloadInfo, String localPath, String md5) {

    }

    @Override
    public void onCancel(NewDownloadInfo downloadInfo) {

    }

    @Override
    public void onCdnFailed(NewDownloadInfo downloadInfo, String errMsg) {

    }

    @Override
    public void onDownloadDelay(NewDownloadInfo downloadInfo, long delayMillis) {

    }

    @Override
    public void onDownloadUseFileCache(NewDownloadInfo downloadInfo, long itemCount) {

    }
}
