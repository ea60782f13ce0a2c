/*
 * Fronts one background video thread. Each public call takes `lock`, checks that a handler exists,
 * and then either queues an Android Message or calls a VideoHandler method directly on the
 * caller's thread. A queued Message carries a `what` code plus its arguments in obj, in arg1/arg2,
 * or in an Object[]. startStream creates the VideoThread, waits for its handler, and queues the
 * provider and then the config. stopStream queues a stop message, joins the thread and drops both
 * references; after that, each call only logs, does nothing, or returns null or false. A separate
 * handshake over stopLock and previewStopped lets stopPreview wait for onPreviewStopped.
 */
package com.dallevex.mint.client.base.video;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBexSwitch;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import com.dallevex.mint.filter.api.beatuty.BkRemoteInvocationServerCallback;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.cover2.CoverData;
import app.detect.DetectFrame;
import app.monitor.MonitorTrackerHub;
import app.draw.DrawData;
import log.MintLogFacade;

public class VideoStreamCore implements IQuateBexSwitch {

    /**
     * Set by startVideoThread and cleared by stopStream, which joins it to wait for the looper
     * thread to end.
     */
    public VideoThread thread;
    /**
     * Handler bound to the video thread's Looper. Null means no stream is running, and the methods
     * below check that under `lock` before using it. volatile lets reads made outside `lock`, such
     * as the one in handleGameControl's Callable, see the latest value.
     */
    public volatile VideoHandler handler;

    public final Object stopLock = new Object();
    /**
     * Set true by onPreviewStopped and reset to false at the start of each stopPreview; read and
     * written only under stopLock.
     */
    public boolean previewStopped = false;

    /**
     * Serialises the public calls against startStream and stopStream, so no caller sends to a
     * handler while stopStream is clearing it. Java monitors are reentrant, so isHandlerAlive can
     * take this lock again inside these blocks.
     */
    public final Object lock = new Object();

