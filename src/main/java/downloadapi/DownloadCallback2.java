/*
 * Lets a subclass override only the CallBack steps it needs. Each step defaults to doing nothing,
 * and onError hands its exception to onFailed, which subclasses override to hear failures.
 */
package downloadapi;

import com.duowan.live.upgrade.multithreaddownload.CallBack;
import com.duowan.live.upgrade.multithreaddownload.DownloadException;

/**
 * A download CallBack whose steps are all optional; an error is reported as onFailed.
 */
public abstract class DownloadCallback2 implements CallBack {

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected(long total, boolean isRangeSupport) {
    }

    @Override
    public void onProgress(long finished, long total, int progress) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDownloadCanceled() {
    }

    /**
     * A subclass that overrides onError instead of onFailed ends this forwarding.
     */
    @Override
    public void onError(DownloadException e) {
        onFailed(e);
    }

    public void onFailed(DownloadException e) {
    }

    @Override
    public void onStarted() {
    }
}
