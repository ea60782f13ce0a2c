/*
 * Holds per-stage video pipeline measurements (timings, fps, loss rate, CPU use) in public fields,
 * with helpers to zero, copy and log them.
 */
package com.yy.hymedia.utils;

import android.util.Log;

import java.util.Locale;

public class VideoReport {
    private static final String TAG = "VideoReport";

    public int captureTime = 0;//采集耗时
    public int processTime = 0;//处理耗时
    public int linkTime = 0;//视频连接耗时
    public int screenshotTime = 0;//截屏耗时
    public int previewTime = 0;//预览耗时
    public long encodeTime = 0L;//编码耗时
    public int uploadTime = 0;//上传耗时
    public int fps = 0;
    public int lossRate = 0;
    public int cpuOccupy = 0;

    /**
     * Zeroes all ten fields so one instance can be reused.
     */
    public void reset() {
        this.captureTime = 0;
        this.processTime = 0;
        this.linkTime = 0;//视频连接耗时
        this.screenshotTime = 0;
        this.previewTime = 0;
        this.encodeTime = 0L;
        this.uploadTime = 0;
        this.fps = 0;
        this.lossRate = 0;
        this.cpuOccupy = 0;
    }

    /**
     * Copies all ten fields; a null argument or this same object leaves the fields unchanged.
     */
    public void assign(VideoReport report) {
        if (report != null && report != this) {
            this.captureTime = report.captureTime;
            this.processTime = report.processTime;
            this.linkTime = report.linkTime;
            this.screenshotTime = report.screenshotTime;
            this.previewTime = report.previewTime;
            this.encodeTime = report.encodeTime;
            this.uploadTime = report.uploadTime;
            this.fps = report.fps;
            this.lossRate = report.lossRate;
            this.cpuOccupy = report.cpuOccupy;
        }
    }

    /**
     * Logs only the seven timing fields at debug level; fps, lossRate and cpuOccupy are not
     * printed. Locale.US keeps the digits ASCII on any device locale.
     */
    public void printIn() {
        Log.d(TAG, String.format(Locale.US, "captureTime=%d, processTime=%d, linkTime=%d, previewTime=%d, screenshotTime=%d, encodeTime=%d, uploadTime=%d",
                captureTime, processTime, linkTime, previewTime, screenshotTime, encodeTime, uploadTime));
    }
}
