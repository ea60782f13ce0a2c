/*
 * Wraps a native media ChannelSession behind a process-wide singleton that owns one background
 * HandlerThread. init loads the native libraries, starts that thread and queues the creation of
 * the MediaInterface and ChannelSession on it; a connectivity receiver and a self-rescheduling
 * Wi-Fi signal poll then feed network changes into the session. Most calls, including asynchronous
 * requests dispatched by numeric method id in requestMethod, are posted to that thread and check
 * mChannelSession when they run, while getters and some setters call the session directly on the
 * caller's thread. Results and events go back to the app as Messages broadcast to every registered
 * Handler. unInit unregisters the receiver and queues a task that clears the session and quits the
 * thread's looper.
 */
package com.dallevex.sdk.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallevex.sdk.live.YCMediaRequest.*;
import com.dallevex.sdk.live.file.FilePlayer;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import com.yy.hymedia.gpuimage.GPUImageFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Exchanger;

import app.render7.VideoRenderItem;

public class YCPriraRia implements YCMediaBase {
    private final String TAG = "YCPriraRia";

    private Context mAppContext = null;
    /**
     * The single worker thread that runs every posted task in order; its looper is quit by the
     * task queued in close, after which the thread takes no more work.
     */
    private HandlerThread mWorkThread = null;

    /**
     * Handler bound to mWorkThread's looper; it stays null until init succeeds, and submitTask and
     * submitDelayTask silently drop work while it is null.
     */
    private Handler mThreadHandler = null;
    /**
     * Subscribers for the sendMessage broadcasts; the list is created on the first addMsgHandler
     * call and is only read or changed while holding this object's monitor.
     */
    private ArrayList<Handler> mMsgHandlers = null;

    private Vector<Runnable> mAudios = new Vector<Runnable>();

    private MediaInterface mMediaInterface;
    /**
     * Assigned on the work thread in startMediaInterface and set back to null there by close, so
     * every user checks it for null: a caller can run before the creation task or after the
     * teardown task.
     */
    private ChannelSession mChannelSession = null;

    /**
     * Built in init before any session exists, then handed both to getChannelSession and to
     * setChannelSessionCallback once the session is created.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile YCPriraRia sInstall = null;
    /**
     * Connectivity listener registered in init and unregistered in unInit; it turns the active
     * network into a state code for onNetworkStateChange.
     */
    private BroadcastReceiver mNetReceiver = null;

    /**
     * Set only after init has completed every step; unInit does nothing while it is false.
     */
    private boolean mIsInited = false;
    /**
     * Records the last mic request from openMic or closeMic, set whatever the session returned for
     * it.
     */
    private boolean mIsUserOpenmic = false;
    /**
     * The streams last pushed video / audio on (from the push and start requests); the session's
     * per-stream calls (received counts, bitrate, mic) use them.
     */
    private long mVideoStreamId;
    private long mAudioStreamId;

    private long mUid = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;


    /**
     * Lazy double-checked singleton: the unlocked test skips locking once the instance exists, and
     * the second test inside the class lock stops two racing threads from each creating one.
     */
    public static YCPriraRia getInstance() {
        if (sInstall == null) {
            synchronized (YCPriraRia.class) {
                if (sInstall == null) {
                    sInstall = new YCPriraRia();
                }
            }
        }
        return sInstall;
    }


    /**
     * 获取AppContext
     */
    public Context getAppContext() {
        return mAppContext;
    }

