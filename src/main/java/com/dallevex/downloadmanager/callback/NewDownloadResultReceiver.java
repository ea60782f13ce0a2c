/*
 * Carries download events as Android ResultReceiver messages: each callback method packs its
 * arguments into a Bundle under an integer result code, and onReceiveResult unpacks it and calls
 * the matching method. A receiver built around another ResultReceiver forwards every send to it,
 * while one built with a callback id sends to itself and delivers only after enableCallback
 * registers that id in DownloadCallbackRegistry. Each delivered event reaches every listener in
 * the static global list first, then the registered callback. Terminal codes unregister the id
 * before delivery, and progress sends are throttled.
 */
package com.dallevex.downloadmanager.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.dallevex.downloadmanager.NewDownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import download.callback.DownloadCallbackRegistry;

import util.Logger;

/**
 * 新下载框架结果receiver，收到回调后，检查callbackId对应的回调是否存在，如果存在，执行回调，否则舍弃
 * 发送时限制onProgress频率，间隔过短的onProgress结果被舍弃
 */
public class NewDownloadResultReceiver extends ResultReceiver implements NewDownloadCallbackEx {

    /**
     * Shared by every instance in the process. Copy-on-write lets onReceiveResult iterate while
     * addGlobalCallback adds from another thread without a ConcurrentModificationException.
     */
    private static final List<NewDownloadCallback> globalCallbackList = new CopyOnWriteArrayList<>();

    private static final String TAG = "DownloadResultReceiver";

    /**
     * Result codes shared by the sending methods and the switch in onReceiveResult; sender and
     * receiver must agree on each value.
     */
    private static final int CODE_ON_SUCCESS = 1;
    private static final int CODE_ON_FAIL = 2;
    private static final int CODE_ON_PROGRESS = 3;
    private static final int CODE_ON_PAUSE = 4;
    private static final int CODE_ON_CANCEL = 5;
    private static final int CODE_ON_START = 6;
    private static final int CODE_ON_CONNECTING = 7;
    private static final int CODE_ON_CONNECTED = 8;
    private static final int CODE_ON_FILE_ALREADY_EXIST = 9;
    private static final int CODE_ON_DOWNLOAD_DELAY = 10;
    private static final int CODE_ON_DOWNLOAD_USE_FILE_CACHE = 11;
    private static final int CODE_ON_CDN_FAIL = 12;

    /**
     * Bundle keys written by the send methods and read back by the matching switch branch, so
     * KEY_TOTAL carries the connected size, the cache size or the final size depending on the
     * code.
     */
    private static final String KEY_INFO = "key_info";
    private static final String KEY_DOWNLOAD_DIR_PATH = "key_download_dir_path";
    private static final String KEY_DOWNLOAD_FILE_NAME = "key_download_file_name";
    private static final String KEY_TOTAL = "key_total";
    private static final String KEY_CURRENT = "key_current";
    private static final String KEY_REASON = "key_reason";
    private static final String KEY_CONTINUE_DOWNLOAD = "key_continue_download";
    private static final String KEY_IS_RANGE_SUPPORT = "key_is_range_support";
    private static final String KEY_DELAY_MS = "key_delay_ms";

    /**
     * Minimum gap in milliseconds between progress events forwarded by one instance.
     */
    private static final int ON_PROGRESS_INTERVAL_MS = 4;

    /**
     * When non-null, doSend forwards every event here instead of to this instance; set only by the
     * one-argument constructor.
     */
    private ResultReceiver resultReceiver = null;
    /**
     * Key into DownloadCallbackRegistry for enableCallback, checkNewPriorityValid and
     * onReceiveResult; stays empty for the forwarding constructor.
     */
    private String callbackId = "";
    private Handler handler = null;
    private NewDownloadCallback callback = null;
    /**
     * Passed to the registry both when comparing levels and when registering; defaults to 1.
     */
    private int priority = 1;

    /**
     * Builds a forwarding receiver; the null handler given to the superclass does not matter for
     * sending, because doSend routes every event to resultReceiver.
     */
    public NewDownloadResultReceiver(ResultReceiver resultReceiver) {
        super(null);
        this.resultReceiver = resultReceiver;
    }

    /**
     * Builds a delivering receiver whose results are handled through handler; callback and
     * priority stay unused until enableCallback registers them.
     */
    public NewDownloadResultReceiver(String callbackId, Handler handler, NewDownloadCallback callback, int priority) {
        super(handler);
        this.callbackId = callbackId;
        this.handler = handler;
        this.callback = callback;
        this.priority = priority;
    }

    /**
     * Send time of the last progress event; starting at 0 makes the first event pass the throttle
     * check.
     */
    private long lastOnProgressCallbackTime = 0L;

