/*
 * Wraps a caller's save callback around a temporary output file. Cancel and failure delete the
 * temp file and forward the event. Finish moves a non-empty temp file onto the output path, logs
 * the time elapsed since the player's save start, and otherwise reports failure 1013. Progress is
 * logged at most about every two seconds and is forwarded only while the player is saving.
 */
package com.dallevex.svkit.gl;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.videosave.TimelineSaveCallBack;

import java.io.File;

public class TempFileSaveCallBack implements TimelineSaveCallBack {
    public final PlayerContext context;
    public final TimelineSaveCallBack callBack;
    public final String outputPath;
    public final File tempFile;
    public long lastProgressTime;

    public TempFileSaveCallBack(PlayerContext context, TimelineSaveCallBack callBack, String outputPath, File tempFile) {
        this.context = context;
        this.callBack = callBack;
        this.outputPath = outputPath;
        this.tempFile = tempFile;
        this.lastProgressTime = 0L;
    }

    @Override
    public void onCompileCancel() {
        ALog.i("PlayerContext", "onCompileCancel:");
        this.tempFile.delete();
        if (this.callBack != null) {
            this.callBack.onCompileCancel();
        }

    }

    @Override
    public void onCompileFailed(int errCode, String errorMsg, Throwable e) {
        ALog.i("PlayerContext", "onCompileFailed:" + errCode + " msg" + errorMsg);
        if (e != null) {
            ALog.e("PlayerContext", e);
        }

        this.tempFile.delete();
        if (this.callBack != null) {
            this.callBack.onCompileFailed(errCode, errorMsg, e);
        }

    }

    @Override
    public void onCompileFinish() {
        ALog.i("PlayerContext", "saveToFile onCompileFinish:" + this.outputPath);
        // A missing or empty temp file is treated as a failure, with a message that differs from
        // the failed-rename case so the two can be told apart in logs.
        if (this.tempFile.exists() && this.tempFile.length() > 0L) {
            File outputFile = new File(this.outputPath);
            // This clears the target so the rename can replace an existing file.
            outputFile.delete();
            if (this.tempFile.renameTo(outputFile)) {
                if (outputFile.exists()) {
                    ALog.i_detail("PlayerContext", "outPutFile.exists()");
                } else {
                    try {
                        // If the output is not yet visible after the rename, the method pauses 150
                        // ms before reporting finish.
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        ALog.e("PlayerContext", e);
                    }
                }

                if (this.callBack != null) {
                    this.callBack.onCompileFinish();
                }
                // Elapsed time is measured from the player's mSaveStartTime, after the caller has
                // been notified.
                ALog.i("PlayerContext", "saveFile duration: " + (System.currentTimeMillis() - this.context.mSaveStartTime));

            } else {
                this.tempFile.delete();
                if (this.callBack != null) {
                    this.callBack.onCompileFailed(1013, "临时文件不存在", null);
                }

            }
        } else {
            ALog.e("PlayerContext", "onCompileFailed:1013 msg临时文件不存在11");
            if (this.callBack != null) {
                this.callBack.onCompileFailed(1013, "临时文件不存在11", (Throwable) null);
            }
        }

    }

    @Override
    public void onCompileProgress(int progress) {
        long current = System.currentTimeMillis();
        // Logs at most once per 2000 ms; the first call always logs because lastProgressTime
        // starts at 0.
        if (current - this.lastProgressTime > 2000L) {
            this.lastProgressTime = current;
            ALog.i("PlayerContext", "saveToFile onCompileProgress:" + progress);
        }

        // Progress reaches the caller only while the player's mIsSaveing flag is true, so updates
        // arriving after that flag clears are dropped.
        if (this.callBack != null && this.context.mIsSaveing) {
            this.callBack.onCompileProgress(progress);
        }

    }
}
