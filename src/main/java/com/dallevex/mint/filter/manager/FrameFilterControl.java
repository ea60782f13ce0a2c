/*
 * Delays frames in a fixed-size queue so that detection results arriving asynchronously can be
 * attached to the frame they were computed for before that frame is drawn. putFrame copies each
 * frame into one texture of a ring, may wait briefly for the oldest queued frame's results, and
 * appends the frame. setDetectData, called from the detection callback, attaches a result to the
 * frame with the matching id and wakes a waiting putFrame once that frame is ready. pollFrame
 * hands out the oldest frame once the queue holds maxFrameCacheSize frames. The queue is shared
 * under lock.
 */
package com.dallevex.mint.filter.manager;

import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;

import app.AppEnvironment;
import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import frame.detect.DropRateCollector;
import frame.detect.PreFilterConfig;

import glutil.GlUtil2;

import live.detect.DetectResultInfo;

import log.MintLogFacade;

import java.util.Iterator;
import java.util.LinkedList;

public class FrameFilterControl {

    public interface Listener{
    }

    /**
     * Guards frameQueue across threads; putFrame waits on it and setDetectData notifies it.
     */
    public final Object lock = new Object();
    // Config
    public PreFilterConfig config;
    /**
     * Detection flags that putFrame copies into each frame's frameType; isReady checks a frame's
     * received results against them.
     */
    public int detectEnableFlag;
    /**
     * Milliseconds putFrame waits for the oldest frame's results. -1 means 120 ms, and 0 or any
     * other negative value means no wait.
     */
    public int maxWaitTime = 15;

    // Control 控制信息
    public LinkedList<DetectFrame> frameQueue = new LinkedList<DetectFrame>();
    public int maxFrameCacheSize;
    /**
     * Counts every frame put; the slot is this count modulo the cache size, so with 3 textures
     * frames 0 to 4 use slots 0, 1, 2, 0, 1. In drawFrame's put-then-poll sequence, a slot is
     * reused only after its earlier frame has been polled.
     */
    public int frameIndex = 0;
    public int[] frameTextures;
    public DropRateCollector detectStateMap = new DropRateCollector();
    /**
     * One framebuffer is reused for every slot; putFrame attaches the slot's texture each time.
     */
    public int frameBufferId = -1;
    public Listener listener;

    /**
     * Allocates the GL textures and framebuffer at construction, at the config's encode size, so
     * it must run where a GL context is current.
     */
    public FrameFilterControl(PreFilterConfig config, int maxFrameCacheSize) {
        this.config = config;
        this.maxFrameCacheSize = maxFrameCacheSize;
        initFrameTextures();
        MintLogFacade.info("FrameFilterControl", "maxFrameSize=" + maxFrameCacheSize);
    }

    /**
     * 从队列中清理缓存内容。
     */
    public void clearFrames(){
        synchronized (lock) {
            frameQueue.clear();
        }
    }

    /**
     * Linear search that returns the first frame with the id, or null. It does not take lock
     * itself, so callers must hold it.
     */
    public final DetectFrame findFrame(int frameId){
        Iterator<DetectFrame> iterator = frameQueue.iterator();
        while (iterator.hasNext()){
            DetectFrame detectFrame = iterator.next();
            if(detectFrame.frameId == frameId){
                return detectFrame;
            }
        }
        return null;
    }
    /**
     * 从队列中取出数据
     */
    public DetectFrame pollFrame(){
        synchronized (lock) {
            // Nothing is returned until the queue is full. Each returned frame is removed, its
            // time in the buffer since putFrame is recorded as bufferCost, and the result flags it
            // received are reported to detectStateMap against its frameType.
            if(frameQueue.size() < maxFrameCacheSize){
                return null;
            }
            DetectFrame detectFrame = frameQueue.getFirst();
            {
                if(detectFrame.detectSummary  != null) {
                    long endUptime = SystemClock.uptimeMillis();
                    MonitorTrackerHub.getInstance().getStatistics().recordValue("bufferCost", (endUptime - detectFrame.detectSummary.minTime));
                }
                int detectFlag = 0;
                if(detectFrame.resultInfo != null){
                    detectFlag = detectFrame.resultInfo.getFlags();
                }
                detectStateMap.collectDropRate(detectFrame.frameType, detectFlag);
            }
            if(AppEnvironment.getInstance().isTestMode()) {
                StringBuffer sb = new StringBuffer();
                sb.append("outSize: frameId=").append(detectFrame.frameId);
                if (detectFrame.resultInfo != null) {
                    sb.append(",isReady=").append(detectFrame.resultInfo.isReady(detectFrame.frameType));
                }
                Log.i("FrameFilterControl", sb.toString());
            }
            frameQueue.removeFirst();
            return detectFrame;
        }
    }



    public final void initFrameTextures(){
        // Allocates only when nothing exists yet, so repeated calls keep the first textures.
        if(frameTextures == null && frameBufferId == -1){
            frameTextures = GlUtil2.createTextures(maxFrameCacheSize, GLES20.GL_TEXTURE_2D, config.encodeWidth, config.encodeHeight);
            frameBufferId =  GlUtil2.createFrameBuffer();
        }
    }