    /**
     * Drops a progress event only when it is neither the start nor the end and comes under 4 ms
     * after the last sent one. Example: last sent at 1000, current 50 of 100 at 1003 is dropped,
     * at 1004 it is sent; current 100 of 100 at 1001 is sent, so the final progress is not lost.
     */
    private boolean abandonOnProgressCallback(long current, long total) {
        return  (current != 0L && current != total && System.currentTimeMillis() - lastOnProgressCallbackTime < ON_PROGRESS_INTERVAL_MS);
    }

    /**
     * Guards enableCallback so this instance registers its callback at most once.
     */
    private boolean enable = false;

    /**
     * Null is ignored; a listener added twice is called twice for each event.
     */
    public static void addGlobalCallback(NewDownloadCallback callback) {
        if (callback == null) {
            return ;
        }

        globalCallbackList.add(callback);
    }

    /**
     * Single exit for outgoing events: a held receiver gets them directly, otherwise send on this
     * instance runs onReceiveResult through the constructor's handler.
     */
    private void doSend(int resultCode, Bundle resultData) {
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, resultData);
        } else {
            send(resultCode, resultData);
        }
    }

    /**
     * Null-safe URL for log lines.
     */
    private String getUrl(NewDownloadInfo info) {
        return info != null ? info.getUrl() : "";
    }

    /**
     * Returns the registry's comparison of this priority with the level stored under callbackId;
     * the meaning of the result is decided by the registry, and this method only logs it.
     */
    public int checkNewPriorityValid() {
        int result = DownloadCallbackRegistry.getInstance().compareLevel(callbackId, priority);
        Logger.i(TAG, "client : checkNewPriorityValid result %s", result);
        return result;
    }

    /**
     * Must run before events arrive, since onReceiveResult drops every event whose id has no
     * registered callback.
     */
    public void enableCallback() {
        if (enable) {
            return ;
        }

        enable = true;
        DownloadCallbackRegistry.getInstance().register(callbackId, handler, callback, priority);
        Logger.i(TAG, "client : add download callback id %s", callbackId);
    }

    @Override
    public void onCancel(NewDownloadInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);

        Logger.i(TAG, "do send onCancel url %s", getUrl(info));

        doSend(CODE_ON_CANCEL, bundle);
    }

    /**
     * CDN failure is not among the codes that unregister on receipt, so later events for the same
     * id still reach the callback.
     */
    @Override
    public void onCdnFailed(NewDownloadInfo info, String reason) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putString(KEY_REASON, reason);

        Logger.i(TAG, "do send onCdnFailed url %s reason %s", getUrl(info), reason);

        doSend(CODE_ON_CDN_FAIL, bundle);
    }

    @Override
    public void onConnected(NewDownloadInfo info, long total, boolean isRangeSupport) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putLong(KEY_TOTAL, total);
        bundle.putBoolean(KEY_IS_RANGE_SUPPORT, isRangeSupport);

        Logger.i(TAG, "do send onConnected url %s total %s isRangeSupport %s", getUrl(info), total, isRangeSupport);

        doSend(CODE_ON_CONNECTED, bundle);
    }

    @Override
    public void onConnecting(NewDownloadInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);

        Logger.i(TAG, "do send onConnecting url %s", getUrl(info));

        doSend(CODE_ON_CONNECTING, bundle);
    }

    @Override
    public void onDownloadDelay(NewDownloadInfo info, long delayMs) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putLong(KEY_DELAY_MS, delayMs);

        Logger.i(TAG, "do send onDownloadDelay url %s delayMs %s", getUrl(info), delayMs);

        doSend(CODE_ON_DOWNLOAD_DELAY, bundle);
    }

    @Override
    public void onDownloadUseFileCache(NewDownloadInfo info, long total) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putLong(KEY_TOTAL, total);

        Logger.i(TAG, "do send onDownloadUseFileCache url %s total %s", getUrl(info), total);

        doSend(CODE_ON_DOWNLOAD_USE_FILE_CACHE, bundle);
    }

    @Override
    public void onFailed(NewDownloadInfo info, String reason) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putString(KEY_REASON, reason);

        Logger.i(TAG, "do send onFailed url %s reason %s", getUrl(info), reason);

        doSend(CODE_ON_FAIL, bundle);
    }

    /**
     * Already-exist carries the existing file's directory and name but no size, and is terminal
     * like success.
     */
    @Override
    public void onFileAlreadyExist(NewDownloadInfo info, String downloadDirPath, String downloadFileName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putString(KEY_DOWNLOAD_DIR_PATH, downloadDirPath);
        bundle.putString(KEY_DOWNLOAD_FILE_NAME, downloadFileName);

        Logger.i(TAG, "do send onFileAlreadyExist url %s downloadDirPath %s downloadFileName %s", getUrl(info), downloadDirPath, downloadFileName);

        doSend(CODE_ON_FILE_ALREADY_EXIST, bundle);
    }

    /**
     * Pause unregisters the id on receipt; calling enableCallback again on this same instance does
     * nothing because enable stays true.
     */
    @Override
    public void onPause(NewDownloadInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);

        Logger.i(TAG, "do send onPause url %s", getUrl(info));

        doSend(CODE_ON_PAUSE, bundle);
    }

    @Override
    public void onProgress(NewDownloadInfo info, long current, long total) {
        // The check runs before the timestamp update, so only sent events move the 4 ms window.
        if (abandonOnProgressCallback(current, total)) {
            return ;
        }

        // Stamped at send time, so the gap is measured between sends, not between deliveries.
        lastOnProgressCallbackTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putLong(KEY_CURRENT, current);
        bundle.putLong(KEY_TOTAL, total);

        doSend(CODE_ON_PROGRESS, bundle);
    }

    /**
     * Looks up the callback afresh on every event, so an unregister or re-register for this id
     * takes effect at once, then fans the event out to the global listeners before the per-id
     * callback.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Must precede every getParcelable below; a Bundle that came from another process may
        // otherwise unparcel with a class loader that cannot find NewDownloadInfo.
        resultData.setClassLoader(getClass().getClassLoader()); // 用本类的ClassLoader解析NewDownloadInfo

        // Because the registry decides, an id never enabled or already closed by a terminal event
        // reaches no one, not even the global listeners.
        NewDownloadCallback newDownloadCallback = DownloadCallbackRegistry.getInstance().getCallback(callbackId);
        if (newDownloadCallback == null) {
            Logger.d(TAG, "stop callback due to callback null, callback id %s, resultCode %d, enable %s", callbackId, resultCode, enable);
            return ;
        }

        // Success, fail, pause, cancel and already-exist end the download for this id, so the id
        // is unregistered first; the local reference still receives this final event, and any
        // later event for the id is dropped at the lookup above.
        if (resultCode == CODE_ON_SUCCESS || resultCode == CODE_ON_FAIL
            || resultCode == CODE_ON_PAUSE || resultCode == CODE_ON_CANCEL || resultCode == CODE_ON_FILE_ALREADY_EXIST) {
            // 移除缓存回调
            DownloadCallbackRegistry.getInstance().unregister(callbackId);
            Logger.i(TAG, "remove download callback by resultCode %s id %s", resultCode, callbackId);
        }
        switch (resultCode) {
            case CODE_ON_SUCCESS: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                String downloadDirPath = resultData.getString(KEY_DOWNLOAD_DIR_PATH);
                String downloadFileName = resultData.getString(KEY_DOWNLOAD_FILE_NAME);
                long total = resultData.getLong(KEY_TOTAL);

                Logger.d(TAG, "callback onSuccess url %s downloadDirPath %s downloadFileName %s size %s", getUrl(info), downloadDirPath, downloadFileName, total);
                // Global listeners are called in the order they were added, all before the per-id
                // callback.
                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onSuccess(info, downloadDirPath, downloadFileName, total);
                }
                newDownloadCallback.onSuccess(info, downloadDirPath, downloadFileName, total);
                break;
            }
            case CODE_ON_FAIL: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                String reason = resultData.getString(KEY_REASON);

                Logger.d(TAG, "callback onFailed url %s reason %s", getUrl(info), reason);

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onFailed(info, reason);
                }
                newDownloadCallback.onFailed(info, reason);
                break;
            }
            // Progress is the one delivered event that is not logged on receipt.
            case CODE_ON_PROGRESS: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                long current = resultData.getLong(KEY_CURRENT);
                long total = resultData.getLong(KEY_TOTAL);

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onProgress(info, current, total);
                }
                newDownloadCallback.onProgress(info, current, total);
                break;
            }
            case CODE_ON_PAUSE: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);

                Logger.d(TAG, "callback onPause url %s", getUrl(info));

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onPause(info);
                }
                newDownloadCallback.onPause(info);
                break;
            }
            case CODE_ON_CANCEL: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);

                Logger.d(TAG, "callback onCancel url %s", getUrl(info));

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onCancel(info);
                }
                newDownloadCallback.onCancel(info);
                break;
            }
            case CODE_ON_START: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                boolean continueDownload = resultData.getBoolean(KEY_CONTINUE_DOWNLOAD);

                Logger.d(TAG, "callback onStart url %s continueDownload %s", getUrl(info), continueDownload);

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onStart(info, continueDownload);
                }
                newDownloadCallback.onStart(info, continueDownload);
                break;
            }
            case CODE_ON_CONNECTING: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);

                Logger.d(TAG, "callback onConnecting url %s", getUrl(info));

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onConnecting(info);
                }
                newDownloadCallback.onConnecting(info);
                break;
            }
            case CODE_ON_CONNECTED: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                long total = resultData.getLong(KEY_TOTAL);
                boolean isRangeSupport = resultData.getBoolean(KEY_IS_RANGE_SUPPORT);

                Logger.d(TAG, "callback onConnected url %s total %s isRangeSupport %s", getUrl(info), total, isRangeSupport);

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onConnected(info, total, isRangeSupport);
                }
                newDownloadCallback.onConnected(info, total, isRangeSupport);
                break;
            }
            case CODE_ON_FILE_ALREADY_EXIST: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                String downloadDirPath = resultData.getString(KEY_DOWNLOAD_DIR_PATH);
                String downloadFileName = resultData.getString(KEY_DOWNLOAD_FILE_NAME);

                Logger.d(TAG, "callback onFileAlreadyExist url %s downloadDirPath %s downloadFileName %s", getUrl(info), downloadDirPath, downloadFileName);

                for (NewDownloadCallback callback : globalCallbackList) {
                    callback.onFileAlreadyExist(info, downloadDirPath, downloadFileName);
                }
                newDownloadCallback.onFileAlreadyExist(info, downloadDirPath, downloadFileName);
                break;
            }
            case CODE_ON_DOWNLOAD_DELAY: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                long delayMs = resultData.getLong(KEY_DELAY_MS);

                Logger.d(TAG, "callback onDownloadDelay url %s delayMs %s", getUrl(info), delayMs);

                // Delay, file-cache use and CDN failure exist only on NewDownloadCallbackEx, so
                // plain NewDownloadCallback listeners, global or per-id, skip these three codes.
                for (NewDownloadCallback callback : globalCallbackList) {
                    if (callback instanceof NewDownloadCallbackEx) {
                        ((NewDownloadCallbackEx) callback).onDownloadDelay(info, delayMs);
                    }
                }
                if (newDownloadCallback instanceof NewDownloadCallbackEx) {
                    ((NewDownloadCallbackEx)newDownloadCallback).onDownloadDelay(info, delayMs);
                }
                break;
            }
            case CODE_ON_DOWNLOAD_USE_FILE_CACHE: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                long total = resultData.getLong(KEY_TOTAL);

                Logger.d(TAG, "callback onDownloadUseFileCache url %s total %s", getUrl(info), total);

                for (NewDownloadCallback callback : globalCallbackList) {
                    if (callback instanceof NewDownloadCallbackEx) {
                        ((NewDownloadCallbackEx) callback).onDownloadUseFileCache(info, total);
                    }
                }
                if (newDownloadCallback instanceof NewDownloadCallbackEx) {
                    ((NewDownloadCallbackEx)newDownloadCallback).onDownloadUseFileCache(info, total);
                }
                break;
            }
            case CODE_ON_CDN_FAIL: {
                NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
                String reason = resultData.getString(KEY_REASON);

                Logger.d(TAG, "callback onCdnFail url %s reason %s", getUrl(info), reason);

                for (NewDownloadCallback callback : globalCallbackList) {
                    if (callback instanceof NewDownloadCallbackEx) {
                        ((NewDownloadCallbackEx) callback).onCdnFailed(info, reason);
                    }
                }
                if (newDownloadCallback instanceof NewDownloadCallbackEx) {
                    ((NewDownloadCallbackEx)newDownloadCallback).onCdnFailed(info, reason);
                }
                break;
            }
            // An unknown code reaches no callback and, not being terminal, leaves the registration
            // in place.
            default:
                break;
        }
    }

    /**
     * Continue-download flag travels under KEY_CONTINUE_DOWNLOAD and is read back by the
     * CODE_ON_START branch.
     */
    @Override
    public void onStart(NewDownloadInfo info, boolean continueDownload) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putBoolean(KEY_CONTINUE_DOWNLOAD, continueDownload);

        Logger.i(TAG, "do send onStart url %s continueDownload %s", getUrl(info), continueDownload);

        doSend(CODE_ON_START, bundle);
    }

    /**
     * The receiver unregisters the id on this code, so any event sent after success for the same
     * download is dropped.
     */
    @Override
    public void onSuccess(NewDownloadInfo info, String downloadDirPath, String downloadFileName, long total) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putString(KEY_DOWNLOAD_DIR_PATH, downloadDirPath);
        bundle.putString(KEY_DOWNLOAD_FILE_NAME, downloadFileName);
        bundle.putLong(KEY_TOTAL, total);

        Logger.i(TAG, "do send onSuccess url %s downloadDirPath %s downloadFileName %s size %s", getUrl(info), downloadDirPath, downloadFileName, total);

        doSend(CODE_ON_SUCCESS, bundle);
    }
}
