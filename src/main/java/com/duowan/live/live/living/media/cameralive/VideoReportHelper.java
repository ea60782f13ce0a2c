/*
 * Collects per-frame video pipeline timings on a private handler thread and, every 10 seconds,
 * turns them into averaged stage times, a frame rate, a frame-interval deviation and the latest
 * uplink loss rate, which it logs and sends as two ArkUtils events. start must run first: it
 * creates the thread and handler that post needs, and post drops every task while either is null,
 * so increase calls made before start or after stop have no effect. Frame counters, running
 * averages and the interval list are updated inside posted tasks on that thread; the public reset
 * and the loss-rate slot write fields directly.
 */
package com.duowan.live.live.living.media.cameralive;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.SafeRunnable;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.utils.VideoReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoReportHelper {
    private static final String TAG = VideoReportHelper.class.getSimpleName();

    private VideoReportF mVideoReportF = new VideoReportF();

    /**
     * Frames per second of the last completed window, returned by getFps; it stays 0 until the
     * first window ends.
     */
    private int mFps = 0;
    /**
     * reset does not clear this, so a window with no new loss report repeats the previous value.
     */
    private int mLossRate = 0;
    /**
     * Frames seen since the last reset; each tick divides it by 10.
     */
    private int mCount = 0;
    /**
     * Timestamp of the previous frame; 0 means there is no previous frame to measure a gap from.
     */
    private long mLastFrameCapturePts = 0;
    /**
     * Gaps between consecutive frame timestamps in the current window, read by captureDeviation.
     */
    private final List<Integer> mFrameCaptureTimes = new ArrayList<>();

    private Timer mTimer = null;
    private HandlerThread mThread = null;
    private Handler mHandler = null;


    public void start() {
        mThread = new HandlerThread("VideoReport");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // startImpl runs on the new thread, so its reset and timer setup are queued ahead of any
        // frames posted after start.
        post(new Runnable() {
            @Override
            public void run() {
                startImpl();
            }
        });

    }

    private void startImpl() {
        reset();
        mVideoReportF.reset();

        SignalCenter.register(this);
        // Fires at once and then every 10000 ms; the timer thread does not touch any state itself
        // but posts timeout to the handler thread.
        timer().schedule(new TimerTask() {
            @Override
            public void run() {
                post(new SafeRunnable<VideoReportHelper>(VideoReportHelper.this) {
                    @Override
                    public void runImpl() {
                        timeout();
                    }
                });
            }
        }, 0, 10000);
    }

    private void timeout() {
        // Integer frames per second over the 10 s window, e.g. 253 frames gives 25, with the
        // remainder dropped.
        mFps = mCount / 10;

        // Stage averages are truncated to int here, so 12.8 becomes 12.
        int captureTime = (int) mVideoReportF.captureTime;
        int processTime = (int) mVideoReportF.processTime;
        int linkTime = (int) mVideoReportF.linkTime;
        int screenshotTime = (int) mVideoReportF.screenshotTime;
        int previewTime = (int) mVideoReportF.previewTime;
        int encodeTime = (int) mVideoReportF.encodeTime;
        int uploadTime = (int) mVideoReportF.uploadTime;
        int fps = mFps;
        int lossRate = mLossRate;
        int cpuOccupy = (int) AppStatusReportUtil.getProcessCpuRate();
        // Must be computed before the reset below, which clears the interval list it reads.
        int captureDev = captureDeviation();

        // Every value is already in a local, so clearing here starts the next window empty while
        // the report still uses this window's numbers.
        reset();
        mVideoReportF.reset();

        Log.i(TAG, String.format(Locale.US, "captureTime=%d, processTime=%d, linkTime=%d, screenshotTime=%d," +
                        " previewTime=%d, encodeTime=%d, uploadTime=%d, fps=%d, " +
                        "lossRate=%d, cpuOccupy=%d, captureDev=%d",
                captureTime, processTime, linkTime, screenshotTime,
                previewTime, encodeTime, uploadTime, fps,
                lossRate, cpuOccupy, captureDev));


        ArkUtils.send(new LiveInterface.SetUploadFps(fps));

        ArkUtils.send(new LiveInterface.WupMetricReport(captureTime, processTime, linkTime,
                screenshotTime, previewTime, encodeTime, uploadTime, fps,
                lossRate, cpuOccupy, captureDev));
    }

    private boolean cheakSameThread() {
        return mThread != null && Thread.currentThread().getId() == mThread.getId();
    }

    /**
     * Runs the task inline when already on the handler thread and queues it otherwise; with no
     * handler or thread the task is dropped silently.
     */
    private void post(Runnable runnable) {
        if (mHandler == null || mThread == null)
            return;

        if (cheakSameThread()) {
            runnable.run();
        } else if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * Teardown is itself posted, so frames queued earlier are still processed first; once mThread
     * and mHandler are null, post ignores everything, including a second stop.
     */
    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }

                SignalCenter.unregister(VideoReportHelper.this);

                if (mThread != null) {
                    try {
                    // mThread is cleared before quit so that cheakSameThread and post already see
                    // no thread while this task finishes.
                    final HandlerThread moribund = mThread;
                    mThread = null;
                    moribund.quit();
                    } catch (NoSuchMethodError e) {
                        e.printStackTrace();
                    }
                    mThread = null;
                }
                if (mHandler != null) {
                    mHandler = null;
                }
            }
        });

    }

    /**
     * The report is read into a new VideoReport through assign, and the timestamp is read, on the
     * caller's thread; the posted task uses only these captured values.
     */
    public void increase(final YYMediaSample sample) {
        final VideoReport videoReport = new VideoReport();
        videoReport.assign(sample.mVideoReport);
        final long yyPtsMillions = sample.mYYPtsMillions;
        post(new Runnable() {
            @Override
            public void run() {

                mVideoReportF.increase(videoReport);

                // The first frame after a reset only sets the baseline; timestamps 1000 then 1033
                // record a gap of 33. A non-positive timestamp records no gap but still becomes
                // the baseline.
                if (mLastFrameCapturePts != 0 && yyPtsMillions > 0) {
                    int timeDiff = (int) (yyPtsMillions - mLastFrameCapturePts);
                    mFrameCaptureTimes.add(timeDiff);
                }
                mLastFrameCapturePts = yyPtsMillions;


                mCount ++;
            }
        });
    }

    /**
     * Clears only the frame counters and gaps, not the stage averages or mLossRate, so startImpl
     * and timeout also reset mVideoReportF.
     */
    public void reset() {
        mCount = 0;
        mLastFrameCapturePts = 0;
        mFrameCaptureTimes.clear();
    }

    public int getFps() {
        return mFps;
    }

    /**
     * Delivered through SignalCenter once startImpl has registered this object; a null event or
     * payload is ignored.
     */
    @IASlot
    public void onVideoUplinkLossRateInfo(YYMediaCallback.VideoUplinkLossRateInfo videoUplinkLossRateInfo) {
        if (null == videoUplinkLossRateInfo || null == videoUplinkLossRateInfo.info) {
            return;
        }
        mLossRate = videoUplinkLossRateInfo.info.lossRate;
    }

    /**
     * Keeps an incremental mean of each stage time since its last reset, so no per-frame list is
     * stored.
     */
    private class VideoReportF {
        float captureTime = 0;
        float processTime = 0;
        float linkTime = 0;
        float screenshotTime = 0;
        float previewTime = 0;
        float encodeTime = 0;
        float uploadTime = 0;

        private int count = 0;

        public void increase(VideoReport videoReport) {
            int oldCount = count;
            count += 1;

            // Running mean: a mean of 10 over one frame and a new value of 20 give (10*1+20)/2 =
            // 15.
            captureTime = (captureTime * oldCount + videoReport.captureTime) / count;
            processTime = (processTime * oldCount + videoReport.processTime) / count;
            linkTime = (linkTime * oldCount + videoReport.linkTime) / count;
            screenshotTime = (screenshotTime * oldCount + videoReport.screenshotTime) / count;
            previewTime = (previewTime * oldCount + videoReport.previewTime) / count;
            encodeTime = (encodeTime * oldCount + videoReport.encodeTime) / count;
            uploadTime = (uploadTime * oldCount + videoReport.uploadTime) / count;
        }

        public void reset() {
            captureTime = 0;
            processTime = 0;
            linkTime = 0;
            screenshotTime = 0;
            previewTime = 0;
            encodeTime = 0;
            uploadTime = 0;
            count = 0;
        }
    }

    /**
     * Created lazily; stop cancels and nulls it, so a later start gets a fresh Timer.
     */
    private Timer timer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    /**
     * Mean absolute deviation of frame gaps in integer math: gaps 30, 40, 50 give average 40,
     * deviations 10, 0, 10 and result 20/3 = 6. With no gaps it returns 0.
     */
    private int captureDeviation() {
        int result = 0;
        int sum = 0;
        int count = 0;
        for (Integer value : mFrameCaptureTimes) {
            if (value != null) {
                sum += value;
                ++count;
            }
        }

        if (count <= 0)
            return result;

        int average = sum / count;

        sum = 0;
        for (Integer value : mFrameCaptureTimes) {
            if (value != null) {
                int diff = Math.abs(value - average);
                sum += diff;
            }
        }

        result = sum / count;
        return result;
    }
}
