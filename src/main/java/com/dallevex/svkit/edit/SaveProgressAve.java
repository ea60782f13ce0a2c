/*
 * Turns video-compile listener callbacks into messages and tasks on its own `ThreadHandler`, which
 * `ProgressHandlerCallback` processes on that handler's thread. Each callback first removes any
 * pending progress message, so at most the latest progress is queued and a stale one is not
 * delivered after cancel, failure or finish. Progress is scaled to 0–99, and only the finish
 * message carries 100. All handler access goes through `mHandlerLock`, so after `release` nulls
 * the handler every callback does nothing.
 */
package com.dallevex.svkit.edit;

import android.os.Message;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.handler.HandlerCallback;
import com.dallevex.svkit.basic.handler.ThreadHandler;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.gl.CompileCancelTask;
import com.dallevex.svkit.gl.ProgressHandlerCallback;
import com.dallevex.svkit.gl.CompileFailedTask;
import com.dallevex.svkit.edit.videosave.TimelineSaveCallBack;
import com.dallevex.svkit.i.a.VideoCompileListener;

@Keep
public class SaveProgressAve implements VideoCompileListener {
    public final String TAG = "SaveProgressAve";
    public boolean isFinished = false;
    public Object mSync = new Object();
    public TimelineSaveCallBack mCallback;
    /**
     * Static, so these counters are shared across all instances and zeroed whenever a new instance
     * is built.
     */
    public static int videoProgress = 0;
    public static int audioProgress = 0;
    public boolean isJustAudio = false;

    public final Object mHandlerLock = new Object();
    public ThreadHandler mHandler;

    /**
     * Progress (1) and finish (2) message codes, read by the handler callback from `message.what`.
     */
    public final int MSG_NOTIFY_PROGRESS = 1;
    public final int MES_NOTIFY_FINISH = 2;

    public HandlerCallback callback = new ProgressHandlerCallback(this);

    public SaveProgressAve(TimelineSaveCallBack callback){
        mCallback = callback;
        videoProgress = 0;
        audioProgress = 0;
        synchronized (mHandlerLock) {
            mHandler = new ThreadHandler(this.callback, true);
        }
    }

    public final void release() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.destroy();
                mHandler = null;
            }
        }
    }

    public boolean isFinished() {
        synchronized (mSync) {
            return isFinished;
        }
    }

    @Override
    public void onFirstFrame() {
        ALog.i(TAG, "onFirstFrame");
    }

    /**
     * Converts playback position to a percentage in arg2; e.g. 1500 of 3000 ms gives 50, reaching
     * the duration gives 100 which is clamped to 99, and a zero or negative duration gives 0.
     */
    @Override
    public void onFrame(long timeMs, long duration) {
        ALog.v(TAG, "onFrame：" + timeMs + ";" + duration);
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
            	Message message = mHandler.obtainThreadMessage(MSG_NOTIFY_PROGRESS);
           	 	if (message != null) {
                    int p = 0;
                    if (duration > 0) {
                        p = (int) ((timeMs * 100.0F) / duration);
                        if (p >= 100)
                            p = 99;
                    }
           		    message.arg2 = p;
           		    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Sends the finish code with 100 in arg2, matching the field `onFrame` uses.
     */
    @Override
    public void onLastFrame() {
        ALog.i(TAG, "onLastFrame");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
            	Message message = mHandler.obtainThreadMessage(MES_NOTIFY_FINISH);
           		if (message != null) {
           		    message.arg2 = 100;
           		    message.sendToTarget();
           	    }
            }
        }
    }

    @Override
    public void onVideoCompileCancel() {
        ALog.i(TAG, "onCompileCancel");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
                // Cancel and failure are posted as tasks instead of messages, so they carry the
                // listener and error details directly.
                mHandler.postThread(new CompileCancelTask(this));
            }
        }
    }

    @Override
    public void onVideoCompileFailed(int errorCode, String hardwareErrorInfo, Throwable t) {
        ALog.i(TAG, "onCompileFailed：" + errorCode + ";" + (hardwareErrorInfo == null ? "null" : hardwareErrorInfo));
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
                mHandler.postThread(
                        new CompileFailedTask(this, errorCode,
                                hardwareErrorInfo,t)
                );
            }
        }
    }

    /**
     * Also sends the finish code, but puts 100 in arg1, the field `onVideoCompileProgress` uses.
     */
    @Override
    public void onVideoCompileFinish() {
        ALog.i(TAG, "onCompileFinish");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
                Message message = mHandler.obtainThreadMessage(MES_NOTIFY_FINISH);
                if (message != null) {
                    message.arg1 = 100;
                    message.sendToTarget();
                }
            }
        }
    }

    @Override
    public void onVideoCompileProgress(int progress) {
        ALog.i_detail(TAG, "onCompileProgress:" + progress);
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeThreadMessage(MSG_NOTIFY_PROGRESS);
                Message message = mHandler.obtainThreadMessage(MSG_NOTIFY_PROGRESS);
                if (message != null) {
                    // Caps at 99 so that only a finish callback reports completion.
                    message.arg1 = progress >= 100 ? 99 : progress;
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public void setJustAudio() {
        isJustAudio = true;
    }

    @Override
    public void onRelease() {

    }
}
