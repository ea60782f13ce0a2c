/*
 * Fans each download event out to every registered listener, each paired with an optional Handler
 * that picks the thread the listener runs on. addCallback appends (handler, callback) pairs. Each
 * on* method walks the list and, for each pair, either posts the call to the handler's looper or
 * invokes it at once on the calling thread. The three extended events reach only listeners that
 * also implement NewDownloadCallbackEx. The dispatcher implements that interface itself, so code
 * that expects a single callback can be given one dispatcher.
 */
package download.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.callback.NewDownloadCallback;
import com.dallevex.downloadmanager.callback.NewDownloadCallbackEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadCallbackDispatcher implements NewDownloadCallbackEx {

    /**
     * Copy-on-write list: each add copies the backing array, and every for-each loop walks a
     * snapshot. A listener added while an event is being dispatched is therefore not called for
     * that event, and no ConcurrentModificationException occurs. This class has no remove method;
     * because the list is public, entries can only be removed through it directly.
     */
    public final List<Pair<Handler, NewDownloadCallback>> listeners = new CopyOnWriteArrayList<>();


    /**
     * The handler may be null, in which case the callback always runs directly on whatever thread
     * fires the event. Duplicates are not checked, so adding the same pair twice makes every event
     * reach that callback twice.
     */
    public void addCallback(Handler handler, NewDownloadCallback callback) {
        listeners.add(Pair.create(handler, callback));
    }

    @Override
    public void onPause(NewDownloadInfo downloadInfo) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            // The call runs inline when there is no handler or the event already comes from the
            // handler's own looper thread; otherwise it is queued. For example, an event fired on
            // a worker thread with a main-thread handler is posted, so the callback runs later on
            // the main thread and the loop does not wait for it. Fired on the main thread, the
            // same callback runs before the next listener. Looper.myLooper() is null on a thread
            // without a looper, so such threads always post.
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                // The lambda captures the downloadInfo reference, not a copy, so the posted call
                // sees whatever state that object has when it finally runs.
                handler.post(() -> callback.onPause(downloadInfo));
            } else {
                callback.onPause(downloadInfo);
            }
        }
    }

    @Override
    public void onSuccess(NewDownloadInfo downloadInfo, String localPath, String md5, long fromType) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onSuccess(downloadInfo, localPath, md5, fromType));
            } else {
                callback.onSuccess(downloadInfo, localPath, md5, fromType);
            }
        }
    }

    @Override
    public void onFailed(NewDownloadInfo downloadInfo, String errMsg) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onFailed(downloadInfo, errMsg));
            } else {
                callback.onFailed(downloadInfo, errMsg);
            }
        }
    }

    @Override
    public void onConnecting(NewDownloadInfo downloadInfo) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onConnecting(downloadInfo));
            } else {
                callback.onConnecting(downloadInfo);
            }
        }
    }

    @Override
    public void onConnected(NewDownloadInfo downloadInfo, long totalLength, boolean isRangeSupport) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onConnected(downloadInfo, totalLength, isRangeSupport));
            } else {
                callback.onConnected(downloadInfo, totalLength, isRangeSupport);
            }
        }
    }

    @Override
    public void onStart(NewDownloadInfo downloadInfo, boolean isRetry) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onStart(downloadInfo, isRetry));
            } else {
                callback.onStart(downloadInfo, isRetry);
            }
        }
    }

    @Override
    public void onProgress(NewDownloadInfo downloadInfo, long totalLength, long currentLength) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                // Each progress update from a worker thread becomes its own posted message. A
                // handler runs plain posts in the order they were queued, so one listener sees its
                // updates in order.
                handler.post(() -> callback.onProgress(downloadInfo, totalLength, currentLength));
            } else {
                callback.onProgress(downloadInfo, totalLength, currentLength);
            }
        }
    }

    @Override
    public void onFileAlreadyExist(NewDownloadInfo downloadInfo, String localPath, String md5) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onFileAlreadyExist(downloadInfo, localPath, md5));
            } else {
                callback.onFileAlreadyExist(downloadInfo, localPath, md5);
            }
        }
    }

    @Override
    public void onCancel(NewDownloadInfo downloadInfo) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;
            if (null != handler && handler.getLooper() != Looper.myLooper()) {
                handler.post(() -> callback.onCancel(downloadInfo));
            } else {
                callback.onCancel(downloadInfo);
            }
        }
    }

    @Override
    public void onCdnFailed(NewDownloadInfo downloadInfo, String erroMsg) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;

            // Listeners registered as a plain NewDownloadCallback have no such method, so this
            // event and the two extended ones below skip them silently. For the rest, the thread
            // choice follows the same rule as the base events.
            if (callback instanceof NewDownloadCallbackEx) {
                NewDownloadCallbackEx callbackEx = (NewDownloadCallbackEx) callback;

                if (null != handler && handler.getLooper() != Looper.myLooper()) {
                    handler.post(() -> callbackEx.onCdnFailed(downloadInfo, erroMsg));
                } else {
                    callbackEx.onCdnFailed(downloadInfo, erroMsg);
                }
            }
        }
    }

    @Override
    public void onDownloadDelay(NewDownloadInfo downloadInfo, long delayMillis) {
        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;

            if (callback instanceof NewDownloadCallbackEx) {
                NewDownloadCallbackEx callbackEx = (NewDownloadCallbackEx) callback;

                if (null != handler && handler.getLooper() != Looper.myLooper()) {
                    handler.post(() -> callbackEx.onDownloadDelay(downloadInfo, delayMillis));
                } else {
                    callbackEx.onDownloadDelay(downloadInfo, delayMillis);
                }
            }
        }
    }

    @Override
    public void onDownloadUseFileCache(NewDownloadInfo downloadInfo, long itemCount) {

        for (Pair<Handler, NewDownloadCallback> pair : listeners) {
            Handler handler = pair.first;
            NewDownloadCallback  callback = pair.second;

            if (callback instanceof NewDownloadCallbackEx) {
                NewDownloadCallbackEx callbackEx = (NewDownloadCallbackEx) callback;

                if (null != handler && handler.getLooper() != Looper.myLooper()) {
                    handler.post(() -> callbackEx.onDownloadUseFileCache(downloadInfo, itemCount));
                } else {
                    callbackEx.onDownloadUseFileCache(downloadInfo, itemCount);
                }
            }
        }
    }
}
