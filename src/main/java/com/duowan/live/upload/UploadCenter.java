/*
 * Keeps one process-wide queue of file uploads keyed by file name, requests upload keys for new
 * video files, starts waiting tasks through UploadThreadPool up to a limit, and reports state,
 * progress, failure and success to weakly held listeners and to status-bar notifications. A new
 * video task enters mTaskMap only after MyHandler parses the key reply, or at once when
 * cancelTaskMap still holds a cancelled task with that name. UploadHandler turns the messages it
 * receives into state changes and calls back into the singleton, whose notifyTaskFailed and
 * notifyTaskSucceed release the task's slot in excuteTaskMap and drop it from the queue.
 * mUploadNumber is recomputed from excuteTaskMap at each write, and canStartNewTask compares it
 * with mMaxUpload before startMoreTask runs. On success a second request registers the video, and
 * MyHandler answers a good reply with a completion notification.
 */
package com.duowan.live.upload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.LoginPreferences;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.http.JHttpGetThread;
import com.duowan.live.http.JHttpPostThread;
import com.duowan.live.http.bean.UploadKey;
import com.duowan.live.http.bean.UploadKeyServerBean;
import com.duowan.live.http.bean.VideoAddClientBean;
import com.duowan.live.http.bean.VideoAddServerBean;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.albezo.utils.HttpClientWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class UploadCenter {

    private final String TAG = "Upload Center";
    /**
     * Default limit of concurrent uploads, copied into mMaxUpload; with 1, startMoreTask starts at
     * most one task per pass and canStartNewTask refuses while that task is flagged as running.
     */
    public static final int MAX_UPLOAD = 1;
    /**
     * Count of tasks flagged true in excuteTaskMap; every assignment goes through
     * getExcutingTaskCount, so it follows the map rather than being incremented by hand.
     */
    private int mUploadNumber = 0;
    private int mMaxUpload = MAX_UPLOAD;
    /**
     * Progress notification built by showPbNotify; notifyTaskProgress reposts this same object
     * under id 200 after editing its view.
     */
    private Notification pbNotify;
    /**
     * View of the progress notification; notifyTaskProgress changes only its percentage text, so
     * it must have been built by showPbNotify first.
     */
    private RemoteViews progressbar_custom;

    private MyHandler myHandler;
    /**
     * msg.what value MyHandler uses for replies to the upload-key request; MESSAGE_UPLOAD marks
     * replies to the video registration posted after a successful upload.
     */
    private final int MESSAGE_ID = 100;
    private final int MESSAGE_UPLOAD = 200;
    /**
     * Tasks started by startMoreTask, true while running and set false on completion; entries are
     * never removed, and since UploadTask overrides only equals, lookups hash by Object.hashCode
     * and in practice find only the instance that was stored.
     */
    private HashMap<UploadTask, Boolean> excuteTaskMap = new HashMap<UploadTask, Boolean>();
    /**
     * Tasks removed by cancelTask or stopCancelTask, keyed by name; addVideoTask copies uploaded
     * size and both keys from here instead of asking for new keys. Entries are dropped on success,
     * on failure and by stopAll.
     */
    private HashMap<String, UploadTask> cancelTaskMap = new HashMap<String, UploadTask>();

    /**
     * Runs once, on the thread that first calls getInstance; both handlers are made with Handler's
     * no-argument constructor, so that thread needs a Looper and every message they get is handled
     * on it.
     */
    private UploadCenter() {
        mTaskQueckLock = new Object();
        myHandler = new MyHandler();
        mUploadThreadPool = new UploadThreadPool(new UploadHandler());
        nManager = (NotificationManager) LiveApp.getInstance().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        HttpClientWrapper.initHttpTimeOut(20000, 1, 500);
    }

    /**
     * Handles replies from the HTTP threads: msg.what tells key replies from registration replies,
     * the body arrives under "result" in the data bundle, and a null body is only logged.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JLog.debug(Developer.Elileo, "request server return:" + result);
            switch (msg.what) {
            case MESSAGE_ID:
                if (result != null) {
                    UploadTask task = (UploadTask) msg.obj;
                    // A reply for a name that is already queued is ignored, so two key requests
                    // for the same file never queue it twice.
                    if (!mTaskMap.containsKey(task.getName())) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            UploadKeyServerBean keyServerBean = mapper.readValue(result, UploadKeyServerBean.class);
                            if ("0".equals(keyServerBean.getCode())) {
                                if (keyServerBean.getData() != null) {
                                    List<UploadKey> keyList = keyServerBean.getData().getItems();
                                    if (keyList != null) {
                                        // Keys are matched by their method field; items with any
                                        // other method are skipped, and a method missing from the
                                        // list leaves that key null.
                                        for (UploadKey key : keyList) {
                                            if ("POST".equals(key.getMethod())) {
                                                task.setAuthKey_post(key.getAuthkey());
                                            } else if ("PUT".equals(key.getMethod())) {
                                                task.setAuthKey_put(key.getAuthkey());
                                            }
                                        }
                                        // The task is queued only when the reply carries an item
                                        // list; notifyTaskChanged can then start it at once if a
                                        // slot is free, and the file is recorded in
                                        // Properties.fileInfoKeys with zero progress.
                                        mTaskMap.put(task.getName(), task);
                                        UploadCenter.getInstance().notifyTaskChanged(task);
                                        Properties.fileInfoKeys.add(new Tables.FileInfo(task.getName(), task.getPath(), 0, 0));
                                    }
                                }
                                JLog.debug(Developer.Elileo,
                                        "request key: " + task.getAuthKey_post() + " " + task.getAuthKey_put());
                            } else {
                                JLog.debug(Developer.Elileo, "request key failed");
                            }
                        } catch (Exception e) {
                            JLog.error(Developer.Elileo, "request service server ", e);
                            e.printStackTrace();
                        }
                    }
                } else {
                    JLog.debug(Developer.Elileo, "request service server not response");
                }
                break;
            case MESSAGE_UPLOAD:
                if (result != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        VideoAddServerBean videoAddServerBean = mapper.readValue(result, VideoAddServerBean.class);
                        // Code "0" means the video was registered; the user is told under
                        // notification id 100, separate from the progress id 200, so cancel(200)
                        // calls elsewhere leave this notification in place.
                        if (videoAddServerBean.getCode().equals("0")) {
                            Intent anotherIntent;
                            // Tapping the notification opens the ChooseGame action with the
                            // pageThree extra, clearing activities above it.
                            anotherIntent = new Intent("com.duowan.live.ChooseGame");
                            anotherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            anotherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            anotherIntent.putExtra("pageThree", true);
                            PendingIntent appIntent = PendingIntent.getActivity(LiveApp.getInstance()
                                    .getApplicationContext(), 0, anotherIntent, PendingIntent.FLAG_IMMUTABLE);
                            Notification notification = new NotificationCompat.Builder(LiveApp.getInstance()
                                    .getApplicationContext()).setSmallIcon(R.drawable.icon_app_small).setContentTitle("")
                                    .setContentText("你的视频已经上传成功！马上发布炫耀一下吧").setContentIntent(appIntent).build();
                            notification.icon = R.drawable.icon_app_small;
                            notification.tickerText = "你的视频已经上传成功！马上发布炫耀一下吧";
                            notification.defaults |= Notification.DEFAULT_SOUND;
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            nManager.notify(100, notification);
                            JLog.debug(Developer.Elileo, "upload video service server success");
                        } else {
                            JLog.debug(Developer.Elileo, "upload video to service server return: "
                                    + videoAddServerBean.getCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.debug(Developer.Elileo, "upload video service server error");
                    }
                } else {
                    JLog.debug(Developer.Elileo, "upload video service server not response");
                }
                break;
            }
        }
    }

    /**
     * Builds a fresh progress notification showing the task's file name and current percentage and
     * keeps view and notification in fields; because notifyTaskProgress edits only these, each
     * newly started task takes over the shared id 200 from the previous one.
     */
    public void showPbNotify(UploadTask task) {
        progressbar_custom = new RemoteViews(LiveApp.getInstance().getApplicationContext().getPackageName(),
                R.layout.pb_custom_view);
        progressbar_custom.setTextViewText(R.id.pb_videoname_tv, task.getName());
        progressbar_custom.setTextViewText(R.id.pb_show, task.getProgeress() + "%");
        Intent appIntent = new Intent("com.duowan.live.ChooseGame");
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(LiveApp.getInstance().getApplicationContext(), 0,
                appIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(LiveApp.getInstance().getApplicationContext());
        builder.setContent(progressbar_custom).setContentTitle("视频上传中").setAutoCancel(false).setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_app_small);
        pbNotify = builder.build();
        pbNotify.contentView = progressbar_custom;
        nManager.notify(200, pbNotify);
    }

    /**
     * Holder idiom: the JVM initialises UploadCenterInstance, and with it the singleton, on the
     * first call, and class initialisation runs once by the language rules.
     */
    public static UploadCenter getInstance() {
        return UploadCenterInstance.mInstance;
    }

    private static class UploadCenterInstance {
        public final static UploadCenter mInstance = new UploadCenter();
    }

    private UploadThreadPool mUploadThreadPool;
    private HashMap<String, UploadTask> mTaskMap = new LinkedHashMap<String, UploadTask>();
    private ArrayList<WeakReference<OnUploadTaskStateChangedListener>> mListeners = new ArrayList<WeakReference<OnUploadTaskStateChangedListener>>();

    private Object mTaskQueckLock;

    /**
     * Each notify method walks every live entry of mListeners and calls the matching method;
     * listeners are held through WeakReference and dropped once collected.
     */
    public static interface OnUploadTaskStateChangedListener {
        public void onUploadStateChanged();

        public void onUploadStateChanged(UploadTask task);

        public void onUploadProgress(UploadTask task);

        public void onUploadFailed(UploadTask task, int errorCode);

        public void onUploadSucceed(UploadTask task);
    }

    /**
     * Counts running flags by value, e.g. {A=true, B=false, C=true} gives 2.
     */
    private int getExcutingTaskCount() {
        int count = 0;
        for (Boolean value : excuteTaskMap.values()) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears every running flag but keeps the entries, so mUploadNumber becomes 0 without
     * forgetting which task instances were started.
     */
    private void resetExcutingTaskMap() {
        for (UploadTask task : excuteTaskMap.keySet()) {
            excuteTaskMap.put(task, false);
        }
        mUploadNumber = getExcutingTaskCount();
    }

    /**
     * Precondition: task must be a key stored by startMoreTask; null throws NullPointerException
     * and any other task throws IllegalAccessError, which then reaches the caller, e.g.
     * notifyTaskFailed or cancelTask.
     */
    private void completeExcutingTaskMap(UploadTask task) {
        if (task == null) {
            throw new NullPointerException("task is null");
        }
        if (excuteTaskMap.containsKey(task)) {
            excuteTaskMap.put(task, false);
            mUploadNumber = getExcutingTaskCount();
        } else {
            throw new IllegalAccessError("excuteTaskMap does't hava key " + task + " it's name is: " + task.getName());
        }
    }

    /**
     * Queues each task whose file name is new, skipping duplicates by name only, then runs one
     * scheduling pass; an empty call still runs the pass and notifies listeners.
     */
    public void addTask(UploadTask... tasks) {
        for (UploadTask task : tasks) {
            if (mTaskMap.containsKey(task.getName())) {
                Log.d(TAG, "can't add same task");
            } else {
                mTaskMap.put(task.getName(), task);
            }
        }
        notifyTaskChanged();
    }

    /**
     * Same as the varargs form for a collection: duplicate names are skipped and one scheduling
     * pass follows.
     */
    public void addTask(Collection<UploadTask> tasks) {
        for (UploadTask task : tasks) {
            if (mTaskMap.containsKey(task.getName())) {
                Log.d(TAG, "can't add same task");
            } else {
                mTaskMap.put(task.getName(), task);
            }
        }
        notifyTaskChanged();
    }

    /**
     * URL-encodes a file name for the key request query; every Java platform must support UTF-8,
     * so the raw-name fallback is not expected to run.
     */
    private static String encodeName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    /**
     * Asks for upload keys for each file not yet queued; those tasks join mTaskMap only when
     * MyHandler handles the reply, while a name already queued just triggers a scheduling pass.
     */
    public void addVideoTask(List<FileNameProgress> filePaths) {
        for (FileNameProgress fileNameProgress : filePaths) {
            VideoUploadTask task = new VideoUploadTask(fileNameProgress.getFileName());
            if (mTaskMap.containsKey(task.getName())) {
                Log.d(TAG, "can't add same task");
                notifyTaskChanged();
            } else {
                String newurl = "http://api.videoapp.example:80/video/auth?filename=" + encodeName(task.getName()) + "&method=upload";
                // The thread replies to myHandler with MESSAGE_ID and this task, which MESSAGE_ID
                // handling adds to mTaskMap with its keys.
                Thread thread = new JHttpGetThread(myHandler, MESSAGE_ID, newurl, task);
                thread.start();
            }
        }
    }

    /**
     * Queues one video with its duration, which notifyTaskSucceed later reads as "mm:ss". An
     * already queued name is rescheduled, a previously cancelled name resumes from cancelTaskMap,
     * and any other name goes through a key request first.
     */
    public void addVideoTask(String path, String videoTimeLen) {
        JLog.debug(Developer.Elileo, path);
        VideoUploadTask task = new VideoUploadTask(path);
        task.setVideoTimeLen(videoTimeLen);
        if (mTaskMap.containsKey(task.getName())) {
            JLog.debug(Developer.Elileo, "add task but in map : uploadnum " + mUploadNumber + " state:"
                    + mTaskMap.get(task.getName()).mState);
            // An uploading or succeeded task is left alone; the new VideoUploadTask object is
            // dropped and the queued one is kept.
            if (mTaskMap.get(task.getName()).isUploading() || mTaskMap.get(task.getName()).isSucceed()) {
                return;
            }
            // Example: a FAILED or CANCEL task goes back to WAITING so startMoreTask can pick it,
            // while a PAUSED task stays paused; only restartTask resumes that one.
            if (!mTaskMap.get(task.getName()).isUploading() && !mTaskMap.get(task.getName()).isPaused()) {
                mTaskMap.get(task.getName()).setState(UploadTask.STATE_WAITING);
            }
            notifyTaskChanged(mTaskMap.get(task.getName()));
        } else {
            String newurl = "http://api.videoapp.example:80/video/auth?filename=" + encodeName(task.getName()) + "&method=upload";
            JLog.debug(Developer.Elileo, "request server: uploadnum " + mUploadNumber);
            // Resume path: the earlier uploaded size and keys carry over, so the task is queued at
            // once without a new key request.
            if (cancelTaskMap.containsKey(task.getName())) {
                task.mUploadedSize = cancelTaskMap.get(task.getName()).mUploadedSize;
                task.authKey_post = cancelTaskMap.get(task.getName()).authKey_post;
                task.authKey_put = cancelTaskMap.get(task.getName()).authKey_put;
                mTaskMap.put(task.getName(), task);
                notifyTaskChanged(task);
                Properties.fileInfoKeys.add(new Tables.FileInfo(task.getName(), task.getPath(), 0, 0));
                JLog.debug(Developer.Elileo, "upload size cachemap：" + task.mUploadedSize);
            } else {
                Thread thread = new JHttpGetThread(myHandler, MESSAGE_ID, newurl, task);
                thread.start();
            }
        }
    }

    /**
     * Only asks the pool to stop; the state turns PAUSED later when UploadHandler gets
     * MessageSuspend, and the task's flag in excuteTaskMap stays true, so its slot remains taken.
     */
    public void stopTask(UploadTask task) {
        JLog.debug(Developer.Elileo, "pause btn pressed:" + task.getFile().getName() + " " + mUploadNumber);
        mUploadThreadPool.stopTask(task);
    }

    /**
     * For a queued task: keeps it in cancelTaskMap for a later resume, frees its slot, stops it,
     * removes it, marks it CANCEL, drops the progress notification and runs a scheduling pass; a
     * task not queued is only stopped.
     */
    public void cancelTask(UploadTask task) {
        if (mTaskMap.containsKey(task.getName())) {
            JLog.debug(Developer.Elileo, "cancel uploadint task:" + task.getFile().getName() + " " + mUploadNumber
                    + " task is fail?：" + task.isFailed());
            cancelTaskMap.put(task.getName(), mTaskMap.get(task.getName()));
            // The slot must be freed before notifyTaskChanged below so canStartNewTask sees it and
            // can start the next waiting task.
            completeExcutingTaskMap(task);
            mUploadThreadPool.stopTask(task);
            mTaskMap.remove(task.getName());
            task.setState(UploadTask.STATE_CANCEL);
            nManager.cancel(200);
            notifyTaskChanged(task);
        } else {
            mUploadThreadPool.stopTask(task);
            JLog.debug(Developer.Elileo, "cancel uploading not in map:" + task.getFile().getName() + " "
                    + mUploadNumber);
        }
        Properties.fileInfoKeys.remove(new Tables.FileInfo(task.getName(), task.getUrl(), 0, task.getProgeress()));
    }

    /**
     * Drops a queued task without keeping it in cancelTaskMap, so a later addVideoTask asks for
     * new keys and starts from zero; no listener is called and no scheduling pass runs.
     */
    public void cancelFailTask(UploadTask task) {
        if (mTaskMap.containsKey(task.getName())) {
            JLog.debug(Developer.Elileo, "cancel fail task:" + task.getFile().getName() + " " + mUploadNumber);
            completeExcutingTaskMap(task);
            mTaskMap.remove(task.getName());
            nManager.cancel(200);
        } else {
            JLog.debug(Developer.Elileo, "cancel fail task:" + task.getFile().getName() + " " + mUploadNumber);
        }
        Properties.fileInfoKeys.remove(new Tables.FileInfo(task.getName(), task.getUrl(), 0, task.getProgeress()));
    }

    /**
     * Removes a waiting or paused task, keeping it in cancelTaskMap so a later addVideoTask
     * resumes with its size and keys.
     */
    public void stopCancelTask(UploadTask task) {
        if (mTaskMap.containsKey(task.getName())) {
            cancelTaskMap.put(task.getName(), mTaskMap.get(task.getName()));
            // A waiting task may never have been started, and completeExcutingTaskMap would throw
            // for it, hence the check.
            if (excuteTaskMap.containsKey(task)) {
                completeExcutingTaskMap(task);
            }
            mTaskMap.remove(task.getName());
            // Only a paused task also drops the progress notification and runs a scheduling pass
            // with listener updates; a waiting task is removed without either.
            if (task.isPaused()) {
                nManager.cancel(200);
                notifyTaskChanged(task);
                JLog.debug(Developer.Elileo, "cancel pause task:" + task.getFile().getName() + " " + mUploadNumber);
            } else {
                JLog.debug(Developer.Elileo, "cancel wait task:" + task.getFile().getName() + " " + mUploadNumber);
            }
        } else {
            JLog.debug(Developer.Elileo, "cancel waiting or paused task not in map:" + task.getFile().getName() + " "
                    + mUploadNumber);
        }
        Properties.fileInfoKeys.remove(new Tables.FileInfo(task.getName(), task.getUrl(), 0, task.getProgeress()));
    }

    /**
     * Marks the task UPLOADING and hands it straight to the pool, skipping canStartNewTask,
     * excuteTaskMap and showPbNotify, so mUploadNumber does not count it.
     */
    public void restartTask(UploadTask task) {
        JLog.debug(Developer.Elileo, "restartTask uploadNum:" + task.getFile().getName() + " " + mUploadNumber);
        task.setState(UploadTask.STATE_UPLOADING);
        startTask(task);
    }

    public ArrayList<UploadTask> getTasks() {
        // Returns a copy in insertion order; changing the list leaves the queue untouched, though
        // the task objects are the queued ones.
        return new ArrayList<UploadTask>(mTaskMap.values());
    }

    /**
     * Affects later scheduling passes only; uploads already running are not stopped when the limit
     * drops.
     */
    public void setMaxUpload(int num) {
        this.mMaxUpload = num;
    }

    public int getMaxUpload() {
        return mMaxUpload;
    }

    /**
     * The lock keeps the capacity check and startMoreTask together for calls made through either
     * notifyTaskChanged overload; listeners are called after the lock is released.
     */
    public void notifyTaskChanged() {
        JLog.debug(Developer.Elileo, "uploadsuccess,mTaskQueckLock is lock?");
        synchronized (mTaskQueckLock) {
            JLog.debug(Developer.Elileo, "uploadsuccess,mTaskQueckLock not lock");
            if (canStartNewTask()) {
                startMoreTask();
            }
        }
        notifyTaskStateChanged();
    }

    public void notifyTaskChanged(UploadTask task) {
        synchronized (mTaskQueckLock) {
            if (canStartNewTask()) {
                startMoreTask();
                JLog.debug(Developer.Elileo, "notifyTaskChanged mUploadNum: " + mUploadNumber);
            }
        }
        notifyTaskStateChanged(task);
    }

    /**
     * Cleared references are removed in place and the index advances only past live ones, e.g.
     * [live, dead, live] calls index 0, removes index 1, then calls the former third entry now at
     * index 1.
     */
    public void notifyTaskStateChanged() {
        int i = 0;
        while (i < mListeners.size()) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() != null) {
                ref.get().onUploadStateChanged();
                i++;
            } else {
                mListeners.remove(ref);
            }
        }
    }

    public void notifyTaskStateChanged(UploadTask mtask) {
        int i = 0;
        while (i < mListeners.size()) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() != null) {
                ref.get().onUploadStateChanged(mtask);
                i++;
            } else {
                mListeners.remove(ref);
            }
        }
    }

    /**
     * Failure path: drops the progress notification, forgets the task in both maps and in
     * Properties.fileInfoKeys, frees its slot, calls onUploadFailed on each live listener, and for
     * code 407 queues the same file again.
     */
    public void notifyTaskFailed(UploadTask uploadTask, int responseCode) {
        nManager.cancel(200);
        JLog.debug(Developer.Elileo, "upload failed: " + mUploadNumber);
        if (mTaskMap.containsKey(uploadTask.getName())) {
            mTaskMap.remove(uploadTask.getName());
        }
        if (cancelTaskMap.containsKey(uploadTask.getName())) {
            cancelTaskMap.remove(uploadTask.getName());
        }
        Properties.fileInfoKeys.remove(new Tables.FileInfo(uploadTask.getName(), "", 0, 0));
        // Throws if the task never got a slot through startMoreTask, before any listener is
        // called.
        completeExcutingTaskMap(uploadTask);
        int i = 0;
        while (i < mListeners.size()) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() != null) {
                ref.get().onUploadFailed(uploadTask, responseCode);
                i++;
            } else {
                mListeners.remove(ref);
            }
        }
        // 407: request new upload keys and add the task again
        if (responseCode == 407) {
            // The task was just removed from both maps, so addVideoTask finds neither and sends a
            // new key request, starting the upload from zero.
            addVideoTask(uploadTask.getPath(), uploadTask.videoTimeLen);
        }
    }

    /**
     * Success path: frees the slot, notifies listeners, forgets the task, starts the next waiting
     * task, records the video for the share tip and posts its registration.
     */
    public void notifyTaskSucceed(UploadTask task) {
        nManager.cancel(200);
        // Freeing the slot first lets the notifyTaskChanged call further down start the next
        // waiting task.
        completeExcutingTaskMap(task);
        int i = 0;
        while (i < mListeners.size()) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() != null) {
                ref.get().onUploadSucceed(task);
                i++;
            } else {
                mListeners.remove(ref);
            }
        }
        if (mTaskMap.containsKey(task.getName())) {
            mTaskMap.remove(task.getName());
        }
        if (cancelTaskMap.containsKey(task.getName())) {
            cancelTaskMap.remove(task.getName());
        }
        notifyTaskChanged();
        Properties.fileInfoKeys.remove(new Tables.FileInfo(task.getName(), "", 0, 0));
        // Only the first success for a file name adds it to the unshared list, raises the share
        // tip count by one and sends the share tip broadcast.
        if (!LiveApp.getInstance().getUnsharedVideos().contains(task.getName())) {
            LiveApp.getInstance().getUnsharedVideos().add(task.getName());
            int count = LiveApp.getInstance().getShareTipCount() + 1;
            LiveApp.getInstance().setShareTipCount(count);
            Intent intent = new Intent("com.duowan.live.sharetip.receiver");
            LiveApp.getInstance().sendBroadcast(intent);
        }
        int lastType = LoginPreferences.getInt("lastType", LoginPreferences.LoginTypeEnum.Exit.getCode());
        // Duration is read as "minutes:seconds", e.g. "03:25" gives 3*60+25 = 205 seconds; with
        // "1:02:03" only the first two parts count, giving 62, and a non-numeric part throws
        // NumberFormatException.
        String[] timegroup = task.videoTimeLen.split(":");
        int min = Integer.parseInt(timegroup[0]);
        int second = Integer.parseInt(timegroup[1]);
        long timeLen = min * 60 + second;
        // The nickname is the logged-in user's nick when the last login type is Login, otherwise
        // the stored third-party nick, or "" if none.
        VideoAddClientBean videoAddClientBean = new VideoAddClientBean(LiveApp.getInstance().getUserInfo().getUid(),
                task.getName(), "gamename", LiveApp.getInstance().getUserInfo().getUid(),
                lastType == LoginPreferences.LoginTypeEnum.Login.getCode() ? LiveApp.getInstance().getUserInfo().getNick()
                        : LoginPreferences.getString("lastThirdNick", ""), String.valueOf(timeLen));
        ObjectMapper mapper = new ObjectMapper();
        try {
            String param=mapper.writeValueAsString(videoAddClientBean);
            String newurl = "http://api.videoapp.example:80/video/add";
            // The reply goes to myHandler as MESSAGE_UPLOAD, which shows the completion
            // notification on success.
            Thread thread = new JHttpPostThread(myHandler, MESSAGE_UPLOAD, param, newurl);
            thread.start();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            JLog.debug(Developer.Elileo, "request server exception");
        }

    }

    /**
     * Reports progress to listeners and Properties.fileInfoKeys, then refreshes the percentage in
     * the progress notification, or removes it once the task is cancelled; precondition:
     * showPbNotify has run, since progressbar_custom and pbNotify are reused.
     */
    public void notifyTaskProgress(UploadTask task) {
        int i = 0;
        while (i < mListeners.size()) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() != null) {
                ref.get().onUploadProgress(task);
                i++;
            } else {
                mListeners.remove(ref);
            }
        }
        Properties.fileInfoKeys.updateItem(new Tables.FileInfo(task.getName(), task.getPath(), 0, task.getProgeress()));
        if (!task.isCancel()) {
            progressbar_custom.setTextViewText(R.id.pb_show, task.getProgeress() + "%");
            nManager.notify(200, pbNotify);
        } else {
            nManager.cancel(200);
        }
    }

    /**
     * Example: limit 1 with nothing running gives true even on an empty queue, and startMoreTask
     * then finds nothing to start; with one task running it gives false.
     */
    private boolean canStartNewTask() {
        JLog.debug(Developer.Elileo, "tasklist and uploadnum:" + mTaskMap.size() + " " + mUploadNumber);
        return mUploadNumber < mMaxUpload && mUploadNumber <= mTaskMap.size();
    }

    /**
     * Walks the queue in insertion order, starts each waiting task, shows its progress
     * notification, flags it running, and stops once the running count reaches mMaxUpload.
     */
    private void startMoreTask() {
        for (UploadTask task : mTaskMap.values()) {
            if (!task.isWaiting()) {
                continue;
            } else if (startTask(task)) {
                showPbNotify(task);
                excuteTaskMap.put(task, true);
                mUploadNumber = getExcutingTaskCount();
                if (mUploadNumber >= mMaxUpload) {
                    break;
                }
            }
        }
    }

    /**
     * Always returns true, so startMoreTask treats every handed-off task as started.
     */
    private boolean startTask(UploadTask task) {
        boolean res = true;
        mUploadThreadPool.startTask(task);
        return res;
    }

    /**
     * Skips a listener already registered, compared by identity; since only a WeakReference is
     * kept, the caller must keep its own reference or the listener silently drops out.
     */
    public void addUplaodTaskStateListener(OnUploadTaskStateChangedListener l) {
        for (WeakReference<OnUploadTaskStateChangedListener> it : mListeners) {
            if (it.get() == l) {
                Log.e(TAG, "the listener has exist" + l.toString());
                return;
            }
        }
        mListeners.add(new WeakReference<OnUploadTaskStateChangedListener>(l));
    }

    /**
     * Removes the first entry holding this exact listener; cleared references are left for the
     * notify loops to remove.
     */
    public void removeUploadTaskStateListener(OnUploadTaskStateChangedListener l) {
        for (int i = 0; i < mListeners.size(); i++) {
            WeakReference<OnUploadTaskStateChangedListener> ref = mListeners.get(i);
            if (ref.get() == l) {
                mListeners.remove(i);
                break;
            }
        }
    }

    /**
     * Stops running uploads, marks every queued task CANCEL and clears both maps, so later adds
     * request new keys from zero; running flags are reset, and cancelAll removes every
     * notification from this manager, the completion one included.
     */
    public void stopAll() {
        for (UploadTask task : mTaskMap.values()) {
            if (task.isUploading()) {
                stopTask(task);
            }
            task.setState(UploadTask.STATE_CANCEL);
        }
        mTaskMap.clear();
        cancelTaskMap.clear();
        resetExcutingTaskMap();
        nManager.cancelAll();
        JLog.debug(Developer.Elileo, "stop all: " + mUploadNumber);
    }

    private NotificationManager nManager;

    /**
     * An upload job for one file: state is one of the STATE_ constants, sizes are in bytes, and
     * the two auth keys come from the key reply.
     */
    public static class UploadTask {
        public static final int STATE_WAITING = 0;
        public static final int STATE_UPLOADING = 1;
        public static final int STATE_PAUSED = 2;
        public static final int STATE_SUCCEED = 3;
        public static final int STATE_FAILED = 4;
        public static final int STATE_CANCEL = -1;
        public File mFile;
        public int mState;
        public long mUploadedSize;
        /**
         * Taken from the file length once at construction; getProgeress divides by it, so it must
         * not be zero.
         */
        public long mWholeSize;
        public String mUrl;
        public String authKey_put;
        public String authKey_post;
        private String videoTimeLen;

        public String getVideoTimeLen() {
            return videoTimeLen;
        }

        public void setVideoTimeLen(String videoTimeLen) {
            this.videoTimeLen = videoTimeLen;
        }

        public String getAuthKey_put() {
            return authKey_put;
        }

        public void setAuthKey_put(String authKey_put) {
            this.authKey_put = authKey_put;
        }

        public String getAuthKey_post() {
            return authKey_post;
        }

        public void setAuthKey_post(String authKey_post) {
            this.authKey_post = authKey_post;
        }

        public UploadTask(File file, String url) {
            mFile = file;
            mState = UploadTask.STATE_WAITING;

            mUrl = url;
            mWholeSize = mFile.length();
        }

        /**
         * Maps a state to text; STATE_CANCEL is handled first because -1 cannot index the array,
         * and values above 4 throw ArrayIndexOutOfBoundsException.
         */
        public static String getStateDescription(int State) {

            String[] res = { "waiting", "uploading", "paused", "succeed", "failed" };

            if (State == STATE_CANCEL) {
                return "cancel";
            }
            return res[State];

        }

        public File getFile() {
            return mFile;
        }

        public String getName() {
            return mFile.getName();
        }

        public String getPath() {
            return mFile.getAbsolutePath();
        }

        /*
         * A matching task also takes over the other task's state, keys and sizes.
         */
        @Override
        public boolean equals(Object o) {
            // Two tasks match when both file and upload URL are equal.
            if (o != null && o instanceof UploadTask) {
                UploadTask o1 = (UploadTask) o;
                if (mFile.equals(o1.mFile) && mUrl.equals(o1.mUrl)) {
                    mState = o1.mState;
                    authKey_put = o1.authKey_put;
                    authKey_post = o1.authKey_post;
                    mUploadedSize = o1.mUploadedSize;
                    mWholeSize = o1.mWholeSize;
                }
                return (mFile.equals(o1.mFile) && mUrl.equals(o1.mUrl));
            } else
                return false;
        }

        public void setState(int state) {
            mState = state;
        }

        public boolean isSucceed() {
            return mState == UploadTask.STATE_SUCCEED;
        }

        public boolean isFailed() {
            return mState == UploadTask.STATE_FAILED;
        }

        public boolean isPaused() {
            return mState == UploadTask.STATE_PAUSED;
        }

        public boolean isUploading() {
            return mState == UploadTask.STATE_UPLOADING;
        }

        public boolean isWaiting() {
            return mState == UploadTask.STATE_WAITING;
        }

        public boolean isCancel() {
            return mState == UploadTask.STATE_CANCEL;
        }

        /**
         * Whole-percent progress from long arithmetic, e.g. 512000 of 2048000 bytes gives 25.
         */
        public int getProgeress() {
            return ((int) (mUploadedSize * 100 / mWholeSize));
        }

        public String getUrl() {
            return mUrl;
        }

    }

    /**
     * Turns upload messages into task state: msg.obj carries the task, msg.arg1 carries a response
     * code on failure or uploaded bytes on progress, and messages without a task are ignored
     * except for suspend.
     */
    public static class UploadHandler extends Handler {

        public static final int MessageStart = 0;
        public static final int MessageFailed = 1;
        public static final int MessageSucceed = 2;
        public static final int MessageProgress = 3;
        public static final int MessageSuspend = 4;

        @Override
        public void handleMessage(Message msg) {
            JLog.debug(Developer.Elileo, "msg" + msg);
            UploadTask task = (UploadTask) msg.obj;

            switch (msg.what) {
            case MessageStart:
                if (task != null) {
                    JLog.debug(Developer.Elileo, "upload ready:" + task.getName());
                    task.setState(UploadTask.STATE_UPLOADING);
                    UploadCenter.getInstance().notifyTaskStateChanged(task);
                }
                break;
            case MessageFailed:
                if (task != null) {
                    // A failed upload is marked CANCEL rather than FAILED, then notifyTaskFailed
                    // gets arg1 as the response code, where 407 queues the file again.
                    task.setState(UploadTask.STATE_CANCEL);
                    JLog.debug(Developer.Elileo, task.getName() + " upload failed");
                    UploadCenter.getInstance().notifyTaskStateChanged(task);
                    UploadCenter.getInstance().notifyTaskFailed(task, msg.arg1);
                }
                break;
            case MessageSucceed:
                if (task != null) {
                    // Setting the uploaded size to the whole size makes getProgeress report 100
                    // before listeners hear of the success.
                    task.mUploadedSize = task.mWholeSize;
                    task.setState(UploadTask.STATE_SUCCEED);
                    JLog.debug(Developer.Elileo, task.getName() + " upload success");
                    UploadCenter.getInstance().notifyTaskStateChanged(task);
                    UploadCenter.getInstance().notifyTaskSucceed(task);
                }
                break;
            case MessageProgress:
                if (task != null) {
                    // A waiting task that reports progress is moved to UPLOADING so listeners see
                    // it as running.
                    if (task.isWaiting()) {
                        task.setState(UploadTask.STATE_UPLOADING);
                    }
                    task.mUploadedSize = msg.arg1;
                    JLog.debug(Developer.Elileo, "uploadSize：" + task.getName() + " " + task.mUploadedSize);
                    UploadCenter.getInstance().notifyTaskStateChanged(task);
                    UploadCenter.getInstance().notifyTaskProgress(task);
                }
                break;
            case MessageSuspend:
                // Only a task still queued is paused, and a cancelled one keeps CANCEL; otherwise
                // listeners just get a general refresh.
                if (task != null && UploadCenter.getInstance().mTaskMap.containsKey(task.getName())) {
                    if (!task.isCancel()) {
                        task.setState(UploadTask.STATE_PAUSED);
                    }
                    JLog.debug(Developer.Elileo, task.getName() + " upload pause");
                    UploadCenter.getInstance().notifyTaskStateChanged(task);
                } else {
                    JLog.debug(Developer.Elileo, " upload pause task is null");
                    UploadCenter.getInstance().notifyTaskStateChanged();
                }
            }
        }
    }

    /**
     * Number of tasks counted as running in excuteTaskMap.
     */
    public int getmUploadNumber() {
        return mUploadNumber;
    }

    /**
     * Returns the live queue map itself, so callers see and can change the queue directly.
     */
    public HashMap<String, UploadTask> getmTaskMap() {
        return mTaskMap;
    }

    /**
     * Video upload task whose upload URL is built from the file name alone, so one file name
     * always yields the same URL.
     */
    public static class VideoUploadTask extends UploadTask {
        public VideoUploadTask(String path) {
            this(new File(path));
        }

        public VideoUploadTask(File file) {
            super(file, createUrl(file.getName()));
        }

        /**
         * The parameter gets a file name, which is put into the upload URL unencoded.
         */
        public static String createUrl(String path) {
            return "http://upload.videoapp.example/" + path + "?uploads";
        }

        public static String createDownloadUrl(String path) {
            return "http://download.videoapp.example/" + path;
        }

        /**
         * Matches on the file only, since the URL follows from the file name; on a match this task
         * also takes the other's state, keys and sizes.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof VideoUploadTask) {
                VideoUploadTask o1 = (VideoUploadTask) o;
                if (mFile.equals(o1.mFile)) {
                    mState = o1.mState;
                    authKey_put = o1.authKey_put;
                    authKey_post = o1.authKey_post;
                    mUploadedSize = o1.mUploadedSize;
                    mWholeSize = o1.mWholeSize;
                }
                return (mFile.equals(o1.mFile));
            } else
                return false;
        }

        public String getUploadUrl() {
            return createUrl(getName());
        }

        public String getDownloadUrl() {
            return createDownloadUrl(getName());
        }
    }
}
