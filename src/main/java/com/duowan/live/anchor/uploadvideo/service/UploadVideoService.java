/*
 * Runs as an Android service that acts as the upload listener for video upload tasks. It turns
 * their callbacks into toasts, optional forwarding to an external listener and events sent through
 * ArkUtils.send. Tasks live in the UploadTaskCache singleton and are scoped by login uid. onCreate
 * restores the current uid's tasks, onDestroy saves pause data, and a uid change saves the old
 * uid's tasks before loading the new uid's. resumeUpload either resumes a cached task or creates a
 * new one while fewer than five are cached.
 */
package com.duowan.live.anchor.uploadvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.event.UploadCallback.UploadStateFailure;
import com.duowan.live.anchor.uploadvideo.event.UploadCallback.UploadStateFailure.Type;
import com.duowan.live.anchor.uploadvideo.helper.UploadTaskCache;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.listener.UploadListener;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;

import java.util.HashMap;
import java.util.Map;

import app.tracking2.UploadTaskInfo;
import app.tracking2.UploadRequest;
import app.tracking2.UploadSession;
import app.tracking2.UploadVideoEvent2;

import app.upload2.VideoUploadTask;

import app.util5.VeReportUtil;

import app.upload.UploadServiceHelper;

public class UploadVideoService extends Service implements UploadListener {

    /**
     * Optional external listener. Every callback checks it for null before forwarding, so the
     * service works without one.
     */
    public UploadListener listener = null;

    /**
     * key: vid, value: imagePath
     */
    public Map<String, String> imagePaths = new HashMap<String, String>();
    /**
     * Returned from onBind. LocalBinder has no members, so a bound client gets only a handle.
     */
    public LocalBinder binder = new LocalBinder();

    public UploadVideoService() {
        L.info("UploadVideoService", "UploadVideoService");
    }

    @Override
    public void onPrepare(VideoUploadInfo task) {
        if (listener != null) {
            listener.onPrepare(task);
        }
        // The task-info event is sent whether or not a listener is set.
        ArkUtils.send(new UploadTaskInfo(task));
    }

    @Override
    public void onProgress(VideoUploadInfo task, int bizCode, int msgCode, String message) {
        // Only bizCode 200 is handled; any other code is ignored entirely. On 200, chunkIndex is
        // reset to 0 before the listener is told and a chunk-failure event is sent.
        if (bizCode == 200) {
            task.chunkIndex = 0;
            if (listener != null) {
                listener.onProgress(task, bizCode, msgCode, message);
            }
            ArkUtils.send(new UploadStateFailure(Type.UPLOAD_CHUNK_FAILUER, task, bizCode, msgCode, message));
        }

    }

    @Override
    public void onPause(VideoUploadInfo task, int bizCode, int msgCode, String message) {
        // A non-200 code shows a generic server error toast. With 200, any non-empty server
        // message is shown, and msgCode -1 also removes the task without waiting. The listener and
        // the edit-failure event are reached in every case.
        if (bizCode != 200) {
            ArkToast.show("服务器系统错误，修改视频信息失败");
        } else {
            if (!TextUtils.isEmpty(message)) {
                ArkToast.show(message);
            }
            if (msgCode == -1) {
                cancelUpload(task);
            }
        }
        if (listener != null) {
            listener.onPause(task, bizCode, msgCode, message);
        }
        ArkUtils.send(new UploadStateFailure(Type.UPLOAD_EDIT_FAILUER, task, bizCode, msgCode, message));
    }

    @Override
    public void onSuccess(VideoUploadInfo task, int bizCode, int msgCode, String message) {
        if (bizCode != 200) {
            ArkToast.show("服务器系统错误，上传初始化失败");
        } else {
            if (!TextUtils.isEmpty(message)) {
                ArkToast.show(message);
            }
            // these result codes drop the task
            if (msgCode == -27 ||
                    msgCode == -4 ||
                    msgCode == -2 ||
                    msgCode == -22 ||
                    msgCode == -21 ||
                    msgCode == -10 ||
                    msgCode == -9
                    ) {
                cancelUpload(task);
            }
        }
        // Unlike the other callbacks, the init-failure event is sent only when a listener is set.
        // For example, with no listener, bizCode 200 and msgCode -4, the toast appears and the
        // task is removed, but no event is sent.
        if (null != listener) {
            ArkUtils.send(new UploadStateFailure(Type.UPLOAD_INIT_FAILUER, task, bizCode, msgCode, message));
            listener.onSuccess(task, bizCode, msgCode, message);
        }
    }

