/*
 * Runs an IUpload on its own HandlerThread. start() creates or reuses the thread, builds a
 * SenderHandler on its looper and posts a start message, and that message makes the upload through
 * the supplied factory. Video, config and cloud-stream calls are packed into Object arrays and
 * posted as messages, which handleMessage unpacks in the same order; audio instead calls the
 * upload directly on the caller's thread. Every MediaSender method reads and writes mHandler and
 * mThread under mLock, and a null mHandler means not started, so calls made then are dropped.
 * stop() blocks up to two seconds for the sender thread to stop the upload, and release() quits
 * the looper and forgets the thread.
 */
package com.dallevex.mint.client.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.upload.api.IUpload;
import com.dallevex.mint.upload.api.UploadConfig;

import app.monitor.MonitorTrackerHub;
import app.stats.StatsNode;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import log.MintLogFacade;

/**
 * 推流器：将所有的任务放到推流线程执行
 */
public class MediaSender {
    private static final String TAG = "MediaSender";

    /**
     * Held by every MediaSender method around its use of mHandler and mThread, so a send cannot
     * interleave with start, stop or release.
     */
    public final Object mLock = new Object();

    /**
     * Supplies the IUpload for config.uploadType; it is invoked on the sender thread when the
     * start message is handled, not inside start().
     */
    public interface UploadFactory{
        IUpload createUpload(int type);
    }

    /**
     * 在推流线程上把码流交给上传器的 Handler
     */
    public static class SenderHandler extends Handler {
        private static final String TAG = "SenderHandler";

        public IUpload mUpload;
        /**
         * Held weakly so queued messages do not keep the MediaSender alive; once it is collected,
         * handleMessage logs and drops every message.
         */
        public final WeakReference<MediaSender> mWrapper;

        /**
         * The Object array layout each code expects is fixed by its case in handleMessage and must
         * match the method that builds the message.
         */
        private static final int WHAT_START = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_DATA_AUDIO = 2;
        private static final int WHAT_DATA_VIDEO = 3;
        private static final int WHAT_MODIFY_CLOUD_STREAM_TASK = 4;
        private static final int WHAT_UPDATE_CONFIG = 5;
        private static final int WHAT_ONLY_AUDIO = 6;
        private static final int WHAT_LOOP_QUIT = 7;
        private static final int WHAT_PUSH_STREAM = 8;