    //手机网络
    private static boolean isFastMobileNetwork(Context context) {
        boolean isFast = false;
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                isFast = true;
                return isFast;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                isFast = true;
                return isFast;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return isFast;
        }
    }

    /**
     * 初始化实例
     */
    public boolean init(Context context, String logFilePath) {
        YCLog.info(TAG, "sytato media init.");
        // The class lock makes the null check, the already-initialised check and the assignment of
        // mAppContext a single step, so only one concurrent init gets past here; unInit clears
        // mAppContext under the same lock, which lets init run again afterwards.
        synchronized (YCPriraRia.class) {
            if (context == null) {
                YCLog.info(TAG, "context is null.");
                return false;
            }

            if (mAppContext != null) {
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }

            mAppContext = context;
        }

        String logPath;
        // With no path given, logs go under external storage: for a package named p the resulting
        // directory is the external storage root followed by /ycmedia/p.
        if (logFilePath == null) {
            File esdf = Environment.getExternalStorageDirectory();
            logPath = esdf.getAbsolutePath();
            if (logPath != null) {
                logPath += "/ycmedia";
                logPath += "/";
                logPath += context.getPackageName();
            }
        } else {
            logPath = logFilePath;
        }

        YCLog.setFilePath(logPath);

        YCLog.setDebug(false);

        YCLog.info(TAG, "Brand:" + Build.BRAND + ", model:" + Build.MODEL + ", " +
                        "Sdk Version:" + Build.VERSION.SDK_INT + ", system Version:" +
                        Build.VERSION.RELEASE + ", " +
                        "media sdk version:" + getSdkVersion());
        long time = System.currentTimeMillis();
        // The callback object is created before the library check so that it already exists when
        // the queued startMediaInterface task passes it to the session.
        mChannelSessionCallback = new ChannelSessionCallbackImp(new CallbackFrequencyControl());
        // If the native libraries fail to load, no thread, session, receiver or Wi-Fi poll is
        // started and init returns false.
        if (ChannelSession.loadLibraries()) {
            // ready to work
            initWorkThread();
            startMediaInterface(logPath);

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on the main thread and only computes a state code; onNetworkStateChange
                    // posts the session call to the work thread. Codes sent: 0 for Wi-Fi, 4 for
                    // fast mobile, 3 for slow mobile and 2 when no network is available; any other
                    // available type is logged but sends nothing.
                    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if (info != null && info.isAvailable()) {
                            int nType = info.getType();
                            if (nType == ConnectivityManager.TYPE_MOBILE) {
                                //Mobile
                                int i = isFastMobileNetwork(context) ? 4 : 3;
                                onNetworkStateChange(i);
                            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                                //WiFi
                                onNetworkStateChange(0);
                            }
                            YCLog.info(TAG, "current network: " + info.getTypeName());

                        } else {
                            onNetworkStateChange(2);
                        }
                    }
                }
            };

            // Registered on the context given to init; unInit unregisters it through the same
            // mAppContext before that field is cleared.
            mAppContext.registerReceiver(mNetReceiver, mFilter);

            // Starts the Wi-Fi signal poll on the work thread after the current interval, which is
            // 5000 ms unless updateByAppGround already switched to the background interval.
            submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

            mIsInited = true;
            // The elapsed time counts from before the callback was built; the session itself may
            // still be under construction on the work thread when this is logged.
            YCLog.info(TAG, "sdk init done,%d",
                    System.currentTimeMillis() - time);
            return true;
        }
        return false;
    }


    /**
     * 反初始化单列
     */
    public void unInit() {
        // Order matters: the receiver is removed first so no further network change can queue
        // work, then close queues the teardown behind whatever is already on the work thread.
        if (mIsInited) {
            YCLog.info(TAG, "sytato uninit.");
            mAppContext.unregisterReceiver(mNetReceiver);
            close();
            mIsInited = false;
            // The context is cleared under the class lock that init uses, so a later init can
            // proceed; the teardown task queued by close may still be pending when this returns.
            synchronized (YCPriraRia.class) {
                mAppContext = null;
            }
        }
    }

    private void initWorkThread() {
        // getLooper blocks until the new thread has prepared its looper, so mThreadHandler is
        // usable as soon as this method returns.
        mWorkThread = new HandlerThread("[HY]YCPriraRia");
        mWorkThread.start();
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    private void startMediaInterface(final String logFilePath) {
        // ready to work
        submitTask(new Runnable() {

            @Override
            public void run() {
                // This runs on the work thread, so the session is created on the same thread that
                // later runs every queued session call.
                mMediaInterface = MediaInterface.getInstance();
                boolean succ;
                YCLog.info(this, "MediaInterface to initialize");
                // The log path reaches native code as bytes in the platform default charset.
                succ = mMediaInterface.initialize(mAppContext,
                        (logFilePath != null) ? logFilePath.getBytes() : null);

                YCLog.debug(this, "MediaInterface to get ChannelSession");
                // The session receives mThreadHandler, the work thread's handler, together with
                // the log path and the shared callback.
                mChannelSession = mMediaInterface
                        .getChannelSession(mThreadHandler, 0, null, null, logFilePath, mChannelSessionCallback);
                YCLog.debug(this, "got ChannelSession");

                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);
                MediaEvent.METInitResult result = new MediaEvent.METInitResult();
                result.succ = succ;
                // Subscribers learn the outcome through message 161 carrying a METInitResult;
                // mChannelSession is assigned above whether or not initialize reported success.
                sendMessage(161, result);
            }

        });

    }

    private void submitTask(Runnable runnable) {
        // Posted tasks run one at a time in post order on the work thread. Before init nothing is
        // posted; after the looper has quit, Handler.post returns false and the task never runs.
        if (mThreadHandler != null)
            mThreadHandler.post(runnable);
    }

    private void submitDelayTask(Runnable runnable, int delayMillis) {
        // Used by the Wi-Fi poll to schedule its next run; the same drop rules as submitTask
        // apply.
        if (mThreadHandler != null)
            mThreadHandler.postDelayed(runnable, delayMillis);
    }


    /**
     * 注册消息接收对象
     */
    public void addMsgHandler(Handler msgHandler) {
        // Null and already-registered handlers are ignored, so each handler receives one copy of
        // every broadcast.
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<Handler>();
            }

            if (msgHandler != null && !mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.add(msgHandler);
                YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * 移除消息接收对象
     */
    public void removeMsgHandler(Handler msgHandler) {
        synchronized (this) {
            // Removing a handler that was never added, or removing before any add, is a no-op.
            if (msgHandler != null && mMsgHandlers != null && mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.remove(msgHandler);
                YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    @Override
    public void sendMessage(int msgid) {
        // Each registered handler gets its own Message from that handler's pool with what set, and
        // delivery happens later on the handler's own thread. Holding this object's monitor keeps
        // addMsgHandler and removeMsgHandler from changing the list during the loop. With no
        // subscribers the message is dropped and only a warning is logged.
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> iter = mMsgHandlers.iterator();
                while (iter.hasNext()) {
                    Handler handler = iter.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 1 error");
            }
        }
    }

    @Override
    public void sendMessage(int msgid, int arg1) {
        // Same broadcast as sendMessage(int), also carrying arg1 to every handler.
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> iter = mMsgHandlers.iterator();
                while (iter.hasNext()) {
                    Handler handler = iter.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 2 error");
            }
        }
    }

    @Override
    public void sendMessage(int msgid, int arg1, int arg2) {
        // Same broadcast as sendMessage(int), also carrying arg1 and arg2 to every handler.
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> iter = mMsgHandlers.iterator();
                while (iter.hasNext()) {
                    Handler handler = iter.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 3 error");
            }
        }
    }

    @Override
    public void sendMessage(int msgid, Object para) {
        // Every handler receives the same para reference, so a receiver that changes the object
        // changes what the other receivers see.
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> iter = mMsgHandlers.iterator();
                while (iter.hasNext()) {
                    Handler handler = iter.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.obj = para;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 4 error, msgid = " + msgid);
            }
        }
    }

    @Override
    public int getReceivedVideoCount() {
        // Counts for the stream last recorded by pushEncodedVideoData; 0 while there is no
        // session, and the stream id is 0 until such a push has happened.
        return mChannelSession != null ? mChannelSession.getReceivedVideoCount(mVideoStreamId) : 0;
    }

    @Override
    public int getReceivedAudioCount() {
        // Uses the audio stream id recorded by startEncodedAudioLive or pushPcmAudioData.
        return mChannelSession != null ? mChannelSession.getReceivedAudioCount(mAudioStreamId) : 0;
    }

    public long getVideoStreamId() {
        return mVideoStreamId;
    }

    public long getAudioStreamId() {
        return mAudioStreamId;
    }

    /**
     * Clears the session on the work thread, after any tasks already queued. The work thread then
     * stops, and tasks queued later are dropped.
     */
    private void close() {
        YCLog.info(this, "[call] close");
        // Looper.myLooper() is the work thread's looper because this task runs there; quitting it
        // also discards delayed work still pending, including the next Wi-Fi poll.
        submitTask(new Runnable() {

            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to uninitialize");
                mChannelSession = null;
                Looper.myLooper().quit();
            }

        });

    }

    @Override
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int type, final long happenTime) {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", userGroupId, streamId, type, happenTime);
        // Forwarded on the work thread; if the session has been cleared by the time the task runs,
        // the event is dropped.
        submitTask(new Runnable() {

            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, type, happenTime);
                }
            }

        });
    }

    public void onVideoRenderNotify(final long userGroupId, final long streamId, final long pts, final long renderTimeStamp) {
        submitTask(new Runnable() {

            @Override
            public void run() {
                if (mChannelSession != null) {
                    // renderTimeStamp fills two session parameters, and the remaining two are
                    // fixed to false and 0.
                    mChannelSession.onVideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp, renderTimeStamp, false, 0);
                }
            }

        });
    }

    @Override
    public void onVideoRenderNotify(final ArrayList<MediaInvoke.VideoRenderNotify> notifys) {
        // The copy is taken on the caller's thread so later changes to the caller's list cannot
        // reach the queued task.
        final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys = new ArrayList<>(notifys);//将数组移动到局部变量中
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    ArrayList<VideoRenderItem> items = new ArrayList<>(videoRenderNotifys.size());
                    for (MediaInvoke.VideoRenderNotify notify : videoRenderNotifys) {
                        VideoRenderItem item = new VideoRenderItem();
                        // Each notify becomes one VideoRenderItem carrying group id, stream id,
                        // pts and render timestamp; every other field is zero or false.
                        item.fill(notify.userGroupId, notify.streamId, notify.pts, 0, 0, notify.renderTimeStamp, 0, false, 0);
                        items.add(item);
                    }
                    mChannelSession.onVideoRenderNotify(items);
                }
            }
        });
    }


    public void notifyPlayStatus(final long groupId, final long streamId, final int status) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    // The session check happens when the task runs, so a status queued before
                    // close is dropped if the teardown ran first.
                    mChannelSession.notifyPlayStatus(groupId, streamId, status);
                }
            }
        });
    }

    @Override
    public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long getIntervalMilliTs, final double coef) {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", userGroupId, streamId, getIntervalMilliTs, coef);
        submitTask(new Runnable() {

            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, getIntervalMilliTs, coef);
                }
            }

        });
    }

    public int getZoom() {
        // The zoom calls go straight to the session on the caller's thread instead of through the
        // work thread; without a session the fallbacks are 0 or false and setZoom does nothing.
        return mChannelSession != null ? mChannelSession.getZoom() : 0;
    }

    public int getMaxZoom() {
        return mChannelSession != null ? mChannelSession.getMaxZoom() : 0;
    }

    public boolean isZoomSupported() {
        return mChannelSession != null ? mChannelSession.isZoomSupported() : false;
    }

    public void setZoom(final int value) {
        if (mChannelSession != null) {
            mChannelSession.setZoom(value);
        }
    }

    public int getActuallyBitrate() {
        // -1 without a session, so callers can tell a missing session from a real zero rate;
        // getActuallyFps below follows the same rule.
        return mChannelSession != null ? mChannelSession.getActuallyBitrate() : -1;
    }

    public int getActuallyFps() {
        return mChannelSession != null ? mChannelSession.getActuallyFps() : -1;
    }

    public boolean detectMicPermission() {
        // false when either the context or the session is missing; only the missing context is
        // logged.
        boolean result = false;
        if (mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
        } else {
            if (mChannelSession != null) {
                result = mChannelSession.detectMicPermission(mAppContext);
            }
        }

        return result;
    }

    public boolean ConnectMic() {
        // Publishes on mAudioStreamId, which is 0 until an audio start or PCM push sets it; unlike
        // openMic, no mic-state message is broadcast and mIsUserOpenmic is untouched.
        return mChannelSession != null ? mChannelSession.startMicPublish(mAudioStreamId) : false;
    }

    public boolean DisConnectMic() {
        return mChannelSession != null ? mChannelSession.stopMicPublish(mAudioStreamId) : false;
    }

    public void SetPlayBackModeOn(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.SetPlayBackModeOn(enable);
        }
    }

    public void EnableReverb(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.EnableReverb(enable);
        }
    }

    public void EnableVoiceChanger(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.EnableVoiceChanger(enable);
        }
    }

    public void SetVirtualMicVolume(int volume) {
        if (mChannelSession != null) {
            mChannelSession.SetVirtualMicVolume(volume);
        }
    }

    public void SetReverbMode(int volume) {
        if (mChannelSession != null) {
            mChannelSession.SetReverbMode(volume);
        }
    }

    public void SetVoiceChangeSemitone(int val) {
        if (mChannelSession != null) {
            mChannelSession.SetVoiceChangeSemitone(val);
        }
    }

    public boolean StartAudioSaver(String fileName) {
        return mChannelSession != null ? mChannelSession.StartAudioSaver(fileName) : false;
    }

    public boolean StopAudioSaver() {
        return mChannelSession != null ? mChannelSession.StopAudioSaver() : false;
    }

    /*Audio从声卡采集数据*/
    public boolean StartPlaybackAudioRecord() {
        // Called directly on the caller's thread, whereas requests 113 and 114 reach the same
        // session calls through requestMethod.
        return mChannelSession != null ? mChannelSession.StartPlaybackAudioRecord() : false;
    }

    public boolean StopPlaybackAudioRecord() {
        return mChannelSession != null ? mChannelSession.StopPlaybackAudioRecord() : false;
    }

    public void setBitrate(int btInKbps) {
        if (mChannelSession != null) {
            // Applies to mVideoStreamId, the stream of the last encoded video push, so a bitrate
            // set before any push targets stream 0.
            mChannelSession.setBitrate(mVideoStreamId, btInKbps);
        }
    }

    public void setGPUImageFilter(GPUImageFilter filterName) {
        if (mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filterName);
        }
    }

    public void switchGpuRender(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.switchGpuRender(enable);
        }
    }


    /**
     * Hands value to the other party of the Exchanger and returns what that party handed over; an
     * interruption is rethrown as an unchecked RuntimeException rather than turned into a default
     * value.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private final Object waitOnMe = new Object();


    public boolean onPauseCamera() {

        // The caller blocks in the exchange below until the work thread runs the posted task; then
        // the two sides swap values, the caller giving false and getting back the stopCamera
        // result, or false when there is no session.
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        submitTask(new Runnable() {
            @Override
            public void run() {

                boolean ret = false;

                if (mChannelSession != null) {
                    ret = mChannelSession.stopCamera();
                }

                exchange(result, ret);
            }
        });

        boolean status = exchange(result, false);
        return status;
    }

    //**************************request method
    private boolean isMatchPerformance = false;

    /**
     * Dispatches a request by its method id. Asynchronous requests are posted to the work thread,
     * where the session is checked when the task runs; synchronous ones run on the calling thread.
     * The return value only says the request was accepted: it is false for a start-camera request
     * (201) below API 18 or a synchronous request with no session, and true otherwise, while ret
     * from each case feeds only the timing log.
     */
    @Override
    public boolean requestMethod(final YCMethodRequest request) {
        //目前只有start camera 方法存在版本差异的问题，后续如果需要，可以这样检查
        if (request.getMethodId() == 201
                && Build.VERSION.SDK_INT < 18) {
            YCLog.error(this, "current sdk version is too low:" + Build.VERSION.SDK_INT);
            return false;
        }

        // Each id must arrive with the request subclass its case casts to; a mismatch throws
        // ClassCastException on the work thread instead of reaching the caller.
        if (request.isAsync()) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    //all method use channel session in one thread
                    if (mChannelSession == null) {
                        YCLog.error(this, "requestMethod, channel session not prepare");
                        return;
                    }
                    long beginTime = 0;
                    if (isMatchPerformance) {
                        beginTime = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
                    }

                    boolean ret = false;
                    switch (request.getMethodId()) {
                        case 1:
                            YCLogin loginRequest = (YCLogin) request;
                            // The uid is stored before the login call, and joinUnicast runs
                            // whatever login returns.
                            mUid = loginRequest.getUid();
                            ret=login(loginRequest);
                            joinUnicast();
                            break;

                        case 2:
                            // logout first stops mic publishing on the current audio stream;
                            // leaveUnicast runs whatever logout returns.
                            ret = logout();
                            leaveUnicast();
                            break;

                        case 4:
                            YCMediaRequest.YCSetConfigs audioConfig = (YCSetConfigs) request;
                            ret = mChannelSession.setConfigs(audioConfig.getAppId(), audioConfig.getConfigs());
                            break;

                        case 5:
                            YCMediaRequest.YCUpdateToken updateToken = (YCUpdateToken) request;
                            ret = mChannelSession.updateToken(updateToken.getToken(), updateToken.getTokenType());
                            break;

                        case 6:
                            YCMediaRequest.YCAppBackgroud req = (YCMediaRequest.YCAppBackgroud) request;
                            // ret stays false for this id because onAppBackground returns nothing.
                            onAppBackground(req.getToBackground());
                            break;

                        case 10:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCMediaRequest.YCSetVPList vpparam = (YCMediaRequest.YCSetVPList) request;
                            ret = mChannelSession.setVPListInfo(vpparam.getSID(), vpparam.getLoginType(), vpparam.getVPList(), vpparam.getStreamName(), vpparam.getSeqId(), vpparam.getExtParam());
                            break;

                        case 11:
                            YCMediaRequest.YCAPStates ycparam = (YCMediaRequest.YCAPStates) request;
                            ret = mChannelSession.setAPState(ycparam.getAP(), ycparam.getState());
                            break;

                        case 12:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCMediaRequest.YCVpStatistics vpstat = (YCMediaRequest.YCVpStatistics) request;
                            ret = mChannelSession.setVPStatistics(vpstat.getData());
                            break;

                        case 221:
                            YCStartEncodedVideoLive startVideoLive = (YCStartEncodedVideoLive) request;
                            ret = startEncodedVideoLive(startVideoLive);
                            break;

                        case 222:
                            YCStopEncodedVideoLive stopVideoLive = (YCStopEncodedVideoLive) request;
                            ret = stopEncodedVideoLive(stopVideoLive.getStreamId(), stopVideoLive.getAppid());
                            break;

                        case 223:
                            YCPushEncodedVideoData pushVideoData = (YCPushEncodedVideoData) request;
                            ret = pushEncodedVideoData(pushVideoData);
                            break;

                        case 400:
                            YCPushRawVideoData pushRawVideoData = (YCPushRawVideoData) request;
                            ret = pushRawVideoData(pushRawVideoData);
                            break;
                        case 101:
                            ret = openMic();
                            break;

                        case 102:
                            ret = closeMic();
                            break;

                        case 103:
                            YCMediaRequest.YCMuteAudio muteAudio = (YCMuteAudio) request;
                            // switchChannelVoice receives the inverse of the request's getEnable
                            // value.
                            ret = mChannelSession.switchChannelVoice(!muteAudio.getEnable());
                            break;

                        case 106:
                            YCMediaRequest.YCMuteAudioByUid datas = (YCMuteAudioByUid) request;
                            // The session call's outcome is not used; ret is set to true.
                            mChannelSession.switchVoiceByUid(datas.getUid(), datas.getEnable());
                            ret = true;
                            break;

                        case 107:
                            YCMediaRequest.YCAudioDiagnose diagnoseRequest = (YCAudioDiagnose) request;
                            ret = mChannelSession.diagnoseAudioIssue(diagnoseRequest.getDiagnose());
                            break;

                        case 108:
                            mAudios.clear();
                            YCStartEncodedAudioLive startAudioLive = (YCStartEncodedAudioLive) request;
                            // The PCM flag is inverted into the isAac argument, and
                            // startEncodedAudioLive records the stream id used later by the mic,
                            // count and stop calls.
                            ret = startEncodedAudioLive(startAudioLive.getStreamId(), startAudioLive.getChannels(), startAudioLive.getSampleRate(), !startAudioLive.isPCMData());
                            break;

                        case 109:
                            mAudios.clear();
                            ret = stopEncodedAudioLive();
                            break;

                        case 110:
                            YCPushEncodedAudioData pushEncodeData = (YCPushEncodedAudioData) request;
                            ret = pushEncodedAudioData(pushEncodeData);
                            break;

                        case 111:
                            YCPushPcmAudioData pushPcmData = (YCPushPcmAudioData) request;
                            ret = pushPcmAudioData(pushPcmData);
                            break;

                        case 112:
                            YCPushOuterAudioData pushOuterData = (YCPushOuterAudioData) request;
                            ret = PushOuterAudioData(pushOuterData);
                            break;

                        case 113:
                            ret = mChannelSession.StartPlaybackAudioRecord();
                            break;

                        case 114:
                            ret = mChannelSession.StopPlaybackAudioRecord();
                            break;

                        case 201:
                            YCStartCamera startCamera = (YCStartCamera) request;
                            // Same session call as the synchronous 201 case; the API 18 check at
                            // the top of this method applies to both paths.
                            ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                            break;
                        case 202:
                            ret = mChannelSession.stopCamera();
                            break;

                        case 203:
                            YCSwitchCamera switchCamera = (YCSwitchCamera) request;
                            ret = mChannelSession.switchCamera(switchCamera.getCameraType());
                            break;

                        case 204:
                            ret = mChannelSession.startPublishVideo();
                            break;
                        case 205:
                            ret = mChannelSession.stopPublishVideo();
                            break;
                        case 206:
                            YCStartSubscribeVideo startVideo = (YCStartSubscribeVideo) request;
                            ret = mChannelSession.startSubcribeVideo(startVideo.getUserGroupId(), startVideo.getStreamId());
                            break;

                        case 207:
                            YCStopSubscribeVideo stopVideo = (YCStopSubscribeVideo) request;
                            ret = mChannelSession.stopSubcribeVideo(stopVideo.getUserGroupId(), stopVideo.getStreamId());
                            break;


                        case 210:
                            YCStartServerRecord startRecord = (YCStartServerRecord) request;
                            ret = mChannelSession.startServerRecord(startRecord.getMode(), startRecord.getBusinessId(), startRecord.getRecordUidSet());
                            break;

                        case 211:
                            ret = mChannelSession.stopServerRecord();
                            break;

                        case 212:
                            YCChangeVideoCodeRate changeCodeRate = (YCChangeVideoCodeRate) request;
                            // The session call's outcome is not used; ret is set to true, as in
                            // the torch and metadata cases below.
                            mChannelSession.changeCodeRate(changeCodeRate.getCodeRate());
                            ret = true;
                            break;

                        case 213:
                            YCChangeTorchMode changeTorchMode = (YCChangeTorchMode) request;
                            // The boolean torch request becomes mode 1 when true and mode 0 when
                            // false.
                            if (changeTorchMode.getTorchMode()) {
                                mChannelSession.setCameraTorchMode(1);
                            } else {
                                mChannelSession.setCameraTorchMode(0);
                            }
                            ret = true;
                            break;

                        case 220:
                            YCSetExtraMetaData datas1 = (YCSetExtraMetaData) request;
                            mChannelSession.setExtraMetaData(datas1.getMetaDatas());
                            ret = true;
                            break;
                        case 301:
                            YCSendChatText chatText = (YCSendChatText) request;
                            ret = mChannelSession.sendChatText(chatText.getText(), chatText.getColor(), chatText.getHeight());
                            break;

                        case 224:
                            YCSetVideoWaterMark videoWaterMark = (YCSetVideoWaterMark) request;
                            ret = mChannelSession.setVideoWaterMark(videoWaterMark.getData(), videoWaterMark.getWidth(), videoWaterMark.getHeight());
                            break;

                        case 225:
                            YCSetVideoWaterMarkWithOrigin videoWaterMarkWithOrigin = (YCSetVideoWaterMarkWithOrigin) request;
                            ret = mChannelSession.setVideoWaterMarkWithOrigin(videoWaterMarkWithOrigin.getData(), videoWaterMarkWithOrigin.getWidth(), videoWaterMarkWithOrigin.getHeight(), videoWaterMarkWithOrigin.getOffsetX(), videoWaterMarkWithOrigin.getOffsetY(), videoWaterMarkWithOrigin.getOrigin());
                            break;

                        case 227:
                            YCExtraAnchorBroadcastData extraAnchorBroadcastData = (YCExtraAnchorBroadcastData) request;
                            ret = mChannelSession.setExtraAnchorBroadcastData(extraAnchorBroadcastData.getIntDatas(), extraAnchorBroadcastData.getStringData());
                            break;

                        case 228:
                            YCSetFlvParam setFlvParam = (YCSetFlvParam) request;
                            ret = mChannelSession.setFlvParam(setFlvParam.getAppId(),setFlvParam.getUid(),setFlvParam.getPublishId(),setFlvParam.getFlvId(),setFlvParam.getUrl(),setFlvParam.getCoderate(),setFlvParam.getProxyType(),setFlvParam.getFlvIpList(), setFlvParam.isbHasFastAccess(), setFlvParam.getP2pMap());
                            break;

                        default:
                            // Unknown ids are logged and dropped on the work thread; the caller
                            // has already received true.
                            YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                            break;
                    }

                    if (isMatchPerformance) {
                        long endTime = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
                    }
                }
            });
        } else {
            // Synchronous path: runs on the caller's thread and checks the session at once; only
            // ids 201, 202, 113, 114, 226, 218 and 219 are handled, so any other id sent
            // synchronously is only logged.
            if (mChannelSession == null) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                return false;
            }
            long beginTime = 0;
            if (isMatchPerformance) {
                beginTime = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
            }

            boolean ret = false;
            switch (request.getMethodId()) {
                case 201:
                    YCStartCamera startCamera = (YCStartCamera) request;
                    ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                    break;
                case 202:
                    ret = mChannelSession.stopCamera();
                    break;

                case 113:
                    ret = mChannelSession.StartPlaybackAudioRecord();
                    break;

                case 114:

                    ret = mChannelSession.StopPlaybackAudioRecord();
                    break;

                case 226:
                    YCStartCameraCustom startCameraCustom = (YCStartCameraCustom) request;
                    // Custom start passes width, height, frame rate, bitrate, encode preset,
                    // camera type and encode rotation straight from the request.
                    ret = mChannelSession.startCameraCustom(mAppContext,
                            startCameraCustom.getVideoWidth(),
                            startCameraCustom.getVideoHeight(),
                            startCameraCustom.getFrameRate(),
                            startCameraCustom.getBitrate(),
                            startCameraCustom.getEncodePreset(),
                            startCameraCustom.getCameraType(),
                            startCameraCustom.getEncodeRotation());
                    break;

                case 218:
                case 219:
                    // accepted without any action
                    break;

                default:
                    YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                    break;
            }

            if (isMatchPerformance) {
                long endTime = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
            }
        }
        // Reached for every request that passed the checks above, whether or not the work itself
        // succeeded.
        return true;
    }


    // 获取wifi信息

    public WifiInfo getWifiInfo() {
        // Returns null when there is no context, before init or after unInit, or no WifiManager;
        // any exception from the lookup is logged and swallowed, also giving null.
        WifiInfo info = null;
        try {
            Context cxt = getAppContext();
            if (cxt != null) {
                WifiManager wifiMgr = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    info = wifiMgr.getConnectionInfo();
                }
            }
        } catch (Exception e) {
            YCLog.info(this, "[call] getWifiInfo exception %s", e == null ? "null" : e.getMessage());
        }

        return info;
    }

    /**
     * Last RSSI pushed to the session; it starts at 0, so the first reading that differs from 0 is
     * sent.
     */
    private int mLastRssi = 0;
    /**
     * Poll delays in milliseconds: 20000 while the app is in the background and 5000 in the
     * foreground.
     */
    private final int mBackgroudUpdateWifiInterval = 20000;
    private final int mForegroudUpdateWifiInterval = 5000;

    /**
     * Delay used each time the Wi-Fi poll schedules its next run.
     */
    private int mUpdateWifiInterval = mForegroudUpdateWifiInterval;


    /**
     * Runs on the work thread through submitDelayTask and pushes the RSSI only when it differs
     * from the last value pushed. Example: readings -60, -60, -55 send -60, log the repeat, then
     * send -55.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            WifiInfo wifiInfo = getWifiInfo();
            if (wifiInfo != null) {
                int rssi = wifiInfo.getRssi();
                if (mLastRssi != rssi && mChannelSession != null) {
                    mChannelSession.updateWifiInfo(rssi);
                    mLastRssi = rssi;

                    mLastRssi = rssi;
                } else {
                    YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null or lastrssi = rssi(%d)", rssi);
                }
                // The next run is scheduled only when Wi-Fi info was returned, so a null from
                // getWifiInfo ends the poll; while the session is missing the poll keeps running
                // and sends nothing.
                submitDelayTask(this, mUpdateWifiInterval);
            }
        }
    };


    /**
     * Only changes the delay; an already scheduled poll keeps its old one. Example: switching to
     * background right after a poll means the next poll still comes 5000 ms later, and the polls
     * after it every 20000 ms.
     */
    public void updateByAppGround(boolean isBackground) {
        if (isBackground) {
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    public static long getTickCount() {
        // Static, so it needs neither the instance nor init, only the loaded native library behind
        // ChannelSession.
        return ChannelSession.getTickCountLong();
    }

    public int getRunningData(int configKey) {
        // Only key 100 is forwarded, with 0L as the first session argument; any other key, or no
        // session, gives 0.
        return mChannelSession != null && configKey == 100 ? mChannelSession.getRunningData(0L, configKey) : 0;
    }

    public void notifyEncodeSlow(float realFps) {
        // Broadcast as message 119 carrying the measured encode frame rate.
        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = realFps;
        sendMessage(119, info);
    }

    public void notifyHardwareCodecConfigured(boolean h264DecodeOn, boolean h264EncodeOn, boolean h265DecodeOn, boolean h265EncodeOn) {
        // Broadcast as message 120 with one flag per codec and direction.
        YCMessage.HardwareCodecConfig info = new YCMessage.HardwareCodecConfig();
        info.h264DecodeOn = h264DecodeOn;
        info.h264EncodeOn = h264EncodeOn;
        info.h265DecodeOn = h265DecodeOn;
        info.h265EncodeOn = h265EncodeOn;
        sendMessage(120, info);
    }

    public void onFirstFrameRenderNotify(long userGroupId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
        // Broadcast as message 126; the current system time is stored as happenTime.
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = userGroupId;
        info.streamId = streamId;
        info.happenTime = currentSystemMilliSecond;
        info.eatenFrames = eatenFrames;
        info.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        sendMessage(126, info);
    }

    public boolean isAudioMuted() {
        // true when there is no session, so a missing session reads as muted.
        return mChannelSession != null ? !mChannelSession.isChannelVoiceEnabled() : true;
    }

    //**************************request method end
    private boolean login(YCMediaRequest.YCLogin loginReq) {
        YCLog.info(this, "YCPriraRia login");
        // The IMSI value comes from MediaInterface when it exists and is 0 otherwise; every other
        // login field comes from the request. Only requestMethod's work-thread task calls this,
        // after its session check.
        long nImsi = 0;
        if (mMediaInterface != null) {
            nImsi = mMediaInterface.getImsi();
        }

        boolean ret = mChannelSession.login(loginReq.getAppid(), loginReq.getSid(), loginReq.getUid(),
                loginReq.getWanIp(), loginReq.getWanIsp(),
                loginReq.getAreaType(), nImsi, loginReq.getToken(),
                loginReq.getGroupId(), loginReq.getSponsorUid());
        return ret;
    }

    private boolean logout() {
        YCLog.info(this, "YCPriraRia loginout");
        // The mic stop's result is ignored; only the logout result is returned.
        mChannelSession.stopMicPublish(mAudioStreamId);
        return mChannelSession.logout();
    }

    private boolean openMic() {
        // Broadcasts message 203 with state 1 when publishing started and 2 when it failed.
        boolean ret = mChannelSession.startMicPublish(mAudioStreamId);
        int i = ret ? 1 : 2;
        sendMessage(203, new YCMessage.MicStateInfo(i));

        // Records that the mic was requested even when starting failed.
        mIsUserOpenmic = true;
        return ret;
    }

    private boolean closeMic() {
        // The state is 2 after a successful stop and 1 if stopping failed; the method reports true
        // either way.
        boolean ret = mChannelSession.stopMicPublish(mAudioStreamId);
        int i = ret ? 2 : 1;
        sendMessage(203, new YCMessage.MicStateInfo(i));
        mIsUserOpenmic = false;
        return true;
    }

    public void queryMicState() {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {

                    // Checked again on the work thread because close may have cleared the session
                    // after the caller's check.
                    if (mChannelSession == null) {
                        return;
                    }
                    boolean ret = mChannelSession.isMicphoneOpened();
                    // Same encoding as openMic: 1 when the mic is open, 2 when it is not.
                    int i = ret ? 1 : 2;
                    sendMessage(203,
                            new YCMessage.MicStateInfo(i));
                }
            });
        }
    }

    @Deprecated
    public void setAudioMode(boolean isModeNormal) {
        // Changes the system audio mode through mAppContext, so it needs a completed init.
        AudioManager audiomanager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (isModeNormal) {
            audiomanager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        } else {
            audiomanager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this, "setAudioMode %b", isModeNormal);
        }
    }

    @Override
    public ChannelSession getChannelSession() {
        // Returns the shared session reference, which is null before the creation task runs and
        // after close.
        return mChannelSession;
    }

    public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
        // The outer check happens on the caller's thread; the queued task reads mChannelSession
        // again when it runs.
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setChannelSessionCallback(channelSessionCallback);
                }
            });
        }
    }

    public void setCameraStatusListener(final HYCameraStatusListener cameraStatusListener) {
        // Same pattern as setChannelSessionCallback: checked on the caller's thread, applied on
        // the work thread.
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setCameraStatusListener(cameraStatusListener);
                }
            });
        }
    }

    public void addRenderFrameBuffer(final RenderFrameBuffer buf) {
        // Registration runs on the work thread in order with other queued session calls, so an add
        // queued before a remove of the same buffer is applied first.
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.addRenderFrameBuffer(buf);
                }
            });
        }
    }

    public void setAudioPlayBufferTime(final int playBufferTime) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(this, "setAudioPlayBufferTime, playBufferTime=" + playBufferTime);
                }
            });
        }
    }

    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        new ProtoReq.SubSvcType(1).context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        new ProtoReq.UnSubSvcType(1).context = "for unicast";
    }

    private void onAppBackground(boolean toBackground) {
        YCLog.info(this, "[call] YCPriraRia.onAppBackground %b", toBackground);

        // Needs both the interface and the session; an UnsatisfiedLinkError from the native
        // background or foreground handler is logged and swallowed. The Wi-Fi poll interval is
        // changed separately by updateByAppGround.
        if (mMediaInterface != null && mChannelSession != null) {
            try {
                if (toBackground) {
                    mMediaInterface.handleAppBackgroundEvent();
                } else {
                    mMediaInterface.handleAppForegroundEvent();
                }
            } catch (UnsatisfiedLinkError e) {
                YCLog.info(this, "[call] YCPriraRia.onAppBackground UnsatisfiedLinkError msg %s", e == null ? "null" : e.getMessage());
            }
        } else {
            YCLog.info(this, "[call] YCPriraRia.onAppBackground mMediaInterface is null");
        }
    }

    public static String getSdkVersion() {
        // Decimal string of the native integer version; init also prints it in its startup log.
        String version = Integer.toString(MediaInterface.getSdkVersion());
        return version;
    }


    private boolean startEncodedVideoLive(YCStartEncodedVideoLive startVideo) {
        YCLog.info(this, "YCPriraRia start encoded video live.");
        // Forwards stream id, app id, encode type, width, height, frame rate and bitrate from the
        // request, with a fixed 2 between encode type and width.
        return mChannelSession == null ? false :
                mChannelSession.encodedVideoLiveStart(startVideo.getStreamId(), startVideo.getAppid(), startVideo.getEncodeType(), 2,
                        startVideo.getVideoWidth(), startVideo.getVideoHeight(),
                        startVideo.getFrameRate(), startVideo.getBitrate());
    }

    private boolean stopEncodedVideoLive(long streamId, int appid) {
        YCLog.info(this, "YCPriraRia stop encoded video live.");
        // Stops the stream named by the request, not a stored id.
        return mChannelSession == null ? false : mChannelSession.encodedVideoLiveStop(streamId, appid);
    }

    private boolean pushEncodedVideoData(YCPushEncodedVideoData pushVideoData) {
        // The stream id is recorded before the null check, so it changes even without a session;
        // setBitrate and getReceivedVideoCount then use it.
        mVideoStreamId = pushVideoData.getStreamId();
        return mChannelSession == null ? false :
                mChannelSession.pushEncodedVideoData(pushVideoData.getStreamId(), pushVideoData.getVideoData(), pushVideoData.getDataLen(),
                        pushVideoData.getPts(), pushVideoData.getDts(),
                        pushVideoData.getFrameType(), pushVideoData.getEncodeType(),
                        pushVideoData.getArrTsInfo(), pushVideoData.getNodeDelayInfo());
    }

    public boolean pushRawVideoData(YCPushRawVideoData pushVideoData) {
        // Unlike the encoded push, this leaves mVideoStreamId unchanged.
        return mChannelSession == null ? false :
                mChannelSession.pushRawVideoData(pushVideoData.getStreamId(), pushVideoData.mData,
                        pushVideoData.mTimestampInMs, pushVideoData.mFmtType, pushVideoData.mExtraData);
    }

    private boolean startEncodedAudioLive(long streamId, int channels, int sampleRate, boolean isAac) {
        // Records the audio stream before starting it so mic, count and stop calls target it; the
        // session takes sample rate before channels, the reverse of this method's parameters, with
        // 0 in its second argument.
        mAudioStreamId = streamId;
        YCLog.info(this, "YCPriraRia start encoded audio live.");
        return mChannelSession == null ? false :
                mChannelSession.encodedAudioLiveStart(streamId, 0, sampleRate, channels, isAac);
    }

    private boolean stopEncodedAudioLive() {
        YCLog.info(this, "YCPriraRia stop encoded audio live.");
        // Stops mAudioStreamId, the stream recorded by the last audio start or PCM push.
        return mChannelSession == null ? false : mChannelSession.encodedAudioLiveStop(mAudioStreamId);
    }

    private boolean pushEncodedAudioData(YCPushEncodedAudioData pushAudioData) {
        // Unlike the PCM push, this leaves mAudioStreamId unchanged.
        return mChannelSession == null ? false :
                mChannelSession.pushEncodedAudioData(pushAudioData.getStreamId(), pushAudioData.getAudioData(),
                        pushAudioData.getDataLen(), pushAudioData.getRawCodecId(), pushAudioData.getCapTimeStamp(),
                        pushAudioData.getEncodeTimeStamp(), pushAudioData.getHeaderType());
    }


    public boolean pushPcmAudioData(YCPushPcmAudioData pushAudioData) {
        // Public and also reached through request 111; every call makes its stream the current
        // audio stream.
        mAudioStreamId = pushAudioData.getStreamId();
        return mChannelSession == null ? false :
                mChannelSession.pushPcmAudioData(pushAudioData.getStreamId(), pushAudioData.getAudioData(),
                        pushAudioData.getDataLen(), pushAudioData.getPathNum(),
                        pushAudioData.getTimeStamp(), pushAudioData.getDenoiseEnable(), pushAudioData.getDurationInMs());
    }


    private boolean PushOuterAudioData(YCPushOuterAudioData pushAudioData) {
        // Takes no stream id; the sample rate, channel count and enable flag come from the
        // request.
        return mChannelSession == null ? false :
                mChannelSession.PushOuterAudioData(pushAudioData.getAudioData(),
                        pushAudioData.getLength(), pushAudioData.getSampleRate(),
                        pushAudioData.getChannel(), pushAudioData.getEnable());
    }

    public void removeRenderFrameBuffer(final RenderFrameBuffer buf) {
        // Same ordering rule as addRenderFrameBuffer: applied on the work thread after earlier
        // queued calls.
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.removeRenderFrameBuffer(buf);
                }
            });
        }
    }

    /**
     * Holds only the most recent recorder created by startRecorderAudio; stopRecorderAudio acts on
     * this one.
     */
    private FileRecorder mRecorder = null;

    public void startRecorderAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
        } else {
            YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);
            // Each call puts a new recorder in mRecorder in place of any earlier one, and this
            // overload passes no listener.
            mRecorder = new FileRecorder();
            mRecorder.startRecordToFile(0, fileName, null);
            YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
        }
    }
    // with callback
    public void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener cb) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
        } else {
            YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);
            mRecorder = new FileRecorder();
            // Same as the one-argument overload, but the listener is handed to the recorder.
            mRecorder.startRecordToFile(0, fileName, cb);
            YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
        }
    }

    public void stopRecorderAudio(String fileName) {
        // Needs a file name and a recorder from an earlier start; either one missing is only
        // logged.
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because fileName is null ");
        } else if (mRecorder == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because mRecorder is null ");
        } else {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio fileName: " + fileName);
            mRecorder.stopRecordToFile(fileName);
            YCLog.info(this, "[Audio record and play] stopRecorderAudio ok");
        }
    }

    private FilePlayer mPlayer = null;

    public void startPlayAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because fileName is null ");
        } else {
            YCLog.info(this, "[Audio record and play] startPlayAudio fileName: " + fileName);
            // Each call creates a new player that replaces mPlayer; stopPlayAudio acts on the
            // latest one.
            mPlayer = new FilePlayer(0L);
            mPlayer.startPlayback(fileName);
            YCLog.info(this, "[Audio record and play] startPlayAudio ok");
        }
    }

    public void stopPlayAudio() {
        // A stop without an earlier start is only logged.
        if (mPlayer == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because mPlayer is null ");
        } else {
            YCLog.info(this, "[Audio record and play] stopPlayAudio ");
            mPlayer.stopPlayback();
            YCLog.info(this, "[Audio record and play] stopPlayAudio ok");
        }
    }


    private void onNetworkStateChange(final int netState) {
        // Called on the main thread by the connectivity receiver; the session call is posted to
        // the work thread so it runs in order with other session work. Changes seen before the
        // session exists are dropped.
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.onNetworkStateChange(netState);
                }
            });
        }
    }


    public boolean adjustSystemVol(int speakerVolume) {
        // false without a session; otherwise the session's own result for the requested volume.
        return mChannelSession == null ? false : mChannelSession.setSpeakerVolume(speakerVolume);
    }


    public int getSpeakerVolumeRange() {
        // 0 without a session.
        return mChannelSession == null ? 0 : mChannelSession.getSpeakerVolumeRange();
    }

    public boolean getTorchMode() {
        return mChannelSession == null ? false : mChannelSession.getCameraTorchMode();
    }


    public boolean isCameraStarted() {
        return mChannelSession == null ? false : mChannelSession.isCameraStarted();
    }


    public boolean setLoudspeakerStatus(boolean enable) {
        // The boolean becomes 1 or 0 for the session; false without a session.
        return mChannelSession == null ? false : mChannelSession.setLoudspeakerStatus(enable ? 1 : 0);
    }


    public boolean getLoudspeakerStatus() {
        return mChannelSession == null ? false : mChannelSession.getLoudspeakerStatus();
    }

    // native sdk
    static native void NativeSetNewAecOn(boolean val);

    /**
     * Static, so it reaches native code without the instance or init; the native library must
     * already be loaded, or the call throws UnsatisfiedLinkError.
     */
    public static void setNewEngineOn(boolean val) {
        NativeSetNewAecOn(val);
    }


    native void NativeAudioEngineReset();

    /**
     * Runs the native reset on the caller's thread, not through the work thread.
     */
    public void audioEngineReset() {
        NativeAudioEngineReset();
    }

    private void onLoginRes(byte[] data) {
        // Decodes the response bytes into a ProtoEvtLoginRes and logs its result code and uid.
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(data);

        YCLog.info(this, "[applogin] loginRes:" + res.res + " innerUid:" + res.uid);
        if (res.res == 200) {
        }

    }
}
