/*
 * Controls P2P file downloads, one stream per instance, plus process-wide download settings, and
 * sends each command to HYMedia as a request. Each public command first checks isValid. When there
 * is no channel session yet, or earlier commands are still waiting, the command is packed into a
 * FileDownloadTask and added to one shared static queue, so commands run in call order once
 * startTaskThread drains it. One shared handler thread, created by the first constructor and
 * registered with HYMedia, receives receive-status messages. It routes them by stream id through
 * sListenerListsMap to the listener of the instance that started that stream, and stopThread tears
 * that thread down again.
 */
package com.dallevex.sdk.newapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.api.IHYFileDownloadListenerAdapter;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class HYFileDownload {

    private static final String TAG = "HYFileDownload";

    /**
     * Maps a stream id to the listener wrapper of the instance that started it. It is read on the
     * handler thread and written by start and release, so every access synchronizes on the map
     * itself.
     */
    private static final Map<Long, ListenerWrapper> sListenerListsMap = new HashMap<>();
    /**
     * True from a successful startTaskThread until stopTaskThread. The drain loop checks it
     * between tasks, so clearing it stops draining after the task in progress.
     */
    private static final AtomicBoolean sTaskThreadIsStart = new AtomicBoolean(false);
    /**
     * Commands deferred until the channel session exists, kept in call order. Its own monitor
     * guards every access, and addTask refuses new entries once 2000 are waiting.
     */
    private static final Queue<FileDownloadTask> sTaskQueue = new LinkedList();

    /**
     * Holder that stays registered under the stream id while its listener field may be swapped, so
     * a listener set after start still receives status.
     */
    public static class ListenerWrapper{
        IHYFileDownloadListenerAdapter instance = null;

        private ListenerWrapper() {}
    }

    /**
     * One deferred command. type picks the branch in handleTask, instance is null for the static
     * settings, and the param fields carry the arguments that type reads.
     */
    public static class FileDownloadTask{
        public static final int NONE = 0;
        public static final int RELEASE = 1;
        public static final int SET_FILE_DOWNLOAD_ENABLE_UPLOAD = 2;
        public static final int SET_FILE_DOWNLOAD_CACHE_SIZE = 3;
        public static final int SET_FILE_DOWNLOAD_MAX_THREAD = 4;
        public static final int SET_GLOBAL_SPEED_LIMIT = 5;
        public static final int SET_APP_CACHE_SIZE = 6;
        public static final int START_FILE_P2P_RECEIVE = 7;
        public static final int STOP_FILE_P2P_RECEIVE = 8;
        public static final int PAUSE_FILE_P2P_RECEIVE = 9;
        public static final int UPDATE_FILE_DOWNLOAD_CONFIG = 10;

        public int type;
        public HYFileDownload instance;

        /**
         * Each type reads only its own param: bParam1 for upload enable and pause, iParam1 for
         * cache size, thread count and speed limit, lParam1 for app cache size, and both strings
         * plus mapParam1 for start.
         */
        public boolean bParam1 = false;
        public int iParam1 = 0;
        public long lParam1 = 0;
        public String strParam1 = "";
        public String strParam2 = "";
        public Map<String, String> mapParam1 = null;

        public FileDownloadTask(int type, HYFileDownload instance) {
            this.type = type;
            this.instance = instance;
        }
    }

    private HYFileDownloadConfig mConfig;
    /**
     * Zero means no stream has started; pause, stop and update all return early on zero, and each
     * new start replaces the value.
     */
    private long mStreamId = 0;
    /**
     * The same wrapper object for the instance's whole life; this object, not the listener, is
     * what goes into sListenerListsMap.
     */
    private final ListenerWrapper mListener = new ListenerWrapper();

    /**
     * Makes sure the shared status handler thread exists before any stream of this instance can
     * report.
     */
    public HYFileDownload() {
        startThread();
    }

    /**
     * Runs the task at once only if nothing is queued ahead of it and the channel session exists;
     * otherwise it is appended, so it stays behind earlier deferred commands.
     */
    private static void addTask(FileDownloadTask task) {
        if (task == null) return;
        YCLog.info(TAG, "addTask type: " + task.type);

        int queueSize = 0;
        boolean handleNow = false;
        synchronized (sTaskQueue) {
            if (sTaskQueue.isEmpty() && HYMedia.getInstance().getChannelSession() != null) {
                handleNow = true;
            } else {
                queueSize = sTaskQueue.size();
                // With 2000 tasks already waiting, the new task is not stored and the caller is
                // not told.
                if (sTaskQueue.size() < 2000) {
                    sTaskQueue.offer(task);
                }
            }
        }

        // queueSize is the size before the offer and stays 0 on the immediate path, so the error
        // log fires once 1000 or more tasks are already waiting.
        if (queueSize >= 1000) {
            YCLog.error(TAG, "addTask queue too large, size: " + queueSize);
        }

        // Handled after the queue lock is released, so the media request does not run while
        // holding it.
        if (handleNow) {
            handleTask(task);
        }
    }

    /**
     * Returns the session's query result, or {0, 0} when not valid; pending queued tasks also
     * count as not valid, even with a session present.
     */
    public static long[] getFileDownloadSize(String url, String path) {
        if (!isValid()) {
            YCLog.info(TAG, "call getFileDownloadSize, channelSession no prepare");
            return new long[]{0, 0};
        } else {
            return HYMedia.getInstance().getChannelSession().queryFileP2PReceiveStatus(url, path);
        }
    }

    /**
     * Returns 0 whenever isValid fails, which includes the case of a session with queued tasks
     * still pending.
     */
    public static int getFileDownloadState(String url, String path) {
        if (!isValid()) {
            YCLog.info(TAG, "call getFileDownloadState, channelSession no prepare");
            return 0;
        } else {
            return HYMedia.getInstance().getChannelSession().queryFileP2PFileStatus(url, path);
        }
    }

    /**
     * Same rule as the other queries: 0 while the session is missing or the queue is not empty.
     */
    public static long getFileP2PDownloadRate() {
        if (!isValid()) {
            YCLog.info(TAG, "call getFileP2PDownloadRate, channelSession no prepare");
            return 0;
        } else {
            return HYMedia.getInstance().getChannelSession().queryFileP2PDownloadRate();
        }
    }

    /**
     * Runs on the shared handler thread for every message HYMedia posts to it. Only what 1720 is
     * acted on, and its obj must then be an onFileP2PReceiveStatus.
     */
    private static void handle(Message msg) {
        if (msg.what == 1720) {
            YCMessage.onFileP2PReceiveStatus stats = (YCMessage.onFileP2PReceiveStatus) msg.obj;
            ListenerWrapper listener = null;
            // The lookup happens under the lock, but the callback runs after the lock is released,
            // so a slow listener does not block start or release on other threads.
            synchronized (sListenerListsMap) {
                listener = sListenerListsMap.get(stats.streamId);
            }
            if (null != listener && null != listener.instance) {
                listener.instance.onFileP2PReceiveStatus(stats.url, stats.status,
                        stats.totalSize, stats.downloadedSize, stats.path,
                        stats.httpCode, stats.contentLength, stats.pcdnUrl, stats.realUrl,
                        stats.timeCost, stats.hitCache, stats.retryCount, stats.pcdnFail,
                        stats.extReportMap, stats.httpResponseHeader);
            } else {
                // Status for a released stream, or for a wrapper with no listener set, is only
                // logged.
                YCLog.info(TAG, "onFileP2PReceiveStatus streamId: " + stats.streamId + " listener null");
            }
        }
    }

    /**
     * Called from addTask or from the drain thread. Types not listed, including NONE, do nothing.
     */
    private static void handleTask(FileDownloadTask task) {
        if (task == null) return;
        YCLog.info(TAG, "handle delay Task type: " + task.type);
        switch (task.type) {
            case FileDownloadTask.RELEASE:
                task.instance.innerRelease();
                break;
            case FileDownloadTask.SET_FILE_DOWNLOAD_ENABLE_UPLOAD:
                innerSetFileDownloadEnableUpload(task.bParam1);
                break;
            case FileDownloadTask.SET_FILE_DOWNLOAD_CACHE_SIZE:
                innerSetFileDownloadCacheSize(task.iParam1);
                break;
            case FileDownloadTask.SET_FILE_DOWNLOAD_MAX_THREAD:
                innerSetFileDownloadMaxThread(task.iParam1);
                break;
            case FileDownloadTask.SET_GLOBAL_SPEED_LIMIT:
                innerSetGlobalSpeedLimit(task.iParam1);
                break;
            case FileDownloadTask.SET_APP_CACHE_SIZE:
                innerSetAppCacheSize(task.lParam1);
                break;
            case FileDownloadTask.START_FILE_P2P_RECEIVE:
                task.instance.innerStartFileP2PReceive(task.strParam1, task.strParam2, task.mapParam1);
                break;
            case FileDownloadTask.STOP_FILE_P2P_RECEIVE:
                task.instance.innerStopFileP2PReceive();
                break;
            case FileDownloadTask.PAUSE_FILE_P2P_RECEIVE:
                task.instance.innerPauseFileP2PReceive(task.bParam1);
                break;
            case FileDownloadTask.UPDATE_FILE_DOWNLOAD_CONFIG:
                // Uses mConfig as it is when the task runs, so a later updateFileDownloadConfig
                // call replaces the config that a queued task sends.
                task.instance.innerUpdateFileDownloadConfig(task.instance.getFileDownloadConfig());
                break;
        }
    }

    /**
     * A pause issued before start sends nothing, since mStreamId is still zero when it runs.
     */
    private void innerPauseFileP2PReceive(boolean pause) {
        if (0 == mStreamId) {
            return;
        }

        YCLog.info(TAG, "pauseFileP2PReceive streamId: " + mStreamId);
        YCMediaRequest.YCPauseFileP2PReceive req = new YCMediaRequest.YCPauseFileP2PReceive(mStreamId, pause);
        HYMedia.getInstance().requestMethod(req);
    }

    /**
     * Stops the stream and unregisters its listener. mStreamId keeps its value, so a later start
     * first stops that id again.
     */
    private void innerRelease() {
        YCLog.info(TAG, "release HYFileDownload");
        innerStopFileP2PReceive();

        synchronized (sListenerListsMap) {
            sListenerListsMap.remove(mStreamId);
        }
    }

    private static void innerSetAppCacheSize(long cacheSize) {
        HYMedia.getInstance().getChannelSession().setAppCacheSize(cacheSize);
    }

    /**
     * Upload-side settings go through the publish config request with a one-key map; key 1 carries
     * the cache size.
     */
    private static void innerSetFileDownloadCacheSize(int cacheSize) {
        YCLog.info(TAG, "setFileDownloadCacheSize: " + cacheSize);
        Map<Integer, Integer> config = new HashMap<>();
        config.put(1/*kMaxCacheSize*/, cacheSize);
        YCMediaRequest.YCUpdateFileP2PPublishConfig req = new YCMediaRequest.YCUpdateFileP2PPublishConfig(config);
        HYMedia.getInstance().requestMethod(req);
    }

    private static void innerSetFileDownloadEnableUpload(boolean enable) {
        YCLog.info(TAG, "setFileDownloadEnableUpload: " + enable);

        Map<Integer, Integer> config = new HashMap<>();
        // true is sent as 1 and false as 0 under key 0 of the publish config.
        config.put(0/*kEnableP2PUpload*/, enable ? 1 : 0);
        YCMediaRequest.YCUpdateFileP2PPublishConfig req = new YCMediaRequest.YCUpdateFileP2PPublishConfig(config);
        HYMedia.getInstance().requestMethod(req);
    }

    /**
     * Receive-side settings use the receive config request with stream id 0, not a stream of this
     * instance; key 20 carries the thread count.
     */
    private static void innerSetFileDownloadMaxThread(int maxThread) {
        YCLog.info(TAG, "setFileDownloadMaxThread: " + maxThread);

        Map<Integer, Integer> config = new HashMap<>();
        config.put(20/*kMaxThreadCount*/, maxThread);
        YCMediaRequest.YCUpdateFileP2PReceiveConfig req = new YCMediaRequest.YCUpdateFileP2PReceiveConfig(0, config);
        HYMedia.getInstance().requestMethod(req);
    }

    /**
     * Same stream id 0 as the max-thread setting, with key 0 for the speed limit.
     */
    private static void innerSetGlobalSpeedLimit(int speed) {
        YCLog.info(TAG, "setGlobalSpeedLimit: " + speed);
        Map<Integer, Integer> config = new HashMap<>();
        config.put(0/*kGlobalSpeedLimit*/, speed);
        YCMediaRequest.YCUpdateFileP2PReceiveConfig req = new YCMediaRequest.YCUpdateFileP2PReceiveConfig(0, config);
        HYMedia.getInstance().requestMethod(req);
    }

    /**
     * Returns false for a null or empty uri or receivePath before touching any state.
     */
    private boolean innerStartFileP2PReceive(String uri, String receivePath, Map<String, String> httpRequestHeader) {
        if (null == uri || uri.equals("") || null == receivePath || receivePath.equals("")) {
            return false;
        }

        // A running stream is stopped and its listener entry removed first, so one instance owns
        // at most one stream id in the map.
        if (0 != mStreamId) {
            innerStopFileP2PReceive();
            synchronized (sListenerListsMap) {
                sListenerListsMap.remove(mStreamId);
            }
        }

        // The id comes from generateStreamId over this map's string form, so it depends on the
        // url, the path and the header map's text.
        Map<String, String> params = new HashMap<>();
        params.put("url", uri);
        params.put("path", receivePath);
        if (null != httpRequestHeader) {
            params.put("httpRequestHeader", httpRequestHeader.toString());
        }

        mStreamId = HYMedia.getInstance().generateStreamId(params.toString(), 0);

        synchronized (sListenerListsMap) {
            // Registered before the start request is sent, so status that arrives right after the
            // request finds the listener.
            sListenerListsMap.put(mStreamId, mListener);
        }

        Map<String, String> bizInfo = new HashMap<>();
        Map<Integer, Integer> startConfig = new HashMap<>();
        // Without a config, both bizInfo and startConfig are sent empty; md5 and resourceType
        // travel as bizInfo strings, and the rest as integer keys.
        if (null != mConfig) {
            bizInfo.put("md5", mConfig.md5);
            bizInfo.put("resource_type", mConfig.resourceType);
            startConfig.put(0/*kLimitBandwidth*/, mConfig.limitBw);
            startConfig.put(1/*kPriority*/, mConfig.priority);
            startConfig.put(10/*kRetryTime*/, mConfig.retryTimes);
            startConfig.put(11/*kNotSupportByteRange*/, mConfig.notSupportByteRange ? 1 : 0);
            startConfig.put(12/*kCacheMode*/, mConfig.cacheMode);
            startConfig.put(13/*kNotifyInterval*/, mConfig.notifyInterval);
        }
        // An empty map replaces null, so the request and the size log both get a non-null map.
        if (null == httpRequestHeader) {
            httpRequestHeader = new HashMap<>();
        }

        YCLog.info(TAG, "startFileP2PReceive streamId: " + mStreamId + " url: " + uri + " config: " + mConfig + " httpRequestHeader: " + httpRequestHeader.size());

        YCMediaRequest.YCStartFileP2PReceive req = new YCMediaRequest.YCStartFileP2PReceive(mStreamId, uri, receivePath, startConfig, bizInfo, httpRequestHeader);
        // The boolean from requestMethod becomes this method's result, which is discarded on the
        // queued path.
        return HYMedia.getInstance().requestMethod(req);
    }

    private void innerStopFileP2PReceive() {
        if (0 == mStreamId) {
            return;
        }

        YCLog.info(TAG, "stopFileP2PReceive streamId: " + mStreamId);
        YCMediaRequest.YCStopFileP2PReceive req = new YCMediaRequest.YCStopFileP2PReceive(mStreamId);
        HYMedia.getInstance().requestMethod(req);
    }

    /**
     * Only the bandwidth limit and priority reach a live stream. Retry, range, cache and notify
     * settings apply only at the next start through mConfig.
     */
    private boolean innerUpdateFileDownloadConfig(HYFileDownloadConfig config) {
        if (0 == mStreamId) {
            return false;
        }

        // 更新config配置
        YCLog.info(TAG, "streamId: " + mStreamId + " updateFileP2PConfig: " + config);
        Map<Integer, Integer> updateConfig = new HashMap<>();
        updateConfig.put(0/*kLimitBandwidth*/, config.limitBw);
        updateConfig.put(1/*kPriority*/, config.priority);
        YCMediaRequest.YCUpdateFileP2PReceiveConfig req = new YCMediaRequest.YCUpdateFileP2PReceiveConfig(mStreamId, updateConfig);
        HYMedia.getInstance().requestMethod(req);

        return true;
    }

    private static boolean isQueueEmpty() {
        synchronized (sTaskQueue) {
            return sTaskQueue.isEmpty();
        }
    }

    /**
     * True only when the channel session exists and no deferred tasks are waiting, so a new
     * command cannot overtake queued ones.
     */
    public static boolean isValid() {
        if (null == HYMedia.getInstance().getChannelSession()) {
            return false;
        } else {
            return isQueueEmpty();
        }
    }

    public static void setAppCacheSize(long cacheSize) {
        if (!isValid()) {
            YCLog.info(TAG, "call setAppCacheSize, channelSession no prepare");
            // Static settings queue a task with a null instance; handleTask does not use instance
            // for these types.
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.SET_APP_CACHE_SIZE, null);
            task.lParam1 = cacheSize;
            addTask(task);
        } else {
            innerSetAppCacheSize(cacheSize);
        }
    }

    public static void setFileDownloadCacheSize(int maxCacheSize) {
        if (!isValid()) {
            YCLog.info(TAG, "call setFileDownloadCacheSize, channelSession no prepare");
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.SET_FILE_DOWNLOAD_CACHE_SIZE, null);
            task.iParam1 = maxCacheSize;
            addTask(task);
        } else {
            innerSetFileDownloadCacheSize(maxCacheSize);
        }
    }

    public static void setFileDownloadEnableUpload(boolean enable) {
        if (!isValid()) {
            YCLog.info(TAG, "call setFileDownloadEnableUpload, channelSession no prepare");
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.SET_FILE_DOWNLOAD_ENABLE_UPLOAD, null);
            task.bParam1 = enable;
            addTask(task);
        } else {
            innerSetFileDownloadEnableUpload(enable);
        }
    }

    public static void setFileDownloadMaxThread(int maxThread) {
        if (!isValid()) {
            YCLog.info(TAG, "call setFileDownloadMaxThread, channelSession no prepare");
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.SET_FILE_DOWNLOAD_MAX_THREAD, null);
            task.iParam1 = maxThread;
            addTask(task);
        } else {
            innerSetFileDownloadMaxThread(maxThread);
        }
    }

    public static void setGlobalSpeedLimit(int maxSpeed) {
        if (!isValid()) {
            YCLog.info(TAG, "call setGlobalSpeedLimit, channelSession no prepare");
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.SET_GLOBAL_SPEED_LIMIT, null);
            task.iParam1 = maxSpeed;
            addTask(task);
        } else {
            innerSetGlobalSpeedLimit(maxSpeed);
        }
    }

    /**
     * Shared status thread. It is volatile for the double-checked creation in startThread.
     */
    private static volatile HandlerThread sHandleThread;
    private static Handler sHandler;
    private static Thread sTaskThread = null;

    /**
     * Only the call that flips the flag from false to true starts a thread. That thread drains
     * until the queue is empty or the flag is cleared, then exits.
     */
    public static void startTaskThread() {
        YCLog.info(TAG, "startTaskThread");

        if (sTaskThreadIsStart.compareAndSet(false, true)) {
            YCLog.info(TAG, "start file download task thread");
            sTaskThread = new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    // Emptiness is checked under the lock, then poll takes the lock again; poll
                    // returns null on an empty queue, and handleTask ignores null.
                    while (!isQueueEmpty() && sTaskThreadIsStart.get()) {
                        FileDownloadTask task = null;
                        synchronized (sTaskQueue) {
                            task = sTaskQueue.poll();
                        }
                        handleTask(task);
                    }

                    YCLog.info(TAG, "quit file download task thread");
                }
            }, "\u200bcom.huya.sdk.newapi.HYFileDownload");
            ShadowThread.setThreadName(sTaskThread, "\u200bcom.huya.sdk.newapi.HYFileDownload").start();
        }
    }

    /**
     * Double-checked creation: the outer check skips locking once the thread exists, and the inner
     * check stops two constructors from creating two threads.
     */
    private static void startThread() {
        YCLog.info(TAG, "startThread");
        if (null == sHandleThread) {
            synchronized (HYFileDownload.class) {
                if (null == sHandleThread) {
                    sHandleThread = new ShadowHandlerThread("[HY]" + TAG, "\u200bcom.huya.sdk.newapi.HYFileDownload");
                    ShadowThread.setThreadName(sHandleThread, "\u200bcom.huya.sdk.newapi.HYFileDownload").start();
                    // Handler on the new thread's looper. Registering it with HYMedia is what lets
                    // status messages reach handle.
                    sHandler = new Handler(sHandleThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            handle(msg);
                        }
                    };
                    HYMedia.getInstance().addMsgHandler(sHandler);
                }
            }
        }
    }

    /**
     * Only clears the flag. The drain thread exits after its current task, and queued tasks stay
     * in the queue.
     */
    public static void stopTaskThread() {
        YCLog.info(TAG, "stopTaskThread");

        if (sTaskThreadIsStart.compareAndSet(true, false)) {
            YCLog.info(TAG, "stop file download task thread");
        }
    }

    /**
     * Unregisters the handler before quitting so HYMedia stops posting to it, then waits for the
     * looper thread to end.
     */
    public static void stopThread() {
        YCLog.info(TAG, "stopThread");
        if (null != sHandleThread) {
            YCLog.info(TAG, "file download thread quit");
            HYMedia.getInstance().removeMsgHandler(sHandler);
            sHandleThread.quitSafely();

            try {
                sHandleThread.join();
            } catch (Exception e) {
                YCLog.error(TAG, "stopThread exception, e: " + e);
            } finally {
                sHandler = null;
                sHandleThread = null;
            }

            YCLog.info(TAG, "file download thread quit");
        }
    }

    public HYFileDownloadConfig getFileDownloadConfig() {
        return mConfig;
    }

    public IHYFileDownloadListenerAdapter getIHYFileDownloadListenerAdapter() {
        return mListener.instance;
    }

    public void pauseFileP2PReceive(boolean pause) {
        if (!isValid()) {
            YCLog.info(TAG, "call pauseFileP2PReceive, channelSession no prepare");
            // The task carries this instance, so the pause runs against whatever mStreamId holds
            // when the task runs.
            FileDownloadTask task = new FileDownloadTask(FileDownloadTask.PAUSE_FILE_P2P_RECEIVE, this);
            task.bParam1 = pause;
            addTask(task);
        } else {
            innerPauseFileP2PReceive(pause);
        }
    }

    public void release() {
        if (!isValid()) {
            YCLog.info(TAG, "call release, channelSession no prepare");
            // Deferred release still stops and unregisters the stream id current when the task
            // runs.
            addTask(new FileDownloadTask(FileDownloadTask.RELEASE, this));
        } else {
            innerRelease();
        }
    }

    /**
     * Stores the config for the next start only; nothing is sent to a running stream.
     */
    public boolean setFileDownloadConfig(HYFileDownloadConfig config) {
        if (null == config) {
            return false;
        }

        mConfig = config;

        return true;
    }

    public void setIHYFileDownloadListenerAdapter(IHYFileDownloadListenerAdapter listener) {
        mListener.instance = listener;
    }

    /**
     * Header-less start. While deferred, only url is checked, so a true result does not mean
     * receivePath will pass innerStartFileP2PReceive's check later.
     */
    public boolean startFileP2PReceive(String url, String receivePath) {
        if (!isValid()) {
            if (null != url && !url.equals("")) {
                YCLog.info(TAG, "call startFileP2PReceive, channelSession no prepare");
                FileDownloadTask task = new FileDownloadTask(FileDownloadTask.START_FILE_P2P_RECEIVE, this);
                task.strParam1 = url;
                task.strParam2 = receivePath;
                task.mapParam1 = null;
                addTask(task);
                return true;
            }
        } else {
            return innerStartFileP2PReceive(url, receivePath, null);
        }

        return false;
    }

    public void stopFileP2PReceive() {
        if (!isValid()) {
            YCLog.info(TAG, "call stopFileP2PReceive, channelSession no prepare");
            addTask(new FileDownloadTask(FileDownloadTask.STOP_FILE_P2P_RECEIVE, this));
        } else {
            innerStopFileP2PReceive();
        }
    }

    /**
     * Saves the config first, so a queued update and later starts both see it. It returns true
     * when deferred; otherwise it returns the live update's result, which is false when no stream
     * exists.
     */
    public boolean updateFileDownloadConfig(HYFileDownloadConfig config) {
        if (null == config) {
            YCLog.info(TAG, "updateFileDownloadConfig config null");
            return false;
        }

        mConfig = config;

        if (!isValid()) {
            YCLog.info(TAG, "call updateFileDownloadConfig, channelSession no prepare");
            addTask(new FileDownloadTask(FileDownloadTask.UPDATE_FILE_DOWNLOAD_CONFIG, this));
        } else {
            return innerUpdateFileDownloadConfig(config);
        }

        return true;
    }

    public boolean startFileP2PReceive(String uri, String receivePath, Map<String, String> httpRequestHeader) {
        if (!isValid()) {
            if (null == uri || uri.equals("")) {
                return false;
            } else {
                YCLog.info(TAG, "call startFileP2PReceive, channelSession no prepare");
                FileDownloadTask task = new FileDownloadTask(FileDownloadTask.START_FILE_P2P_RECEIVE, this);
                task.strParam1 = uri;
                task.strParam2 = receivePath;
                // Keeps a reference to the caller's header map, so changes made to it before the
                // task runs are what get sent.
                task.mapParam1 = httpRequestHeader;
                addTask(task);
                return true;
            }
        } else {
            return innerStartFileP2PReceive(uri, receivePath, httpRequestHeader);
        }
    }

}