        public SenderHandler(Looper looper, MediaSender wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        /**
         * Calls sendAudio directly rather than posting a message, so the upload runs on whichever
         * thread invokes this.
         */
        public static void dispatchAudio(SenderHandler senderHandler,byte[] data,int len,long pts) {
            senderHandler.sendAudio(data,len,pts);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                MintLogFacade.logError(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }

            switch (msg.what) {
                case WHAT_ONLY_AUDIO:
                    setOnlyAudioPush((Boolean) msg.obj);
                    break;
                case WHAT_START:
                    Object [] objs = (Object[])msg.obj;
                    UploadConfig config = (UploadConfig)objs[0];
                    IUpload.Listener uploadListener = (IUpload.Listener) objs[1];
                    UploadFactory uploadFactory = (UploadFactory)objs[2];
                    start(config,uploadListener,uploadFactory);
                    break;
                case WHAT_STOP:
                    stop();
                    MintLogFacade.info(TAG,"handleMessage->WHAT_STOP");
                    // Counted down only after stop() has torn the upload down, which releases the
                    // thread waiting in MediaSender.stop().
                    MediaSender mediaSender = mWrapper.get();
                    if (mediaSender != null)
                        mediaSender.stopLatch.countDown();
                    break;
                case WHAT_LOOP_QUIT:
                    MintLogFacade.logError(TAG, "handleMessage->WHAT_LOOP_QUIT");
                    // Quitting the looper drops messages still queued behind this one.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    MintLogFacade.logError(TAG, "handleMessage->WHAT_LOOP_QUIT FINISH");
                    break;
                case WHAT_DATA_AUDIO:
                    // Read back in the order {data, len, pts}; any other layout would throw
                    // ClassCastException here.
                    Object [] audioInfo = (Object[])msg.obj;
                    byte [] data  = (byte[])audioInfo[0];
                    Integer len = (Integer)audioInfo[1];
                    Long pts = (Long)audioInfo[2];
                    sendAudio(data,len,pts);
                    break;
                case WHAT_DATA_VIDEO:
                    // Order must match MediaSender.sendVideo: {data, size, dts, pts, frame,
                    // stats}, where stats may be null.
                    Object [] videoinfo = (Object[])msg.obj;
                    byte [] videodata = (byte[])videoinfo[0];
                    Integer videolen = (Integer)videoinfo[1];
                    Long dts = (Long)videoinfo[2];
                    Long pts2 = (Long)videoinfo[3];
                    Integer frame= (Integer)videoinfo[4];
                    StatsNode stats = (StatsNode)videoinfo[5];
                    sendVideo(videodata,videolen,dts,pts2,frame,stats);
                    break;
                case WHAT_MODIFY_CLOUD_STREAM_TASK:
                    Object [] cloudStreamTask = (Object[])msg.obj;
                    String content = (String)cloudStreamTask[0];
                    Map<String,String> headers = (Map<String,String>)cloudStreamTask[1];
                    Boolean forceVideoIn = (Boolean)cloudStreamTask[2];
                    modifyCloudStreamTask(content,headers,forceVideoIn);
                    break;
                case WHAT_UPDATE_CONFIG:
                    UploadConfig newConfig = (UploadConfig)msg.obj;
                    updateConfig(newConfig);
                    break;
                case WHAT_PUSH_STREAM:
                    startPushStream((Boolean)msg.obj);
                    break;
                default:
                    break;
            }
        }

        /**
         * Any previous upload is stopped first, so only one is live. If the factory is null,
         * mUpload stays null and every later call on this handler is logged and ignored until the
         * next start.
         */
        public final void start(UploadConfig config, IUpload.Listener listener, UploadFactory uploadFactory) {
            if (mUpload != null) {
                MintLogFacade.logError(TAG, "start, mUpload != null so stop first.");
                stop();
            }
            if (uploadFactory != null) {
                mUpload = uploadFactory.createUpload(config.uploadType);
                mUpload.setListener(listener);
                mUpload.start(config);
            } else {
                MintLogFacade.logError(TAG, "start, uploadFactory is null");
            }
        }

        /**
         * Detaches the listener before stopping the upload, then nulls mUpload so later calls are
         * logged and ignored.
         */
        public final void stop() {
            if (mUpload == null) {
                MintLogFacade.logError(TAG, "stop, mUpload == null.");
                return;
            }
            MintLogFacade.info(TAG, "Upload.stop");
            mUpload.setListener(null);
            mUpload.stop();
            mUpload = null;
        }

        public final void startPushStream( boolean startPush) {
            if (mUpload == null) {
                MintLogFacade.logError(TAG, "startPushStream, mUpload == null.");
                return;
            }
            mUpload.startPushStream(startPush);
        }

        public final void sendVideo(byte[] data, int size, long dts, long pts, int frame,StatsNode stats) {

            if (mUpload == null) {
                MintLogFacade.logError(TAG, "sendVideo, mUpload == null.");
                return;
            }
            // Records three differences of the stats times: encodeCost = count - maxTime,
            // ecPreCost = maxTime - totalTime, and pushDelay = current uptime in ms - totalTime.
            // For example, totalTime 1000, maxTime 1030 and count 1050 at uptime 1080 give
            // ecPreCost 30, encodeCost 20 and pushDelay 80.
            if (stats != null) {
                MonitorTrackerHub.getInstance().getStatistics().recordValue("encodeCost",stats.count - stats.maxTime);
                MonitorTrackerHub.getInstance().getStatistics().recordValue("pushDelay",SystemClock.uptimeMillis() - stats.totalTime);
                MonitorTrackerHub.getInstance().getStatistics().recordValue("ecPreCost",stats.maxTime-stats.totalTime);
            }
            mUpload.sendVideo(data, size, dts, pts, frame,stats);
        }

        public final void sendAudio(byte[] data, int size, long pts) {

            if (mUpload == null) {
                MintLogFacade.logError(TAG, "sendAudio, mUpload == null.");
                return;
            }

            mUpload.sendAudio(data, size, pts);
        }

        public final void setOnlyAudioPush(boolean onlyAudio) {
            if (mUpload == null) {
                MintLogFacade.logError(TAG, "setOnlyAudioPush, mUpload == null.");
                return;
            }

            mUpload.setOnlyAudioPush(onlyAudio);
        }

        public final void updateConfig(UploadConfig config) {
            if (mUpload == null) {
                MintLogFacade.logError(TAG, "updateConfig, mUpload == null.");
                return;
            }

            mUpload.updateConfig(config);
        }

        public final void modifyCloudStreamTask(String content, Map<String, String> headers, boolean forceVideoIn) {
            if (mUpload == null) {
                MintLogFacade.logError(TAG, "modifyCloudStreamTask, mUpload == null.");
                return;
            }

            mUpload.modifyCloudStreamTask(content, headers, forceVideoIn);
        }
    }

    /**
     * Non-null from start until stop or release; volatile so a read outside mLock sees the latest
     * value.
     */
    public volatile SenderHandler mHandler;

    /**
     * Survives stop, so a later start reuses the same thread; only release clears it.
     */
    public HandlerThread mThread;
    /**
     * Replaced at each stop before WHAT_STOP is posted, so a count-down left from an earlier stop
     * cannot satisfy the new wait.
     */
    public CountDownLatch stopLatch = new CountDownLatch(1);

