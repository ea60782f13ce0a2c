/*
 * Smooths a stream of jaw-open samples into mouth movement: callers push samples, and a timer
 * firing every 9 ms eases the value sent to TelbeRaController toward each new sample in ten equal
 * steps. The first sample is sent as it is and becomes the start point, and the next one becomes
 * the first target. After each ten-step segment, the newest fresh sample starts another segment
 * from the old target. The queue and segment state are shared between the caller's thread and the
 * timer thread, and startAnimation and clear are synchronized on the instance.
 */
package com.duowan.live.virtual.anim;

import android.util.Log;

import com.duowan.live.telbera.LipSyncController;
import com.duowan.live.telbera.TelbeRaController;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class VirtualSoundAnimManager {
    /**
     * The caller's thread adds at the tail while the timer thread polls from either end.
     */
    private LinkedBlockingDeque<VirtualSoundBean> mQueue = new LinkedBlockingDeque<>();
    /**
     * Negative means no segment has started yet, which sends the next tick to doFirstAnim.
     */
    private float curJawOpen = -1f;
    private long curTime = -1;

    private Timer mTimer;
    private TimerTask mTimerTask;

    private boolean hasInit = false;
    private VirtualSoundInfo curSoundInfo;
    /**
     * False between the first sample and the moment the second sample is taken as the first
     * target.
     */
    private boolean hasJawOpenEnd;

    /**
     * The holder class loads only on first call, so the JVM creates the single instance lazily and
     * once.
     */
    public static VirtualSoundAnimManager getInstance() {
        return Inner.one;
    }

    private static class Inner{
        private static VirtualSoundAnimManager one = new VirtualSoundAnimManager();
    }

    /**
     * The wall-clock timestamp feeds the 100 ms freshness check, and the first call after creation
     * or clear starts the timer.
     */
    public void sendSoundToZennoRio(float jawOpen) {
        VirtualSoundBean bean = new VirtualSoundBean(jawOpen);
        bean.setAddTime(System.currentTimeMillis());
        mQueue.add(bean);
        if (!hasInit) {
            init();
        }
    }

    /**
     * Makes the next sample count as a first sample; resetting hasInit lets the next send
     * reschedule the timer, which meanwhile idles on the empty queue.
     */
    public synchronized void clear() {
        mQueue.clear();
        curJawOpen = -1f;
        curTime = -1;
        curSoundInfo = null;
        hasInit = false;
    }

    /**
     * Cancels any earlier timer before scheduling a new one, since a cancelled java.util.Timer
     * cannot be rescheduled.
     */
    public void init(){
        if (!hasInit){
            hasInit = true;
            onDestroyTimer();
            initTimer();
        }
    }

    public void initTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                startAnimation();
            }
        };
        // Runs on the Timer's own thread, so a ten-step segment takes about 90 ms.
        mTimer.schedule(mTimerTask, 9, 9);
    }

    /**
     * Does nothing while the queue is empty, so the interpolation only advances while samples keep
     * arriving.
     */
    private synchronized void startAnimation() {
        if (mTimer != null && mTimerTask != null) {
            if (!mQueue.isEmpty()){
                if (curJawOpen < 0){
                    doFirstAnim();
                }else if(curSoundInfo != null){
                    // Until a target has been set, the next queued sample becomes the target.
                    if (!hasJawOpenEnd){
                        VirtualSoundBean bean = mQueue.poll();
                        hasJawOpenEnd = true;
                        curSoundInfo.setJawOpenEnd(bean.getJawOpen());
                        // Example: start 0.2 and end 0.7 give a step of 0.05, so this send is 0.25
                        // (count 1) and later ticks reach 0.7 at count 10.
                        curSoundInfo.initStep();
                        sendSoundToZennoRioImpl(curSoundInfo.getCurAnimJawOpen());
                    }else {
                        if (!curSoundInfo.hasLeftAnim()){
                            VirtualSoundBean bean = null;
                            // Polls from the newest end. It stops at the first sample added within
                            // the last 100 ms. If every sample is older, none is used. Whatever is
                            // left is dropped below.
                            while (!mQueue.isEmpty()){
                                bean = mQueue.pollLast();
                                // Example: a sample added at t=1000 is still fresh at t=1100 but
                                // stale at t=1101.
                                if ((bean.getAddTime() + 100) >= System.currentTimeMillis()){
                                    break;
                                }
                                bean = null;
                            }
                            mQueue.clear();
                            if (bean != null){
                                // The old target becomes the new start, so consecutive segments
                                // join without a jump.
                                curSoundInfo.setJawOpenStart(curSoundInfo.getJawOpenEnd());
                                curSoundInfo.setJawOpenEnd(bean.getJawOpen());
                                curSoundInfo.initStep();
                                curSoundInfo.setAddTime(bean.getAddTime());
                                sendSoundToZennoRioImpl(curSoundInfo.getCurAnimJawOpen());
                                if (LipSyncController.isLogEnabled()){
                                    Log.i("aheadlcxTime","startAnimation: hasLeft time =" + (System.currentTimeMillis() - curSoundInfo.getAddTime()));
                                }
                            }
                        }else {
                            if (LipSyncController.isLogEnabled()){
                                Log.i("aheadlcxTime","startAnimation: hasLeft time =" + (System.currentTimeMillis() - curSoundInfo.getAddTime()));
                            }
                            sendSoundToZennoRioImpl(curSoundInfo.getCurAnimJawOpen());
                        }

                    }
                }
            }
        }
    }

    /**
     * Example: 1.3 becomes 1.0 and -0.1 becomes 0.
     */
    private void sendSoundToZennoRioImpl(float jawOpen){
        if (jawOpen < 0.0f){
            jawOpen = 0;
        }
        if (jawOpen > 1.0f){
            jawOpen = 1.0f;
        }
        TelbeRaController.getInstance().setMouthOpen(jawOpen);
    }

    /**
     * The sample is sent unchanged, and the next queued sample supplies the segment's end.
     */
    private void doFirstAnim() {
        VirtualSoundBean bean = mQueue.poll();
        if (bean != null){
            curTime = bean.getAddTime();
            curJawOpen = bean.getJawOpen();
            curSoundInfo = new VirtualSoundInfo();
            hasJawOpenEnd = false;
            curSoundInfo.setAddTime(bean.getAddTime());
            curSoundInfo.setJawOpenStart(bean.getJawOpen());
            sendSoundToZennoRioImpl(curJawOpen);
        }
    }

    /**
     * The fields keep the cancelled objects until initTimer replaces both.
     */
    public void onDestroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public void onDestroy() {
        onDestroyTimer();
        clear();
    }
}