    @Override
    public void onFailure(VideoUploadInfo task, int bizCode, int msgCode, String message) {
        // Only non-200 codes are handled; with 200 nothing happens.
        if (bizCode != 200) {
            ArkToast.show("服务器系统错误，上传初始化表失败");
            if (listener != null) {
                listener.onFailure(task, bizCode, msgCode, message);
            }
            ArkUtils.send(new UploadStateFailure(Type.TAB_INIT_FAILUER, task, bizCode, msgCode, message));
        }
    }

    @Override
    public void onCancel(VideoUploadInfo task) {
        // Acts only while the task is still cached. The removal below makes a repeated callback
        // for the same task a no-op.
        if (getUploadTask(task) != null) {
            ArkToast.show(R.string.ve_upload_video_success);
            rememberImagePath(task);
            // Removes the task with waitForFinish true, whereas cancelUpload passes false.
            cancelUploadTask(task, true);
            L.info("UploadVideoService", "upload video success..listener == null %s", Boolean.valueOf(listener == null));
            if (listener != null) {
                listener.onCancel(task);
            }
            VeReportUtil.reportFinalSucceed(task.cropFromInfo);
            ArkUtils.send(new UploadRequest(task));
        }
    }

    /**
     * Looks up the running upload task for the given info.
     *
     * @param task
     */
    public VideoUploadTask getUploadTask(VideoUploadInfo task) {
        // Returns null when the cache holds no task for this info.
        return UploadTaskCache.getInstance().findTask(task);
    }

    public void rememberImagePath(VideoUploadInfo task) {
        // Skips a null task or an empty vid, so the map never gets such a key. A later task with
        // the same vid overwrites the stored path.
        if (task == null || TextUtils.isEmpty(task.vid)) {
            return;
        }
        imagePaths.put(task.vid, task.imagePath);
    }

    public class LocalBinder extends Binder {

    }

    public void cancelUpload(VideoUploadInfo task) {
        cancelUploadTask(task, false);
    }

    public void cancelUploadTask(VideoUploadInfo task, boolean waitForFinish) {
        // Removal is scoped to the uid currently logged in.
        UploadTaskCache.getInstance().removeTask(LoginApi.getUid(), task, waitForFinish);
    }

    public void resumeUpload(VideoUploadInfo task) {
        VideoUploadTask uploadTask = getUploadTask(task);
        if (uploadTask == null) {
            L.info("UploadVideoService", "resumeVideo,task is null");
            // The limit counts every cached task. With 4 cached, a new task is added, making 5;
            // the next request is refused with a toast and nothing is added.
            if (UploadTaskCache.getInstance().getTaskCount() < 5) { //目前只支持同时上传5个视频
                uploadTask = new VideoUploadTask(task, this);
                UploadTaskCache.getInstance().addTask(LoginApi.getUid(), uploadTask);
                // Status is reset to 0 before resume in both branches.
                task.status = 0;
                uploadTask.resume();
            } else {
                ArkToast.show("最多只能同时上传5个视频，请稍后再试！");
            }
        } else {
            L.info("UploadVideoService", "resumeVideo...");
            // Makes the cached task's callbacks reach this service.
            uploadTask.setListener(this);
            task.status = 0;
            uploadTask.resume();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        L.info("UploadVideoService", "onCreate");
        super.onCreate();
        // Registration enables the IASlot handlers below before the tasks are restored.
        ArkUtils.register(this);
        UploadServiceHelper.setUploadStarted(true);
        // Restored tasks get this service as their listener.
        UploadTaskCache.getInstance().restoreTasks(LoginApi.getUid(), this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        // Pause data is saved under the current uid.
        UploadTaskCache.getInstance().savePauseData(LoginApi.getUid(), true);
        L.info("UploadVideoService", "onDestroy");
        super.onDestroy();
        UploadServiceHelper.setUploadStarted(false);
    }

    @IASlot(executorID = 1)
    public void onResumeVideo(final UploadSession uploadSession) {
        // Resumes the upload info carried by the session, creating a task if none is cached.
        resumeUpload(uploadSession.uploadInfo);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both branches return the superclass result; they differ only in what they log.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            return super.onStartCommand(intent, flags, startId);
        }
        L.info("UploadVideoService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @IASlot(executorID = 1)
    public void onUidChanged(final LoginEvent.UidChanged uidChanged) {
        // A null event is ignored. Otherwise the old uid's tasks are saved before the cache is
        // cleared, so they are kept before the new uid's tasks are restored.
        if (uidChanged == null) {
            return;
        }
        UploadTaskCache.getInstance().savePauseData(uidChanged.oldUid, true);
        UploadTaskCache.getInstance().clearTasks();
        UploadTaskCache.getInstance().restoreTasks(uidChanged.newUid, this);
    }

    @IASlot(executorID = 1)
    public void onUploadVideo(final UploadVideoEvent2 event) {
        throw null;
    }
}