    /**
     * The method is synchronized on this object, but the wait below releases only lock.
     * setDetectData takes only lock, so it can still run and wake the waiter.
     */
    public synchronized void putFrame(DetectFrame detectFrame){
        if(detectFrame.detectSummary  != null) {
            detectFrame.detectSummary .minTime = SystemClock.uptimeMillis();
        }
        int currentIndex = (frameIndex++) % maxFrameCacheSize;
        // The frame is drawn with its transform into its slot texture and the default framebuffer
        // is restored. The frame is then pointed at the slot, so it no longer depends on the
        // caller's texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextures[currentIndex], 0);
        GLES20.glViewport(0, 0, config.encodeWidth, config.encodeHeight);
        config.draw2d.drawFrame(detectFrame.textureId, detectFrame.transformMatrix, -1);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        detectFrame.textureId = frameTextures[currentIndex];
        detectFrame.frameBufferId = frameBufferId;
        detectFrame.frameType = detectEnableFlag;
        synchronized (lock) {
            if(frameQueue.size() > 0){
                DetectFrame first = frameQueue.getFirst();
                // Waits only when the oldest queued frame has no results or isReady reports it not
                // ready for its frameType. The wait ends on notify or timeout, and the new frame
                // is appended either way; an interrupt is logged and otherwise ignored.
                if (first.resultInfo == null || !first.resultInfo.isReady(first.frameType)) {
                    // Wait
                    if (maxWaitTime > 0 || maxWaitTime == -1) {
                        try {
                            long beginUptime = SystemClock.uptimeMillis();
                            if (maxWaitTime == -1) {
                                lock.wait(120);
                            } else {
                                lock.wait(maxWaitTime);
                            }
                            long endUptime = SystemClock.uptimeMillis();
                            if (AppEnvironment.getInstance().isTestMode()) {
                                Log.i("FrameFilterControl", "wait time=" + (endUptime - beginUptime));
                            }
                            MonitorTrackerHub.getInstance().getStatistics().recordValue("waitAITime", (endUptime - beginUptime));
                        } catch (InterruptedException e) {
                            MintLogFacade.info("FrameFilterControl", "wait time error=" + Log.getStackTraceString(e));
                        }
                    }
                }
            }
            frameQueue.add(detectFrame);
            if(AppEnvironment.getInstance().isTestMode()) {
                StringBuffer sb = new StringBuffer();
                Iterator<DetectFrame> iterator = frameQueue.iterator();
                while(iterator.hasNext()) {
                    sb.append(iterator.next().frameId).append(",");
                }
                Log.i("FrameFilterControl", "put: frameId=" + detectFrame.frameId +", list=" + sb.toString());
            }
        }
    }



    /**
     * Frees the textures and framebuffer but leaves any queued frames in place.
     */
    public void release(){
        MintLogFacade.info("FrameFilterControl", "release ");
        if(frameTextures != null) {
            GlUtil2.deleteTextures(frameTextures);
        }
        frameBufferId = GlUtil2.deleteFrameBuffer(frameBufferId);
    }

    public void setDetectData(int frameId, int type, HYDetectInfo detectInfo){
        synchronized (lock) {
            // With an empty queue, the result is discarded.
            if(frameQueue.size() == 0){
                return;
            }
            DetectFrame detectFrame = findFrame(frameId);
            boolean isDrop = false;
            // When no queued frame has the id, because it was already polled or cleared, the
            // result is still stored on the oldest frame but its type flag is not added.
            if(detectFrame == null){
                isDrop = true;
            }
            if(isDrop){
                detectFrame = frameQueue.getFirst();
            }
            DetectResultInfo detectResultInfo = (DetectResultInfo) detectFrame.resultInfo;
            if(detectResultInfo == null){
                detectResultInfo = new DetectResultInfo();
                detectFrame.resultInfo = detectResultInfo;
            }
            if(!isDrop) {
                detectResultInfo.addFlags(type);
            }
            detectResultInfo.putDetectInfo(type, detectInfo);

            boolean isReady = detectResultInfo.isReady(detectFrame.frameType);
            if(AppEnvironment.getInstance().isTestMode()) {
                String typeName = QuateBexConfig.getDetectNameByMode(type, false);
                Log.i("FrameFilterControl", "setDetectData "  + typeName + (isDrop ? " drop " : "") + frameId+", first=" + frameQueue.getFirst().frameId +",isReady=" + isReady);
            }
            // notify wakes the putFrame waiting on lock, if there is one.
            if(isReady){
                lock.notify();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the wait time and the expected flags, and registers every type in detectTypeArray
     * with detectStateMap under its display name and enabled state.
     */
    public void applyConfig(QuateBexConfig config){
        this.detectEnableFlag = 0;

        maxWaitTime = config.maxWaitDetectResultTime;
        MintLogFacade.info("FrameFilterControl", "maxWaitDetectResultTime=" + maxWaitTime);

        this.detectEnableFlag = config.detectEnableFlg;
        SparseIntArray sparseIntArray = config.detectTypeArray;
        if(sparseIntArray != null){
            for(int i = 0; i < sparseIntArray.size(); i++){
                int type = sparseIntArray.keyAt(i);
                detectStateMap.setTracked(type, QuateBexConfig.getDetectNameByMode(type, false), config.isEnableDetect(type));
            }
        }
    }
}
