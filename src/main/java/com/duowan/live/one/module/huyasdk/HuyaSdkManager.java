/*
 * Each public call wraps its argument in a Message, and HuyaHandler dispatches it by code to the
 * matching Impl method, the only code that touches the three SDK objects apart from link frames.
 * TafMgr is always built first on the worker looper. LiveMedia and PriraRia are constructed with
 * it and registered with it for its message events. ON_STOP stops and uninitializes all three,
 * nulls them and quits the thread, and the next start call builds a fresh thread and fresh
 * objects. mLivingParams survives that teardown.
 */
package com.duowan.live.one.module.huyasdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.link.PriraRia;
import com.duowan.live.one.module.huyasdk.link.MediaTrans;
import com.duowan.live.one.module.huyasdk.live.AudioLink;
import com.duowan.live.one.module.huyasdk.live.LiveMedia;
import com.duowan.live.one.module.huyasdk.taf.TafMgr;

import java.lang.ref.WeakReference;

/**
 * Owns the SDK objects (TafMgr, LiveMedia, PriraRia) and drives them from one HandlerThread.
 * Public methods queue messages, so work runs in call order on that thread. Calls that start
 * something create the thread on demand. Calls that stop or adjust something are dropped while no
 * thread exists.
 */
class HuyaSdkManager {
    private static final String TAG = HuyaSdkManager.class.getSimpleName();

    /**
     * Created lazily by startLiveImpl and cleared by onStopImpl; every Impl that uses it checks
     * for null first, so audio-link, rate and stop calls before startLive do nothing.
     */
    private LiveMedia mLiveMedia = null;
    /**
     * Created by the first startLinkImpl; until then the render callback, link frames and play
     * buffer time are ignored.
     */
    private PriraRia mPriraRia = null;
    /**
     * Created by the onStart runnable or by whichever of startLiveImpl or startLinkImpl runs
     * first; both LiveMedia and PriraRia are constructed with this same instance.
     */
    private TafMgr mTafMgr = null;
    /**
     * Last params stored by setLivingParamsImpl; onStopImpl does not clear it, so a start after a
     * stop reuses them unless new ones are queued first.
     */
    private LivingParams mLivingParams = null;

    /**
     * Public methods test this field to decide whether to queue, create the thread or drop the
     * call; unInitThread nulls it during teardown.
     */
    private HandlerThread mHandlerThread = null;
    /**
     * Bound to mHandlerThread's looper, so every message it handles runs on that one worker
     * thread.
     */
    private Handler mHandler = null;

    /**
     * Shares its lock with onStop and unInitThread so the thread and its handler are created as a
     * pair; it replaces any existing pair without checking, which is why callers test
     * mHandlerThread first.
     */
    private synchronized void initHandlerThread() {
        mHandlerThread = new HandlerThread("HuyaSdkManager");
        mHandlerThread.start();
        mHandler = new HuyaHandler(mHandlerThread.getLooper(), this);
    }

