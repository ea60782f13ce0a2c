/*
 * Acts as the single process-wide entry point of a live media SDK. One lazily created instance
 * loads native libraries, starts a dedicated handler thread, and on that thread obtains a
 * ChannelSession from MediaInterface; nearly every public call is forwarded to that session.
 * Numbered request objects arrive through requestMethod: asynchronous ones are posted to the work
 * thread and dispatched by id, and synchronous ones run on the caller's thread. Results and events
 * go back as Message objects broadcast to every Handler registered with addMsgHandler, while
 * connectivity broadcasts and a self-reposting Wi-Fi signal task feed network state into the
 * session. init must come before any other call, and unInit posts the shutdown that ends the work
 * thread.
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

import com.dallevex.sdk.live.file.FilePlayer;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import com.yy.hymedia.gpuimage.GPUImageFilter;

import app.render7.VideoRenderItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Exchanger;

/**
 * Mutable state here is shared between caller threads, main-thread broadcast receivers and the
 * work thread. mChannelSession is assigned and cleared only on the work thread, so every getter
 * checks it for null and returns a default until startMediaInterface has run.
 */
public class YCMedia implements YCMediaBase {
    private final String TAG = "YCMedia";

    /**
     * Created on the first getInstance call and never reset. unInit does not clear mAppContext, so
     * a second init on this same instance returns false.
     */
    private static YCMedia sInstall = null;

    /**
     * Assigned on the work thread by startMediaInterface. login reads the IMSI from it, and
     * onAppBackground and close act only when it is non-null.
     */
    private MediaInterface mMediaInterface;
    private Context mAppContext = null;
    private HandlerThread mWorkThread = null;
    /**
     * Null until initWorkThread runs. submitTask and submitDelayTask drop work without notice
     * while it is null, so anything posted before a successful init is lost.
     */
    private Handler mThreadHandler = null;
    /**
     * Created lazily on the first registration and guarded by this instance's monitor, which every
     * sendMessage overload also holds while it iterates.
     */
    private ArrayList<Handler> mMsgHandlers = null;

    /**
     * Tracks request 111 PCM push runnables that are posted but have not yet run, so a backlog can
     * be trimmed by removing their callbacks. Each runnable removes itself after a push. Vector
     * methods lock one call at a time, so the trim block locks the vector itself to keep its size
     * check and removals together.
     */
    private Vector<Runnable> mAudios = new Vector<>();

    // 通道会话类,管理业务请求转为底层调用
    private ChannelSession mChannelSession = null;
    /**
     * Built in init before the session exists. It is passed to MediaInterface.getChannelSession
     * and then set again through setChannelSessionCallback on the work thread.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;

    private BroadcastReceiver mNetReceiver = null;

    /**
     * True only after init has loaded the libraries and registered the receiver. unInit checks it
     * so that it never unregisters a receiver that was never registered.
     */
    private boolean mIsInited = false;
    /**
     * Records the last user intent from openMic or closeMic, whether or not the session call
     * succeeded.
     */
    private boolean mIsUserOpenmic = false;
    /**
     * The streams this anchor last pushed video / audio on (from the push and start requests); the
     * session's per-stream calls (received counts, bitrate, mic) use them.
     */
    private long mVideoStreamId;
    private long mAudioStreamId;

    /**
     * Copied from the login request (method 1) on the work thread, before the session login is
     * attempted.
     */
    private long mUid = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;

    /**
     * Last signal strength sent to the session. It starts at 0, so the first nonzero reading is
     * always reported.
     */
    private int mLastRssi = 0;
    /**
     * Wi-Fi polling periods in milliseconds: 20000 in the background and 5000 in the foreground.
     * mUpdateWifiInterval starts at the foreground value, and updateByAppGround switches between
     * the two.
     */
    private final int mBackgroudUpdateWifiInterval = 20 * 1000;
    private final int mForegroudUpdateWifiInterval = 5 * 1000;
    private int mUpdateWifiInterval = mForegroudUpdateWifiInterval;

    /**
     * When true, requestMethod logs the start, the end, the result and the elapsed milliseconds of
     * each request it dispatches.
     */
    private boolean isMatchPerformance = false;

    private final Object waitOnMe = new Object();
    /**
     * Runs on the work thread and reposts itself after mUpdateWifiInterval milliseconds, which
     * forms a polling loop that init starts. The repost happens only when getWifiInfo returns a
     * value, so a null result ends the loop for good.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            WifiInfo info = getWifiInfo();
            if (info != null) {
                int rssi = info.getRssi();
                // Only changes are reported. With mLastRssi at -60, a new reading of -60 sends
                // nothing, while -55 is sent and becomes the new baseline. While the session is
                // still null the reading is not stored either, so the same value is tried again on
                // the next tick.
                if (mLastRssi != rssi && mChannelSession != null) {
                    mChannelSession.updateWifiInfo(rssi);
                    mLastRssi = rssi;
                } else {
                    YCLog.info(this,"[call] mUpdateWifiInfoTask mChannelSession is null or lastrssi = rssi(%d)",rssi);
                }
                // The interval is read each time the task reposts, so a change made by
                // updateByAppGround takes effect only after the delay already pending has run out.
                submitDelayTask(this,mUpdateWifiInterval);
            }
        }
    };

    public static String getSdkVersion() {
        // Returns the native version number as its decimal string.
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * Double-checked creation: the first test avoids taking the lock after the instance exists,
     * and the test inside the lock stops two racing first callers from each building an instance.
     */
    public static YCMedia getInstance() {
        if (sInstall == null) {
            synchronized (YCMedia.class) {
                if (sInstall == null) {
                    sInstall = new YCMedia();
                }
            }
        }
        return sInstall;
    }

    public Context getAppContext() {
        return this.mAppContext;
    }

