/*
 * Singleton that smooths head rotation. Face samples are queued by addCL2DFace, and after
 * initStartParams a java.util.Timer calls startAnimation every 10 ms. On each tick, if the current
 * segment has finished, it drains the queue to pick the next target pose. It then advances the
 * step and sends the interpolated pose to native. onDestory cancels the timer.
 */
package com.dallevex.live.media.video.capture.cl2d;

import android.os.Looper;

import com.dallevex.live.cl2d.CL2DJniBridgeJava;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class CL2DAnimationManager {
    private static final String TAG = "CL2DAnimationManager";
    private CL2DAnimation mCL2DAnimation = new CL2DAnimation();
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Thread-safe deque: it is filled from the face-detection callback and drained on the timer
     * thread.
     */
    private LinkedBlockingDeque<CL2DFace> mQueue = new LinkedBlockingDeque<>();

    /**
     * Detection time of the last sample chosen as a target; queued samples older than this are
     * discarded.
     */
    private long lastFaceTime;
    private float startPitch;
    private float startRoll;
    private float startYaw;

    public static CL2DAnimationManager getInstance() {
        return Inner.one;
    }

    void setStartPitch(float startPitch) {
        this.startPitch = startPitch;
    }

    void setStartRoll(float startRoll) {
        this.startRoll = startRoll;
    }

    void setStartYaw(float startYaw) {
        this.startYaw = startYaw;
    }

    /**
     * Does nothing until initStartParams has made the timer, or while the queue is empty, so an
     * empty queue also pauses an unfinished segment.
     */
    void startAnimation() {
        if (mTimer != null && mTimerTask != null && !mQueue.isEmpty()) {
            if (!mCL2DAnimation.canDoAnima()) { // 有效时间内不直接取下一帧的参数
                CL2DFace nextFace = null;
                // Drops samples older than lastFaceTime and stops at the first one at least 100 ms
                // newer. Example: lastFaceTime 1000 and a queue of 950, 1040, 1120 drops 950,
                // passes over 1040 and targets 1120. A queue of only 950 and 1040 still targets
                // 1040, because it is the last one polled.
                while (!mQueue.isEmpty()) {
                    nextFace = mQueue.poll();
                    if (nextFace.faceTime < lastFaceTime) { // 过期的点
                        nextFace = null;
                        continue;
                    }
                    // 与上一帧间隔至少 100ms 的点作为下一段动画的目标
                    if ((lastFaceTime + 100) <= nextFace.faceTime) {
                        break;
                    }
                }
                if (nextFace != null) {
                    lastFaceTime = nextFace.faceTime;
                    // The previous target becomes the new start, and setTargetParams re-arms the
                    // segment.
                    mCL2DAnimation.swapStartAndTarget();
                    mCL2DAnimation.setTargetParams(nextFace.pitch, nextFace.roll, nextFace.yaw);
                }
            }

            // Stepping before reading means the first value sent for a new segment is step 1, not
            // the start pose.
            mCL2DAnimation.addCount();

            // 给模型的动画头部数值
            CL2DJniBridgeJava.nativeUpdateHead(mCL2DAnimation.getAnimaPitch(), mCL2DAnimation.getAnimaRoll(), mCL2DAnimation.getAnimaYaw());
        }
    }

    void addCL2DFace(CL2DFace cl2DFace) {
        mQueue.add(cl2DFace);
    }

    /**
     * Start and target are equal, so the first segment holds the pose still for about eleven ticks
     * before any queued sample is used. lastFaceTime is set to now, which discards earlier
     * samples. Any previous timer is cancelled before a new one is made. The new timer first fires
     * after 10 ms and then every 10 ms.
     */
    void initStartParams(Looper looper) {
        lastFaceTime = System.currentTimeMillis();
        mCL2DAnimation.setPitch(startPitch);
        mCL2DAnimation.setRoll(startRoll);
        mCL2DAnimation.setYaw(startYaw);
        mCL2DAnimation.setTargetParams(startPitch, startRoll, startYaw);
        onDestory();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                startAnimation();
            }
        };
        mTimer.schedule(mTimerTask, 10, 10);
    }

    public CL2DAnimation getCL2DAnimation() {
        return mCL2DAnimation;
    }

    /**
     * Cancels the timer and its task but keeps the references, the queue and the pose.
     */
    void onDestory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }


    /**
     * Holder class: the JVM creates the instance on first use in getInstance and makes that
     * creation thread-safe.
     */
    private static class Inner {
        static CL2DAnimationManager one = new CL2DAnimationManager();
    }
}