    /**
     * Posted as a Runnable rather than a message code; because it is queued first on a new thread,
     * TafMgr exists before later queued messages are handled.
     */
    public void onStart() {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tafMgrOrCreate();
            }
        });
    }

    /**
     * Only queues ON_STOP; teardown happens later on the worker thread, after any messages already
     * queued ahead of it.
     */
    public synchronized void onStop() {
        if (mHandlerThread != null) {
            mHandler.sendEmptyMessage(HuyaHandler.ON_STOP);
        }
    }

    /**
     * Creates the thread if needed so the params are stored even before anything starts;
     * startLiveImpl later hands mLivingParams to LiveMedia.
     */
    void setLivingParams(LivingParams livingParams) {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        Message message = Message.obtain(mHandler, HuyaHandler.SET_LIVING_PARAMS, livingParams);
        mHandler.sendMessage(message);
    }

    /**
     * Queue order matters: a setLivingParams sent just before this is handled first, so LiveMedia
     * starts with those params.
     */
    void startLive() {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        mHandler.sendEmptyMessage(HuyaHandler.START_LIVE);
    }

    /**
     * Stops streaming but keeps LiveMedia and TafMgr, so a later startLive restarts the same
     * LiveMedia without recreating it.
     */
    void stopLive() {
        if (mHandlerThread != null) {
            mHandler.sendEmptyMessage(HuyaHandler.STOP_LIVE);
        }
    }

    /**
     * Has effect only once LiveMedia exists; the new rate comes from params queued by a preceding
     * setLivingParams.
     */
    void changeRate() {
        if (mHandlerThread != null) {
            mHandler.sendEmptyMessage(HuyaHandler.CHANGE_RATE);
        }
    }

    /**
     * Like startLive, a link can be the first thing started, so the thread and TafMgr are created
     * on demand.
     */
    void startLink(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        if (mHandlerThread == null) {
            initHandlerThread();
        }
        Message message = Message.obtain(mHandler, HuyaHandler.START_LINK, startAnchorLink);
        mHandler.sendMessage(message);
    }

    /**
     * Only stops PriraRia; the object is kept for a later startLink.
     */
    void stopLink(HuyaSdkInterface.StopAnchorLink stopAnchorLink) {
        if (mHandlerThread != null) {
            Message message = Message.obtain(mHandler, HuyaHandler.STOP_LINK, stopAnchorLink);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Dropped with no thread, and ignored on the thread if PriraRia has not been created yet, so
     * it only sticks when sent after startLink.
     */
    void setLinkRenderCB(MediaTrans.IHuyaLinkData renderCB) {
        if (mHandlerThread != null) {
            Message message = Message.obtain(mHandler, HuyaHandler.SET_LINK_RENDER_CB, renderCB);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Frames never enter the queue. They are dropped silently until startLinkImpl has created
     * PriraRia on the handler thread.
     */
    void sendLinkVideoData(byte[] data, int len, long pts, int width, int heigh) {
        if (mHandlerThread != null) {
            MediaTrans.VideoData videoData = new MediaTrans.VideoData(data, len, pts, width, heigh);
            // Sent directly on the caller's thread, not through the handler
            sendLinkVideoDataImpl(videoData);
        }
    }

    /**
     * Same as video: runs on the caller's thread and is dropped until PriraRia exists.
     */
    void sendLinkAudioData(byte[] data, int len, long pts, int sampleRate, int channels, int bits) {
        if (mHandlerThread != null) {
            MediaTrans.AudioData audioData = new MediaTrans.AudioData(data, len, pts, sampleRate, channels, bits);
            sendLinkAudioDataImpl(audioData);
        }
    }

    /**
     * The boolean is autoboxed into msg.obj and cast back to Boolean in HuyaHandler.
     */
    void onNetworkStatusChanged(boolean isNetworkAvailable) {
        if (mHandlerThread != null) {
            Message message = Message.obtain(mHandler, HuyaHandler.ON_NETWORK_STATUS_CHANGED, isNetworkAvailable);
            mHandler.sendMessage(message);
        }
    }

    void onUserInfoChanged() {
        if (mHandlerThread != null) {
            mHandler.sendEmptyMessage(HuyaHandler.ON_USER_INFO_CHANGED);
        }
    }

    /**
     * Unlike the start calls above, this logs instead of creating the thread; the Impl also needs
     * LiveMedia, so startLive must already have been handled.
     */
    void startAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        if (mHandlerThread == null) {
            L.error(TAG, "startAudioLink, mHandlerThread == null");
        } else {
            Message message = Message.obtain(mHandler, HuyaHandler.START_AUDIO_LINK, startAudioLink);
            mHandler.sendMessage(message);
        }
    }

    void stopAudioLink(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        if (mHandlerThread == null) {
            L.error(TAG, "stopAudioLink, mHandlerThread == null");
        } else {
            Message message = Message.obtain(mHandler, HuyaHandler.STOP_AUDIO_LINK, stopAudioLink);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Same rule as startAudioLink: it needs a running thread and, on that thread, an existing
     * LiveMedia.
     */
    void addAudioLinkSeat(HuyaSdkInterface.AddAudioLinkSeat addAudioLinkSeat) {
        if (mHandlerThread == null) {
            L.error(TAG, "addAudioLinkSeat, mHandlerThread == null");
        } else {
            Message message = Message.obtain(mHandler, HuyaHandler.ADD_AUDIO_LINK_SEAT, addAudioLinkSeat);
            mHandler.sendMessage(message);
        }
    }

    void removeAudioLinkSeat(HuyaSdkInterface.RemoveAudioLinkSeat removeAudioLinkSeat) {
        if (mHandlerThread == null) {
            L.error(TAG, "removeAudioLinkSeat, mHandlerThread == null");
        } else {
            Message message = Message.obtain(mHandler, HuyaHandler.REMOVE_AUDIO_LINK_SEAT, removeAudioLinkSeat);
            mHandler.sendMessage(message);
        }
    }

    void rePullAudioLink() {
        if (mHandlerThread == null) {
            L.error(TAG, "rePullAudioLinkSeat, mHandlerThread == null");
        } else {
            mHandler.sendEmptyMessage(HuyaHandler.RE_PULL_AUDIO_LINK);
        }
    }

    void setAudioLinkListener(AudioLink.Listener listener) {
        if (mHandlerThread == null) {
            L.error(TAG, "setAudioLinkListener, mHandlerThread == null");
        } else {
            Message message = Message.obtain(mHandler, HuyaHandler.SET_AUDIO_LINK_LISTENER, listener);
            mHandler.sendMessage(message);
        }
    }

    /**
     * The int is autoboxed to Integer for msg.obj and unboxed by the (int) cast in HuyaHandler.
     */
    void setAudioPlayBufferTime(int playBufferTime) {
        if (mHandlerThread != null) {
            Message message = Message.obtain(mHandler, HuyaHandler.SET_AUDIO_PLAY_BUFFER_TIME, playBufferTime);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Returns the existing TafMgr or builds one on the worker looper, calling onStart then init
     * once; it reads mHandlerThread, so it must run on the handler thread while the thread is
     * alive.
     */
    private TafMgr tafMgrOrCreate() {
        if (mTafMgr == null) {
            mTafMgr = new TafMgr(mHandlerThread.getLooper());
            mTafMgr.onStart();
            mTafMgr.init();
        }
        return mTafMgr;
    }

    private void startLiveImpl() {
        L.info(TAG, "startLiveImpl");
        // Only an already existing TafMgr is told the channel changed; one created just below is
        // new and gets no such call.
        if (mTafMgr != null) {
            mTafMgr.onChannelInfoChanged();
        }

        if (mLiveMedia == null) {
            // tafMgrOrCreate runs as the constructor argument, so mTafMgr is non-null by the
            // addTafMsgEvent call two lines down.
            mLiveMedia = new LiveMedia(tafMgrOrCreate(), mHandlerThread.getLooper());
            mLiveMedia.init();
            // Registered only at creation, so repeated startLive calls do not add the same
            // LiveMedia again.
            mTafMgr.addTafMsgEvent(mLiveMedia);
        }
        // Params are reapplied on every start; if setLivingParams never ran, null is passed
        // through.
        mLiveMedia.setLivingParams(mLivingParams);
        mLiveMedia.start();
    }

    private void stopLiveImpl() {
        L.info(TAG, "stopLiveImpl");
        if (mLiveMedia != null) {
            mLiveMedia.stop();
        }
    }

    private void changeRateImpl() {
        L.info(TAG, "changeRateImpl");
        if (mLiveMedia != null) {
            mLiveMedia.changeRate();
        }
    }

    private void setLivingParamsImpl(LivingParams livingParams) {
        L.info(TAG, "setLivingParamsImpl");
        // Stored even when LiveMedia does not exist yet, so startLiveImpl can apply them later.
        mLivingParams = livingParams;
        if (mLiveMedia != null) {
            mLiveMedia.setLivingParams(livingParams);
        }
    }

    /**
     * A null request is ignored. Otherwise this follows startLiveImpl: notify TafMgr, create and
     * register PriraRia once, then apply link info and start.
     */
    private void startLinkImpl(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        if (startAnchorLink != null) {
            L.info(TAG, "startLinkImpl, otherUid=%d, sponsorUid=%d, sessionId=%d", startAnchorLink.otherUid, startAnchorLink.sponsorUid, startAnchorLink.sessionId);
            if (mTafMgr != null) {
                mTafMgr.onChannelInfoChanged();
            }
            if (mPriraRia == null) {
                mPriraRia = new PriraRia(tafMgrOrCreate(), mHandlerThread.getLooper());
                mPriraRia.init();
                mTafMgr.addTafMsgEvent(mPriraRia);
            }
            mPriraRia.setLinkInfo(startAnchorLink);
            mPriraRia.start();
        }
    }

    /**
     * Needs both a request and a PriraRia; otherwise nothing happens.
     */
    private void stopLinkImpl(HuyaSdkInterface.StopAnchorLink stopAnchorLink) {
        if (stopAnchorLink != null && mPriraRia != null) {
            L.info(TAG, "stopLinkImpl");
            mPriraRia.stop();
        }
    }

    private void setLinkRenderCBImpl(MediaTrans.IHuyaLinkData renderCB) {
        L.info(TAG, "setLinkRenderCBImpl");
        if (mPriraRia != null) {
            mPriraRia.setLinkRender(renderCB);
        }
    }

    private void sendLinkVideoDataImpl(MediaTrans.VideoData videoData) {
        if (mPriraRia != null) {
            mPriraRia.sendVideo(videoData);
        }
    }

    private void sendLinkAudioDataImpl(MediaTrans.AudioData audioData) {
        if (mPriraRia != null) {
            mPriraRia.sendAudio(audioData);
        }
    }

    /**
     * Fans the change out to whichever of the three objects currently exist.
     */
    private void onNetworkStatusChangedImpl(boolean isNetworkAvailable) {
        if (mTafMgr != null) {
            mTafMgr.onNetworkStatusChanged(isNetworkAvailable);
        }
        if (mLiveMedia != null) {
            mLiveMedia.onNetworkStatusChanged(isNetworkAvailable);
        }
        if (mPriraRia != null) {
            mPriraRia.onNetworkStatusChanged(isNetworkAvailable);
        }
    }

    private void onUserInfoChangedImpl() {
        if (mTafMgr != null) {
            mTafMgr.onUserInfoChanged();
        }
    }

    /**
     * TafMgr stops first, then LiveMedia and PriraRia are stopped and uninitialized; the fields
     * are nulled so a later start builds fresh objects.
     */
    private void onStopImpl() {
        L.info(TAG, "onStopImpl");
        if (mTafMgr != null) {
            mTafMgr.onStop();
        }
        if (mLiveMedia != null) {
            mLiveMedia.stop();
            mLiveMedia.unInit();
        }
        if (mPriraRia != null) {
            mPriraRia.stop();
            mPriraRia.unInit();
        }
        mTafMgr = null;
        mLiveMedia = null;
        mPriraRia = null;
        // Quits this same thread's looper; messages still queued behind ON_STOP are discarded
        // rather than delivered.
        unInitThread();
    }

    /**
     * All audio-link Impl methods forward to LiveMedia and are ignored while it does not exist.
     */
    private void startAudioLinkImpl(HuyaSdkInterface.StartAudioLink startAudioLink) {
        if (mLiveMedia != null) {
            mLiveMedia.startAudioLink(startAudioLink);
        }
    }

    private void stopAudioLinkImpl(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        if (mLiveMedia != null) {
            mLiveMedia.stopAudioLink(stopAudioLink);
        }
    }

    private void addAudioLinkSeatImpl(HuyaSdkInterface.AddAudioLinkSeat addAudioLinkSeat) {
        if (mLiveMedia != null) {
            mLiveMedia.addAudioLinkSeat(addAudioLinkSeat);
        }
    }

    private void removeAudioLinkSeatImpl(HuyaSdkInterface.RemoveAudioLinkSeat removeAudioLinkSeat) {
        if (mLiveMedia != null) {
            mLiveMedia.removeAudioLinkSeat(removeAudioLinkSeat);
        }
    }

    private void rePullAudioLinkImpl() {
        if (mLiveMedia != null) {
            mLiveMedia.rePullAudioLink();
        }
    }

    private void setAudioLinkListenerImpl(AudioLink.Listener listener) {
        if (mLiveMedia != null)  {
            mLiveMedia.setAudioLinkListener(listener);
        }
    }

    /**
     * The buffer time goes to PriraRia, not LiveMedia. It only takes effect once a link has been
     * started.
     */
    private void setAudioPlayBufferTimeImpl(int playBufferTime) {
        if (mPriraRia != null) {
            mPriraRia.setAudioPlayBufferTime(playBufferTime);
        }
    }

    /**
     * mHandlerThread is set to null before quit, so calls arriving later see no thread. This
     * runs from onStopImpl, so the looper quit is the current thread's.
     */
    private synchronized void unInitThread() {
        if (mHandlerThread != null) {
            try {
                HandlerThread tmpThread = mHandlerThread;
                mHandlerThread = null;
                tmpThread.quit();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            mHandlerThread = null;
        }
        // The handler is dropped too, so the next start call's initHandlerThread builds a new
        // thread and handler together.
        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * Runs on the worker looper and maps each message code to the manager's matching Impl method.
     */
    private static class HuyaHandler extends Handler {
        /**
         * Message codes; only their distinctness is used, by the switch in handleMessage.
         */
        private static final int START_LIVE = 0;
        private static final int STOP_LIVE = 1;
        private static final int SET_LIVING_PARAMS = 2;
        private static final int START_LINK = 3;
        private static final int STOP_LINK = 4;
        private static final int SET_LINK_RENDER_CB = 5;
        private static final int SEND_LINK_VIDEO_DATA = 6;
        private static final int SEND_LINK_AUDIO_DATA = 7;
        private static final int ON_NETWORK_STATUS_CHANGED = 8;
        private static final int ON_USER_INFO_CHANGED = 9;
        private static final int ON_STOP = 10;

        private static final int START_AUDIO_LINK = 11;
        private static final int STOP_AUDIO_LINK = 12;
        private static final int ADD_AUDIO_LINK_SEAT = 13;
        private static final int REMOVE_AUDIO_LINK_SEAT = 14;
        private static final int RE_PULL_AUDIO_LINK = 15;
        private static final int SET_AUDIO_LINK_LISTENER = 16;

        private static final int SET_AUDIO_PLAY_BUFFER_TIME = 17;

        private static final int CHANGE_RATE = 18;

        /**
         * Weak, so queued messages do not keep the manager reachable.
         */
        private WeakReference<HuyaSdkManager> mManager = null;

        HuyaHandler(Looper looper, HuyaSdkManager manager) {
            super(looper);
            mManager = new WeakReference<HuyaSdkManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the manager has been collected, the message is logged and dropped.
            if (mManager.get() == null) {
                L.error(TAG, "HuyaHandler handleMessage, mManager.get() == null");
                return;
            }
            switch (msg.what) {
                case START_LIVE:
                    mManager.get().startLiveImpl();
                    break;
                case STOP_LIVE:
                    mManager.get().stopLiveImpl();
                    break;
                case SET_LIVING_PARAMS:
                    mManager.get().setLivingParamsImpl((LivingParams) msg.obj);
                    break;
                case START_LINK:
                    mManager.get().startLinkImpl((HuyaSdkInterface.StartAnchorLink) msg.obj);
                    break;
                case STOP_LINK:
                    mManager.get().stopLinkImpl((HuyaSdkInterface.StopAnchorLink) msg.obj);
                    break;
                case SET_LINK_RENDER_CB:
                    mManager.get().setLinkRenderCBImpl((MediaTrans.IHuyaLinkData) msg.obj);
                    break;
                case SEND_LINK_VIDEO_DATA:
                    mManager.get().sendLinkVideoDataImpl((MediaTrans.VideoData) msg.obj);
                    break;
                case SEND_LINK_AUDIO_DATA:
                    mManager.get().sendLinkAudioDataImpl((MediaTrans.AudioData) msg.obj);
                    break;
                case ON_NETWORK_STATUS_CHANGED:
                    mManager.get().onNetworkStatusChangedImpl((Boolean)msg.obj);
                    break;
                case ON_USER_INFO_CHANGED:
                    mManager.get().onUserInfoChangedImpl();
                    break;
                case ON_STOP:
                    mManager.get().onStopImpl();
                    break;
                case START_AUDIO_LINK:
                    mManager.get().startAudioLinkImpl((HuyaSdkInterface.StartAudioLink) msg.obj);
                    break;
                case STOP_AUDIO_LINK:
                    mManager.get().stopAudioLinkImpl((HuyaSdkInterface.StopAudioLink) msg.obj);
                    break;
                case ADD_AUDIO_LINK_SEAT:
                    mManager.get().addAudioLinkSeatImpl((HuyaSdkInterface.AddAudioLinkSeat) msg.obj);
                    break;
                case REMOVE_AUDIO_LINK_SEAT:
                    mManager.get().removeAudioLinkSeatImpl((HuyaSdkInterface.RemoveAudioLinkSeat) msg.obj);
                    break;
                case RE_PULL_AUDIO_LINK:
                    mManager.get().rePullAudioLinkImpl();
                    break;
                case SET_AUDIO_LINK_LISTENER:
                    mManager.get().setAudioLinkListenerImpl((AudioLink.Listener) msg.obj);
                    break;
                case SET_AUDIO_PLAY_BUFFER_TIME:
                    // Unboxing cast; msg.obj is the Integer made in setAudioPlayBufferTime.
                    mManager.get().setAudioPlayBufferTimeImpl((int)msg.obj);
                    break;
                case CHANGE_RATE:
                    mManager.get().changeRateImpl();
                    break;
            }
        }
    }

}