    /**
     * Only logs if already started. getLooper is called after the thread is started and waits
     * until its looper exists. The start message carries {config, listener, factory} in the order
     * handleMessage reads back.
     */
    public void start(UploadConfig config, IUpload.Listener listener,UploadFactory uploadFactory) {
        synchronized (mLock) {
            if (mHandler == null) {
                if (mThread == null) {
                    mThread = new ShadowHandlerThread("MediaSender", "\u200bcom.huya.mint.client.base.MediaSender");
                    ShadowThread.setThreadName(mThread, "\u200bcom.huya.mint.client.base.MediaSender").start();
                    MintLogFacade.info(TAG,"---start new HandlerThread->" + mThread.getThreadId());
                } else {
                    MintLogFacade.info(TAG,"---start old HandlerThread->" + mThread.getThreadId());
                }
                mHandler = new SenderHandler(mThread.getLooper(), this);
                Message msg = Message.obtain(mHandler, SenderHandler.WHAT_START,new Object[]{config,listener,uploadFactory});
                mHandler.sendMessage(msg);
            } else {
                MintLogFacade.logError(TAG, "start, mHandler != null");
            }
        }
    }

    /**
     * Holds mLock for up to 2000 ms while waiting, so sends from other threads block meanwhile. On
     * timeout or interruption mHandler is still cleared, so the upload may still be stopping after
     * this returns.
     */
    public void stop() {
        synchronized (mLock) {
            if (mHandler != null) {
                MintLogFacade.info(TAG,"stop stop:"+Log.getStackTraceString(new Throwable()));
                stopLatch = new CountDownLatch(1);
                mHandler.sendEmptyMessage(SenderHandler.WHAT_STOP);
                try {
                    if(stopLatch.await(2000, TimeUnit.MILLISECONDS)){
                        MintLogFacade.info(TAG, "Handler内的任务完成");
                    }
                    else
                    {
                        MintLogFacade.info(TAG, "等待Handler内的任务完成超时");
                    }
                } catch (InterruptedException e) {
                    MintLogFacade.info(TAG, "等待Handler内的任务完成异常"+ Log.getStackTraceString(e));
                }
                MintLogFacade.info(TAG,"---stop success---");
                mHandler = null;
            } else {
                MintLogFacade.logError(TAG, "stop, mHandler == null");
            }
        }
    }

    /**
     * Quitting the looper drops messages not yet handled, so stop() has to come first for the
     * upload to be stopped. Clearing mThread and mHandler makes the next start build a new thread.
     */
    public void release() {
        synchronized (mLock) {
            if (mThread != null) {
                MintLogFacade.logError(TAG, "release mThread->" + mThread.getThreadId());
                Looper loop = mThread.getLooper();
                 mThread = null;
                if (loop != null) {
                    loop.quit();
                }
                MintLogFacade.logError(TAG, "release mThread-> FINISH");
                mHandler = null;
                mThread = null;
            } else {
                MintLogFacade.logError(TAG, "release, mThread == null");
            }
        }
    }

    /**
     * Posted, so video reaches the upload in posting order on the sender thread; the data array is
     * passed by reference and should not be refilled before that message is handled.
     */
    public void sendVideo(byte[] data, int size, long dts, long pts, int frame,StatsNode stats) {
        synchronized (mLock) {
            if (mHandler != null) {
                Message msg = Message.obtain(mHandler, SenderHandler.WHAT_DATA_VIDEO,new Object[]{data,size,dts,pts,frame,stats});
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs the upload on the caller's thread while holding mLock, so audio is not queued behind
     * pending video messages.
     */
    public void sendAudio(byte[] data, int size, long pts) {
        synchronized (mLock) {
            if (mHandler != null) {
                SenderHandler.dispatchAudio(mHandler,data,size,pts);
            }
        }
    }

    public void updateConfig(UploadConfig config) {
        synchronized (mLock) {
            if (mHandler != null) {
                Message msg = Message.obtain(mHandler, SenderHandler.WHAT_UPDATE_CONFIG, config);
                mHandler.sendMessage(msg);
            } else {
                MintLogFacade.logError(TAG, "updateConfig, mHandler == null");
            }
        }
    }

    /**
     * The headers map is passed by reference to the sender thread.
     */
    public void modifyCloudStreamTask(String content, Map<String, String> headers, boolean forceVideoIn) {
        synchronized (mLock) {
            if (mHandler != null) {
                Message msg = Message.obtain(mHandler, SenderHandler.WHAT_MODIFY_CLOUD_STREAM_TASK,
                        new Object[]{content, headers, forceVideoIn});
                mHandler.sendMessage(msg);
            } else {
                MintLogFacade.logError(TAG, "modifyCloudStreamTask, mHandler == null");
            }
        }
    }
}
