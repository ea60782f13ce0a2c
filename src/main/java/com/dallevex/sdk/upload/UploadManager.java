/*
 * Keeps one Uploader per file id and routes its callbacks to a single UploadResponse. upload,
 * stopUpload, cancelUpload and queryUpload are synchronized on the manager, and each creates an
 * UploaderImpl with the manager as listener when no tracked uploader fits. The map holds only
 * uploaders created through upload, and onFinish, onStop and onCancel remove their key. The
 * executor, which starts a thread for each submitted task, is exposed through getExecutorService.
 */
package com.dallevex.sdk.upload;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadManager implements Uploader.OnUploaderListener {

    private static final String TAG = "UploadManager";
    private UploadResponse mUploadResponse;

    /**
     * Keyed by fid in insertion order; the uploaders that cancel and query create on the fly are
     * never added.
     */
    private Map<String, Uploader> mUploaderMap = new LinkedHashMap<String, Uploader>();

    private ExecutorService mExecutor;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new ShadowThread(r, "UploadManager #" + mCount.getAndIncrement(), "\u200bcom.huya.sdk.upload.UploadManager$1");
            thread.setName(ShadowThread.makeThreadName("hy_upload_manager", "\u200bcom.huya.sdk.upload.UploadManager$1"));
            return thread;
        }
    };

    /**
     * Sets a static flag, so the test-domain choice applies to every manager and not just this
     * one.
     */
    public UploadManager(UploadResponse response,boolean useTestDemain) {
        this.mUploadResponse = response;
        HttpConst.mUseTestDemain = useTestDemain;
        // 此线程池大小无限，保证任务提交进时起线程去执行
        mExecutor = new ShadowThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), sThreadFactory,"\u200bcom.huya.sdk.upload.UploadManager",true);
    }

    /**
     * An existing uploader that is not uploading is restarted with the new parameters; one that is
     * already uploading makes this call a no-op.
     */
    public synchronized void upload(UploadParam uploadParam) {
        YCLog.info(TAG, "upload key=%s", uploadParam.getFid());
        Uploader uploader = null;
        if (mUploaderMap.containsKey(uploadParam.getFid())) {//如果没有结束
            uploader = mUploaderMap.get(uploadParam.getFid());
            if (uploader != null) {
                YCLog.info(TAG, "Task has exist");
                // 防止重复调用
                if (uploader.isUploading()) {
                    YCLog.info(TAG, "Task has been started!");
                    return;
                }
            }
        }
        if (uploader == null) {
            uploader = new UploaderImpl(this);
            mUploaderMap.put(uploadParam.getFid(), uploader);
        }
        uploader.start(uploadParam);
    }

    /**
     * When nothing is uploading for this fid, onStop runs directly, so the entry is removed and
     * the caller still gets a stop callback.
     */
    public synchronized void stopUpload(String fid) {
        YCLog.info(TAG, "stopUpload key=%s", fid);

        Uploader uploader = mUploaderMap.get(fid);
        if (uploader != null && uploader.isUploading()) {
            uploader.stop();
        } else {
            /* 已经不在上传 */
            onStop(fid);
        }
    }

    /**
     * Without an active uploader, a new untracked UploaderImpl gets the full parameters; an active
     * one is told to cancel its own running upload.
     */
    public synchronized void cancelUpload(UploadParam param) {
        YCLog.info(TAG, "cancelUpload key=%s", param.getFid());
        Uploader uploader = mUploaderMap.get(param.getFid());
        if (uploader == null || !uploader.isUploading()) {
            uploader = new UploaderImpl(this);
            uploader.cancel(param);
        } else {
            uploader.cancel();
        }
    }

    /**
     * Reuses the tracked uploader for this fid if there is one; otherwise it queries through a new
     * one that is not stored.
     */
    public synchronized void queryUpload(UploadParam param) {
        YCLog.info(TAG, "queryUpload vid=%s", param.getVid());
        Uploader uploader = mUploaderMap.get(param.getFid());
        if (uploader == null) {
            uploader = new UploaderImpl(this);
        }
        uploader.query(param);
    }

    public ExecutorService getExecutorService() {
        return mExecutor;
    }

    @Override
    public void onProgress(String key, int progress) {
        mUploadResponse.onProgress(key, progress);
    }

    /**
     * Only keys still in the map are reported, so a second finish for the same key is dropped.
     */
    @Override
    public void onFinish(String key, int status, String vid) {
        YCLog.info(TAG, "onFinish remove upload and delete file key=%s", key);
        if (mUploaderMap == null) {
            return;
        }

        if (mUploaderMap.containsKey(key)) {
            mUploaderMap.remove(key);
            if (mUploadResponse != null) {
                mUploadResponse.onFinish(key, status, vid);
            }
        }
    }

    /**
     * Unlike onFinish, this removes and reports even when the key is absent.
     */
    @Override
    public void onStop(String key) {
        mUploaderMap.remove(key);
        mUploadResponse.onStop(key);
    }

    @Override
    public void onError(String key, String vid, int code, int status, String msg) {
        mUploadResponse.onError(key, vid, code, status, msg);
    }

    /**
     * The response is told only the vid, not the key.
     */
    @Override
    public void onCancel(String key, String vid) {
        mUploaderMap.remove(key);
        mUploadResponse.onCancel(vid);
    }

    @Override
    public void onUploadInit(String fid, String vid) {
        mUploadResponse.onUploadInit(fid, vid);
    }

    @Override
    public void onQueryProgress(String vid, int progress) {
        mUploadResponse.onQueryProgress(vid, progress);
    }

}