    /**
     * Queues message 11 with the listener as obj; the handler sees it in queue order, after any
     * message sent earlier.
     */
    public void setDrawFrameListener(VideoHandler.DrawFrameListener listener){
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "setDrawFrameListener, listener=", listener);
                Message msg =handler.obtainMessage(11, listener);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "setDrawFrameListener mHandler == null");
            }
        }
    }

    /**
     * Unlike most setters here, this one neither logs nor reports anything when no handler exists.
     * The RectF is sent by reference, so changing it after the call can change what the handler
     * reads.
     */
    public void setFocusRect(RectF rf) {
        synchronized (lock) {
            if (handler != null) {
                Message msg = handler.obtainMessage(111, rf);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * progress is boxed into an Integer and carried in msg.obj, not in arg1.
     */
    public void setExposureCompensation(int progress) {
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.infoArgs(TAG, "setExposureCompensation, progress=%d", progress);
                Message msg = handler.obtainMessage(105, progress);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "setExposureCompensation mHandler == null");
            }
        }
    }

    /**
     * isOn travels as a Boolean in obj.
     */
    public void setFlash(boolean isOn){
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.infoArgs(TAG, "setFlash, isOn=%b", isOn);
                Message msg = handler.obtainMessage(104, isOn);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "setFlash mHandler == null");
            }
        }
    }

    /**
     * Calls the handler directly on the caller's thread instead of queueing, so the frame is
     * handed over before this method returns.
     */
    public void setMultiLinkPullData(DetectFrame detectFrame){
        synchronized (lock){
            if(isHandlerAlive()){
                handler.onMultiLinkFrame(detectFrame);
            }else{
                MintLogFacade.info(TAG, "setMultiLinkPullData mHandler == null");
            }
        }
    }

    /**
     * isOn is boxed into obj as a Boolean for message 115.
     */
    public void setWaitCameraPermission(boolean isOn){
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.infoArgs(TAG, "setWaitCameraPermission, isOn=%b", isOn);
                Message msg = handler.obtainMessage(115, isOn);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "setWaitCameraPermission mHandler == null");
            }
        }
    }

    /**
     * zoom is boxed into a Float in obj.
     */
    public void setZoom(float zoom){
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.infoArgs(TAG, "setZoom, zoom=%f", zoom);
                Message msg = handler.obtainMessage(103, zoom);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "setZoom mHandler == null");
            }
        }
    }
    
    /**
     * Packs identity, port and callback into an Object[] in that order. sendToTarget queues the
     * message on the same handler, just as sendMessage would.
     */
    public void startRemoteInvocationServer(String bkIdentity,int localPort,BkRemoteInvocationServerCallback callback){
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "startRemoteInvocationServer bkIdentity="+bkIdentity);
                Message msg = handler.obtainMessage(255,new Object[]{bkIdentity,localPort,callback});
                msg.sendToTarget();
            }else {
                MintLogFacade.info(TAG, "startRemoteInvocationServer mHandler == null");
            }
        }
    }

    /**
     * Returns early when no stream is running, so the final "end" log is written only after
     * message 8 was queued.
     */
    public void startEncode(VideoEncodeConfig config) {
        MintLogFacade.info(TAG, "startEncode");
        synchronized (lock){
            if(!isHandlerAlive()){
                MintLogFacade.info(TAG, "startEncode mHandler == null");
                return;
            }
            Message msg = handler.obtainMessage(8, config);
            handler.sendMessage(msg);
        }
        MintLogFacade.info(TAG, "startEncode end");
    }

    /**
     * The six arguments go into one Object[] in the order listed; nativeParams and callback are
     * sent by reference.
     */
    public void startLinkProcess(String cmdString, int localPort, boolean isSupportSecondaryLink, boolean isMixImg, Map<String, Object> nativeParams, BkLuaCallback callback){
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "startLinkProcess");
                Message msg = handler.obtainMessage(306, new Object[]{cmdString,localPort,isSupportSecondaryLink,isMixImg,nativeParams,callback});
                msg.sendToTarget();
            }else {
                MintLogFacade.info(TAG, "startLinkProcess mHandler == null");
            }
        }
    }


    /**
     * Only queues message 5 with the surface in obj; it does not wait for the preview to start.
     */
    public void startPreview(Surface surface){
        synchronized (lock){
            if(!isHandlerAlive()){
                MintLogFacade.info(TAG, "startPreview mHandler == null");
                return;
            }
            MintLogFacade.info(TAG, "startPreview");
            Message msg = handler.obtainMessage(5, surface);
            handler.sendMessage(msg);
        }
        MintLogFacade.info(TAG, "startPreview end");
    }

    /**
     * Starts a new video thread only when none is running; a second call while streaming just
     * logs. Message 1 carrying the provider is queued before message 2 carrying the config, and
     * the looper handles messages in queue order, so the handler receives the provider first.
     */
    public void startStream(VideoConfig videoConfig, VideoHandler.ConstructionProvider provider) {
        synchronized (lock){
            if(!isHandlerAlive()){
                MintLogFacade.info(TAG, "startStream");
                // Blocks until the new thread has built its handler, so `handler` is usable on the
                // next line.
                startVideoThread();
                Message msg= handler.obtainMessage(1, provider);
                handler.sendMessage(msg);
                msg= handler.obtainMessage(2, videoConfig);
                handler.sendMessage(msg);
                MintLogFacade.info(TAG, "startStream end");
            }else
                MintLogFacade.info(TAG, "startStream != null");
        }

    }


    public void updatePreviewLayout() {
        synchronized (lock){
            if(isHandlerAlive()){
                handler.sendEmptyMessage(113);
            }else{
                MintLogFacade.info(TAG, "updatePreviewSize mHandler == null");
            }
        }
    }

    /**
     * Returns silently when no handler exists, so the log line after the block is written only
     * when message 9 was sent.
     */
    public void stopEncode() {
        synchronized (lock){
            if (handler == null) return;
            handler.sendEmptyMessage(9);
        }
        MintLogFacade.info(TAG, "stopEncode");
    }

    public void stopLinkProcess() {
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "stopLinkProcess");
                handler.sendEmptyMessage(307);
            }else {
                MintLogFacade.info(TAG, "stopLinkProcess mHandler == null");
            }
        }
    }

    /**
     * Queues message 7 and blocks for at most 2000 ms until onPreviewStopped sets previewStopped.
     * It returns true whenever a handler existed, even if the wait timed out or was interrupted,
     * and false when none did. `lock` stays held during the wait, so other calls on this object
     * block for up to 2 seconds.
     */
    public boolean stopPreview(){
        synchronized (stopLock){
            // Clears the flag before sending, so a signal left over from an earlier stop cannot
            // end this wait early.
            previewStopped = false;
        }
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.info(TAG, "stopPreview");
                handler.sendEmptyMessage(7);

                // wait until onPreviewStopped() is called, at most 2 seconds
                synchronized (stopLock) {
                    // If onPreviewStopped already ran between the send and this check, the flag is
                    // true and no wait happens, so that signal is not lost.
                    if (!previewStopped) {
                        try {
                            stopLock.wait(2000);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                return true;
            }else
                MintLogFacade.info(TAG, "stopPreview mHandler == null");
        }
        return false;
    }

    /**
     * notifyAll wakes a stopPreview that is waiting on stopLock. This method takes only stopLock,
     * never `lock`, so it can run while stopPreview still holds `lock`.
     */
    public void onPreviewStopped() {
        MintLogFacade.info(TAG, "onPreviewHasStop");
        synchronized (stopLock) {
            previewStopped = true;
            stopLock.notifyAll();
        }
    }

    /**
     * Calls stopTracking(true) on the tracker hub, then creates and starts the thread at maximum
     * priority and blocks until its looper and handler exist. The handler assignment at the end is
     * what makes isHandlerAlive return true; startStream calls this under `lock`.
     */
    public final void startVideoThread(){
        MonitorTrackerHub.getInstance().stopTracking(true);
        thread = new VideoThread("VideoStreamCore");
        thread.setPriority(Thread.MAX_PRIORITY);
        ShadowThread.setThreadName(thread, "\u200bcom.huya.mint.client.base.video.VideoStream").start();
        // waitUntilReady also returns once the thread has exited, so if the thread ended before
        // creating its handler, getHandler yields null here.
        thread.waitUntilReady();
        handler=thread.getHandler();
    }

    /**
     * Queues message 3 with the listener, then waits up to 3000 ms for the thread to end while
     * holding `lock`, so no other call can queue work meanwhile. handler and thread are nulled
     * whether the join finished or timed out. If sendMessage returns false, both references are
     * kept and the method returns.
     */
    public void stopStream(VideoHandler.StreamReleaseListener listener) {
        MintLogFacade.info(TAG, "stopStream");
        synchronized (lock){
            if (!isHandlerAlive()) {
                MintLogFacade.info(TAG, "stopStream mHandler == null");
                return;
            }
            if (!handler.sendMessage(handler.obtainMessage(3, listener))) {
                MintLogFacade.logError(TAG, "stopStream send fail.");
                return;
            }
            try {
                thread.join(3000);
            } catch (InterruptedException e) {
                MintLogFacade.logErrorArgs(TAG, "mThread join() was interrupted", e);
            }
            handler = null;
            thread = null;
        }
        MintLogFacade.info(TAG, "stopStream end");
    }

    /**
     * Sends message 102 with no payload when a handler exists; otherwise only logs.
     */
    public void switchCamera() {
        synchronized (lock){
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "switchCamera");
                handler.sendEmptyMessage(102);
            } else{
                MintLogFacade.info(TAG, "switchCamera mHandler == null");
            }
        }
    }

    /**
     * Does nothing, not even logging, when no handler exists; bOpen is boxed into a Boolean in
     * obj.
     */
    public void setLowLightMode(boolean bOpen){
        synchronized (lock){
            if(handler != null){
                Message msg = handler.obtainMessage(110, bOpen);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * isOn is carried as a Boolean in obj for message 207.
     */
    public void switchImageCollect(boolean isOn) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "switchImageCollect, isOn=%b", isOn);
                Message msg = handler.obtainMessage(207, isOn);
                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "switchImageCollect mHandler == null");
            }
        }
    }

    /**
     * mode is boxed into obj rather than placed in arg1.
     */
    public void switchLiveMode(int mode){
        synchronized (lock){
            if(isHandlerAlive()){
                MintLogFacade.infoArgs(TAG, "switchLiveMode, liveMode=%d", mode);
                Message msg = handler.obtainMessage(10, mode);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "switchLiveMode mHandler == null");
            }
        }
    }

    /**
     * Silent when no handler exists; the text goes into obj as it is, null included.
     */
    public void updateWatermarkText(String text){
        synchronized (lock){
            if(handler != null){
                Message msg = handler.obtainMessage(112, text);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Queues message 13 with the config. Unlike restartStream, it sends no message 4 first.
     */
    public void updateStreamParams(final VideoConfig config){
        synchronized (lock){
            if(handler != null){
                handler.obtainMessage(13, config).sendToTarget();
            }
        }
    }


    /**
     * When called from the video thread itself, it registers the request at once instead of
     * queueing it behind the message being handled. Otherwise width, height, rect and callback are
     * boxed into an Object[] in that order.
     */
    public void takeOneShot(final int width, final int height, final RectF rectF, final VideoHandler.TakeShotCallback callback){
        synchronized (lock) {
            if (!isHandlerAlive()) {
                MintLogFacade.info(TAG, "takeOneShot mHandler == null");
                return;
            }
            MintLogFacade.info(TAG, "takeOneShot");
            // already on the video thread: take the shot directly
            if(Thread.currentThread() == handler.getLooper().getThread()){
                handler.setTakeShotCallback(width, height, rectF, callback);
            }else {
                handler.obtainMessage(12, new Object[]{width, height, rectF, callback}).sendToTarget();
            }
        }
    }

    /**
     * picWidth is the first Object[] element and callback the second; only a width is passed, no
     * height.
     */
    public void takePicture(int picWidth, TakePictureCallback callback){
        synchronized (lock){
            if(isHandlerAlive()) {
                Message msg = handler.obtainMessage(114, new Object[]{picWidth, callback});
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "updatePreviewSize mHandler == null");
            }
        }
    }

    /**
     * Reentrant use of `lock` lets the other methods call this while already holding it. A true
     * result holds only until `lock` is released.
     */
    public boolean isHandlerAlive(){
        synchronized (lock){
            return handler != null;
        }
    }

    /**
     * config must be non-null whenever a handler exists, because its nodeId is read for the log
     * before queueing.
     */
    public void addPreBkNode(BKNodeConfig config, BkLuaCallback callback) {
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "addPreBkNode="+config.nodeId);
                Message msg = handler.obtainMessage(252, new Object[]{config, callback});
                msg.sendToTarget();
            }else {
                MintLogFacade.info(TAG, "addPreBkNode mHandler == null");
            }
        }
    }

    /**
     * As in addPreBkNode, config must be non-null when a handler exists, since nodeId is logged
     * first; config alone is the obj of message 254.
     */
    public void updateBkNode(BKNodeConfig config) {
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "updateBkNode="+config.nodeId);
                Message msg = handler.obtainMessage(254, config);
                msg.sendToTarget();
            }else {
                MintLogFacade.info(TAG, "updateBkNode mHandler == null");
            }
        }
    }

    /**
     * bps goes into obj as an Integer, not into arg1.
     */
    public void adjustBitRate(int bps) {
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "adjustBitRate, bitRateInbps=%d", bps);
                Message msg = handler.obtainMessage(401, bps);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "adjustBitRate mHandler == null");
            }
        }
    }


    /**
     * Each call logs the caller's stack trace, built from a new Throwable, together with both draw
     * data objects; either may be null and is logged as "null". Both are queued together in one
     * Object[], preview first and then encode.
     */
    public void updateDrawData(DrawData previewDrawData, DrawData encodeDrawData){
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "updateDrawData, previewDrawData=%s, encodeDrawData=%s,from=%s",
                        Objects.toString(previewDrawData, "null"),
                        Objects.toString(encodeDrawData, "null"),
                        Log.getStackTraceString(new Throwable()));
                Message msg = handler.obtainMessage(203, new Object[]{previewDrawData, encodeDrawData});

                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "updateDrawData mHandler == null");
            }
        }
    }

    /**
     * Unlike adjustBitRate, the rate goes into arg1 (with arg2 set to 0), so it is not boxed.
     */
    public void adjustFrameRate(int rate) {
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "adjustFrameRate, fps=%d", rate);
                Message msg = handler.obtainMessage(403, rate, 0);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "adjustFrameRate mHandler == null");
            }
        }
    }

    /**
     * mirror is boxed into obj for message 201.
     */
    public void updateMirror(int mirror) {
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "updateMirror, mirrorType=%d", mirror);
                Message msg = handler.obtainMessage(201,mirror);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "updateMirror mHandler == null");
            }
        }
    }

    /**
     * Queues message 202 with the bitmap in obj through sendToTarget.
     */
    public void changeDefaultBitmap(android.graphics.Bitmap bitmap) {
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.info(TAG, "changeDefaultBitmap");
                Message msg = handler.obtainMessage(202,bitmap);
                msg.sendToTarget();
            }else{
                MintLogFacade.info(TAG, "changeDefaultBitmap mHandler == null");
            }
        }
    }

    /**
     * The picture behind the linked videos; set on the video thread.
     */
    public void setBackgroundBitmap(final android.graphics.Bitmap bitmap) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                // Copies the field into a local so the Runnable uses this handler even if
                // stopStream nulls the field before the Runnable runs.
                final VideoHandler videoHandler = handler;
                // post runs the Runnable on the video thread in queue order; no numbered message
                // is involved.
                videoHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoHandler.setBackground(null, bitmap);
                    }
                });
            } else {
                MintLogFacade.info(TAG, "setBackgroundBitmap mHandler == null");
            }
        }
    }

    /**
     * Same as updatePreviewSizeAndMode with isDoubleStreamMode set to false.
     */
    public void updatePreviewSize(int width, int height){
        updatePreviewSizeAndMode(width, height, false);
    }

    /**
     * Sends message 503 with no payload when a handler exists.
     */
    public void clearAIBeautyData() {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "clearAIBeautyData");
                handler.sendEmptyMessage(503);
            } else {
                MintLogFacade.info(TAG, "clearAIBeautyData mHandler == null");
            }
        }
    }

    /**
     * width and height go into arg1 and arg2; isDoubleStreamMode is boxed into a Boolean in obj.
     */
    public void updatePreviewSizeAndMode(int width, int height, boolean isDoubleStreamMode){
        synchronized (lock){
            if(isHandlerAlive()) {
                MintLogFacade.infoArgs(TAG, "updatePreviewSize, width=%d, height=%d", width, height);
                Message msg = handler.obtainMessage(6, width, height, isDoubleStreamMode);
                handler.sendMessage(msg);
            }else{
                MintLogFacade.info(TAG, "updatePreviewSize mHandler == null");
            }
        }
    }

    /**
     * Passes the touch straight to the handler on the caller's thread, with no message and no log
     * when no handler exists.
     */
    public void setFocusPoint(int pointId, float x, float y, int type){
        synchronized (lock){
            if(handler != null)
                handler.setTouchEvent(pointId, x ,y ,type);
        }
    }

    /**
     * Logs at debug level with the caller's stack trace; state and coverData go into an Object[]
     * in that order.
     */
    public void updateSelfCover(int state, CoverData coverData) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.debug(TAG, "updateSelfCover, key=" + state + ",from:" + Log.getStackTraceString(new Throwable()));
                Message msg = handler.obtainMessage(206, new Object[]{state, coverData});
                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "updateSelfCover mHandler == null");
            }
        }
    }


    /**
     * Returns the handler's result only when called on the video thread or when it has no listener
     * set. It returns null otherwise, on failure, or when there is no handler. gameControlData
     * must be non-null when called off the video thread.
     */
    public GameControlData handleGameControl(final GameControlData gameControlData) {
        synchronized (lock) {
            if (handler != null) {
                // On the video thread itself, blocking on a posted task would never finish,
                // because the looper is busy running this call; so the work runs directly.
                if (Looper.myLooper() == handler.getLooper()) {
                    return handler.doGameControl(gameControlData);
                } else {
                    if (gameControlData.listener == null) {
                        // run on the video thread and block for the result
                        try {
                            // The Callable re-reads `handler` when it runs on the video thread and
                            // returns null if the field is null by then.
                            Callable<GameControlData> admin = new Callable<GameControlData>() {
                                @Override
                                public GameControlData call() throws Exception {
                                    if (handler != null) {
                                        return handler.doGameControl(gameControlData);
                                    } else
                                        return null;
                                }
                            };
                            FutureTask<GameControlData> future = new FutureTask<GameControlData>(admin);
                            handler.post(future);

                            // Blocks the caller, while it still holds `lock`, until the video
                            // thread has run the task. An ExecutionException or an interrupt is
                            // printed, and the method falls through to return null.
                            return future.get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With a listener set, the request is only queued as message 238, and this
                        // method returns null at once.
                        Message msg = handler.obtainMessage(238, gameControlData);
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        return null;
    }

    /**
     * obj is logged through string concatenation, so a null obj prints as "null"; it is queued as
     * message 210.
     */
    public void updateThemeTemplate(Object obj) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "updateThemeTemplate=" + obj);
                Message msg = handler.obtainMessage(210, obj);
                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "updateThemeTemplate mHandler == null");
            }
        }
    }

    /**
     * Like setFocusPoint, calls the handler directly on the caller's thread and stays silent when
     * no handler exists.
     */
    public void setExposurePoint(int point, float x, float y, int type) {
        synchronized (lock) {
            if (handler != null)
                handler.setPostTouchEvent(point, x, y, type);
        }
    }

    /**
     * Returns the handler's answer, computed on the caller's thread, or false when no stream is
     * running.
     */
    public boolean applyAIBeautyHardData(int seq, int sourceId, int beatuty, int defination, int mouth) {
        synchronized (lock){
            if(isHandlerAlive()){
                return handler.isPausedLiveFrame(seq, sourceId,beatuty,defination,mouth);
            }
        }
        return false;
    }

    /**
     * Mirrors startRemoteInvocationServer, using message 256 and the same Object[] order of
     * identity, port and callback.
     */
    public void endRemoteInvocationServer(String bkIdentity, int localport,BkRemoteInvocationServerCallback callback){
        synchronized (lock){
            if(handler != null){
                MintLogFacade.info(TAG, "endRemoteInvocationServer bkIdentity="+bkIdentity);
                Message msg = handler.obtainMessage(256,new Object[]{bkIdentity,localport,callback});
                msg.sendToTarget();
            }else {
                MintLogFacade.info(TAG, "endRemoteInvocationServer mHandler == null");
            }
        }
    }


    /**
     * Returns the handler's answer, computed on the caller's thread, or false when no stream is
     * running.
     */
    public boolean applyAIBeautySoftData(int seq, int sourceId, int beatuty, int[] whiteningIntsity, int[] dermabrasionLevel, byte[] metadataFile) {
        synchronized (lock){
            if(isHandlerAlive()){
                return handler.shouldRedirectFrame(seq, sourceId, beatuty, whiteningIntsity, dermabrasionLevel, metadataFile);
            }
        }
        return false;
    }

    /**
     * Returns the handler's GlDrawer, or null when no stream is running; the call runs on the
     * caller's thread.
     */
    public GlDrawer getGlContext() {
        synchronized (lock){
            if(handler == null) return null;
            return handler.getDrawExt();
        }
    }

    /**
     * Exposes the raw handler, or null when stopped. A caller that keeps it past stopStream holds
     * a handler whose thread may have ended.
     */
    public Handler getHandler() {
        synchronized (lock) {
            return handler;
        }
    }



    private static final String TAG = "VideoStreamCore";

    /**
     * type is written into arg1 after the message is obtained, so obj stays null.
     */
    public void multiLinkStartPull(int type) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "multiLinkStartPull");
                Message msg = handler.obtainMessage(601);
                msg.arg1 = type;
                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "multiLinkStartLink mHandler == null");
            }
        }
    }

    /**
     * Sends message 602 with no payload when a handler exists.
     */
    public void multiLinkStopPull() {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "multiLinkStopPull");
                handler.sendEmptyMessage(602);
            } else {
                MintLogFacade.info(TAG, "multiLinkStopPull mHandler == null");
            }
        }
    }

    /**
     * state goes into arg1 with arg2 set to 0; silent when no handler exists.
     */
    public void setStreamState(int state) {
        synchronized (lock) {
            if (handler != null) {
                Message msg = handler.obtainMessage(101, state, 0);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * cmdType and cmdData are queued as a two-element Object[], in that order.
     */
    public void pushCommand(String cmdType, String cmdData) {
        synchronized (lock) {
            if (handler != null) {
                MintLogFacade.info(TAG, "pushCommand " + cmdType);
                Message msg = handler.obtainMessage(308, new Object[]{cmdType, cmdData});
                msg.sendToTarget();
            } else {
                MintLogFacade.info(TAG, "pushCommand mHandler == null");
            }
        }
    }

    /**
     * Sends message 241 with no payload when a handler exists.
     */
    public void releaseCartoonDetect() {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "releaseCartoonDetect");
                handler.sendEmptyMessage(241);
            } else {
                MintLogFacade.info(TAG, "releaseCartoonDetect mHandler == null");
            }
        }
    }

    /**
     * The identity string itself is the obj; unlike addPreBkNode, no array is used.
     */
    public void removePreBkNode(String bkIdentity) {
        synchronized (lock) {
            if (handler != null) {
                MintLogFacade.info(TAG, "removePreBkNode=" + bkIdentity);
                Message msg = handler.obtainMessage(253, bkIdentity);
                msg.sendToTarget();
            } else {
                MintLogFacade.info(TAG, "removePreBkNode mHandler == null");
            }
        }
    }

    /**
     * Accepts a null config, which is logged as null and still queued as message 208.
     */
    @Override
    public void switchQuateBex(final QuateBexConfig config) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "switchQuateBex, config=" + (config != null ? config.toString() : null));
                Message msg = handler.obtainMessage(208, config);
                handler.sendMessage(msg);
            } else {
                MintLogFacade.info(TAG, "switchFaceDetect mHandler == null");
            }
        }
    }

    /**
     * Sends message 402 with no payload when a handler exists.
     */
    public void requestVideoIFrame() {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "requireAnVideoIFrame");
                handler.sendEmptyMessage(402);
            } else {
                MintLogFacade.info(TAG, "requireAnVideoIFrame mHandler == null");
            }
        }
    }

    /**
     * Sends message 303 with no payload when a handler exists.
     */
    public void resetLinkDropFrame() {
        synchronized (lock) {
            if (isHandlerAlive()) {
                MintLogFacade.info(TAG, "resetLinkDropFrame");
                handler.sendEmptyMessage(303);
            } else {
                MintLogFacade.info(TAG, "resetLinkDropFrame mHandler == null");
            }
        }
    }

    /**
     * Reuses the running thread: queues message 4 and then message 2 with the new config, in that
     * order, without creating a new thread. Does nothing but log when no stream is running.
     */
    public void restartStream(VideoConfig videoConfig) {
        synchronized (lock) {
            if (!isHandlerAlive()) {
                MintLogFacade.info(TAG, "restartStream mHandler == null");
                return;
            }
            MintLogFacade.info(TAG, "restartStream");
            // Calls stopTracking(true) on the tracker hub, as startVideoThread does before
            // starting a thread.
            MonitorTrackerHub.getInstance().stopTracking(true);
            handler.sendEmptyMessage(4);
            Message msg= handler.obtainMessage(2, videoConfig);
            handler.sendMessage(msg);
        }
        MintLogFacade.info(TAG, "restartStream end");
    }

    /**
     * Calls into the handler directly on the caller's thread; nothing is queued.
     */
    public void setAIBeautyHardData(int seq, int sourceId, int beatuty, int defination, int mouth) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                handler.setShotDrawData(seq, sourceId, beatuty, defination, mouth);
            } else {
                MintLogFacade.info(TAG, "setAIBeautyHardData mHandler == null");
            }
        }
    }

    /**
     * Calls into the handler directly on the caller's thread; the arrays are passed by reference.
     */
    public void setAIBeautySoftData(int seq, int sourceId, int beatuty, int[] whiteningIntsity, int[] dermabrasionLevel, byte[] metadataFile) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                handler.setNorviRenData(seq, sourceId, beatuty, whiteningIntsity, dermabrasionLevel, metadataFile);
            } else {
                MintLogFacade.info(TAG, "setAIBeautySoftData mHandler == null");
            }
        }
    }

    /**
     * Calls into the handler directly on the caller's thread, with no message queued.
     */
    public void setAnchorLinkHardData(long uid, int seq, int sourceId, int beatuty, int defination, int mouth, String nick) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                handler.setSoftLinkFrame(uid, seq, sourceId, beatuty, defination, mouth, nick);
            } else {
                MintLogFacade.info(TAG, "setAnchorLinkHardData mHandler == null");
            }
        }
    }

    /**
     * Calls into the handler directly on the caller's thread; the arrays and nick are passed by
     * reference.
     */
    public void setAnchorLinkSoftData(long sourceId, int seq, int sourceIdforBk, int beatuty, int[] whiteningIntsity, int[] dermabrasionLevel, byte[] metadataFile, String nick) {
        synchronized (lock) {
            if (isHandlerAlive()) {
                handler.setLinkFrame(sourceId, seq, sourceIdforBk, beatuty, whiteningIntsity, dermabrasionLevel, metadataFile, nick);
            } else {
                MintLogFacade.info(TAG, "setAnchorLinkSoftData mHandler == null");
            }
        }
    }
}