    /**
     * Sorts the telephony network type. The 2G types and unknown return false; the 3G types and
     * HSPAP and LTE return true. Any type not listed, including newer ones, falls through to
     * false. The connectivity receiver turns true into state 4 and false into state 3.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (mgr.getNetworkType()) {

            //2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:    //iDen网络
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: //未知
                return false;
            //3G
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            //4G
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
        }
        return false;
    }

    /**
     * 初始化sdk
     * @param context 应用上下文
     * @param logFilePath 日志文件路径,为空时使用外部存储下的默认路径
     */
    public boolean init(Context context, String logFilePath) {
        // Only the null check and the first-init check run under the class lock. Once mAppContext
        // is assigned, any later or concurrent call returns false, even if this call goes on to
        // fail at loading the libraries.
        synchronized (YCMedia.class) {
            if (context == null) {
                YCLog.info(TAG, "context is null.");
                return false;
            }

            // 之前已经初始化
            if (mAppContext != null) {
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }

            mAppContext = context;
        }

        // When no path is given, logs go under external storage. For example, a storage root of
        // /storage/emulated/0 and a package named a.b give /storage/emulated/0/ycmedia/a.b.
        if (logFilePath == null) {
            // 数据保存路径
            String strMediaDir = "";
            File sdPath = Environment.getExternalStorageDirectory();
            strMediaDir = sdPath.getAbsolutePath();
            if (strMediaDir != null) {
                strMediaDir = strMediaDir +  "/ycmedia";
                strMediaDir = strMediaDir + "/";
                strMediaDir = strMediaDir + context.getPackageName();
            }

            logFilePath = strMediaDir;
        }

        // Logging is set up before any other step, so the device details below and the rest of the
        // startup are written to the chosen path. Debug output is switched off.
        YCLog.setFilePath(logFilePath);
        YCLog.setDebug(false);

        YCLog.info(TAG, "Brand:" + android.os.Build.BRAND + ", " + "model:" + android.os.Build.MODEL + ", "
                + "Sdk Version:" + Build.VERSION.SDK_INT + ", " + "system Version:" + Build.VERSION.RELEASE + ", " + "media sdk version:" + getSdkVersion());

        long timeBeforeInit = System.currentTimeMillis();

        // The session callback is created before the libraries load, so it already exists when the
        // posted setup task hands it to the session.
        mChannelSessionCallback = new ChannelSessionCallbackImp(new CallbackFrequencyControl());

        // Nothing below runs unless the native libraries load. If they do not, init returns false
        // with mIsInited still false, and no thread, receiver or polling is started.
        if(ChannelSession.loadLibraries()) {
            // The work thread must exist before startMediaInterface, because that method and all
            // later forwarding post to mThreadHandler.
            initWorkThread();
            // This only posts the session setup. init returns before the session exists, and the
            // outcome arrives later as message 161.
            startMediaInterface(logFilePath);

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Runs on the main thread for each connectivity broadcast and maps the active network
            // to a state code: Wi-Fi gives 0, fast mobile 4, slow mobile 3, and no available
            // network 2. Any other available network type only logs its name and sends no state.
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                            int netState = 0;
                            int netType = activeNetInfo.getType();
                            if (netType == ConnectivityManager.TYPE_MOBILE) {
                                netState = isFastMobileNetwork(context) ? 4 : 3;
                                onNetworkStateChange(netState);
                            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                                netState = 0;
                                onNetworkStateChange(netState);
                            }
                            YCLog.info(TAG, "current network: " + activeNetInfo.getTypeName());
                        } else {
                            int netState = 2;
                            onNetworkStateChange(netState);
                        }
                    }
                }
            };
            // After the receiver is registered, the Wi-Fi polling loop is started. Its first
            // report comes one interval after init, which is 5000 ms in the foreground.
            mAppContext.registerReceiver(mNetReceiver, mFilter);

            // wifi信息上报
            submitDelayTask(mUpdateWifiInfoTask,mUpdateWifiInterval);
            mIsInited = true;
            YCLog.info("TAG", "sdk init done,%d", System.currentTimeMillis() - timeBeforeInit);

            return true;
        }

        return false;
    }

    /**
     * 反初始化sdk
     */
    public void unInit() {
        // Unregisters the connectivity receiver and posts the shutdown. Nothing here waits for the
        // shutdown, so the session may still be live for a short time after unInit returns.
        if (mIsInited) {
            if (mAppContext != null) {
                mAppContext.unregisterReceiver(mNetReceiver);
            }
            close();
            mIsInited = false;
        }
    }

    /**
     * 初始化工作线程
     */
    private void initWorkThread() {
        // getLooper blocks until the started thread has prepared its looper, so the handler can be
        // built right away. All session calls posted by this class are then run one at a time on
        // this single thread.
        mWorkThread = new HandlerThread("[HY]" + TAG);
        mWorkThread.start();
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * 启动媒体接口模块
     * @param filePath 日志文件路径
     */
    private void startMediaInterface(final String filePath) {
        // The whole setup runs on the work thread, so the session is created, used and cleared on
        // one thread.
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();
                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");//"MediaInterface初始化失败"
                    return;
                } else {
                    YCLog.info(this, "MediaInterface to initialize");//"正在初始MediaInterface"
                }

                // The log path is passed as bytes in the platform default charset, or as null.
                boolean succ = mMediaInterface.initialize(mAppContext, filePath != null ? filePath.getBytes() : null);
                YCLog.debug(this, "MediaInterface to get ChannelSession");//"正在获取ChannelSession"
                // The session is fetched even when initialize returned false; the success flag
                // reaches listeners only through message 161. Once this assignment is made, the
                // null checks elsewhere in the class start to pass.
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, 0, null, null, filePath, mChannelSessionCallback);
                YCLog.debug(this, "got ChannelSession");//"已获取ChannelSession"
                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);
                MediaEvent.METInitResult result = new MediaEvent.METInitResult();
                result.succ = succ;
                sendMessage(161, result);
            }
        });

    }

    /**
     * Posting is the only way work reaches the session thread. With no handler yet, the runnable
     * is dropped without any notice.
     */
    private void submitTask(Runnable runnable) {
        if (mThreadHandler != null) {
            mThreadHandler.post(runnable);
        }
    }

    /**
     * Delayed form of submitTask, used by the Wi-Fi poll. It is dropped in the same way when there
     * is no handler.
     */
    private void submitDelayTask(Runnable runnable,int delay) {
        if (mThreadHandler != null) {
            mThreadHandler.postDelayed(runnable,delay);
        }
    }

    /**
     * Null and duplicate handlers are ignored, so each registered handler gets each broadcast
     * exactly once.
     */
    public void addMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<>();
            }

            if (msgHandler != null && !mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.add(msgHandler);
                YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Removal holds the same monitor as sendMessage, so a handler is never removed in the middle
     * of a broadcast.
     */
    public void removeMsgHandler(Handler msgHandler) {
        synchronized (this) {
            if (msgHandler != null && mMsgHandlers != null && mMsgHandlers.contains(msgHandler)) {
                mMsgHandlers.remove(msgHandler);
                YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Sends to every registered handler and takes a separate Message from each handler, because
     * one Message can sit in only one queue. With no handlers, the event is dropped and a warning
     * is logged. Holding the lock while sending stops a concurrent add or remove from breaking the
     * iterator.
     */
    @Override
    public void sendMessage(int msgid) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> it = mMsgHandlers.iterator();
                while (it.hasNext()) {
                    Handler handler = it.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this,"[call] sendMessage 1 error");
            }
        }
    }

    /**
     * The same broadcast as above, with arg1 filled in.
     */
    @Override
    public void sendMessage(int msgid, int arg1) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> it = mMsgHandlers.iterator();
                while (it.hasNext()) {
                    Handler handler = it.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this,"[call] sendMessage 2 error");
            }
        }
    }

    /**
     * The same broadcast, with both arg1 and arg2 filled in.
     */
    @Override
    public void sendMessage(int msgid, int arg1, int arg2) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> it = mMsgHandlers.iterator();
                while (it.hasNext()) {
                    Handler handler = it.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this,"[call] sendMessage 3 error");
            }
        }
    }

    /**
     * Every handler's message holds the same object reference, so all receivers share one payload
     * instance.
     */
    @Override
    public void sendMessage(int msgid, Object para) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                Iterator<Handler> it = mMsgHandlers.iterator();
                while (it.hasNext()) {
                    Handler handler = it.next();
                    Message msg = handler.obtainMessage();
                    msg.what = msgid;
                    msg.obj = para;
                    handler.sendMessage(msg);
                }
            } else {
                YCLog.warn(this,"[call] sendMessage 4 error");
            }
        }
    }

    @Override
    public int getReceivedVideoCount() {
        // Counts are read for the stream ids recorded by the last push or audio start. Until one
        // of those has run, both ids are 0.
        return mChannelSession != null ? mChannelSession.getReceivedVideoCount(mVideoStreamId) : 0;
    }

    @Override
    public int getReceivedAudioCount() {
        return mChannelSession != null ? mChannelSession.getReceivedAudioCount(mAudioStreamId) : 0;
    }

    public long getVideoStreamId() {
        return mVideoStreamId;
    }

    public long getAudioStreamId() {
        return mAudioStreamId;
    }

    /**
     * Posted, so uninitialisation runs only after all work already queued. The session field is
     * cleared on the work thread, after MediaInterface has been shut down; then that thread quits.
     */
    private void close() {

        YCLog.info(this, "[call] close");

        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to uninitialize");//"正在关闭MediaInterface"

                if (mMediaInterface != null) {
                    mMediaInterface.uninitialize();
                }

                mChannelSession = null;
                // On this thread, Looper.myLooper is the work thread's looper. quit throws away
                // messages still waiting, including the pending Wi-Fi poll, and work posted
                // afterwards does not run.
                Looper.myLooper().quit();
            }
        });
    }

    @Override
    public void onViewPlayEventNotify(final long userGroupId,final long streamId,final int type,final long happenTime) {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d",
                userGroupId,
                streamId,
                type,
                happenTime);

        // Logged on the calling thread and forwarded on the work thread. The session check happens
        // there, so an event that races with close is dropped.
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, type,happenTime);
                }
            }
        });
    }

    /**
     * Single-frame version: renderTimeStamp fills two argument positions of the session call,
     * followed by a fixed false and 0.
     */
    public void onVideoRenderNotify(final long userGroupId, final long streamId, final long pts, final long renderTimeStamp) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp, renderTimeStamp, false, 0);
                }
            }
        });
    }

    @Override
    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifys) {

        // The list is copied on the caller's thread, so later changes to the caller's list cannot
        // affect the batch handled on the work thread. The elements themselves are shared, not
        // copied.
        final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys = new ArrayList<>(notifys);

        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    ArrayList<VideoRenderItem> items = new ArrayList<>(videoRenderNotifys.size());
                    for (MediaInvoke.VideoRenderNotify notify : videoRenderNotifys) {
                        VideoRenderItem item = new VideoRenderItem();
                        // Only the group, stream, pts and render time come from each notify; the
                        // other fill arguments are fixed zeros and false.
                        item.fill(notify.userGroupId, notify.streamId, notify.pts, 0, 0, notify.renderTimeStamp, 0, false, 0);
                        items.add(item);
                    }
                    mChannelSession.onVideoRenderNotify(items);
                }
            }
        });
    }

    /**
     * Posted, so the status reaches the session after any request queued before it.
     */
    public void notifyPlayStatus(final long groupId,final long streamId,final int status) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(groupId, streamId, status);
                }
            }
        });
    }

    @Override
    public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long getIntervalMilliTs, final double coef) {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d",
                userGroupId,
                streamId,
                getIntervalMilliTs,
                coef);

        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, getIntervalMilliTs, coef);
                }
            }
        });
    }

    /**
     * The zoom, bitrate and fps queries run on the caller's thread, straight against the session.
     * With no session, zoom reads 0, and bitrate and fps read -1.
     */
    public int getZoom() {
        return this.mChannelSession != null ? this.mChannelSession.getZoom() : 0;
    }

    public int getMaxZoom() {
        return this.mChannelSession != null ? this.mChannelSession.getMaxZoom() : 0;
    }

    public boolean isZoomSupported() {
        return this.mChannelSession != null ? this.mChannelSession.isZoomSupported() : false;
    }

    public void setZoom(int value) {
        if (mChannelSession != null) {
            this.mChannelSession.setZoom(value);
        }
    }

    public int getActuallyBitrate() {
        return this.mChannelSession != null ? this.mChannelSession.getActuallyBitrate() : -1;
    }

    public int getActuallyFps() {
        return this.mChannelSession != null ? this.mChannelSession.getActuallyFps() : -1;
    }

    /**
     * Needs both the application context and a session; if either is missing, the result is false.
     */
    public boolean detectMicPermission()
    {
        if(null == this.mAppContext){
            YCLog.info("YCMedia", "detect mic permission failed, because appcontext is null.");
            return false;
        }
        return this.mChannelSession != null ? this.mChannelSession.detectMicPermission(this.mAppContext) : false;
    }

    /**
     * Mic publishing uses the audio stream id recorded by the last encoded-audio start or PCM
     * push, which is 0 before either one.
     */
    public boolean ConnectMic() {
        return this.mChannelSession != null ? this.mChannelSession.startMicPublish(mAudioStreamId) : false;
    }

    public boolean DisConnectMic() {
        return this.mChannelSession != null ? this.mChannelSession.stopMicPublish(mAudioStreamId) : false;
    }

    /**
     * The audio effect setters run on the caller's thread and do nothing while there is no
     * session.
     */
    public void SetPlayBackModeOn(boolean value) {
        if (mChannelSession != null)
            mChannelSession.SetPlayBackModeOn(value);
    }

    public void EnableReverb(boolean value) {
        if (mChannelSession != null)
            mChannelSession.EnableReverb(value);
    }

    public void EnableVoiceChanger(boolean value) {
        if (mChannelSession != null)
            mChannelSession.EnableVoiceChanger(value);
    }

    public void SetVirtualMicVolume(int value) {
        if (mChannelSession != null)
            mChannelSession.SetVirtualMicVolume(value);

    }

    public void SetReverbMode(int value) {
        if (mChannelSession != null)
            mChannelSession.SetReverbMode(value);
    }

    public void SetVoiceChangeSemitone(int value) {
        if (mChannelSession != null)
            mChannelSession.SetVoiceChangeSemitone(value);
    }

    /**
     * Audio saving and playback recording are called directly on the caller's thread. Requests 113
     * and 114 reach the same two playback methods through requestMethod.
     */
    public boolean StartAudioSaver(String file){
        return this.mChannelSession != null ? this.mChannelSession.StartAudioSaver(file) : false;
    }

    public boolean StopAudioSaver(){
        return this.mChannelSession != null ? this.mChannelSession.StopAudioSaver() : false;
    }

    public boolean StartPlaybackAudioRecord() {
        return this.mChannelSession != null ? this.mChannelSession.StartPlaybackAudioRecord() : false;
    }

    public boolean StopPlaybackAudioRecord() {
        return this.mChannelSession != null ? this.mChannelSession.StopPlaybackAudioRecord() : false;
    }

    /**
     * 设置码率
     * @param btInKbps 码率,单位kbps
     */
    public void setBitrate(int btInKbps) {
        // The bitrate applies to mVideoStreamId, the stream of the last encoded video push.
        if (mChannelSession != null) {
            mChannelSession.setBitrate(mVideoStreamId, btInKbps);
        }
    }

    public void setGPUImageFilter(GPUImageFilter filter) {
        if (mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    public void switchGpuRender(boolean gpuRender){
        if (mChannelSession != null) {
            mChannelSession.switchGpuRender(gpuRender);
        }
    }

    /**
     * exchange blocks until a partner thread exchanges too. An interrupt is rethrown unchecked, so
     * callers do not handle a checked exception.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Blocks the caller until the work thread has stopped the camera and handed back the result;
     * the worker ignores the caller's false. It must be called after init and from a thread other
     * than the work thread, or no partner ever reaches the exchange and the call never returns.
     */
    public boolean onPauseCamera(){

        final Exchanger<Boolean> result = new Exchanger<>();
        submitTask(new Runnable() {
            @Override
            public void run() {
                boolean ret = false;
                if (mChannelSession != null) {
                    ret = mChannelSession.stopCamera();
                }
                exchange(result,ret);
            }
        });
        boolean status = exchange(result,false);
        return status;
    }

    /**
     * Asynchronous requests are posted, and true is returned at once whatever happens later.
     * Synchronous requests run on the calling thread; they return false only when there is no
     * session, and true otherwise, even if the session call failed.
     */
    @Override
    public boolean requestMethod(final YCMediaRequest.YCMethodRequest request) {

        // Request 201 is refused below API level 18 on both the asynchronous path and the
        // synchronous path.
        if (request.getMethodId() == 201 &&
                Build.VERSION.SDK_INT < 18) {
            YCLog.error(this, "current sdk version is too low:" + Build.VERSION.SDK_INT);
            return false;
        }

        if (request.isAsync()) {

            // Request 111 (a PCM push) takes its own path with backlog tracking, so a slow work
            // thread cannot build up an unbounded audio queue.
            if (request.getMethodId() == 111){

                try {
                    // 积压过多时丢弃最早的20个音频任务
                    synchronized (mAudios) {
                    // When more than 30 pushes are waiting, the oldest 20 are removed from the
                    // queue and forgotten. For example, 31 waiting leaves 11, and the new push
                    // makes 12. Removal goes through removeCallbacks, so the dropped pushes never
                    // reach the session.
                    if (mAudios.size() > 30) {
                        for (int i = 0;i < 20;i++) {
                            mThreadHandler.removeCallbacks(mAudios.get(0));
                            mAudios.remove(0);
                        }
                    }
                    }

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Without a session the runnable stays in mAudios and keeps counting
                            // toward the backlog until it is trimmed or cleared by request 108 or
                            // 109.
                            if (mChannelSession == null) {
                                YCLog.error(this,"requestMethod, channel session not prepare");//"requestMethod,通道尚未就绪"
                            } else {
                                YCMediaRequest.YCPushPcmAudioData pushPcmData = (YCMediaRequest.YCPushPcmAudioData) request;
                                pushPcmAudioData(pushPcmData);
                                // Removing itself keeps mAudios limited to pushes that are still
                                // waiting in the queue.
                                mAudios.remove(this);
                            }
                        }
                    };

                    mAudios.add(runnable);
                    submitTask(runnable);
                } catch (Exception e) {
                    YCLog.error(this,"audio handling exception " + e.getMessage());//"音频处理异常"
                }

            } else {
                // All other asynchronous requests run on the work thread in the order they were
                // posted. For example, a login posted before a start request reaches the session
                // first.
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        if (mChannelSession == null) {
                            YCLog.error(this,"requestMethod, channel session not prepare");//"requestMethod,通道尚未就绪"
                            return;
                        }

                        long beginTime = 0;
                        boolean ret = false;

                        if (isMatchPerformance) {
                            beginTime = System.currentTimeMillis();
                            YCLog.debug(this, "async method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
                        }

                        android.util.Log.i("hysdk.out","[call] method:" + request.getMethodId());
                        // Each case casts the request to the subclass that matches its id. A
                        // request whose class does not match its id throws ClassCastException on
                        // the work thread.
                        switch (request.getMethodId()) {

                            // The uid is stored before the session login, so it is kept even when
                            // the login fails.
                            case 1: {
                                YCMediaRequest.YCLogin loginRequest = (YCMediaRequest.YCLogin) request;
                                mUid = loginRequest.getUid();
                                ret = login(loginRequest);
                                joinUnicast();
                            }
                            break;

                            case 2:
                                ret = logout();
                                leaveUnicast();
                                break;

                            case 4:
                                YCMediaRequest.YCSetConfigs audioConfig = (YCMediaRequest.YCSetConfigs) request;
                                ret = mChannelSession.setConfigs(audioConfig.getAppId(), audioConfig.getConfigs());
                                break;

                            case 5:
                                YCMediaRequest.YCUpdateToken updateToken = (YCMediaRequest.YCUpdateToken) request;
                                ret = mChannelSession.updateToken(updateToken.getToken(), updateToken.getTokenType());
                                break;

                            case 6:
                                YCMediaRequest.YCAppBackgroud req = (YCMediaRequest.YCAppBackgroud) request;
                                // Passes the background switch only to MediaInterface; ret stays
                                // false, and the Wi-Fi interval does not change.
                                onAppBackground(req.getToBackground());
                                break;

                            case 101:
                                // openMic and closeMic also broadcast the resulting mic state as
                                // message 203.
                                ret = openMic();
                                break;

                            case 102:
                                ret = closeMic();
                                break;

                            case 10:
                            {
                                android.util.Log.i("hysdk.out","========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                                YCMediaRequest.YCSetVPList vpparam = (YCMediaRequest.YCSetVPList)request;
                                ret = mChannelSession.setVPListInfo(vpparam.getSID(), vpparam.getLoginType(), vpparam.getVPList(), vpparam.getStreamName(), vpparam.getSeqId(), vpparam.getExtParam());
                            }
                                break;
                            case 12:
                            {
                                android.util.Log.i("hysdk.out","========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                                YCMediaRequest.YCVpStatistics vpstat = (YCMediaRequest.YCVpStatistics)request;
                                ret = mChannelSession.setVPStatistics(vpstat.getData());
                            }
                                break;

                            case 11:
                            {
                                YCMediaRequest.YCAPStates ycparam = (YCMediaRequest.YCAPStates)request;
                                ret = mChannelSession.setAPState(ycparam.getAP(), ycparam.getState());
                            }
                            break;

                            case 103:
                                YCMediaRequest.YCMuteAudio muteAudio = (YCMediaRequest.YCMuteAudio) request;
                                // The request's enable flag means mute, so voice is switched on
                                // when the flag is false.
                                ret = mChannelSession.switchChannelVoice(!muteAudio.getEnable());
                                break;

                            case 106:
                                YCMediaRequest.YCMuteAudioByUid datas = (YCMediaRequest.YCMuteAudioByUid) request;
                                mChannelSession.switchVoiceByUid(datas.getUid(), datas.getEnable());
                                ret = true;
                                break;

                            case 107:
                                YCMediaRequest.YCAudioDiagnose diagnoseRequest = (YCMediaRequest.YCAudioDiagnose) request;
                                ret = mChannelSession.diagnoseAudioIssue(diagnoseRequest.getDiagnose());
                                break;

                            case 108:
                                // Starting or stopping encoded audio clears the PCM backlog list.
                                // Pushes already posted still run, because their callbacks are not
                                // removed.
                                mAudios.clear();
                                YCMediaRequest.YCStartEncodedAudioLive startAudioLive = (YCMediaRequest.YCStartEncodedAudioLive) request;
                                // isPCMData is inverted into the isAac flag: PCM input starts the
                                // session with false, and any other input with true.
                                ret = startEncodedAudioLive(startAudioLive.getStreamId(), startAudioLive.getChannels(),startAudioLive.getSampleRate(), !startAudioLive.isPCMData());
                                break;

                            case 109:
                                mAudios.clear();
                                ret = stopEncodedAudioLive();
                                break;

                            case 110:
                                YCMediaRequest.YCPushEncodedAudioData pushEncodeData = (YCMediaRequest.YCPushEncodedAudioData) request;
                                ret = pushEncodedAudioData(pushEncodeData);
                                break;

                            case 111:
                                YCMediaRequest.YCPushPcmAudioData pushPcmData = (YCMediaRequest.YCPushPcmAudioData) request;
                                ret = pushPcmAudioData(pushPcmData);
                                break;

                            case 112:
                                YCMediaRequest.YCPushOuterAudioData pushOuterData = (YCMediaRequest.YCPushOuterAudioData) request;
                                ret = PushOuterAudioData(pushOuterData);
                                break;

                            case 113:
                                ret = mChannelSession.StartPlaybackAudioRecord();
                                break;

                            case 114:
                                ret = mChannelSession.StopPlaybackAudioRecord();
                                break;

                            case 201:
                                YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera) request;
                                ret = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                                break;

                            case 202:
                                ret = mChannelSession.stopCamera();
                                break;

                            case 203:
                                YCMediaRequest.YCSwitchCamera switchCamera = (YCMediaRequest.YCSwitchCamera) request;
                                ret = mChannelSession.switchCamera(switchCamera.getCameraType());
                                break;

                            case 204:
                                ret = mChannelSession.startPublishVideo();
                                break;

                            case 205:
                                ret = mChannelSession.stopPublishVideo();
                                break;

                            case 206:
                                YCMediaRequest.YCStartSubscribeVideo startVideo = (YCMediaRequest.YCStartSubscribeVideo) request;
                                YCLog.info(TAG,"streamNotify subscribe userGroup:%d, streamId:%d",startVideo.getUserGroupId(),startVideo.getStreamId());
                                ret = mChannelSession.startSubcribeVideo(startVideo.getUserGroupId(), startVideo.getStreamId());
                                break;

                            case 207:
                                YCMediaRequest.YCStopSubscribeVideo stopVideo = (YCMediaRequest.YCStopSubscribeVideo) request;
                                ret = mChannelSession.stopSubcribeVideo(stopVideo.getUserGroupId(), stopVideo.getStreamId());
                                break;

                            case 210:
                                YCMediaRequest.YCStartServerRecord startRecord = (YCMediaRequest.YCStartServerRecord) request;
                                ret = mChannelSession.startServerRecord(startRecord.getMode(), startRecord.getBusinessId(), startRecord.getRecordUidSet());
                                break;

                            case 211:
                                ret = mChannelSession.stopServerRecord();
                                break;

                            case 212:
                                YCMediaRequest.YCChangeVideoCodeRate changeCodeRate = (YCMediaRequest.YCChangeVideoCodeRate) request;
                                // As with requests 106, 213 and 220, ret is set to true without
                                // reading any result from the session.
                                mChannelSession.changeCodeRate(changeCodeRate.getCodeRate());
                                ret = true;
                                break;

                            case 213:
                                YCMediaRequest.YCChangeTorchMode changeTorchMode = (YCMediaRequest.YCChangeTorchMode) request;
                                // Torch on maps to mode 1, and off maps to mode 0.
                                if (changeTorchMode.getTorchMode()) {
                                    mChannelSession.setCameraTorchMode(1);
                                } else {
                                    mChannelSession.setCameraTorchMode(0);
                                }
                                ret = true;
                                break;

                            case 220:
                                YCMediaRequest.YCSetExtraMetaData datas2 = (YCMediaRequest.YCSetExtraMetaData) request;
                                mChannelSession.setExtraMetaData(datas2.getMetaDatas());
                                ret = true;
                                break;

                            case 221:
                                YCMediaRequest.YCStartEncodedVideoLive startVideoLive = (YCMediaRequest.YCStartEncodedVideoLive) request;
                                ret = startEncodedVideoLive(startVideoLive);
                                break;

                            case 222:
                                YCMediaRequest.YCStopEncodedVideoLive stopVideoLive = (YCMediaRequest.YCStopEncodedVideoLive) request;
                                ret = stopEncodedVideoLive(stopVideoLive.getStreamId(), stopVideoLive.getAppid());
                                break;

                            case 223:
                                YCMediaRequest.YCPushEncodedVideoData pushVideoData = (YCMediaRequest.YCPushEncodedVideoData) request;
                                ret = pushEncodedVideoData(pushVideoData);
                                break;

                            case 224:
                                YCMediaRequest.YCSetVideoWaterMark setVideoWaterMark = (YCMediaRequest.YCSetVideoWaterMark) request;
                                ret = mChannelSession.setVideoWaterMark(setVideoWaterMark.getData(),
                                        setVideoWaterMark.getWidth(),
                                        setVideoWaterMark.getHeight());
                                break;

                            case 225:
                                YCMediaRequest.YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOrigin = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin) request;
                                ret = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOrigin.getData(),
                                        setVideoWaterMarkWithOrigin.getWidth(),
                                        setVideoWaterMarkWithOrigin.getHeight(),
                                        setVideoWaterMarkWithOrigin.getOffsetX(),
                                        setVideoWaterMarkWithOrigin.getOffsetY(),
                                        setVideoWaterMarkWithOrigin.getOrigin());
                                break;

                            case 227:
                                YCMediaRequest.YCExtraAnchorBroadcastData extraAnchorBroadcastData = (YCMediaRequest.YCExtraAnchorBroadcastData) request;
                                ret = mChannelSession.setExtraAnchorBroadcastData(extraAnchorBroadcastData.getIntDatas(), extraAnchorBroadcastData.getStringData());
                                break;
                            case 228:
                            {
                                YCMediaRequest.YCSetFlvParam setFlvParam = (YCMediaRequest.YCSetFlvParam) request;
                                ret = mChannelSession.setFlvParam(setFlvParam.getAppId(), setFlvParam.getUid(), setFlvParam.getPublishId(), setFlvParam.getFlvId(), setFlvParam.getUrl(), setFlvParam.getCoderate(), setFlvParam.getProxyType(), setFlvParam.getFlvIpList(), setFlvParam.isbHasFastAccess(), setFlvParam.getP2pMap());
                                break;
                            }

                            case 301:
                            {
                                YCMediaRequest.YCSendChatText chatText = (YCMediaRequest.YCSendChatText) request;
                                ret = mChannelSession.sendChatText(chatText.getText(), chatText.getColor(), chatText.getHeight());
                            }
                            break;
                            case 401:
                            {
                                android.util.Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_AUDIO_LINK");
                                StartAudioLink();
                                ret = true;
                            }
                                break;

                            case 402:
                            {
                                android.util.Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.STOP_AUDIO_LINK");
                                StopAudioLink();
                                ret = true;
                            }
                            break;

                            // An unknown id only logs a warning; requestMethod has already
                            // returned true by this time.
                            default:
                                YCLog.warn(this,"can't find method proccess %d",request.getMethodId());//"无法处理当前请求"
                                break;
                        }

                        if (isMatchPerformance) {
                            long endTime = System.currentTimeMillis();
                            YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
                        }
                    }
                });
            }
        } else {
            // Synchronous calls need the session to exist now and never wait for
            // startMediaInterface, so a call made right after init can fail here.
            if (mChannelSession == null) {
                YCLog.error(this,"requestMethod, channel session not prepare");//"requestMethod,通道尚未就绪"
                return false;
            }

            long beginTime = 0;
            boolean ret = false;

            if (isMatchPerformance) {
                beginTime = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
            }

            switch (request.getMethodId()) {

                case 201:
                    YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera) request;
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

                // Ids 218 and 219 are accepted and do nothing, and the method still returns true.
                case 218:
                    break;

                case 219:
                    break;

                case 226:
                    // Size, frame rate, bitrate, preset, camera type and rotation pass unchanged
                    // to the session, on the caller's thread.
                    YCMediaRequest.YCStartCameraCustom startCameraCustom = (YCMediaRequest.YCStartCameraCustom) request;
                    ret = mChannelSession.startCameraCustom(mAppContext,
                            startCameraCustom.getVideoWidth(),
                            startCameraCustom.getVideoHeight(),
                            startCameraCustom.getFrameRate(),
                            startCameraCustom.getBitrate(),
                            startCameraCustom.getEncodePreset(),
                            startCameraCustom.getCameraType(),
                            startCameraCustom.getEncodeRotation());
                    break;

                default:
                    YCLog.warn(this,"can't find method proccess %d",request.getMethodId());
                    break;
            }

            if (isMatchPerformance) {
                long endTime = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: " + request.getTag() + ", result: " + ret + ", spend time:" + (endTime - beginTime));
            }
        }

        return true;
    }

    /**
     * Any exception from the system service is logged and gives null, which also ends the Wi-Fi
     * polling loop.
     */
    public WifiInfo getWifiInfo() {
        WifiInfo info = null;
        try {
            Context cxt = getAppContext();
            if (cxt != null) {
                WifiManager mgr = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
                if (mgr != null) {
                    info = mgr.getConnectionInfo();
                }
            }
        } catch (Exception e) {
            YCLog.info(this,"[call] getWifiInfo exception %s",e == null ? "null" : e.getMessage());
        }
        return info;
    }

    /**
     * Changes only the Wi-Fi poll period, and a poll already pending keeps its old delay. For
     * example, going to the background while a 5000 ms wait is pending gives one more 5000 ms
     * wait, then waits of 20000 ms.
     */
    public void updateByAppGround(boolean isBackground) {
        if (isBackground) {
            this.mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            this.mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    public static long getTickCount() {
        // Tick count read from the native session library.
        return ChannelSession.getTickCountLong();
    }

    /**
     * Only type 100 is forwarded, with 0 as the first argument. Any other type, or a missing
     * session, gives 0.
     */
    public int getRunningData(int type) {

        return mChannelSession != null && type == 100 ? mChannelSession.getRunningData(0L, type) : 0;
    }

    /**
     * Sends the measured encode frame rate to all handlers as message 119.
     */
    public void notifyEncodeSlow(float realFps) {
        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = realFps;
        sendMessage(119, info);
    }

    /**
     * Sends the four H.264 and H.265 encode and decode flags to all handlers as message 120.
     */
    public void notifyHardwareCodecConfigured(boolean h264DecodeOn,boolean h264EncodeOn,boolean h265DecodeOn,boolean h265EncodeOn) {
        YCMessage.HardwareCodecConfig info = new YCMessage.HardwareCodecConfig();
        info.h264DecodeOn = h264DecodeOn;
        info.h264EncodeOn = h264EncodeOn;
        info.h265DecodeOn = h265DecodeOn;
        info.h265EncodeOn = h265EncodeOn;
        sendMessage(120, info);
    }

    /**
     * Sends message 126; the caller's current system time becomes happenTime.
     */
    public void onFirstFrameRenderNotify(long userGroupId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = userGroupId;
        info.streamId = streamId;
        info.happenTime = currentSystemMilliSecond;
        info.eatenFrames = eatenFrames;
        info.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        sendMessage(126, info);
    }

    /**
     * Returns the inverse of the session's voice-enabled flag, and true when there is no session.
     */
    public boolean isAudioMuted() {
        if (mChannelSession == null ) {
            return true;
        }
        return !mChannelSession.isChannelVoiceEnabled();
    }

    /**
     * Called only from request 1, on the work thread, after that path has checked the session. The
     * IMSI is 0 when MediaInterface is missing.
     */
    private boolean login(YCMediaRequest.YCLogin loginReq) {
        YCLog.info(this,"YCMedia login");
        long nImsi = 0;
        if(mMediaInterface != null){
            nImsi = mMediaInterface.getImsi();
        }
        return mChannelSession.login(loginReq.getAppid(), loginReq.getSid(), loginReq.getUid(), loginReq.getWanIp(), loginReq.getWanIsp(), loginReq.getAreaType(), nImsi,loginReq.getToken(),loginReq.getGroupId(),loginReq.getSponsorUid());
    }

    /**
     * Stops mic publishing on the recorded audio stream before logging out. With no session,
     * logout counts as a success.
     */
    private boolean logout() {
        YCLog.info(this,"YCMedia loginout");
        if (mChannelSession != null ) {
            mChannelSession.stopMicPublish(mAudioStreamId);
            return mChannelSession.logout();
        }
        return true;
    }

    // 麦克风状态: 1 打开, 2 关闭
    private boolean openMic() {
        // Calls the session with no null check and relies on the check in requestMethod. The state
        // sent is 1 when publishing started and 2 otherwise.
        boolean ret = mChannelSession.startMicPublish(mAudioStreamId);
        int result = 2;
        if (ret) {
            result = 1;
        } else {
            result = 2;
        }

        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(result);

        sendMessage(203, info);

        mIsUserOpenmic = true;
        return ret;
    }

    /**
     * A failed stop means the mic is still publishing, so state 1 is sent; a successful stop sends
     * 2. It returns true whatever the session reported.
     */
    private boolean closeMic() {
        boolean ret = mChannelSession.stopMicPublish(mAudioStreamId);

        int result = 2;
        if (ret) {
            result = 2;
        } else {
            result = 1;
        }

        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(result);

        sendMessage(203, info);

        mIsUserOpenmic = false;
        return true;
    }

    /**
     * The query is posted, so it reads the mic state after any requests already queued. The answer
     * reaches handlers as message 203 with 1 or 2, and nothing is posted while there is no
     * session.
     */
    public  void queryMicState() {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    boolean ret = mChannelSession.isMicphoneOpened();
                    int result = 2;
                    if (ret) {
                        result = 1;
                    } else {
                        result = 2;
                    }

                    YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(result);

                    sendMessage(203, info);
                }
            });
        }
    }

    /**
     * 此方法废弃,不建议业务调用
     */
    @Deprecated
    public void setAudioMode(boolean isModeNormal) {
        // Switches the system audio mode between normal and in-call, and needs init to have set
        // mAppContext.
        AudioManager audiomanager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);

        if(isModeNormal){
            audiomanager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this,"setAudioMode %b",isModeNormal);
        }else {
            audiomanager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this,"setAudioMode %b",isModeNormal);

        }
    }

    /**
     * Replaces the session callback on the work thread. Nothing is posted while the session does
     * not exist yet, so a call made before setup finishes has no effect.
     */
    public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setChannelSessionCallback(channelSessionCallback);
                }
            });
        }
    }

    /**
     * The same pattern for the camera status listener: it is set on the work thread, and only when
     * a session already exists.
     */
    public void setCameraStatusListener(final HYCameraStatusListener cameraStatusListener) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.setCameraStatusListener(cameraStatusListener);
                }
            });
        }
    }

    /**
     * Posted, so the buffer is added in order with other queued work, and a later
     * removeRenderFrameBuffer runs after it.
     */
    public void addRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.addRenderFrameBuffer(buf);
                }
            });
        }
    }

    private boolean startEncodedVideoLive(YCMediaRequest.YCStartEncodedVideoLive startVideo) {
        YCLog.info(this,"YCMedia start encoded video live.");//"YCMedia开始直播编码视频"
        // The fixed 2 fills the argument of the session start that sits between the encode type
        // and the width.
        return mChannelSession == null ? false : mChannelSession.encodedVideoLiveStart(startVideo.getStreamId(), startVideo.getAppid(),startVideo.getEncodeType(),2,startVideo.getVideoWidth(),startVideo.getVideoHeight(),startVideo.getFrameRate(),startVideo.getBitrate());
    }

    private boolean stopEncodedVideoLive(long streamId, int appid) {
        YCLog.info(this,"YCMedia stop encoded video live.");//"YCMedia停止直播编码视频"
        return mChannelSession == null ? false : mChannelSession.encodedVideoLiveStop(streamId, appid);
    }

    private boolean pushEncodedVideoData(YCMediaRequest.YCPushEncodedVideoData pushVideoData) {
        // Each video push records its stream as mVideoStreamId, which the received-count and
        // bitrate calls then use.
        mVideoStreamId = pushVideoData.getStreamId();

        return mChannelSession == null ? false : mChannelSession.pushEncodedVideoData(pushVideoData.getStreamId(), pushVideoData.getVideoData(),pushVideoData.getDataLen(),pushVideoData.getPts(),pushVideoData.getDts(),pushVideoData.getFrameType(),pushVideoData.getEncodeType(), pushVideoData.getArrTsInfo(), pushVideoData.getNodeDelayInfo());
    }

    private boolean startEncodedAudioLive(long streamId, int channels, int sampleRate, boolean isAac) {
        // Recorded before the session check, so the id is kept even when no session exists.
        mAudioStreamId = streamId;
        YCLog.info(this,"YCMedia start encoded audio live.");//"开始直播音频编码"
        // The session start gets a fixed 0 after the stream id, and then sample rate before
        // channels, which is the reverse of this method's parameter order.
        return mChannelSession == null ? false : mChannelSession.encodedAudioLiveStart(streamId, 0, sampleRate, channels, isAac);
    }

    private boolean stopEncodedAudioLive() {
        YCLog.info(this,"YCMedia stop encoded audio live.");//"YCMedia停止直播编码音频"
        // Stops the stream recorded by the last audio start or PCM push, not one named by the
        // caller.
        return mChannelSession == null ? false : mChannelSession.encodedAudioLiveStop(mAudioStreamId);
    }

    private boolean pushEncodedAudioData(YCMediaRequest.YCPushEncodedAudioData pushAudioData) {
        return mChannelSession == null ? false : mChannelSession.pushEncodedAudioData(pushAudioData.getStreamId(), pushAudioData.getAudioData(),pushAudioData.getDataLen(),pushAudioData.getRawCodecId(),pushAudioData.getCapTimeStamp(), pushAudioData.getEncodeTimeStamp(), pushAudioData.getHeaderType());
    }

    /*start-推送PCMAudio数据*/
    private boolean pushPcmAudioData(YCMediaRequest.YCPushPcmAudioData pushAudioData) {
        // Each PCM push also updates mAudioStreamId, which the mic and received-count calls then
        // use.
        mAudioStreamId = pushAudioData.getStreamId();
        return mChannelSession == null ? false : mChannelSession.pushPcmAudioData(
                pushAudioData.getStreamId(),
                pushAudioData.getAudioData(),
                pushAudioData.getDataLen(),
                pushAudioData.getPathNum(),
                pushAudioData.getTimeStamp(),
                pushAudioData.getDenoiseEnable(),
                pushAudioData.getDurationInMs());
    }
    /*end-推送PCMAudio数据*/

    /*start-推送OuterAudio数据*/
    private boolean PushOuterAudioData(YCMediaRequest.YCPushOuterAudioData pushAudioData) {
        return mChannelSession == null ? false : mChannelSession.PushOuterAudioData(
                pushAudioData.getAudioData(),
                pushAudioData.getLength(),
                pushAudioData.getSampleRate(),
                pushAudioData.getChannel(),
                pushAudioData.getEnable());
    }
    /*end-推送OuterAudio数据*/

    static native void NativeSetNewAecOn(boolean enable);

    /**
     * The audio link calls reuse mic publish and unpublish on the recorded stream and ignore the
     * result.
     */
    private void StartAudioLink(){ if(mChannelSession != null) mChannelSession.startMicPublish(mAudioStreamId); }

    private void StopAudioLink(){ if(mChannelSession != null) mChannelSession.stopMicPublish(mAudioStreamId); }

    public static void setNewEngineOn(boolean enable) {
        // Passes the flag to the native audio layer. It is static, so it does not depend on init.
        NativeSetNewAecOn(enable);
    }


    native void NativeAudioEngineReset();
    public void audioEngineReset(){
        NativeAudioEngineReset();
    }

    /**
     * Unmarshals a login response from raw bytes and logs its result code and uid.
     */
    private void onLoginRes(byte[] data) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(data);

        YCLog.info(this, "[applogin] loginRes:" + res.res + " innerUid:" + res.uid);//"loginRes:%d,内部uid %d"

        if (res.res == 200) {
        }
    }

    /**
     * Logs and builds a subscription request of type 1 tagged "for unicast".
     */
    private void joinUnicast() {
        YCLog.info(this,"[call] media joinUnicast");//"加入单播"
        ProtoReq.SubSvcType subSvcType = new ProtoReq.SubSvcType(1);
        subSvcType.context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this,"[call] media leaveUnicast");//"离开单播"
        ProtoReq.UnSubSvcType unSubSvcType = new ProtoReq.UnSubSvcType(1);
        unSubSvcType.context = "for unicast";
    }

    /**
     * Needs both MediaInterface and a session. An UnsatisfiedLinkError from a missing native
     * method is caught and logged, so it does not end the work thread.
     */
    private void onAppBackground(boolean toBackground) {
        YCLog.info(this,"[call] YCMedia.onAppBackground %b",toBackground);

        if (mMediaInterface == null || mChannelSession == null) {
            YCLog.info(this,"[call] YCMedia.onAppBackground mMediaInterface is null");
            return;
        }

        try {
            if (toBackground) {
                mMediaInterface.handleAppBackgroundEvent();
            } else {
                mMediaInterface.handleAppForegroundEvent();
            }
        } catch (UnsatisfiedLinkError e) {
            YCLog.info(this,"[call] YCMedia.onAppBackground UnsatisfiedLinkError msg %s",e == null ? "null" : e.getMessage());
        }
    }

    /**
     * Returns the current session: null before setup finishes and after close.
     */
    @Override
    public ChannelSession getChannelSession() {
        return this.mChannelSession;
    }

    public boolean adjustSystemVol(int vol)
    {
        return this.mChannelSession != null ? this.mChannelSession.setSpeakerVolume(vol) : false;
    }

    public int getSpeakerVolumeRange() {
        return this.mChannelSession != null ? this.mChannelSession.getSpeakerVolumeRange() : 0;
    }

    public boolean getTorchMode() {
        return this.mChannelSession != null ? this.mChannelSession.getCameraTorchMode() : false;
    }

    public boolean isCameraStarted(){
        return this.mChannelSession != null ? this.mChannelSession.isCameraStarted() : false;
    }

    public boolean setLoudspeakerStatus(final boolean enable)
    {
        // The boolean is sent to the session as 1 or 0.
        return this.mChannelSession != null ? this.mChannelSession.setLoudspeakerStatus(enable ? 1 : 0) : false;
    }

    public boolean getLoudspeakerStatus() {
        return this.mChannelSession != null ? this.mChannelSession.getLoudspeakerStatus() : false;
    }

    /**
     * Each start creates a new FileRecorder and replaces mRecorder; an earlier recorder is not
     * stopped here.
     */
    public void startRecorderAudio(String fileName)
    {
        if(fileName == null)
        {
            YCLog.info(this,"[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }

        YCLog.info(this,"[Audio record and play] startRecorderAudio fileName: " + fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, null);
        YCLog.info(this,"[Audio record and play] startRecorderAudio ok");
    }

    public void startRecorderAudio(String fileName,FileRecorder.IRecordLocalFileListener cb)
    {
        if(fileName == null)
        {
            YCLog.info(this,"[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }

        YCLog.info(this,"[Audio record and play] startRecorderAudio fileName: " + fileName);
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, cb);
        YCLog.info(this,"[Audio record and play] startRecorderAudio ok");
    }

    /**
     * Stops the most recent recorder for the named file. It does nothing when no recorder has been
     * started.
     */
    public void stopRecorderAudio(String fileName)
    {
        if(fileName == null)
        {
            YCLog.info(this,"[Audio record and play] stopRecorderAudio error because fileName is null ");
            return;
        }
        if(mRecorder == null)
        {
            YCLog.info(this,"[Audio record and play] stopRecorderAudio error because mRecorder is null ");
            return;
        }
        YCLog.info(this,"[Audio record and play] stopRecorderAudio fileName: " + fileName);
        mRecorder.stopRecordToFile(fileName);
        YCLog.info(this,"[Audio record and play] stopRecorderAudio ok");
    }

    /**
     * Each start creates a new FilePlayer and replaces mPlayer, in the same way as the recorder.
     */
    public void startPlayAudio(String fileName)
    {
        if(fileName == null)
        {
            YCLog.info(this,"[Audio record and play] startPlayAudio error because fileName is null ");
            return;
        }

        YCLog.info(this,"[Audio record and play] startPlayAudio fileName: " + fileName);
        mPlayer = new FilePlayer(0);
        mPlayer.startPlayback(fileName);
        YCLog.info(this,"[Audio record and play] startPlayAudio ok");
    }

    /**
     * Stops only the most recently created player.
     */
    public void stopPlayAudio()
    {
        if(mPlayer == null)
        {
            YCLog.info(this,"[Audio record and play] startPlayAudio error because mPlayer is null ");
            return;
        }

        YCLog.info(this,"[Audio record and play] stopPlayAudio ");
        mPlayer.stopPlayback();
        YCLog.info(this,"[Audio record and play] stopPlayAudio ok");
    }

    /**
     * The latest recorder and player created by the file audio methods. They work independently of
     * the channel session.
     */
    private FileRecorder mRecorder = null;
    private FilePlayer mPlayer = null;

    /**
     * Called from the connectivity receiver on the main thread, and the state is forwarded on the
     * work thread. It is dropped when no session exists at broadcast time, such as a change during
     * startup.
     */
    private void onNetworkStateChange(final int netState) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.onNetworkStateChange(netState);
                }
            });
        }
    }

    /**
     * Posted, so the removal runs after any add of the same buffer that was queued before it.
     */
    public void removeRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession != null) {
            submitTask(new Runnable() {
                @Override
                public void run() {
                    mChannelSession.removeRenderFrameBuffer(buf);
                }
            });
        }
    }
}
