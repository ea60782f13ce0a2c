/*
 * Wraps a ParallelUploadTaskImpl and hands each control call (init, initAndStart, start, stop,
 * cancel, query) to the listener's executor service, so these return before the task has acted on
 * them. Status checks instead read the task state directly on the caller's thread. The task
 * reports back through this object's callbacks, which are relayed to the listener. Cancel, stop,
 * error and finish also send an UploadEventReport built from the chunk figures stored by
 * onUploadInit and the seconds elapsed since start.
 */
package com.dallevex.sdk.uploader;

import com.dallevex.sdk.uploader.report.UploadEventReport;
import com.dallevex.sdk.uploader.util.YCLog;

/**
 * Serves as both the public Uploader and the callback target of its own UploadTask.
 */
public class ParallelUploaderImpl implements Uploader, UploadTask.OnUploadTaskListener {

    private static final String TAG = "ParallelUploaderImpl";

    private UploadParam mUploadParam;

    private int maxThread;

    private OnUploaderListener mListener;

    private UploadTask mUploadTask;

    /**
     * Epoch time in whole seconds. It stays 0 until start() or initAndStart() sets it, and each
     * event report subtracts it from the current second.
     */
    private long mStartTimeStamp = 0;

    /**
     * Set by onUploadInit and read only when building event reports.
     */
    private long mChunkSize = 0;

    private int mChunkSum = 0;

    private int mClipsSize = 0;

    public ParallelUploaderImpl(UploadParam param, int maxThread,
                                OnUploaderListener listener) {
        mUploadParam = param;
        mListener = listener;
        this.maxThread = maxThread;
        // Passing this as the task listener routes every task event back through the on* callbacks
        // below.
        mUploadTask = new ParallelUploadTaskImpl(param, this, maxThread);
    }

    @Override
    public void cancel() {
        // Only queued here, so isCanceled() can still return false right after cancel() returns.
        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mUploadTask.cancel();
            }
        });
    }

    @Override
    public void init() {
        YCLog.info(TAG, "init UploadTask key=%s", mUploadParam.getFid());

        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mUploadTask.init();
            }
        });
    }

    @Override
    public void initAndStart() {
        YCLog.info(TAG, "initAndStart UploadTask key=%s", mUploadParam.getFid());

        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mUploadTask.initAndStart();
            }
        });

        // Taken after the work is queued, so the task may already be running. Example: a start at
        // 1000 s and an error at 1042 s give a reported duration of 42.
        mStartTimeStamp = System.currentTimeMillis() / 1000;
    }

    @Override
    public boolean isCanceled() {
        // Read synchronously from the task and not ordered with work still waiting on the
        // executor.
        return mUploadTask.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return mUploadTask.isComplete();
    }

    @Override
    public boolean isFailed() {
        return mUploadTask.isFailed();
    }

    @Override
    public boolean isUploading() {
        return mUploadTask.isUploading();
    }

    @Override
    public void onCancel(String key, String vid) {
        YCLog.info(TAG, "UploadTask onCancel vid=%s", vid);

        // The listener is notified before the report is built, so a slow report never delays the
        // caller's callback.
        if (null != mListener) {
            mListener.onCancel(key, vid);
        }

        // Both result flags are 0, and the code 1000025 is the same one that onStop reports, so
        // only the message text tells a cancel from a stop.
        UploadEventReport reportData = new UploadEventReport(
                mUploadParam, mChunkSize, mChunkSum, mClipsSize, 0,
                (System.currentTimeMillis() / 1000 - mStartTimeStamp), 0,
                String.valueOf(1000025), "Upload cancle");
        reportData.report();
    }

    @Override
    public void onError(String key, String vid, int type, int error,
                        String msg) {
        YCLog.info(TAG, "UploadTask onError key=%s", key);

        if (null != mListener) {
            mListener.onError(key, vid, type, error, msg);
        }

        // The report's code string comes from type, not from error. The error value reaches only
        // the listener.
        UploadEventReport reportData = new UploadEventReport(
                mUploadParam, mChunkSize, mChunkSum, mClipsSize, 0,
                (System.currentTimeMillis() / 1000 - mStartTimeStamp), 0,
                String.valueOf(type), msg);
        reportData.report();
    }

    @Override
    public synchronized void onFinish(String key, int code, String msg) {
        YCLog.info(TAG, "UploadTask onFinish key=%s", key);

        if (null != mListener) {
            mListener.onFinish(key, code, msg);
        }

        // Both result flags are 1 here, against 0 for cancel, stop and error, and the code is
        // 1000026.
        UploadEventReport reportData = new UploadEventReport(
                mUploadParam, mChunkSize, mChunkSum, mClipsSize, 1,
                (System.currentTimeMillis() / 1000 - mStartTimeStamp), 1,
                String.valueOf(1000026), "Upload success");
        reportData.report();
    }

    @Override
    public void onProgress(String key, int curr) {
        YCLog.info(TAG, "UploadTask onProgress key=%s progress=%d", key, curr);

        if (null != mListener) {
            mListener.onProgress(key, curr);
        }
    }

    @Override
    public void onQueryProgress(String key, int value) {
        YCLog.info(TAG, "UploadTask onQueryProgress vid=%s, progress=%d", key, value);

        if (null != mListener) {
            mListener.onQueryProgress(key, value);
        }
    }

    @Override
    public void onStop(String key) {
        YCLog.info(TAG, "UploadTask onStop key=%s", key);

        if (null != mListener) {
            mListener.onStop(key);
        }

        UploadEventReport reportData = new UploadEventReport(
                mUploadParam, mChunkSize, mChunkSum, mClipsSize, 0,
                (System.currentTimeMillis() / 1000 - mStartTimeStamp), 0,
                String.valueOf(1000025), "Upload stop");
        reportData.report();
    }

    @Override
    public void onUploadInit(String key, String vid, int clips, long clipSize, int fSize) {
        YCLog.info(TAG, "UploadTask onUploadInit fid=%s, vid=%s", key, vid);

        if (null != mListener) {
            mListener.onUploadInit(key, vid);
        }

        // Stored so later reports carry the chunk size, the chunk count and fSize. Note that fSize
        // is kept in mClipsSize.
        mChunkSize = clipSize;
        mChunkSum = clips;
        mClipsSize = fSize;

        // Writing the vid into the shared param lets later reports and users of the same
        // UploadParam see it.
        if (null != mUploadParam) {
            mUploadParam.setVid(vid);
        }
    }

    @Override
    public void query() {
        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mUploadTask.query();
            }
        });
    }

    @Override
    public void start() {
        YCLog.info(TAG, "start UploadTask key=%s", mUploadParam.getFid());

        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Submits only the task's upload() step, whereas initAndStart() submits the task's
                // own initAndStart().
                mUploadTask.upload();
            }
        });

        mStartTimeStamp = System.currentTimeMillis() / 1000;
    }

    @Override
    public void stop() {
        mListener.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                mUploadTask.stop();
            }
        });
    }
}
