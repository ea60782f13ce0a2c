/*
 * Process-wide facade that owns one native media engine session and routes app requests, device
 * state and engine events around it. A private work thread, created with the singleton, runs
 * posted tasks: init hands it the engine start-up, which builds MediaInterface and (in the
 * five-argument init) the ChannelSession, while requestMethod dispatches numbered requests either
 * onto that thread or inline on the caller's. Connectivity broadcasts, a self-rescheduling wifi
 * and gateway probe and an optional cellular NetworkRequest feed network state into the session.
 * Events go back out by copying the registered Handler lists under the instance lock and posting a
 * Message to each. The expected order is getInstance, init, loginSession, requests, then
 * logoutSession or unInit, and releaseInstance last to stop the thread; most queries return a
 * fixed default while no session exists.
 */
package com.dallevex.sdk.live;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.NetworkRequest;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.NetworkUtils;
import com.dallevex.sdk.live.utils.Pinger;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Exchanger;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.dallevex.hyrender.api.HYCMEnhanceConfigItem;
import com.dallevex.hyrender.api.HYCRenderFrameBuffer;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.newapi.HYFileDownload;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.sdk.api.HYVideoEncConfig;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import com.dallevex.sdk.live.video.encode.TextureEncoder;
import com.dallevex.sdk.live.yyproto.Marshallable;
import com.dallevex.hyrender.api.HYCRSystemInfo;
import com.dallevex.hyrender.api.HYMHDRRenderConfig;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;
import android.util.Log;
import android.media.AudioManager;
import android.os.Message;
import app.render7.VideoRenderItem;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

public class HYMedia {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Built once per instance from toString, so log lines from different instances, for example
     * before and after releaseInstance, carry different tags.
     */
    private final String TAG = "HYMedia/" + this;

    /**
     * Volatile so the unlocked first check in getInstance and releaseInstance sees a fully
     * constructed instance published by another thread; every write to it happens inside the class
     * lock.
     */
    private static volatile HYMedia sInstall = null;
    private Context mAppContext = null;
    /**
     * Created in the constructor through initWorkThread and stopped only by releaseInstance; every
     * submitTask and submitDelayTask lands on its looper, which serializes the session calls made
     * from posted tasks.
     */
    private HandlerThread mWorkThread = null;               // 工作线程，mThreadHandler
    /**
     * Bound to the work thread's looper; set to null by unInitWorkThread, after which submitTask
     * and submitDelayTask log and drop their runnables instead of posting them.
     */
    private Handler mThreadHandler = null;                  // 工作线程 发消息用
    /**
     * Receivers for every sendMessage overload; guarded by the instance monitor, which
     * addMsgHandler, removeMsgHandler and each sendMessage take before touching the list.
     */
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();        // 子线程消息
    /**
     * A handler registered here gets only sendMainMessage traffic, such as the 306 init result,
     * and none of the other ids; the same instance-monitor guard applies.
     */
    private ArrayList<Handler> mMainMsgHandlers = new ArrayList<>();
    /**
     * The live native session. Written by the start-up task of the five-argument init or by
     * loginSession, cleared by the logoutSession and uninitialize tasks; because those writes can
     * happen while other threads call in, almost every public method re-checks it for null and
     * returns a default.
     */
    private ChannelSession mChannelSession = null;
    /**
     * Created by init before the engine starts, because the start-up task and loginSession pass it
     * to getChannelSession; the listener setters near the end forward to it and so need init
     * first.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;
    private MediaInterface mMediaInterface;
    /**
     * Created by init; the audio paths call startControl and stopControl with 3 and raw video
     * publishing with 2, each time keyed by the stream id.
     */
    private CallbackFrequencyControl mFrequencyControl = null;
    private BroadcastReceiver mNetReceiver = null;
    /**
     * Set at the end of init and cleared by unInit, so a second unInit, or one without init,
     * returns early without unregistering anything.
     */
    private boolean mIsInited = false;
    /**
     * True after any mic open, record, publish or local-save request, even a failed one, and false
     * after any close or stop request.
     */
    private boolean mIsUserOpenmic = false;
    private long mUid = 0;  // my uid
    private long mLocalAnonymousUid = 0;
    /**
     * Stream last opened by openMic or startMicRecording; logout stops mic publishing on it, and
     * closeMic or stopMicRecording reset it to 0.
     */
    private long mMicStreamId = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;

    /**
     * Last RSSI pushed to the session; the wifi probe pushes a reading only when it differs from
     * this value.
     */
    private int mLastRssi = 0;
    /**
     * Probe periods in milliseconds: 20 s in the background and 5 s in the foreground;
     * updateByAppGround writes the same two values into mUpdateWifiInterval.
     */
    private final int mBackgroudUpdateWifiInterval = 20000;
    private final int mForegroudUpdateWifiInterval = 5000;
    /**
     * Current probe period, read each time the wifi probe re-posts itself; it starts at the
     * foreground value.
     */
    private int mUpdateWifiInterval = 5000;

    /**
     * 0 for wifi, 1 for mobile, 2 for no usable network or a failed check, as set by
     * checkNetWorkState; other available network types leave it unchanged.
     */
    private int mNetState = 0;
    /**
     * Gateway IPv4 address as the packed int from DhcpInfo; 0 means DHCP reported none.
     */
    private int mGateway = 0;
    /**
     * Shared by the gateway probe and pingHost; unInit stops it and sets it to null, and the wifi
     * probe copies it into a local before its null check.
     */
    private Pinger mGatewayPinger = new Pinger();

    /**
     * Turned on by the publish request (case 252) and off by the stop-publish cases, so gateway
     * pings run only between those requests.
     */
    private boolean mDoPingGateway = false;

    private int appId;

    /**
     * True when the screen reports a wide colour gamut on API 26 and up; either this or the
     * session's device-only flag lets the HDR queries ask the session.
     */
    private boolean mSupportHDR = false;


    /**
     * Log directory handed to the engine; init falls back to the app cache directory when no log
     * dir is given.
     */
    private String mLogFilePath = null;

    /**
     * Builds one diagnostic log line: open file descriptors, system, Java and native memory in MB,
     * and thread counts grouped by name prefix. Any Exception is logged as an error instead of
     * leaving run.
     */
    private final TimerTask mLogTimerTask = new TimerTask() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            // log file descript number
            try {
                // Each entry under /proc/<pid>/fd is one open descriptor of this process;
                // listFiles returns null when the directory can't be read, and the count is then
                // left out of the line.
                final int pid = Process.myPid();
                String dir = "/proc/" + pid + "/fd";
                File file = new File(dir);
                File[] files = file.listFiles();
                if (files != null) {
                    builder.append("open files number :").append(files.length);
                }
                // sys memory state
                if ( mAppContext != null) {
                    ActivityManager activityMg = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    if (activityMg != null) {
                        activityMg.getMemoryInfo(memoryInfo);
                        // Shifting right by 20 divides bytes by 1,048,576 and truncates, so
                        // 3,500,000 bytes is reported as 3MB; the same conversion is applied to
                        // every memory figure below.
                        builder.append("\n System remaining memory : ").append(memoryInfo.availMem >> 20).append("MB")
                                .append(", is system running in low memory : ").append(memoryInfo.lowMemory);
                    }
                }
                // jvm alloc memory size
                long jvmMaxMemory = Runtime.getRuntime().maxMemory();
                long jvmFreeMemory = Runtime.getRuntime().freeMemory();
                long jvmTotalMemory = Runtime.getRuntime().totalMemory();
                builder.append("\n Dalvik can alloc memory size : ").append(jvmMaxMemory >> 20).append("MB")
                        .append(", dalvik has already alloc memory size : ").append(jvmTotalMemory >> 20).append("MB")
                        .append(", dalvik free memory size : ").append(jvmFreeMemory >> 20).append("MB");
                // native alloc heap memory size
                long nativeAlloc = Debug.getNativeHeapAllocatedSize();
                long nativeFree = Debug.getNativeHeapFreeSize();
                long nativeTotalSize = Debug.getNativeHeapSize();
                builder.append("\n Native total heap memory size : ").append(nativeTotalSize >> 20).append("MB")
                        .append(", native used heap memory : ").append(nativeAlloc >> 20).append("MB")
                        .append(", native available heap memory : ").append(nativeFree >> 20).append("MB");

                // Counts threads per name prefix: the name is cut at its first '-' and then at its
                // first ':', so "pool-3-thread-1" counts under "pool" and "Binder:123_4" under
                // "Binder".
                Map<String, Integer> threadMap = new HashMap<>();
                final Set<Thread> threads = Thread.getAllStackTraces().keySet();
                for (Thread thread : threads) {
                    String threadName = thread.getName();
                    int index = threadName.indexOf("-");
                    if (index != -1) {
                        threadName = threadName.substring(0, index);
                    }
                    index = threadName.indexOf(":");
                    if (index != -1) {
                        threadName = threadName.substring(0, index);
                    }
                    // The first sighting of a prefix stores 1 and later ones add 1.
                    if (threadMap.containsKey(threadName)) {
                        threadMap.put(threadName, threadMap.get(threadName) + 1);
                    } else {
                        threadMap.put(threadName, 1);
                    }
                }
                // Reorders the prefixes by descending count; null comes back only for an empty
                // map, and then nothing at all is logged.
                threadMap = sortMapByValue(threadMap);
                if (threadMap == null) {
                    return;
                }
                builder.append("All thread number : ").append(threads.size());
                for (Map.Entry<String, Integer> entry : threadMap.entrySet()) {
                    // Only prefixes with five or more threads get their members listed, which
                    // keeps the line short while still showing large groups by name.
                    if (entry.getValue() >= 5) {
                        builder.append(", number : ").append(entry.getValue()).append(" = ");
                        for (Thread thread : threads) {
                            // Matches a thread to its prefix the same way the cut produced it: a
                            // name starting with the prefix plus ':' or '-', or equal to the
                            // prefix.
                            if (thread.getName().indexOf((entry.getKey() + ":")) == 0 || thread.getName().indexOf((entry.getKey() + "-")) == 0 || thread.getName().equals(entry.getKey())) {
                                builder.append(thread.getName()).append(" + ");
                            }
                        }
                    }
                }

                YCLog.info(TAG, "mLogTimerTask : " + builder.toString());
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }
        }
    };

    /**
     * Returns a LinkedHashMap whose iteration order is by count, largest first; Collections.sort
     * is stable, so equal counts keep the source map's iteration order. Null or empty input yields
     * null.
     */
    private Map<String, Integer> sortMapByValue(Map<String, Integer> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Integer> sortedMap = new LinkedHashMap<>();
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                // Comparing o2 against o1 reverses the natural Integer order, giving descending
                // counts.
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Called by requestMethod right after login (case 1); it logs and builds a type-1 subscribe
     * request tagged "for unicast".
     */
    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        ProtoReq.SubSvcType subSvcType = new ProtoReq.SubSvcType(1);
        subSvcType.context = "for unicast";
    }

    /**
     * Counterpart called right after logout (case 2), building a type-1 unsubscribe request with
     * the same tag.
     */
    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        ProtoReq.UnSubSvcType unSubSvcType = new ProtoReq.UnSubSvcType(1);
        unSubSvcType.context = "for unicast";
    }

    /**
     * Key/value SDK settings; updateSdkConfig merges into it and getSdkConfig reads from it, both
     * under the HYMedia class lock.
     */
    public final Map<String, String> mConfig = new HashMap<>();

    /**
     * Periodic probe run on the work thread: first posted by init, then re-posted by itself with
     * the interval current at that moment, so a change from updateByAppGround applies from the
     * next cycle. The chain ends only when submitDelayTask finds no handler.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            // Gateway pinging is on only while publishing; the rtt arrives later through the
            // callback and is stored in the session.
            if(mDoPingGateway) {
                DhcpInfo dhcpInfo = getDhcpInfo();
                final Pinger pinger = mGatewayPinger;
                if (dhcpInfo != null && pinger != null) {
                    mGateway = dhcpInfo.gateway;
                    // A zero gateway, which DHCP reports when it has none, skips the ping and only
                    // logs.
                    if (mGateway != 0) {
                        String gateway = NetworkUtils.getIpString(mGateway);
                        YCLog.info(this, "UpdateWifiInfoTask get gateway = " + gateway);
                        pinger.startPing(gateway, 64, new Pinger.PingerCallbacker() {
                            @Override
                            public void onRtt(int rtt) {
                                YCLog.info(this, "UpdateWifiInfoTask ping gateway rtt=" + rtt);
                                mChannelSession.setPingGatewayRtt(rtt);
                            }

                            @Override
                            public void onUnreachable() {
                                YCLog.info(this, "UpdateWifiInfoTask ping gateway fail");
                            }
                        });
                    } else {
                        YCLog.info(this, "UpdateWifiInfoTask get gateway fail");
                    }
                }
            }
            int rssi = AppStatusReportUtil.getRssi();
            // Pushes RSSI only when it changed, the network type string is "wifi" and a session
            // exists; mLastRssi moves only on a push, so a change seen while on mobile data is
            // still pushed once wifi returns.
            if (mLastRssi != rssi && AppStatusReportUtil.getNetworkTypeString().equals("wifi") && mChannelSession != null) {
                mChannelSession.updateWifiInfo(rssi);
                mLastRssi = rssi;
            } else if(mChannelSession == null) {
                YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
            } else {
                YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
            }
            // Re-posts this same runnable; once the work-thread handler is gone the call logs and
            // the periodic probe stops.
            submitDelayTask(this, mUpdateWifiInterval);
        }
    };

    /**
     * Native version number rendered as a decimal string; no instance or session is needed.
     */
    public static String getSdkVersion(){
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * Static tick source from the session class, usable without an instance or a session.
     */
    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    /**
     * Goes straight to native code, independent of init and of any session.
     */
    public static void setNewEngineOn(boolean on) {
        NativeSetNewAecOn(on);
    }

    /**
     * Handle of the network last reported by the cellular callback, including one that was just
     * lost.
     */
    private long mNetworkHandler = 0;
    /**
     * Built by init for a cellular network with internet capability; initCellNetwork returns early
     * while it is null.
     */
    private NetworkRequest mNetworkRequest = null;
    /**
     * Holds the ConnectivityManager.NetworkCallback built by init; typed as Object and cast where
     * it is registered and unregistered.
     */
    private Object mNetworkCallback = null;

    private long mStreamSeq = 0L;
    private final Object streamSeqObj = new Object();

    /**
     * Returns the current sequence and then increments it under its own lock, so concurrent
     * callers get distinct values 0, 1, 2 and so on; generateStreamId keeps only the low 32 bits.
     */
    private long getStreamSeq() {
        synchronized (streamSeqObj) {
            YCLog.info(this, "getStreamSeq, StreamSeq: "+ mStreamSeq+ " this:"+this.hashCode());
            return mStreamSeq++;
        }
    }

    /* used to control the cellular network feature*/
    private final AtomicBoolean mHasInitCellNet = new AtomicBoolean(false);
    /**
     * Reference count driven by useMultiLinkCnt and unUseMultiLinkCnt; resetCellNetwork reads it
     * on each wifi check, while mHasInitCellNet above turns repeated init or uninit of the
     * cellular request into no-ops.
     */
    private final AtomicInteger mMultiLinkCnt = new AtomicInteger(0);
    /**
     * When true, requestMethod logs each request's start, result and elapsed milliseconds.
     */
    private boolean isMatchPerformance = false;
    private final Object waitOnMe = new Object();
    /**
     * 8192 is 0x2000, the same bit isSupportRealHdr tests.
     */
    final int baseFlag = 8192;

    /**
     * Called from checkNetWorkState when wifi is active: with at least one multi-link user the
     * cellular request is made, otherwise it is released. Both targets ignore repeat calls through
     * mHasInitCellNet.
     */
    private void resetCellNetwork() {
        if (mMultiLinkCnt.get() > 0) {
            initCellNetwork();
        } else {
            unInitCellNetwork();
        }
    }

    /*  create a working thread for processing media engine related things */
    private void initWorkThread() {
        YCLog.info(this, "init HYMedia work thread");
        // Does nothing when the thread already exists; getLooper waits for the freshly started
        // thread, so the handler is usable as soon as this returns.
        if (mWorkThread == null) {
            mWorkThread = new ShadowHandlerThread("[HY]HYMedia", "\u200bcom.huya.sdk.live.HYMedia");
            ShadowThread.setThreadName(mWorkThread, "\u200bcom.huya.sdk.live.HYMedia").start();
            mThreadHandler = new Handler(mWorkThread.getLooper());
        }
    }

    /**
     * Private so only getInstance creates instances; the work thread exists from here on, so tasks
     * can be posted even before init.
     */
    private HYMedia() {
        YCLog.info("HYMedia", "construction");
        // create a working thread for processing media engine related things
        initWorkThread();

    }

    /**
     * Double-checked locking on the class: the first check avoids the lock once an instance
     * exists, and the second stops two racing callers from both constructing one.
     */
    public static HYMedia getInstance() {
        if (sInstall == null) {
            synchronized (HYMedia.class) {
                if (sInstall == null) {
                    YCLog.info("HYMedia", "new instance");
                    sInstall = new HYMedia();
                    YCLog.info("HYMedia", "create instance succ, instance: " + sInstall);
                }
            }
        }
        return sInstall;
    }


    /**
     * Writes the context under the class lock and reports true; unInit passes null to drop the
     * reference.
     */
    private boolean SetupAppContext(Context appContext) {
        synchronized (HYMedia.class) {   // avoid race condition
            mAppContext = appContext;
        }
        return true;
    }

    private boolean startAudioUpload(final long streamId) {
        // Thin pass-through with no session check; requestMethod has already checked for a session
        // before any case runs.
        return mChannelSession.startAudioUpload(streamId);
    }

    /**
     * Reports mic state 1 when opened or 2 when not through message 203, marks the mic as
     * user-opened even on failure, and starts audio frequency control for the stream.
     */
    private boolean startAudioSaveLocal(final long streamId, final String fileName) {
        final boolean isOpened = mChannelSession.startAudioSaveLocal(streamId,  fileName);
        final int state = isOpened == true ? 1 : 2;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = true;
        mFrequencyControl.startControl(3, streamId);
        return isOpened;
    }


    /**
     * Like startMicPublish but records the stream in mMicStreamId for logout, and starts no
     * frequency control.
     */
    private boolean openMic(final long streamId) {
        final boolean isOpened = mChannelSession.startMicPublish(streamId);
        final int state = isOpened == true ? 1 : 2;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = true;
        mMicStreamId = streamId;

        return isOpened;
    }


    /**
     * The state mapping is the reverse of opening: a successful close reports 2 and a failed one
     * reports 1; the flag and the remembered stream are cleared either way.
     */
    private boolean closeMic(final long streamId) {
        final boolean isClosed = mChannelSession.stopMicPublish(streamId);
        final int state = isClosed == true ? 2 : 1;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return isClosed;
    }

    /**
     * Unmarshals a login response only to log its result code and inner uid.
     */
    private void onLoginRes(final byte[] content) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(content);
        YCLog.info(this, "[applogin] loginRes:"+ res.res+ " innerUid:"+ res.uid);
    }

    /**
     * Passes the request's fields through to the session, with 0L in the slot after the area type.
     */
    private boolean login(final YCMediaRequest.YCLogin loginInfo) {
        YCLog.info(this, "HYMedia login, appId:"+loginInfo.getAppid()+", sid:"
                +loginInfo.getSid()+", uid:"+loginInfo.getUid());

        boolean result = mChannelSession.login(loginInfo.getAppid(), loginInfo.getSid(), loginInfo.getUid(), loginInfo.getWanIp(), loginInfo.getWanIsp(), loginInfo.getAreaType(), 0L,
                loginInfo.getToken(), loginInfo.getGroupId(), loginInfo.getSponsorUid());

        return result;
    }

    /**
     * Stops mic publishing on the remembered stream, 0 if none was recorded, before logging out;
     * without a session there is nothing to do and it reports success.
     */
    private boolean logout() {
        YCLog.info(this, "HYMedia loginout");
        if (mChannelSession != null) {
            mChannelSession.stopMicPublish(mMicStreamId);
            return mChannelSession.logout();
        }
        return true;
    }

    /**************media data processor interface **************************/
    private boolean startEncodedAudioLive(final long streamId, int sampleRate, int channels,
                                             final int channelRole, boolean roomIdValid) {
        YCLog.info(this, "HYMedia start encoded audio live.");
        if (mChannelSession == null) {
            return false;
        } else {
            // Frequency control starts before the native start and is not undone if that start
            // fails.
            mFrequencyControl.startControl(3, streamId);
            return mChannelSession.encodedAudioLiveStart(streamId, sampleRate, channels, channelRole, roomIdValid);
        }
    }

    /**
     * Returns false without a session, so data pushed after logoutSession cleared it is dropped
     * instead of throwing.
     */
    private boolean pushEncodedAudioData(final YCMediaRequest.YCPushEncodedAudioData audioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushEncodedAudioData(audioData.getStreamId(), audioData.getAudioData(),
                audioData.getDataLen(), audioData.getRawCodecId(),
                audioData.getCapTimeStamp(), audioData.getEncodeTimeStamp(),
                audioData.getHeaderType());
    }


    /**
     * The fourth argument to the session is the literal 2; every other value comes from the
     * request.
     */
    private boolean startEncodedVideoLive(YCMediaRequest.YCStartEncodedVideoLive videoLive) {
        YCLog.info(this, "HYMedia start encoded video live.");
        if (mChannelSession == null) {
            return false;
        } else {
            return mChannelSession.encodedVideoLiveStart(videoLive.getStreamId(), videoLive.getAppid(),  videoLive.getEncodeType(),
                    2, videoLive.getVideoWidth(), videoLive.getVideoHeight(),
                    videoLive.getFrameRate(), videoLive.getBitrate());
        }
    }


    private boolean pushEncodedVideoData(final YCMediaRequest.YCPushEncodedVideoData videoData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushEncodedVideoData(videoData.getStreamId(), videoData.getVideoData(),
                videoData.getDataLen(), videoData.getPts(), videoData.getDts(),
                videoData.getFrameType(), videoData.getEncodeType(), videoData.getArrTsInfo(),
                videoData.getNodeDelayInfo());
    }


    private boolean pushPcmAudioData(final YCMediaRequest.YCPushPcmAudioData pcmAudioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushPcmAudioData(pcmAudioData.getStreamId(), pcmAudioData.getAudioData(),
                pcmAudioData.getDataLen(), pcmAudioData.getPathNum(), pcmAudioData.getTimeStamp(),
                pcmAudioData.getDenoiseEnable(), pcmAudioData.getDurationInMs());

    }

    private boolean PushOuterAudioData(YCMediaRequest.YCPushOuterAudioData outerAudioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.PushOuterAudioData(outerAudioData.getAudioData(), outerAudioData.getLength(),
                                                  outerAudioData.getSampleRate(), outerAudioData.getChannel(),
                                                  outerAudioData.getEnable());
    }

    /**
     * Unlike the other push helpers this one has no session null check, so it relies on
     * requestMethod having checked first.
     */
    private boolean pushVideoTexture(long streamId, int oesTexId, int width, int height, int rotation, long timeStamp,
                                     float[] matrix, byte[] extra) {
        return mChannelSession.pushVideoTexture(streamId, oesTexId, width, height, rotation,
                                            timeStamp, matrix, extra) ;

    }

    // release related
    public static void releaseInstance() {
        YCLog.info("HYMedia", "releaseInstance, sInstall: "+ sInstall);
        // Stops and joins the work thread, then drops the singleton so the next getInstance builds
        // a new instance with a new thread. It does not run unInit; receivers and the session are
        // torn down only there.
        if (sInstall != null) {
            synchronized (HYMedia.class) {
                if (sInstall != null) {
                    sInstall.unInitWorkThread();
                    sInstall = null;
                    YCLog.info("HYMedia", "release instance succ");
                }
            }
        }
    }

    /**
     * Wrap-aware comparison of 32-bit counters: int subtraction overflows, so the difference is
     * positive exactly when big lies fewer than 2^31 steps ahead of small. Example: big 5 and
     * small -16 (0xFFFFFFF0) give 21, true, so 5 counts as after a counter that wrapped; big
     * 0x80000001 and small 1 give Integer.MIN_VALUE, false.
     */
    private boolean isBiggerUint32(int big, int small) {
        if (big == small) {     // 相等肯定是false
            return false;
        } else if ((big - small) > 0) {  // 差值在 (0, 2^31) 内即为更大
            return true;
        }
        return false;
    }

    /**
     * Forwards the foreground or background switch to native code; needs both the interface and a
     * session, and swallows UnsatisfiedLinkError if the native method is not linked.
     */
    private void onAppBackground(boolean bBack) {
        YCLog.info(this, "[call] HYMedia.onAppBackground "+bBack);
        if (mMediaInterface == null || mChannelSession == null) {
            YCLog.info(this, "[call] HYMedia.onAppBackground mMediaInterface is null");
            return ;
        }
        try {
            if (bBack) {
                mMediaInterface.handleAppBackgroundEvent();
            } else {
                mMediaInterface.handleAppForegroundEvent();
            }
        } catch (UnsatisfiedLinkError e) {
            YCLog.info(this, "[call] HYMedia.onAppBackground UnsatisfiedLinkError msg %s", e.getMessage());
        }
    }

    /**
     * Dropped when no session exists; otherwise the session call runs later on the work thread,
     * which keeps it ordered with the other posted session calls.
     */
    private void onNetworkStateChange(final int state) {
        if (mChannelSession == null) {
            return ;
        }
        YCLog.info(this, "onNetworkStateChange, status: "+ state);
        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.onNetworkStateChange(state);
            }
        });

    }

    /**
     * Fast means 3G-class or better: UMTS, EVDO 0, A and B, HSDPA, HSUPA, HSPA, HSPA+, LTE and
     * eHRPD return true. A null context, a missing READ_PHONE_STATE grant, no TelephonyManager, a
     * slower type or any type not listed returns false.
     */
    private static boolean isFastMobileNetwork(Context context) {
        if (null == context) return false;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == manager) return false;

        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:  // 0
                return false;
            case TelephonyManager.NETWORK_TYPE_GPRS:    // 1
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:    // 2
                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:    // 3
                return true;
            case TelephonyManager.NETWORK_TYPE_CDMA:    // 4
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:  // 5
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:  // 6
                return true;
            case TelephonyManager.NETWORK_TYPE_1xRTT:   // 7
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:   // 8
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:   // 9
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:    // 10
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:    // 11
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:  // 12
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:     // 13
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:   // 14
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:   // 15
                return true;

        }
        return false;
    }

    /**
     * Multiply-by-31 hash over the UTF-16 chars with int overflow, the same arithmetic as
     * String.hashCode. Example: "ab" gives 0*31+97 = 97, then 97*31+98 = 3105. A null name throws
     * NullPointerException.
     */
    private int generateBKDRHashCode(String channelName) {
        int sedd = 31;
        int hash =0;
        int len = channelName.length();
        for (int index = 0; index < len; index++) {
            hash = hash * sedd + channelName.charAt(index);
        }
        YCLog.info(this, "generateBKDRHashCode, Code: "+ hash+" this:"+this.hashCode());
        return hash;
    }

    /**
     * Finds parameterName in an '&'-separated key=value list and returns {start, end} of its value
     * inside url, end exclusive, or null. Scanning starts at index 0, so any leading path is part
     * of the first key. Example: "a?x=1&ratio=2000&y=3" with "ratio" skips the key "a?x", then
     * matches and returns {12, 16}, the digits 2000.
     */
    private int[] findUrlParam(String url, String parameterName)
    {
        int[] result = null;
        int start = 0;
        while (start<url.length()) {
            // Empty segments from a leading or doubled '&' are skipped one char at a time.
            if (url.charAt(start)=='&') {
                start++;
                continue;
            }
            int equalSignIndex = url.indexOf('=', start);
            if(equalSignIndex==-1) {
                break;//all parameters are already found
            }
            int ampersandSignIndex = url.indexOf('&', equalSignIndex+1);
            // With no further '&' this is the last pair: its value runs to the end of the string,
            // and the search ends whether or not the key matched.
            if(ampersandSignIndex==-1) { //last parameter
                if (equalSignIndex-start==parameterName.length()
                        && parameterName.equals(url.substring(start, equalSignIndex))) {
                    return new int[]{equalSignIndex+1, url.length()};
                }
                break;
            }
            // A key matches only when both its length and its text equal parameterName, so "ratio"
            // does not match "ratio2" or "xratio".
            if(equalSignIndex-start == parameterName.length()
                    && parameterName.equals(url.substring(start, equalSignIndex))) {//found
                return new int[]{equalSignIndex+1, ampersandSignIndex};
            }
            start = ampersandSignIndex+1;
        }
        return result;
    }

    /**
     * Blocks until the partner thread offers its value and returns that value; an interrupt is
     * rethrown as an unchecked RuntimeException.
     */
    private static <T> T exchange(Exchanger<T> e, T item){
        try {
            return e.exchange(item);
        } catch (InterruptedException error){
            throw new RuntimeException(error);
        }
    }

    /**
     * Renders a support bitmask as the names of the set flags, each followed by ", "; the order
     * follows HashMap iteration, not the flag values, and an empty string means no known flag is
     * set.
     */
    private String hdrSupportToString(int support) {
        Map<Integer, String> map = new HashMap<>();
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType(), "HardDecoddRealHdr");
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType(), "SoftDecoddRealHdr");
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType(), "HardDecodeFake265Hdr");
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType(), "SoftDecodeFake265Hdr");
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType(), "HardDecodeFake264Hdr");
        map.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType(), "SoftDecodeFake264Hdr");
        String result = "";
        for (Map.Entry<Integer, String> entry: map.entrySet()) {
            if ((entry.getKey() & support) > 0) {
                result = result + entry.getValue() + ", ";
            }
        }
        return result;
    }

    /**
     * Null for text that is not a decimal int, including null text and values beyond int range.
     */
    private static Integer tryParse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Adds a handler that receives forwarded callback events.
     */
    public void addMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<>();
            }
            // Ignores null and duplicates, so a handler added twice receives each message once.
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMsgHandler handler: " + handler + ", size: " + mMsgHandlers.size());
            }
        }
    }

    /**
     * Adds a handler that receives forwarded main callback events.
     */
    public void addMainMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMainMsgHandlers == null) {
                mMainMsgHandlers = new ArrayList<>();
            }
            // Same null and duplicate rules as addMsgHandler, applied to the main list.
            if (handler != null && !mMainMsgHandlers.contains(handler)) {
                mMainMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMainMsgHandler handler: " + handler + ", size: " + mMainMsgHandlers.size());
            }
        }
    }


    /**
     * Asks the session through the generic invoke channel and decodes the reply bytes with the
     * platform default charset; empty string when there is no session, no event or no reply.
     */
    public String getAntiCodeByStreamId(long streamId) {
        String antiCode = "";
        if (mChannelSession != null) {
            MediaInvoke.MediaInvokeEvent event = MediaInvoke.getAntiCodeByStreamId(streamId);
            if (event != null) {
                byte[] data = mChannelSession.invoke(event.evtType, event.data);
                if (data != null) {
                    antiCode = new String(data);
                }
            }
        }

        return antiCode;
    }


    public Context getAppContext() {
        return mAppContext;
    }

    public int getAppId() {
        return appId;
    }

    public ChannelSession getChannelSession() {
        return mChannelSession;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Music

    /**
     * 开始本地音频保存
     */
    public boolean StartAudioSaver(String outputLocation) {
        // The audio methods in this section forward to the session and fall back to false or a
        // no-op when none exists.
        if (mChannelSession != null)
            return mChannelSession.StartAudioSaver(outputLocation);
        return false;
    }

    /**
     * 停止保存本地音频
     */
    public boolean StopAudioSaver() {
        if (mChannelSession != null)
            return mChannelSession.StopAudioSaver();
        return false;
    }

    /**
     * 开始录制播放音频
     */
    public boolean StartPlaybackAudioRecord() {
        if (mChannelSession != null)
            return mChannelSession.StartPlaybackAudioRecord();
        return false;
    }

    /**
     * 停止录制播放音频
     */
    public boolean StopPlaybackAudioRecord() {
        if (mChannelSession != null)
            return mChannelSession.StopPlaybackAudioRecord();
        return false;
    }

    /**
     * 检测麦克风权限
     */
    public boolean detectMicPermission() {
        // Needs both the app context, used for the permission check, and a session; either one
        // missing gives false.
        if (mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
            return false;
        }

        if (null != mChannelSession) {
            return mChannelSession.detectMicPermission(mAppContext);
        }

        return false;
    }

    /**
     * 设置统一音量
     */
    public boolean SetUnifiedVolume(int volume, boolean post) {
        if (null != mChannelSession) {
            return mChannelSession.SetUnifiedVolume(volume, post);
        }

        return false;
    }

    /**
     * 设置虚拟扬声器音量
     */
    public boolean SetVirtualSpeakerVolume(int volume) {
        // Reports true once forwarded, without reading any result from the session.
        if (null != mChannelSession) {
            mChannelSession.SetVirtualSpeakerVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置麦克风降噪
     */
    public void SetDenoise(boolean enable, int threshold) {
        if (null != mChannelSession) {
            mChannelSession.SetDenoise(enable, threshold);
        }
    }

    /**
     * 设置耳返状态
     *
     * @param enable 是否开启
     * @param format 音效对应值
     */
    public boolean SetAudioEarBackStatus(boolean enable, int format) {
        if (null != mChannelSession) {
            return mChannelSession.SetAudioEarBackStatus(enable, format);
        }

        return false;
    }

    /**
     * 设置虚拟回放音量
     */
    public boolean SetVirtualLoopBackVolume(int volume) {
        if (null != mChannelSession) {
            // As with the speaker volume, true only means the call was forwarded.
            mChannelSession.SetVirtualLoopBackVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置虚拟麦克风音量
     */
    public boolean SetVirtualMicVolume(int volume) {
        if (null != mChannelSession) {
            // As with the speaker volume, true only means the call was forwarded.
            mChannelSession.SetVirtualMicVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置变音半音值
     */
    public void SetVoiceChangeSemitone(int semitone) {
        if (null != mChannelSession) {
            mChannelSession.SetVoiceChangeSemitone(semitone);
        }
    }

    /**
     * 开启/关闭Reverb音效
     */
    public void EnableReverb(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableReverb(enable);
        }
    }

    /**
     * 开启/关闭变音音效
     */
    public void EnableVoiceChanger(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableVoiceChanger(enable);
        }
    }

    /**
     * 设置 Reverb 混响模式
     *
     * @param ordinal 混响模式
     */
    public void SetReverbMode(int ordinal) {
        if (null != mChannelSession) {
            mChannelSession.SetReverbMode(ordinal);
        }
    }

    /**
     * 打开/关闭自动增益
     *
     * @param enable enable/disable
     */
    public void EnableAutoGainControl(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableAutoGainControl(enable);
        }
    }

    /**
     * 打开或关闭回放模式
     *
     * @param isPlayBackModeOn 是否打开回放模式
     */
    public void SetPlayBackModeOn(boolean isPlayBackModeOn) {
        if (null != mChannelSession) {
            mChannelSession.SetPlayBackModeOn(isPlayBackModeOn);
        }
    }

    /**
     * 设置播放虚拟音量
     *
     * @param volume 设置的播放音量值
     */
    public void SetPlaybackVirtualVolume(int volume) {
        if (null != mChannelSession) {
            mChannelSession.SetPlaybackVirtualVolume(volume);
        }
    }

    public void UseHandSetToSytaTo(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.UseHandSetToSytaTo(enable);
        }
    }

    /**
     * 获取是否开启降噪
     *
     * @return TRUE降噪开启了FALSE降噪没有开启
     */
    public boolean GetNoiseSuppressionStatus() {
        if (null != mChannelSession) {
            return mChannelSession.GetNoiseSuppressionStatus();
        }

        return false;
    }

    /**
     * 重新连接 OTG 音频设备
     */
    public void ReconnectOTGAudioDevice() {
        if (null != mChannelSession) {
            mChannelSession.ReconnectOTGAudioDevice();
        }
    }

    /**
     * 设置AEC类型
     *
     * @param aecType AEC类型
     */
    public void SetAecType(int aecType) {
        if (null != mChannelSession) {
            mChannelSession.SetAecType(aecType);
        }
    }

    /////////////////////////////////// internal implement////////////////////////////////////////

    private void startMediaInterface(String logFilePath, int appId, HYConstant.SignalClientInfo signalClientInfo,
            HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir) {
        // All start-up runs on the work thread. The session is created even when initialize
        // reports failure; message 308 goes out before the 306 init result, which reaches both
        // handler lists, and the network check afterwards gives the new session its first network
        // state.
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();
                // Returns before touching any field when no interface instance is available, so no
                // 306 result is sent in that case.
                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }
                YCLog.info(this, "MediaInterface with signal client, initialize");
                boolean initialize = mMediaInterface.initialize(mAppContext,
                        logFilePath != null ? logFilePath.getBytes() : null);
                YCLog.debug(this, "MediaInterface to get ChannelSession");
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId,
                        signalClientInfo, monitorReportInfo, externalStorageDir, mChannelSessionCallback);
                HYFileDownload.startTaskThread();
                sendMessage(308, null);
                YCLog.debug(this, "got ChannelSession");
                YCMessage.MediaSdkInitResult result = new YCMessage.MediaSdkInitResult();
                // succ is assigned through the class name, so it is a static field shared by every
                // MediaSdkInitResult object.
                YCMessage.MediaSdkInitResult.succ = initialize;
                sendMessage(306, result);
                sendMainMessage(306, result);
                YCLog.info(this, "startMediaInterface with signal client, onSdkInitResult, succ: " + initialize);
                checkNetWorkState();
            }
        });
    }

    /**
     * Unlike openMic it does not record mMicStreamId, but it does start audio frequency control
     * for the stream.
     */
    private boolean startMicPublish(long streamId) {
        boolean result = mChannelSession.startMicPublish(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 1 : 2));
        mIsUserOpenmic = true;
        mFrequencyControl.startControl(3, streamId);
        return result;
    }

    /**
     * Records the stream for logout as openMic does; no frequency control is started.
     */
    private boolean startMicRecording(long streamId, int mode) {
        boolean result = mChannelSession.startMicRecording(streamId, mode);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 1 : 2));
        mIsUserOpenmic = true;
        mMicStreamId = streamId;
        return result;
    }

    private boolean startRawVideoPublish(long streamId, int width, int height, int frameRate, int bitRate,
            boolean sydaLin, boolean landscape, boolean mirror, boolean lowDelay) {
        // Raw video frequency control starts before the native call, whatever that call returns.
        mFrequencyControl.startControl(2, streamId);
        return mChannelSession.startRawVideoPublish(streamId, width, height, frameRate, bitRate,
                sydaLin, landscape, mirror, lowDelay);
    }

    /**
     * Reports mic state 2 on a successful stop and 1 otherwise, and stops audio frequency control
     * for the stream.
     */
    private boolean stopAudioSaveLocal(long streamId) {
        boolean result = mChannelSession.stopAudioSaveLocal(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, streamId);
        return result;
    }

    private boolean stopAudioUpload(long streamId) {
        return mChannelSession.stopAudioUpload(streamId);
    }

    private boolean stopEncodedAudioLive(long streamId) {
        YCLog.info(this, "HYMedia stop encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }
        mFrequencyControl.stopControl(3, streamId);
        return mChannelSession.encodedAudioLiveStop(streamId);
    }

    /**
     * The session takes the stream id first and the type second, the reverse of this method's
     * parameters.
     */
    private boolean stopEncodedVideoLive(int videoType, long streamId) {
        YCLog.info(this, "HYMedia stop encoded video live.");
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.encodedVideoLiveStop(streamId, videoType);
    }

    private boolean stopMicPublish(long streamId) {
        boolean result = mChannelSession.stopMicPublish(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, streamId);
        return result;
    }

    private boolean stopMicRecording(long streamId) {
        boolean result = mChannelSession.stopMicRecording(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return result;
    }

    private boolean stopRawVideoPublish(long streamId) {
        // Frequency control is stopped before the native stop is attempted.
        mFrequencyControl.stopControl(2, streamId);
        return mChannelSession.stopRawVideoPublish(streamId);
    }

    /**
     * Posts on the work thread after delayMs; when the handler is gone, after releaseInstance, the
     * runnable is logged and dropped instead of run.
     */
    private void submitDelayTask(Runnable runnable, int delayMs) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, "submit delay task failed, runnable: " + runnable);
            return;
        }
        mThreadHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Same as submitDelayTask without a delay; tasks posted here run in posting order on the work
     * thread.
     */
    private void submitTask(Runnable runnable) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, "submit task failed, runnable: " + runnable);
            return;
        }
        mThreadHandler.post(runnable);
    }

    /**
     * quitSafely lets messages already due run and discards later delayed ones, such as the
     * pending wifi probe; join then waits for the thread to end. The fields are cleared in finally
     * even if the join is interrupted. Calling this on the work thread itself would make join wait
     * for its own thread.
     */
    private void unInitWorkThread() {
        YCLog.info(this, "unInit HYMedia work thread: " + mWorkThread);
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
            try {
                mWorkThread.join();
            } catch (Exception e) {
                YCLog.error(this, "HYMedia unInit work thread failed, e: " + e);
            } finally {
                mThreadHandler = null;
                mWorkThread = null;
            }
        }
        YCLog.info(this, "unInit HYMedia work thread success");
    }

    /**
     * Tears the library down in two steps: unInitLib runs at once on the caller's thread, then a
     * posted task uninitializes the interface and drops the session. It expects mMediaInterface to
     * be set already, since it is used before the task's null check.
     */
    private void uninitialize() {
        YCLog.info(this, "[call] HYMedia unInitialize");
        mMediaInterface.unInitLib();
        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to unInitialize");
                if (mMediaInterface != null) {
                    mMediaInterface.uninitialize();
                    mMediaInterface = null;
                }
                mChannelSession = null;
            }
        });
    }

    /**
     * Maps the active network to mNetState and tells the session: wifi is 0 and also re-evaluates
     * the cellular request, mobile is 1, none or unavailable is 2. Any other available type only
     * logs. An exception, for example from a null app context after unInit, is reported as 2.
     */
    public void checkNetWorkState() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                int type = info.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    mNetState = 0;
                    onNetworkStateChange(0);
                    resetCellNetwork();
                } else if (ConnectivityManager.TYPE_MOBILE == type) {
                    mNetState = 1;
                    onNetworkStateChange(1);
                }

                YCLog.info(TAG, "current network: " + info.getTypeName());
            } else {
                mNetState = 2;
                onNetworkStateChange(2);
            }
        } catch (Exception e) {
            YCLog.error(TAG, "checkNetWorkState error: " + e);
            mNetState = 2;
            onNetworkStateChange(2);
        }
    }

    /**
     * Copies known monitoring keys from mConfig into AppStatusReportUtil. A flag is on only for
     * the exact value "1"; the interval and count keys go through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException out of updateSdkConfig. Missing or empty
     * values leave the current setting alone.
     */
    private void updateAppStatusConfig() {
        String str;
        str = getSdkConfig("enableGetNetWorkStrength");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "enableGetNetWorkStrength" + " value:" + str + (str.equals("1") ? " true" : " false"));
            AppStatusReportUtil.setEnableGetNetWorkStrengthConfig(str.equals("1"));
        }

        str = getSdkConfig("GetNetWorkStrengthInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetNetWorkStrengthInterval" + " value:" + str);
            AppStatusReportUtil.setGetNetWorkIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("GetSystemMemoryInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetSystemMemoryInterval" + " value:" + str);
            AppStatusReportUtil.setGetSystemMemIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("GetProcessMemoryInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetProcessMemoryInterval" + " value:" + str);
            AppStatusReportUtil.setGetProcessMemIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("PrintMemoryCnt");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "PrintMemoryCnt" + " value:" + str);
            AppStatusReportUtil.setPrintMemIntervalConfig(Integer.parseInt(str));
        }
    }

    /**
     * 是否开启码流转储
     */
    public boolean enableDumpStream() {
        // The feature-flag queries from here on share one rule: without a session they report
        // false, 0, null or an empty string and make no native call.
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDumpStream();
    }

    /**
     * 是否使用业务组件渲染
     */
    public boolean enableUseComponentRender() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableUseComponentRender();
    }

    /**
     * 是否使用业务组件编码
     */
    public boolean enableUseComponentEncoder() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableUseComponentEncoder();
    }

    /**
     * 是否使用新的渲染接口
     */
    public boolean enableNewRender() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableNewRender();
    }

    /**
     * 拉流异常日志上报开关
     */
    public int enablePullStreamExceptionUploadLog() {
        // 0 without a session, which the callers get in place of the session's switch value.
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.enablePullStreamExceptionUploadLog();
    }

    public boolean enableMosaicWithStrategy() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableMosaicWithStrategy();
    }

    public boolean enableVodPreloadUseVidKey() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableVodPreloadUseVidKey();
    }

    /**
     * 是否在预加载时设置增强流信息
     */
    public boolean enablePreloadSetEnhanceStreamInfo() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enablePreloadSetEnhanceStreamInfo();
    }
    /**
     * 是否在重新拉流时延迟通知渲染开始
     */
    public boolean enableDelayPostRenderStartOnRestream() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDelayPostRenderStartOnRestream();
    }

    /**
     * 是否使用低延迟解码模式
     */
    public boolean enableDecodeLowDelayMode() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDecodeLowDelayMode();
    }

    /**
     * 是否启用解码器自动切换
     */
    public boolean enableAutoDecoderSwitch() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableAutoDecoderSwitch();
    }

    /**
     * 是否启用自动本地解码
     */
    public boolean enableAutoDecodeLocal() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableAutoDecodeLocal();
    }

    /**
     * 是否支持画质增强特效
     */
    public boolean getAiImageEnhancementSupport() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.getAiImageEnhancementSupport();
    }

    /**
     * 获取画质增强特效所使用的 config
     */
    public HYCMEnhanceConfigItem getAiImageEnhanceConfig(int channelId, int type) {
        // Null without a session, so callers must handle a missing config.
        if (mChannelSession == null) {
            return null;
        }
        return mChannelSession.getAiImageEnhanceConfig(channelId,type);
    }

    /**
     * 检测当前主播uid是否支持 IEM
     * @return true:支持 false:不支持
     */
    public boolean checkIEMAnchorUidSupport(long uid) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.checkIEMAnchorUidSupport(uid);
    }

    /**
     * 获取画质增强 hat 配置
     */
    public String getAiImageEnhancementHatConfig() {
        if (mChannelSession == null) {
            return "";
        }
        return mChannelSession.getAiImageEnhancementHatConfig();
    }

    /**
     * 获取当前下发的画质增强特效策略
     */
    public int getAiImageEnhancementStrategy() {
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getAiImageEnhancementStrategy();
    }

    /**
     * 添加新的帧到renderFrameBuffer
     */
    public void addRenderFrameBufferSync(RenderFrameBuffer buffer) {
        // Frame buffers added without a session are not registered anywhere, and nothing reports
        // that.
        if (mChannelSession == null) {
            return;
        }
        mChannelSession.addRenderFrameBuffer(buffer);
    }

    /**
     * 添加新的帧到renderFrameBuffer
     */
    public void addRenderFrameBufferSyncNew(HYCRenderFrameBuffer buffer) {
        if (mChannelSession == null) {
            return;
        }
        mChannelSession.addRenderFrameBufferNew(buffer);
    }


    ////////////////////////////////////////// system/////////////////////////////////////////////////
    /**
     * adjust speak volume.
     */
    public boolean adjustSystemVol(int vol) {
        // Sets the speaker volume through the session; false without one.
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.setSpeakerVolume(vol);
    }

    /**
     * Get upper times limit of volume adjustment
     */
    public long getAdjustUpperTimesLimit() {
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getAdjustUpperTimesLimit();
    }

    /**
     * Generate a stream id: hash of the id in the high 32 bits, the suffix
     * (or the stream sequence when the suffix is 0) in the low 32 bits.
     */
    public long generateStreamId(String id, int streamSuffix) {
        // Worked example: id "ab" hashes to 3105 (0xC21), so suffix 7 gives 0x00000C21_00000007.
        // Suffix 0 takes the next sequence number instead, which is 0 on the first call. A
        // negative hash makes the whole id negative, and a negative suffix is masked to its
        // unsigned 32-bit value.
        long streamId = 0;
        if (0 == streamSuffix) {
            // The cast to long happens before the shift, so all 32 hash bits land in the high
            // word; masking the sequence keeps a large sequence from spilling into it.
            streamId = (long) generateBKDRHashCode(id) << 32 | (0xFFFFFFFFL & getStreamSeq());
        } else {
            streamId = streamSuffix & (0xFFFFFFFFL) | ((long) generateBKDRHashCode(id) << 32);
        }
        return streamId;
    }

    /**
     * 重置声音引擎
     */
    public void audioEngineReset() {
        // Native reset independent of the session; resetAudioEngine further down goes through the
        // session instead.
        NativeAudioEngineReset();
    }

    /**
     * 获取实际帧率，无会话时返回 -1
     */
    public int getActuallyFps() {
        // -1 tells callers there is no session, which a measured value of 0 fps would not.
        int ret = -1 ;
        if(mChannelSession != null){
            ret = mChannelSession.getActuallyFps();
        }
        return ret;
    }
    public int getActuallyBitrate() {
        int ret = -1 ;
        if(mChannelSession != null){
            ret = mChannelSession.getActuallyBitrate();
        }
        return ret;
    }
    /**
     * 获取配置项信息
     * @param option 配置项
     * @return 配置项的值
     */
    public int getConfig(int option) {
        // -1 without a session; otherwise the value comes from the session's common config table.
        if (mChannelSession != null) {
            return mChannelSession.getCommonConfig(option);
        } else {
            YCLog.info(this, "[call] HYMedia.getConfig channelSession is null");
            return -1;
        }

    }
    
    public long getConfigP2pSupportType(boolean async, boolean audioCaster, boolean videoPlayer, long uid) {
        // 0 without a session; with one, all four arguments go through unchanged.
        return mChannelSession != null ? mChannelSession.getConfigP2pSupportType(async, audioCaster, videoPlayer, uid) : 0;
    }
    
    /**
     * No null check: requires a live session, as do getMediaUid and getVideoDtsInfo.
     */
    public String getCookies() {
        return mChannelSession.getCookies();
    }
    public int getDecoderAddVideoFrameMode() {
        return mChannelSession != null ? mChannelSession.getDecoderAddVideoFrameMode() : 0;
    }
    public int getDecoderPoolMaxSize() {
        return mChannelSession == null ? 0 : mChannelSession.getDecoderPoolMaxSize();
    }
    public int getDecoderPoolThreshold() {
        return mChannelSession == null ? 0 : mChannelSession.getDecoderPoolThreshold();
    }

    public HYConstant.HYDeviceArchType getDeviceArch() {
        // UNKNOWN architecture without a session.
        return mChannelSession == null ? HYConstant.HYDeviceArchType.UNKNOWN : mChannelSession.getDeviceArch();
    }
    /**
     * Reads DHCP data through the application context's WifiManager; null when there is no context
     * or manager, and any exception is logged and turned into null.
     */
    public DhcpInfo getDhcpInfo() {
        try {
            Context ctx = getAppContext();
            if (ctx == null) {
                return null;
            }

            Context appContext = ctx.getApplicationContext();
            WifiManager wifi = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            return (wifi == null) ? null : wifi.getDhcpInfo();
        } catch (Exception e) {
            YCLog.info(this, "[call] getDhcpInfo exception %s", e.getMessage());
            return null;
        }
    }

    public boolean getDisableFpsRestart() {
        return mChannelSession == null ? false : mChannelSession.getDisableFpsRestart();
    }
    public int getDropFrameStrategy() {
        return mChannelSession == null ? 0 : mChannelSession.getDropFrameStrategy();
    }
    public boolean getEnableAsyncEncoder() {
        return mChannelSession == null ? false : mChannelSession.getEnableAsyncEncoder();
    }
    public boolean getEnableDecodeLowDelay() {
        return mChannelSession == null ? false : mChannelSession.getEnableDecodeLowDelay();
    }
    public boolean getEnableEnableCropVideoSize() {
        return mChannelSession != null ? mChannelSession.getEnableEnableCropVideoSize() : false;
    }
    public boolean getEnableEncoderDump() {
        return mChannelSession != null ? mChannelSession.getEnableEncoderDump() : false;
    }
    public boolean getEnableMultiDecoer() {
        return mChannelSession != null ? mChannelSession.getEnableMultiDecoder() : false;
    }
    public boolean getEnableMultiView() {
        return mChannelSession != null ? mChannelSession.getEnableMultiView() : false;
    }
    public boolean getEnableOnlyCallBackOnRenderStartOnce() {
        return mChannelSession != null ? mChannelSession.getEnableOnlyCallBackOnRenderStartOnce() : false;
    }
    public boolean getEnableWeakNetStrategy() {
        return mChannelSession == null ? false : mChannelSession.getEnableWeakNetStrategy();
    }

    public HYVideoEncConfig[] getEncConfigs(Map<String, String> stringMap) {
        return mChannelSession == null ? null : mChannelSession.getEncConfigs(stringMap);
    }
    public int getFakeHdrBitrate(long uid, int codec) {
        return mChannelSession == null ? 0 : mChannelSession.getFakeHdrBitrate(uid, codec);
    }

    public int getFakePromotionBitrate(long now, int currentKBps, int suggestKBps) {
        // Without a session the suggested rate is passed back unchanged, so callers keep their own
        // choice.
        return mChannelSession == null ? suggestKBps : mChannelSession.getFakePromotionBitrate(now, currentKBps, suggestKBps);
    }
    public long getFbRatio(int video) {
        return mChannelSession == null ? 0 : mChannelSession.getNegativeFbRatio(video);
    }
    public HYMGaussionBlurParam[] getGaussionBlurParam() {
        return mChannelSession == null ? null : mChannelSession.getGaussionBlurParam();
    }
    public int getIpStackType() {
        return mChannelSession != null ? mChannelSession.getIpStackType() : 0;
    }

    public long getLocalAnonymousUid() {
        return mLocalAnonymousUid;
    }

    public String getLogFilePath() {
        return mLogFilePath;
    }
    public boolean getLoudspeakerStatus() {
        return mChannelSession == null ? false : mChannelSession.getLoudspeakerStatus();
    }
    public int getMaxZoom() {
        return mChannelSession != null ? mChannelSession.getMaxZoom() : 0;
    }
    public long getMediaUid() {
        return mChannelSession.getMediaUid();
    }

    public int getMosaicCallbackDeltaTimeInMs() {
        return mChannelSession == null ? 0 : mChannelSession.getMosaicCallbackDeltaTimeInMs();
    }
    public boolean getMosaicDisableSetImage() {
        return mChannelSession == null ? false : mChannelSession.getMosaicDisableSetImage();
    }
    public int getMosaicLimitImageSizeInByte() {
        return mChannelSession == null ? 0 : mChannelSession.getMosaicLimitImageSizeInByte();
    }
    public int getNetState() {
        return mNetState;
    }
    public String getPlatform() {
        return mChannelSession != null ? mChannelSession.getPlatform() : "";
    }

    public int getReceivedAudioCount(long uid) {
        return mChannelSession != null ? mChannelSession.getReceivedAudioCount(uid) : 0;
    }

    public int getReceivedVideoCount(long uid) {
        return mChannelSession != null ? mChannelSession.getReceivedVideoCount(uid) : 0;
    }
    public int getRunningData(int data) {
        return mChannelSession == null ? 0 : mChannelSession.getRunningData(0L, data);
    }
    public String getSDKExternalStorageDir(Context context) {
        // Returns the app's internal cache directory path; init uses it as the storage dir and as
        // the log dir fallback.
        return context.getCacheDir().getAbsolutePath();
    }
    public int getScreenBrightness() {
        return mChannelSession != null ? mChannelSession.getScreenBrightness() : 0;
    }
    public int getScreenshotPriority() {
        return mChannelSession == null ? 0 : mChannelSession.getScreenshotPriority();
    }
    /**
     * Reads under the class lock, the same lock updateSdkConfig holds while merging, so a read
     * can't see a half-applied putAll.
     */
    public String getSdkConfig(String key) {
        String value;
        synchronized (HYMedia.class) {
            value = mConfig.get(key);
        }
        return value;
    }
    public long getSdkTickCount() {
        return mChannelSession == null ? 0 : mChannelSession.getTickCount();
    }
    public String getSdkUA() {
        return mChannelSession != null ? mChannelSession.getSdkUA() : "";
    }

    public String getSeqid(long uid, int seq) {
        return mChannelSession != null ? mChannelSession.getSeqid(uid, seq) : "";
    }
    public int getSpeakerVolumeRange() {
        return mChannelSession == null ? 0 : mChannelSession.getSpeakerVolumeRange();
    }
    public long getStreamID(int type, long uid, int sid, Map<String, String> result) {
        // -1 without a session; the result map is filled only when the session is asked.
        return mChannelSession != null ? mChannelSession.getStreamID(type, uid, sid, result) : -1;
    }
    public TextureEncoder.WeakConfig getSuitableConfig(long uid, int width, int height, int fps) {
        return mChannelSession == null ? null : mChannelSession.getSuitableConfig(uid, width, height, fps);
    }
    public int getSuitableTemperature() {
        // 40 is the fallback when no session can supply a value.
        return mChannelSession == null ? 40 : mChannelSession.getSuitableTemperature();
    }
    public boolean getSwitchViewMode() {
        return mChannelSession == null ? false : mChannelSession.getSwitchViewMode();
    }
    public boolean getTorchMode() {
        return mChannelSession == null ? false : mChannelSession.getCameraTorchMode();
    }
    public int getTrickBitRate(long uid, int videoWidth, int weakSwitch) {
        // Without a session the weakSwitch argument itself is returned; with one, the session's
        // long result is narrowed to int.
        return mChannelSession != null ? (int) mChannelSession.getTrickBitRate(uid, videoWidth, weakSwitch) : weakSwitch;
    }
    public String getTrickStreamName(long presenterUid, String streamName) {
        // The stream name comes back unchanged without a session.
        return mChannelSession == null ? streamName : mChannelSession.getTrickStreamName(presenterUid, streamName);
    }
    public long getUpperCheckDuration() {
        return mChannelSession == null ? 0 : mChannelSession.getUpperCheckDuration();
    }
    public long getUpperCheckTimesLimit() {
        return mChannelSession == null ? 0 : mChannelSession.getUpperCheckTimesLimit();
    }
    public boolean getUseDynamicBitrate() {
        return mChannelSession == null ? false : mChannelSession.getUseDynamicBitrate();
    }
    public long getUserUid() {
        return mUid;
    }
    
    /**
     * Sends the id as one int64 through invoke 554 and parses the reply with the same
     * Marshallable: an int status where 0 means success, then dts and SEI dts as int64s. Null when
     * there is no reply or the status is non-zero. Requires a live session.
     */
    public HYConstant.HyDtsInfo getVideoDtsInfo(long id) {
        Marshallable request = new Marshallable();
        request.pushInt64(id);
        byte[] result = mChannelSession.invoke(554, request.marshall());
        if (result == null) {
            YCLog.error(this, "HYMedia.getVideoDtsInfo, invoke returned null.");
            return null;
        }
        request.unmarshall(result);
        
        int code = request.popInt();
        if (code != 0) {
            YCLog.error(this, "HYMedia.getVideoDtsInfo, error. code=%d", code);
            return null;
        }

        HYConstant.HyDtsInfo info = new HYConstant.HyDtsInfo();
        info.dts = request.popInt64();
        info.seiDts = request.popInt64();
        return info;
    }

    public long getVideoRenderOriginPts(long uid) {
        if (mChannelSession != null) {
            return mChannelSession.getVideoRenderOriginPts(uid);
        } else {
            YCLog.info(this, "[call] HYMedia.getVideoRenderPts channelSession is null");
            return 0;
        }
    }

    public long getVideoRenderPts(long uid) {
        if (mChannelSession != null) {
            return mChannelSession.getVideoRenderPts(uid);
        } else {
            YCLog.info(this, "[call] HYMedia.getVideoRenderPts channelSession is null");
            return 0;
        }
    }
    public long getWeakNetBandWidthLimit(int codec, int cur) {
        return mChannelSession == null ? 0 : mChannelSession.getWeakNetBandWidthLimit(codec, cur);
    }
    public long getWeakNetMaxFpsDiff() {
        return mChannelSession == null ? 0 : mChannelSession.getWeakNetMaxFpsDiff();
    }
    public TextureEncoder.WeakConfig getWeakNetStrategy(long m, long n, int videoWidth, int videoHeight, int fps) {
        return mChannelSession == null ? null : mChannelSession.getWeakNetStrategy(m, n, videoWidth, videoHeight, fps);
    }
    public long getWeakNetTimeInterval() {
        return mChannelSession == null ? 0 : mChannelSession.getWeakNetTimeInterval();
    }
    public long getWeakNetUpperTimesLimit() {
        return mChannelSession == null ? 0 : mChannelSession.getWeakNetUpperTimesLimit();
    }
    /**
     * Like getDhcpInfo but returns the current connection info through SystemInfoUtils, with the
     * same null and exception handling.
     */
    public WifiInfo getWifiInfo() {
        try {
            Context ctx = getAppContext();
            if (ctx == null)
                return null;

            Context appContext = ctx.getApplicationContext();
            WifiManager wifi = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            return (wifi == null) ? null : SystemInfoUtils.getConnectionInfo(wifi);
        } catch (Exception e) {
            YCLog.info(this, "[call] getWifiInfo exception %s", e.getMessage());
            return null;
        }
    }
    public int getZoom() {
        return mChannelSession != null ? mChannelSession.getZoom() : 0;
    }
    public String getpackageName() {
        return mChannelSession == null ? "" : mChannelSession.getpackageName();
    }

    public boolean init(Context context, String logDir, int appId, HYConstant.SignalClientInfo signalInfo, HYConstant.MonitorReportInfo monitorInfo) {
        // Order matters: the context and log path are set first, the frequency control and session
        // callback must exist before startMediaInterface posts its task, and the wifi probe and
        // cellular objects follow. There is no guard against a second call, which registers
        // another receiver and starts a second probe chain.
        if (!SetupAppContext(context)) {
            return false;
        }

        this.appId = appId;
        String path = this.getSDKExternalStorageDir(context);
        // A null log dir falls back to the cache directory.
        mLogFilePath = logDir != null ? logDir : path;

        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // isScreenWideColorGamut exists from API 26; older devices keep mSupportHDR false.
            mSupportHDR = context.getResources().getConfiguration().isScreenWideColorGamut();
        }
        YCLog.info(TAG, "init sdk with signal clent, Brand:" + SystemInfoUtils.getBrand() + ", model:" + SystemInfoUtils.getModel() + ", Sdk Version:"
                + Build.VERSION.SDK_INT + ", system Version:" + Build.VERSION.RELEASE + ", media sdk version:" + HYMedia.getSdkVersion() +
                ", supportHDR:" + mSupportHDR + ", logPath: " + mLogFilePath + ", storageDir: " + path);
        long costTime = System.currentTimeMillis();

        // Fresh frequency control and session callback objects replace any earlier ones, and the
        // callback is given the control object.
        mFrequencyControl = new CallbackFrequencyControl();
        mChannelSessionCallback = new ChannelSessionCallbackImp(mFrequencyControl);

        HYAutoDecodeConfig.init(mLogFilePath);

        // Returns at once; the engine and session come up later on the work thread, so
        // session-dependent calls made right after init may still see no session.
        startMediaInterface(mLogFilePath, appId, signalInfo, monitorInfo, path);
        // 注册网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Re-runs checkNetWorkState on each connectivity broadcast; the receiver runs on the main
        // thread, and checkNetWorkState posts the session update to the work thread.
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    checkNetWorkState();
                }
            }
        };
        mAppContext.registerReceiver(mNetReceiver, intentFilter);
        // Starts the periodic wifi probe, which re-posts itself from then on.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        mIsInited = true;
        YCLog.info(TAG, "sdk init with signal client done, cost time: %ld ms", (System.currentTimeMillis() - costTime));

        // Only builds the cellular request and callback; nothing is registered until
        // initCellNetwork runs, which happens when checkNetWorkState sees wifi with a positive
        // multi-link count, or when it is called directly.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        mNetworkRequest = builder.build();
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {   // 放进内部属性
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                try {
                    // Hands the session the native handle of the newly available cellular network;
                    // with no session the call throws into the catch and is only logged.
                    mNetworkHandler = network.getNetworkHandle();
                    YCLog.info(TAG, "initCellNetwork, onAvailable, handler = " + mNetworkHandler);
                    mChannelSession.setCellNetwork(mNetworkHandler);
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, onAvailable, exception = " + e.toString());
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                try {
                    // Records the lost network's handle locally but tells the session 0, meaning
                    // no cellular network.
                    mNetworkHandler = network.getNetworkHandle();
                    YCLog.info(TAG, "initCellNetwork, onLost, handler = " + mNetworkHandler);
                    mChannelSession.setCellNetwork(0L);
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, onLost, exception = " + e.toString());
                }
            }
        };
        YCLog.info(TAG, "HYMedia init succ");
        return true;
    }

    public void initCellNetwork() {
        // getAndSet makes this a one-shot until unInitCellNetwork resets the flag; the actual
        // request is posted to the work thread, and requestNetwork keeps delivering callbacks
        // until the callback is unregistered.
        if (mHasInitCellNet.getAndSet(true)) {
            YCLog.info(TAG, "initCellNetwork, has been init");
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                // Returns when init has not built the request or unInit has dropped the context.
                if (mNetworkRequest == null) {
                    YCLog.info(TAG, "initCellNetwork, mNetworkRequest == null");
                    return;
                }

                if (mAppContext == null) {
                    YCLog.info(TAG, "initCellNetwork, mAppContext == null");
                    return;
                }

                YCLog.info(TAG, "initCellNetwork");

                ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    connectivityManager.requestNetwork(mNetworkRequest, (ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, exception=" + e);
                }
            }
        });

    }
    public boolean isAudioMuted() {
        // Reports muted when there is no session; otherwise muted means channel voice is disabled.
        return mChannelSession == null ? true : !mChannelSession.isChannelVoiceEnabled();
    }
    public boolean isCameraStarted() {
        return mChannelSession == null ? false : mChannelSession.isCameraStarted();
    }

    public boolean isEnableHevcPrior() {
        return mChannelSession == null ? false : mChannelSession.isEnableHevcPrior();
    }

    public boolean isHDRSupport() {
        return mChannelSession == null ? false : mChannelSession.isHDRSupport();
    }

    public int isHevcSupport(boolean encode) {
        return mChannelSession == null ? 0 : mChannelSession.getIsHevcSupport(encode);
    }
    public boolean isPromotionBitrate(int codec, int fps) {
        return mChannelSession == null ? false : mChannelSession.isPromotionBitrate(codec, fps);
    }

    /**
     * Passed with the start and end values to muteAudioFrames to tell which timestamp kind they
     * are.
     */
    public enum MuteDtsType {
        SeiDts,
        Dts
    }

    /**
     * Pings host with the shared pinger and reports through the session: the rtt with a false flag
     * on success, 0 with a true flag when unreachable. An empty host is rejected with a log; a
     * null host throws NullPointerException at isEmpty.
     */
    public void pingHost(final long streamid,final String host,final  int reqId) {
        if (host.isEmpty()) {
            YCLog.info(this, "pingHost fail host is empty");
            return;
        }


        mGatewayPinger.startPing(host, 64, new Pinger.PingerCallbacker() {
            @Override
            public void onRtt(int rtt) {

                mChannelSession.setPingHostResult(streamid,rtt,reqId,false);
            }

            @Override
            public void onUnreachable() {

                mChannelSession.setPingHostResult(streamid,0,reqId,true);
                YCLog.info(this, "pingHost fail host = " + host + " streamId = " + streamid + " reqId = " + reqId);
            }
        });

    }


    /**
     * Checks the display refresh rate first: a rate the screen can't reach rejects the request
     * before the session is asked.
     */
    public boolean isPromotionSupportByPid(long pid, int suRate, int conRate){
        if(mChannelSession == null){
            return false;
        }
        if(!querySupportRefreshRate(suRate)){
            return false;
        }
        return mChannelSession.isPromotionSupportByPid(pid,suRate, conRate);
    }

    public boolean isSupportFakeHdr(int flag){
        // Bit 0x4000 of the compatibility flag marks fake HDR and 0x2000 below marks real HDR, so
        // a flag of 0x6000 supports both.
        return (flag & 0x4000) != 0;
    }

    public boolean isSupportRealHdr(int flag){
        return (flag & 0x2000) != 0;
    }

    public boolean isSupportReportIMEBattery(){
        if (mChannelSession == null){
            return false;
        }
        return mChannelSession.isSupportReportIMEBattery();
    }

    public boolean isUseNegativeFeedback(){
        if (mChannelSession  == null){
            return false;
        }
        return mChannelSession.getUseNegativeFeedback();
    }

    public boolean isZoomSupported(){
        if (mChannelSession != null){
            return mChannelSession.isZoomSupported();
        }
        return false;
    }


    /**
     * 此处负责将外部uid,和token设置到底层
     */
    public boolean loginSession(final int appId, final long userUid, final String token, final HYConstant.SignalClientInfo signalClientInfo,final HYConstant.MonitorReportInfo monitorInfo){

        // Logs only the token's length, not its value.
        YCLog.info(TAG, "login session, app id: " + appId + " user uid: " + userUid + " token: " + (token != null ? token.length() : " null"));
        // Three paths under the instance lock: with a session already present, the work thread
        // refreshes network state and then sets full user info when the uid changed or only
        // updates the token; with no interface yet, because the engine is still starting or
        // failed, it returns false; otherwise the session is created right here and setUserInfo is
        // posted. True means the work was queued, not that it succeeded.
        synchronized (this) {
            if (mChannelSession != null) {
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        checkNetWorkState();
                        if(userUid != mUid){
                            mUid = userUid;
                            // mUid is updated before setUserInfo, so a second loginSession with
                            // the same uid takes the token-only path.
                            YCLog.info(this, "login: reset User info from loginSession" + mChannelSession.setUserInfo(appId,signalClientInfo.appSrc, userUid, 0, 0, 0, 0, token.getBytes(), 0));
                        }else{
                            YCLog.info(this,"have been loginSession, just updateToken" + mChannelSession.updateToken(token.getBytes(),0));
                        }
                    }
                });
                return true;
            } else if (mMediaInterface == null) {
                YCLog.info(this, "MediaInterface to initialize failed when login");
                return false;
            }
            YCLog.info(this, "MediaInterface to get ChannelSession");
            String sdkExternalStorageDir = getSDKExternalStorageDir(mAppContext);
            // Session creation happens on the caller's thread here, unlike the five-argument init
            // where it runs on the work thread.
            this.mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId, signalClientInfo, monitorInfo,sdkExternalStorageDir, mChannelSessionCallback);
            // Starts the download task thread and announces 308, as the start-up task of the
            // five-argument init does.
            HYFileDownload.startTaskThread();
            sendMessage(308, null);
            YCLog.info(this, "got ChannelSession");

            if (mChannelSession == null) {
                YCLog.error(this, "Create ChannelSession failed.");

                return false;
            }
            // appId is stored only when this call created the session.
            this.appId = appId;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                checkNetWorkState();
                // token.getBytes uses the platform default charset; a null token throws inside the
                // task.
                boolean ret = mChannelSession.setUserInfo(appId, signalClientInfo.appSrc, userUid, 0, 0, 0, 0, token.getBytes(), 0);
                mUid = userUid;
                YCLog.info(this, "got setUserInfo to ChannelSession ret=" + ret);
            }
        });
        return true;
    }


    /**
     * 清理session
     */
    public void logoutSession() {
        YCLog.info(this, "logout session");
        // Runs on the work thread after any requests queued before it: drops the session
        // reference, then asks the interface to reset its session, and clears mUid in every case
        // so the next loginSession creates a fresh session.
        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "reset channel session: " + mChannelSession);
                if (mChannelSession != null) {
                    mChannelSession = null;
                    mMediaInterface.resetChannelSession();
                }
                mUid = 0;
            }
        });
    }

    /**
     * Looks up the current timestamps for pid and classifies with wrap-aware comparisons: after
     * saveBorder gives 0, else after safeFrontSaveScale gives 2, else 1. Example: with saveBorder
     * 1000 and safeFrontSaveScale 500, dts 1200 gives 0, 700 gives 2 and 300 gives 1. Returns dts
     * minus SEI dts as a long, and 0 when no timestamps are available.
     */
    public long mosaicVideoFrames(final long pid, final HYConstant.DtsType type, final long safeFrontSaveScale, final long saveBorder, final long timeTickets, final HYConstant.HySafeRoiMaskProto roiMaskProto, final HashMap<String, String> reportUserInfo) {

        HYConstant.HyDtsInfo dtsInfo = getVideoDtsInfo(pid);
        if (dtsInfo == null) {
            YCLog.info(this, "mosaicVideoFrames dtsInfo null");
            return 0;
        }

        int mosaicType;
        // The chosen timestamp is narrowed to int, matching the 32-bit comparison in
        // isBiggerUint32.
        int dts = (int) (type == HYConstant.DtsType.SeiDts? dtsInfo.seiDts : dtsInfo.dts);
        if (isBiggerUint32(dts, (int) saveBorder)) {
            mosaicType = 0;
        } else if (isBiggerUint32(dts, (int) safeFrontSaveScale)) {
            mosaicType = 2;
        } else {
            mosaicType = 1;
        }

        // The user event is sent only when the session's statistics switch is positive; the
        // statistics invoke below runs either way, here with an empty shape list.
        if (mChannelSession.enableMosaicVideoStaticsEvent() > 0) {
            List<Long> argLongs = new ArrayList<>();
            argLongs.add((long) mosaicType);
            argLongs.add((long) type.ordinal());
            argLongs.add((long) dts);

            List<String> argStrings = new ArrayList<>();
            argStrings.add("" + timeTickets);
            argStrings.add("video_pixelate");
            reportUserEvent(pid, "mosaic_status", argLongs, argStrings, new HashMap<>(), new HashMap<>());
        }
        mChannelSession.handleInvoke(MediaInvoke.MosaicVideoStatics(pid, mosaicType, type.ordinal(), dts, timeTickets, new Vector<>()));
        return dtsInfo.dts - dtsInfo.seiDts;
    }

    public int muteAudioFrames(final long pid, final long startDts, final long endDts, final MuteDtsType dtsType, HashMap<String, String> ext) {
        // Requires a session; the long result is narrowed to int.
        long ret = mChannelSession.handleInvoke(MediaInvoke.muteAudioFrames(pid, startDts, endDts, dtsType, ext));
        return (int) ret;
    }

    /**
     * The notify methods build a message object and broadcast it to mMsgHandlers with a fixed id:
     * 119 for slow encoding, 120 for codec configuration and 126 for first-frame render.
     */
    public void notifyEncodeSlow(float encodeFps) {
        YCMessage.EncodeSlowInfo encodeSlowInfo = new YCMessage.EncodeSlowInfo();
        encodeSlowInfo.encodeRate = encodeFps;
        sendMessage(119, encodeSlowInfo);
    }

    public void notifyHardwareCodecConfigured(boolean h264Dec, boolean h264Enc, boolean h265Dec, boolean h265Enc) {
        YCMessage.HardwareCodecConfig hardwareCodecConfig = new YCMessage.HardwareCodecConfig();
        hardwareCodecConfig.h264DecodeOn = h264Dec;
        hardwareCodecConfig.h264EncodeOn = h264Enc;
        hardwareCodecConfig.h265DecodeOn = h265Dec;
        hardwareCodecConfig.h265EncodeOn = h265Enc;
        sendMessage(120, hardwareCodecConfig);
    }

    public void notifyPlayStatus(final long pid, final long subSid, final int status) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(pid, subSid, status);
                }
            }
        });
    }

    public void onCoefficientOfVariationOfRenderInterval(final long pid, final long subSid, final long timeInMilliSecSinceCreated, final double coefficientOfVariation) {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", pid, subSid, timeInMilliSecSinceCreated, coefficientOfVariation);

        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(pid, subSid, timeInMilliSecSinceCreated, coefficientOfVariation);
                }
            }
        });
    }

    public void onFirstFrameRenderNotify(long pid, long subSid, long TsInMilliSec, long timeSinceCreatedInMilliSec, int firstFrame) {
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = pid;
        info.streamId = subSid;
        info.happenTime = TsInMilliSec;
        info.eatenFrames = firstFrame;
        info.firstFrameToRenderInMilliSec = timeSinceCreatedInMilliSec;
        sendMessage(126, info);
    }

    /**
     * Synchronous stop: the work thread stops the camera and hands its result through the
     * Exchanger while this thread hands false and waits, so the caller receives the worker's
     * value. Must not be called on the work thread, whose queue could not run the task while it
     * waits.
     */
    public boolean onPauseCamera() {
        Exchanger<Boolean> exchanger = new Exchanger<Boolean>();
        if (mThreadHandler == null) {
            return false;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                if (mChannelSession != null) {
                    success = mChannelSession.stopCamera();
                }
                exchange(exchanger, success);
            }
        });

        return exchange(exchanger, false);
    }

    public void onVideoRenderNotify(
            final long pid,
            final long subSid,
            final long pts,
            final long renderTimeStamp,
            final long surfaceTimeStamp,
            final boolean isFirstFrame,
            final int mosaicStatus) {
        // Render notifications are posted so they reach the session in order with other
        // work-thread calls; the session is checked when the task runs, not when it is posted.
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(pid, subSid, pts, renderTimeStamp, surfaceTimeStamp, isFirstFrame, mosaicStatus);
                }
            }
        });
    }

    public void onViewPlayEventNotify(final long pid, final long subSid, final int ViewId, final long timestamp) {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", pid, subSid, ViewId, timestamp);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(pid, subSid, ViewId, timestamp);
                }
            }
        });
    }

    public LinkedList<String> queryAiImageEnhancementSuportFrameworkList() {
        if (mChannelSession == null) {
            return new LinkedList<>();
        } else {
            return mChannelSession.queryAiImageEnhancementSuportFrameworkList();
        }
    }

    /**
     * Returns the first non-zero level in HashMap iteration order, so with several supported
     * frameworks the winner depends on the map; 0 when none is supported or there is no session.
     */
    public int queryAiImageEnhancementSupport(int resolutionHeight, int fps/*framesPerSec*/) {
        if (mChannelSession == null) {
            return 0;
        }
        HashMap<String, Integer> aiLevelMap = queryAiImageEnhancementSupportMap(resolutionHeight, fps);
        Collection<Integer> collection = aiLevelMap.values();
        for (Integer item: collection) {
            if (item != 0) {
                return item;
            }
        }
        return 0;
    }

    public HashMap<String, Integer> queryAiImageEnhancementSupportMap(int resolutionHeight, int fps) {
        if (mChannelSession == null) {
            return new HashMap<>();
        }
        return mChannelSession.queryAiImageEnhancementSupportMap(resolutionHeight, fps);
    }

    public boolean queryDecodeMode(boolean sei) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.queryDecodeMode(sei);
    }

    public boolean queryEnableMultiMosaicView() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.queryEnableMultiMosaicView();
    }

    public int queryEncodeHevcSupport() {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryEncodeHevcSupport();
        }
    }

    public int queryEncoderAuthorized() {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryEncoderAuthorized();
        }
    }

    /**
     * Rewrites the ratio parameter to the session's fake bitrate. Example: "a?x=1&ratio=2000&y=3"
     * with a fake value of 4000 becomes "a?x=1&ratio=4000&y=3". The url comes back unchanged
     * without a session, without a ratio parameter, when ratio is not an int, or when the session
     * answers -1.
     */
    public String queryFakeBitrateUrl(long uid, String url) {
        if (mChannelSession == null) {
            return url;
        }

        int[] panLevel = findUrlParam(url, "ratio");
        if (panLevel == null) {
            YCLog.info(TAG, "queryFakeBitrateUrl not found ratio, url: " + url);
            return url;
        } else {
            Integer srcBitrate = tryParse(url.substring(panLevel[0], panLevel[1]));
            if (srcBitrate == null) {
                YCLog.info(TAG, "queryFakeBitrateUrl ratio not a number, url: " + url);
                return url;
            }
            int fakeSrcBitrate = mChannelSession.getFakeHdrBitrate(uid, srcBitrate);
            // -1 表示不存在假码率
            if (fakeSrcBitrate == -1) {
                YCLog.info(TAG, "queryFakeBitrateUrl fakeRatio not exist, pid: " + uid + " ratio: " + srcBitrate);
                return url;
            }
            return url.substring(0, panLevel[0]) + fakeSrcBitrate + url.substring(panLevel[1], url.length());
        }
    }

    public int queryH264Support(int resolutionHeight) {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryH264Support(resolutionHeight);
        }
    }

    public HYMHDRRenderConfig queryHDRRenderConfig(){
        if (mChannelSession == null){
            return new HYMHDRRenderConfig();
        }else{
            return mChannelSession.queryHDRRenderConfig();
        }
    }

    /**
     * 此函数返回支持类型(HDR_SUPPORT)的组合
     */
    public int queryHDRSupport(long pid, int bitrate, int compatibleFlag, boolean hdrHZPolicy) {
        // Real HDR needs bit 0x2000 and fake HDR bit 0x4000; with neither, or with a negative
        // bitrate, the answer is UNSUPPORT_HDR. Both helper queries below go through getInstance,
        // which is this object while the singleton lives.
        boolean realHDR = isSupportRealHdr(compatibleFlag);
        boolean fakeHDR = isSupportFakeHdr(compatibleFlag);
        if ((!realHDR && !fakeHDR) || bitrate < 0) {
            YCLog.info(TAG, "queryHDRSupport bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag + ", unsupported");
            return HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();
        }

        int realSupport = HYMedia.getInstance().queryRealHDRSupport(bitrate);
        int hevcSupport = HYMedia.getInstance().queryHevcSupport(bitrate, hdrHZPolicy);
        // 默认返回为不支持HDR
        int ret = HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();
        if (realHDR) {
            // The two query results are ANDed: bit 0x01 selects hard decode and 0x02 soft decode.
            // Example: hevcSupport 3 and realSupport 1 give 1, so only hard-decode real HDR is
            // added; a pair with no common bit adds nothing.
            if ((hevcSupport & realSupport) == 0x01) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType();
            } else if ((hevcSupport & realSupport) == 0x02) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            } else if ((hevcSupport & realSupport) == 0x03) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType();
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            }
        }

        if (fakeHDR) {
            // Fake HDR needs a fake bitrate, where -1 means none. H.265 flags follow hevcSupport
            // alone: 1 hard, 2 soft, 3 both, any other value none; both H.264 flags are added
            // whenever the fake bitrate exists.
            if (getFakeHdrBitrate(pid, bitrate) != -1) {
                if (hevcSupport > 0) {
                    if (hevcSupport == 0x01) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 0x02) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 0x03) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType();
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    }
                }
                // 264恒支持, 无需添加硬解软解判断
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType();
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType();
            }
        }

        YCLog.info(TAG, "queryHDRSupport bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag + ", support:" + hdrSupportToString(ret));
        return ret;
    }

    public int queryHevcSupport(int resolutionHeight, boolean isHdr) {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryHevcSupport(resolutionHeight, isHdr);
        }
    }

    /**
     * 通过消息返回咪头状态(1 打开, 2 关闭)
     */
    public void queryMicState() {
        if (mChannelSession == null) {
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null) {
                    return;
                }
                int state = mChannelSession.isMicphoneOpened()? 1 : 2;
                YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
                sendMessage(203, info);
            }
        });
    }

    public int queryMosaicType() {
        if (mChannelSession == null) {
            return 0;
        }

        return mChannelSession.queryMosaicType();
    }

    /**
     * The session is asked only when its device-only flag is set or the screen is wide-gamut;
     * otherwise 0.
     */
    public int queryRealHDRSupport(int maxFps) {
        if (mChannelSession == null) {
            return 0;
        } else if (mChannelSession.queryHDREnableDeviceOnly() || mSupportHDR) {
            return mChannelSession.queryHDRSupport(maxFps);
        } else {
            return 0;
        }
    }

    /**
     * 查询设备当前刷新率是否不低于给定帧率
     */
    public boolean querySupportRefreshRate(int rate) {
        // sdk未初始化
        if (mChannelSession == null){
            return false;
        }

        // When the session disables the check the display rate is taken as -1, so every rate of 0
        // or more fails.
        boolean enable = mChannelSession.queryDisplayRateSupport();
        int displayRate = enable ? HYCRSystemInfo.getRefreshRate(getAppContext()) : -1;
        YCLog.info(TAG, "querySupportRefreshRate enable:" + enable + ", displayRate:" + displayRate + ", rate:" + rate);
        return displayRate >= rate;
    }

    /**
     * 从主线程消息管道中移除消息接收者
     */
    public void removeMainMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMainMsgHandlers == null) {
                return;
            }
            // Null and unregistered handlers are ignored.
            if (handler != null && mMainMsgHandlers.contains(handler)) {
                mMainMsgHandlers.remove(handler);
                YCLog.info(this, "[call] remove main msg handler: " + handler + ", size: " + mMainMsgHandlers.size());
                for (Handler msgHandler : mMainMsgHandlers) {
                }
            }
        }
    }

    /**
     * 从消息管道中移除消息接收者
     */
    public void removeMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                return;
            }
            // Null and unregistered handlers are ignored, as for the main list.
            if (handler != null && mMsgHandlers.contains(handler)) {
                mMsgHandlers.remove(handler);
                YCLog.info(this, "[call] removeMsgHandler handler: " + handler + ", size: " + mMsgHandlers.size());
            }
        }
    }

    /**
     * 移除渲染帧缓冲
     */
    public void removeRenderFrameBufferSync(RenderFrameBuffer renderFrameBuffer) {
        if (mChannelSession != null) {
            mChannelSession.removeRenderFrameBuffer(renderFrameBuffer);
        }
    }

    public void removeRenderFrameBufferSyncNew(HYCRenderFrameBuffer renderFrameBuffer) {
        if (mChannelSession != null) {
            mChannelSession.removeRenderFrameBufferNew(renderFrameBuffer);
        }
    }

    /**
     * Same mapping as mosaicVideoFrames but with the timestamp supplied by the caller;
     * roiMaskProto must be non-null, and each shape's style is sent along in the statistics
     * invoke.
     */
    public void reportMosaicVideoFrameStatics(int dts,  final long pid, final HYConstant.DtsType type, final long safeFrontSaveScale, final long saveBorder, final long timeTickets, final HYConstant.HySafeRoiMaskProto roiMaskProto, final HashMap<String, String> reportUserInfo) {
        int mosaicType;
        if (isBiggerUint32(dts, (int) saveBorder)) {
            mosaicType = 0;
        } else if (isBiggerUint32(dts, (int) safeFrontSaveScale)) {
            mosaicType = 2;
        } else {
            mosaicType = 1;
        }
        if (mChannelSession.enableMosaicVideoStaticsEvent() > 0) {
            List<Long> argLongs = new ArrayList<>();
            argLongs.add((long) mosaicType);
            argLongs.add((long) type.ordinal());
            argLongs.add((long) dts);

            List<String> argStrings = new ArrayList<>();
            argStrings.add("" + timeTickets);
            argStrings.add("video_pixelate");

            reportUserEvent(pid, "mosaic_status", argLongs, argStrings, new HashMap<>(), new HashMap<>());
        }
        Vector<Integer> mosaicType_proto = new Vector<>();
        for (HYConstant.HyMaskShape roi : roiMaskProto.contrs) {
            mosaicType_proto.add(roi.style);
        }
        mChannelSession.handleInvoke(MediaInvoke.MosaicVideoStatics(pid, mosaicType, type.ordinal(), dts, timeTickets, mosaicType_proto));
    }


    /**
     * 打包并上报用户事件
     */

    public void reportUserEvent(long pid, String tag, List<Long> argsLong, List<String> argsString, HashMap<String, Long> KVAttributeInt, HashMap<String, String> KVAttributeString) {
        // Wire layout in push order: pid as int64, tag as string32, then four counted sections,
        // each an int count followed by its items: int64 values, string32 values, string32 key
        // with int64 value pairs, and string32 key with string32 value pairs. Map pairs go out in
        // HashMap iteration order. Sent through invoke 0x22e; needs a session and non-null lists
        // and maps.
        Marshallable message = new Marshallable();
        message.pushInt64(pid);
        message.pushString32(tag);

        message.pushInt(argsLong.size());
        for (Long i : argsLong) {
            message.pushInt64(i);
        }

        message.pushInt(argsString.size());
        for (String s : argsString) {
            message.pushString32(s);
        }

        message.pushInt(KVAttributeInt.size());
        for (Map.Entry<String, Long> iter : KVAttributeInt.entrySet()) {
            message.pushString32(iter.getKey());
            message.pushInt64(iter.getValue());
        }

        message.pushInt(KVAttributeString.size());
        for (Map.Entry<String, String> iter : KVAttributeString.entrySet()) {
            message.pushString32(iter.getKey());
            message.pushString32(iter.getValue());
        }
        mChannelSession.invoke(0x22e, message.marshall());
    }

    // Routes each method request to the channel session or to the matching local handler,
    // either on a background task (async requests) or inline on the calling thread.
    public boolean requestMethod(YCMediaRequest.YCMethodRequest request) {
        // Async requests are queued and this method reports true at once; the session check,
        // dispatch and result all happen on the work thread, and the result is only logged. Sync
        // requests run on the caller's thread and handle only the ids in the second switch,
        // writing query results back into the request object. Both branches end in true; false
        // comes back only for a sync request without a session.
        if (request.isAsync()) {
            submitTask(new Runnable() {

                @Override
                public void run() {
                    if (null == mChannelSession) {
                        YCLog.error(this, "requestMethod, channel session not prepare, method id: " + request.getMethodId());
                        return;
                    }

                    long startTime = 0;
                    if (isMatchPerformance) {
                        startTime = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
                    }
                    // Requests whose call gives no result, and unknown requests, are reported as false.
                    boolean ret = true;
                    switch (request.getMethodId()) {
                        // Login records the uid before calling the session, then builds the
                        // unicast subscription.
                        case 1:
                            YCMediaRequest.YCLogin loginReq = (YCMediaRequest.YCLogin) request;
                            mUid = loginReq.getUid();
                            ret = login(loginReq);
                            joinUnicast();
                            break;
                        case 2:
                            // Logout stops mic publishing first (see logout) and then builds the
                            // unicast unsubscription.
                            ret = logout();
                            leaveUnicast();
                            break;
                        case 4:
                            YCMediaRequest.YCSetConfigs configrep = (YCMediaRequest.YCSetConfigs) request;
                            ret = mChannelSession.setConfigs(configrep.getAppId(), configrep.getConfigs());
                            break;
                        case 5:
                            YCMediaRequest.YCUpdateToken updateTokenReq = (YCMediaRequest.YCUpdateToken) request;
                            ret = mChannelSession.updateToken(updateTokenReq.getToken(), updateTokenReq.getTokenType());
                            break;
                        case 111:
                            YCMediaRequest.YCPushPcmAudioData pcmAudioReq = (YCMediaRequest.YCPushPcmAudioData) request;
                            ret = pushPcmAudioData(pcmAudioReq);
                            break;
                        case 263:
                            YCMediaRequest.YCPushRawVideoData pushRawdReq = (YCMediaRequest.YCPushRawVideoData) request;
                            ret = mChannelSession.pushRawVideoData(pushRawdReq.getStreamId(), pushRawdReq.mData, pushRawdReq.mTimestampInMs, pushRawdReq.mFmtType, pushRawdReq.mExtraData);
                            break;
                        case 274:
                            YCMediaRequest.YCPushRGBAVideoData pushRgbaReq = (YCMediaRequest.YCPushRGBAVideoData) request;
                            ret = mChannelSession.pushRgbaVideoData(pushRgbaReq.getStreamId(), pushRgbaReq.mData, pushRgbaReq.mTimestampInMs,
                                    pushRgbaReq.mFmtType, pushRgbaReq.mWidth, pushRgbaReq.mHeight, pushRgbaReq.mExtraData);
                            break;
                        case 265:
                            YCMediaRequest.YCPushVideoTexture pushVideoTextureReq = (YCMediaRequest.YCPushVideoTexture) request;
                            ret = pushVideoTexture(pushVideoTextureReq.streamId, pushVideoTextureReq.textureId, pushVideoTextureReq.width, pushVideoTextureReq.height, pushVideoTextureReq.rotation,
                                    pushVideoTextureReq.timestamp, pushVideoTextureReq.matrix, pushVideoTextureReq.extraData);
                            break;
                        case 201:
                            ret = mChannelSession.startCamera(mAppContext, ((YCMediaRequest.YCStartCamera) request).getCameraType());
                            break;
                        case 202:
                            ret = mChannelSession.stopCamera();
                            break;
                        case 203:
                            ret = mChannelSession.switchCamera(((YCMediaRequest.YCSwitchCamera) request).getCameraType());
                            break;
                        case 204:
                            ret = mChannelSession.startPublishVideo();
                            break;
                        case 205:
                            ret = mChannelSession.stopPublishVideo();
                            // Stopping video publishing also stops gateway pinging; cases 222, 260
                            // and 262 do the same, and case 252 turns it on.
                            setDoPingGateway(false);
                            break;
                        case 206:
                            YCMediaRequest.YCStartSubscribeVideo reqStartSub = (YCMediaRequest.YCStartSubscribeVideo) request;
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d", reqStartSub.getUserGroupId(), reqStartSub.getStreamId());
                            ret = mChannelSession.startSubcribeVideo(reqStartSub.getUserGroupId(), reqStartSub.getStreamId());
                            break;
                        case 207:
                            YCMediaRequest.YCStopSubscribeVideo reqStopSub = (YCMediaRequest.YCStopSubscribeVideo) request;
                            ret = mChannelSession.stopSubcribeVideo(reqStopSub.getUserGroupId(), reqStopSub.getStreamId());
                            break;

                        case 210:
                            YCMediaRequest.YCStartServerRecord reqRecord = (YCMediaRequest.YCStartServerRecord) (request);
                            ret = mChannelSession.startServerRecord(reqRecord.getMode(), reqRecord.getBusinessId(), reqRecord.getRecordUidSet());
                            break;
                        case 211:
                            ret = mChannelSession.stopServerRecord();
                            break;
                        case 212:
                            // No result from changeCodeRate is read, so ret stays true here; the
                            // same holds for cases 106, 213, 220 and 514.
                            mChannelSession.changeCodeRate(((YCMediaRequest.YCChangeVideoCodeRate) request).getCodeRate());
                            break;
                        case 220:
                            YCMediaRequest.YCSetExtraMetaData metaDataReq = (YCMediaRequest.YCSetExtraMetaData) request;
                            mChannelSession.setExtraMetaData(metaDataReq.getMetaDatas());
                            break;
                        case 221:
                            YCMediaRequest.YCStartEncodedVideoLive encodedVideoLiveReq = (YCMediaRequest.YCStartEncodedVideoLive) request;
                            ret = startEncodedVideoLive(encodedVideoLiveReq);
                            break;
                        case 222:
                            YCMediaRequest.YCStopEncodedVideoLive encodedVideoLiveStopReq = (YCMediaRequest.YCStopEncodedVideoLive) request;
                            ret = stopEncodedVideoLive(encodedVideoLiveStopReq.getAppid(), encodedVideoLiveStopReq.getStreamId());
                            setDoPingGateway(false);
                            break;
                        case 223:
                            YCMediaRequest.YCPushEncodedVideoData pushEncodedVideoReq = (YCMediaRequest.YCPushEncodedVideoData) request;
                            ret = pushEncodedVideoData(pushEncodedVideoReq);
                            break;
                        case 101:
                            YCMediaRequest.YCOpenMic open = (YCMediaRequest.YCOpenMic) request;
                            ret = openMic(open.getStreamId());
                            break;
                        case 102:
                            YCMediaRequest.YCCloseMic close = (YCMediaRequest.YCCloseMic) request;
                            ret = closeMic(close.getStreamId());
                            break;
                        case 103:
                            // The request carries a mute flag and the session takes an enable
                            // flag, hence the negation.
                            ret = mChannelSession.switchChannelVoice(!((YCMediaRequest.YCMuteAudio) request).getEnable());
                            break;
                        case 106:
                            YCMediaRequest.YCMuteAudioByUid reqMuteAudioByUid = (YCMediaRequest.YCMuteAudioByUid) request;
                            mChannelSession.switchVoiceByUid(reqMuteAudioByUid.getUid(), reqMuteAudioByUid.getEnable());
                            break;
                        case 107:
                            YCMediaRequest.YCAudioDiagnose reqAudioDiagnose = (YCMediaRequest.YCAudioDiagnose) request;
                            ret = mChannelSession.diagnoseAudioIssue(reqAudioDiagnose.getDiagnose());
                            break;
                        case 116:
                            YCMediaRequest.YCSetUidMute setUidMuteReq = (YCMediaRequest.YCSetUidMute) request;
                            ret = mChannelSession.setUidMute(setUidMuteReq.getStreamId(), setUidMuteReq.getMute(), setUidMuteReq.isVodType());
                            break;
                        case 266:
                            YCMediaRequest.YCUpdateVelnoFen updateVelnoFen = (YCMediaRequest.YCUpdateVelnoFen) request;
                            ret = mChannelSession.updateVelnoFen(updateVelnoFen.getRoomId(), updateVelnoFen.getAnchorStreamName(), updateVelnoFen.getStringName(), updateVelnoFen.getVelnoFenType(), updateVelnoFen.getMediaInputInfo(), updateVelnoFen.getResourceInputInfo(), updateVelnoFen.getCdnInfo(), updateVelnoFen.getOutputInfo());
                            break;
                        case 267:
                            ret = mChannelSession.stopVelnoFen();
                            break;

                        case 108:
                            YCMediaRequest.YCStartEncodedAudioLive encodedAudioLiveReq = (YCMediaRequest.YCStartEncodedAudioLive) request;
                            ret = startEncodedAudioLive(encodedAudioLiveReq.getStreamId(), encodedAudioLiveReq.getChannels(), encodedAudioLiveReq.getSampleRate(), encodedAudioLiveReq.getEncodeQuality(), encodedAudioLiveReq.isPCMData());
                            break;

                        case 109:
                            YCMediaRequest.YCStopEncodedAudioLive encodedAudioLiveStopReq = (YCMediaRequest.YCStopEncodedAudioLive) request;
                            ret = stopEncodedAudioLive(encodedAudioLiveStopReq.getStreamId());
                            break;

                        case 110:
                            YCMediaRequest.YCPushEncodedAudioData pushEncodedAudioReq = (YCMediaRequest.YCPushEncodedAudioData) request;
                            ret = pushEncodedAudioData(pushEncodedAudioReq);
                            break;
                        case 112:
                            YCMediaRequest.YCPushOuterAudioData pushOuterAudioFrame = (YCMediaRequest.YCPushOuterAudioData) request;
                            ret = PushOuterAudioData(pushOuterAudioFrame);
                            break;
                        case 113:
                            ret = mChannelSession.StartPlaybackAudioRecord();
                            break;
                        case 114:
                            ret = mChannelSession.StopPlaybackAudioRecord();
                            break;
                        case 120:
                            YCMediaRequest.YCSetAECType aecTypeReq = (YCMediaRequest.YCSetAECType) request;
                            // Goes through the public SetAecType, which skips the call without a
                            // session; ret is then set to false.
                            SetAecType(aecTypeReq.getType());
                            ret = false;
                            break;
                        case 121:
                            YCMediaRequest.YCSetAudioLevel setAudioLevelReq = (YCMediaRequest.YCSetAudioLevel) request;
                            ret = mChannelSession.setAudioLevel(setAudioLevelReq.getStreamId(), setAudioLevelReq.getLevel(), setAudioLevelReq.getOpen());
                            break;
                        case 122:
                            YCMediaRequest.YCStartAudioSaveLocal saveLocalReq = (YCMediaRequest.YCStartAudioSaveLocal) request;
                            ret = startAudioSaveLocal(saveLocalReq.getStreamId(), saveLocalReq.getPath());
                            break;
                        case 123:
                            YCMediaRequest.YCStopAudioSaveLocal saveLocalStopReq = (YCMediaRequest.YCStopAudioSaveLocal) request;
                            ret = stopAudioSaveLocal(saveLocalStopReq.getStreamId());
                            break;
                        case 124:
                            YCMediaRequest.YCSetVolumeDb setVolumeDb= (YCMediaRequest.YCSetVolumeDb)request;
                            ret = mChannelSession.setVolumeDb(setVolumeDb.getStreamId(), setVolumeDb.getDb());
                            break;
                        case 125:
                            YCMediaRequest.YCEnableVolumeVisNotify enableVolumeVisNotify= (YCMediaRequest.YCEnableVolumeVisNotify)request;
                            ret = mChannelSession.enableVolumeVisNotify(enableVolumeVisNotify.getStreamId(), enableVolumeVisNotify.getEnable());
                            break;

                        case 14:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE");
                            YCMediaRequest.YCLeaveAnchorRole leaveAnchorRoleReq = (YCMediaRequest.YCLeaveAnchorRole) request;
                            ret = mChannelSession.leaveAnchorRole(leaveAnchorRoleReq.getAppid(), leaveAnchorRoleReq.getStreamId(), leaveAnchorRoleReq.getStreaName(), leaveAnchorRoleReq.getPushType());
                            break;

                        case 15:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_STREAMNAME");
                            YCMediaRequest.YCSetStreamName setStreamNameReq = (YCMediaRequest.YCSetStreamName) request;
                            ret = mChannelSession.setStreamName(setStreamNameReq.getData(), setStreamNameReq.getSeqId(), setStreamNameReq.getExtParam());
                            break;

                        case 16:
                            YCMediaRequest.YCSetOnUiBegin setOnUiBeginReq = (YCMediaRequest.YCSetOnUiBegin) request;
                            ret = mChannelSession.setOnUiBegin(setOnUiBeginReq.getBegin(), setOnUiBeginReq.getTimestamp(), setOnUiBeginReq.getStreamid());
                            break;
                        case 18:
                            YCMediaRequest.YCSetRecorderConfigs recorderConfigsReq = (YCMediaRequest.YCSetRecorderConfigs) request;
                            ret = mChannelSession.setRecorderConfigs(recorderConfigsReq.getRecorderCacheDir(), recorderConfigsReq.getCacheseconds(), recorderConfigsReq.getStreamid());
                            break;
                        case 20:
                            YCMediaRequest.YCSetOnBusinessBegin setOnBusinessBeginReq = (YCMediaRequest.YCSetOnBusinessBegin) request;
                            ret = mChannelSession.setOnBusinessBegin(setOnBusinessBeginReq.getBegin(), setOnBusinessBeginReq.getTimestamp(), setOnBusinessBeginReq.getStreamid());
                            break;
                        case 21:
                            YCMediaRequest.YCSubscribeStream subscribeStreamReq = (YCMediaRequest.YCSubscribeStream) request;
                            ret = mChannelSession.setSubscribeStream(subscribeStreamReq.getStreamId(), subscribeStreamReq.getSubscribe(), subscribeStreamReq.isVideo());
                            break;
                        case 271:
                            YCMediaRequest.YCResetHttpDnsIps resetIpsReq = (YCMediaRequest.YCResetHttpDnsIps) request;
                            ret = mChannelSession.resetHttpDnsIps(resetIpsReq.getSid(), resetIpsReq.getUrl(), resetIpsReq.getFlvIpList());
                            break;
                        case 231:
                            YCMediaRequest.YCSetVoiceVolume setPlayerVolumeReq = (YCMediaRequest.YCSetVoiceVolume) request;
                            ret = mChannelSession.setVoiceVolume(setPlayerVolumeReq.getStreamId(), setPlayerVolumeReq.getVolume());
                            break;
                        case 258:
                            YCMediaRequest.YCSetVoiceFadein setPlayerFadeinReq = (YCMediaRequest.YCSetVoiceFadein) request;
                            ret = mChannelSession.setVoiceFadein(setPlayerFadeinReq.getUid(), setPlayerFadeinReq.getSpeed());
                            break;
                        case 229:
                            YCMediaRequest.YCLeaveStream leaveStreamReq = (YCMediaRequest.YCLeaveStream) request;
                            ret = mChannelSession.leaveVideoStream(leaveStreamReq.getUserGroupId(), leaveStreamReq.getStreamId(), leaveStreamReq.getStreamName());
                            break;
                        case 227:
                            YCMediaRequest.YCExtraAnchorBroadcastData anchorBroadcastDataReq = (YCMediaRequest.YCExtraAnchorBroadcastData) request;
                            ret = mChannelSession.setExtraAnchorBroadcastData(anchorBroadcastDataReq.getIntDatas(), anchorBroadcastDataReq.getStringData());
                            break;
                        case 232:
                            YCMediaRequest.YCJoinLiveRoom joinLiveRoom = (YCMediaRequest.YCJoinLiveRoom) request;
                            ret = mChannelSession.joinLiveRoom(joinLiveRoom.getSessionId(),joinLiveRoom.getRoomId(),
                                    joinLiveRoom.getJoinRoomTime(),joinLiveRoom.isLiving());
                            break;
                        case 233:
                            YCMediaRequest.YCLeaveLiveRoom leaveLiveRoom = (YCMediaRequest.YCLeaveLiveRoom) request;
                            ret = mChannelSession.leaveLiveRoom(leaveLiveRoom.getSessionId());
                            break;
                        case 243:
                            YCMediaRequest.YCStartStream startStreamReq = (YCMediaRequest.YCStartStream) request;
                            ret = mChannelSession.startStream(startStreamReq.getStreamType(), startStreamReq.getPresenterUid(),
                                    startStreamReq.getSid(), startStreamReq.getFlvId(), startStreamReq.getUrl(),
                                    startStreamReq.getCoderate(), startStreamReq.getFlvIpList(), startStreamReq.getP2pMap(),
                                    startStreamReq.getStreamId(), startStreamReq.getAutoBitrate(), startStreamReq.getGameId(),
                                    startStreamReq.getIsHlsAbr(), startStreamReq.getIsLowLatency(),
                                    startStreamReq.getPullStreamReason().getType(), startStreamReq.getBitRateList(),
                                    startStreamReq.getVodPlayerTsInfo(), startStreamReq.getExtramParam());
                            break;
                        case 244:
                            YCMediaRequest.YCStopStream stopStreamReq = (YCMediaRequest.YCStopStream) request;
                            ret = mChannelSession.stopStream(stopStreamReq.getStreamId());
                            break;
                        case 245:
                            YCMediaRequest.YCSetUserInfo setUserInfoReq = (YCMediaRequest.YCSetUserInfo) request;
                            ret = mChannelSession.setUserInfo(setUserInfoReq.getAppid(), setUserInfoReq.getAppSrc(), setUserInfoReq.getUserUid(),
                                    setUserInfoReq.getWanIp(), setUserInfoReq.getWanIsp(), setUserInfoReq.getAreaType(), 0L,
                                    setUserInfoReq.getToken(), setUserInfoReq.getTokenType());
                            // mUid follows the request only after setUserInfo ran, whatever its
                            // result.
                            mUid = setUserInfoReq.getUserUid();
                            break;
                        case 251:
                            YCMediaRequest.YCStartHuyaStream startHuyaStreamReq = (YCMediaRequest.YCStartHuyaStream) request;
                            // The codec type collapses to 1 for H.265 and 0 for anything else.
                            ret = mChannelSession.startHuyaStream(startHuyaStreamReq.getSid(), startHuyaStreamReq.getStreamInfor(),
                                    startHuyaStreamReq.getUseCase(), startHuyaStreamReq.getCodeRate(), startHuyaStreamReq.getClientType(),
                                    startHuyaStreamReq.getAppSysName(),
                                    startHuyaStreamReq.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? 1 : 0,
                                    startHuyaStreamReq.getGameId(), startHuyaStreamReq.getAnchorUid(),
                                    startHuyaStreamReq.getSessionId(), startHuyaStreamReq.getLineID());
                            break;
                        case 252:
                            YCMediaRequest.YCStartPublish startPublishReq = (YCMediaRequest.YCStartPublish) request;
                            ret = mChannelSession.startPublish(startPublishReq.getSid(), startPublishReq.getCodeRate(), startPublishReq.getPureAudio(),
                                    startPublishReq.getIs265(), startPublishReq.isOpus(), startPublishReq.seqId, startPublishReq.streamName,
                                    startPublishReq.extParam, startPublishReq.getClientType(), startPublishReq.getStreamId(),
                                    startPublishReq.getAppSysName(), startPublishReq.getUrl(), startPublishReq.getPath(),
                                    startPublishReq.getGameId(), startPublishReq.getPushType(), startPublishReq.getExpectIp(),
                                    startPublishReq.sessionId);
                            // Whether or not the publish succeeded, gateway pinging starts in the
                            // wifi probe.
                            setDoPingGateway(true);
                            break;
                        case 253:
                            // Handled statically by MonitorReport; the session is not involved.
                            ret = MonitorReport.setSimCardType(((YCMediaRequest.YCSetMonitorParams) request).getSimCardType());
                            break;
                        case 255:
                            YCMediaRequest.YCStopHuyaStream stopHuyaStreamReq = (YCMediaRequest.YCStopHuyaStream) request;
                            ret = mChannelSession.stopHuyaStream(stopHuyaStreamReq.getStreamId());
                            break;
                        case 259:
                            YCMediaRequest.YCStartCameraPublish startCameraPublishReq = (YCMediaRequest.YCStartCameraPublish) request;
                            ret = mChannelSession.startCameraPublish(startCameraPublishReq.getStreamId());
                            break;
                        case 260:
                            YCMediaRequest.YCStopCameraPublish stopCameraPublishReq = (YCMediaRequest.YCStopCameraPublish) request;
                            ret = mChannelSession.stopCameraPublish(stopCameraPublishReq.getStreamId());
                            setDoPingGateway(false);
                            break;
                        case 261:
                            YCMediaRequest.YCStartRawVideoPublish startRawVideoPublishReq = (YCMediaRequest.YCStartRawVideoPublish) request;
                            ret = startRawVideoPublish(startRawVideoPublishReq.mStreamId, startRawVideoPublishReq.mWidth,
                                    startRawVideoPublishReq.mHeight, startRawVideoPublishReq.mFps, startRawVideoPublishReq.mKbps,
                                    startRawVideoPublishReq.mIsHard, startRawVideoPublishReq.mIsHEVC,
                                    startRawVideoPublishReq.mIsTextureExt, startRawVideoPublishReq.mIsLowDelay);
                            break;
                        case 262:
                            YCMediaRequest.YCStopRawVideoPublish stopRawVideoPublishReq = (YCMediaRequest.YCStopRawVideoPublish) request;
                            ret = stopRawVideoPublish(stopRawVideoPublishReq.getStreamId());
                            setDoPingGateway(false);
                            break;
                        case 706:
                            YCMediaRequest.YCUpdateAutoXp2pUrl updateAutoXp2pUrl = (YCMediaRequest.YCUpdateAutoXp2pUrl) request;
                            ret = mChannelSession.updateAutoXp2pUrl(updateAutoXp2pUrl.getStreamId(), updateAutoXp2pUrl.getXp2pUrlMap());
                            break;
                        case 350:
                            YCMediaRequest.YCSwitchStream switchStream = (YCMediaRequest.YCSwitchStream) request;
                            ret = mChannelSession.switchStream(switchStream.myStreamId, switchStream.targetStreamId, switchStream.playUrl,
                                    switchStream.lineId, switchStream.codeRate, switchStream.flvIpList,
                                    switchStream.p2pMap, switchStream.autoBitrate, switchStream.pullStreamReason.getType());
                            break;
                        case 351:
                            YCMediaRequest.YCUpdateAutoBitrateStreams updateAutoBitrateStreamsReq = (YCMediaRequest.YCUpdateAutoBitrateStreams) request;
                            ret = mChannelSession.updateAllStreamParamsInAutoBitrate(updateAutoBitrateStreamsReq.streamId, updateAutoBitrateStreamsReq.streams);
                            break;
                        case 354:
                            YCMediaRequest.YCSwitchVodStream switchVodStream = (YCMediaRequest.YCSwitchVodStream) request;
                            ret = mChannelSession.switchVodStream(switchVodStream.myStreamId, switchVodStream.targetStreamId, switchVodStream.playUrl,
                                    switchVodStream.lineId, switchVodStream.codeRate, switchVodStream.flvIpList,
                                    switchVodStream.p2pMap, switchVodStream.autoBitrate, switchVodStream.pullStreamReason);
                            break;
                        case 401:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_OB_STREAM");
                            YCMediaRequest.YCStartOBStream startOBStreamData = (YCMediaRequest.YCStartOBStream) request;
                            ret = mChannelSession.startOBStream(startOBStreamData.playerId, startOBStreamData.flvIpList, startOBStreamData.anchorUID, startOBStreamData.codeRate, startOBStreamData.columns, startOBStreamData.gridHeight, startOBStreamData.gridWidth, startOBStreamData.lineId, startOBStreamData.p2pMap, startOBStreamData.rows, startOBStreamData.streamType, startOBStreamData.playUrl, startOBStreamData.x, startOBStreamData.y, startOBStreamData.scale);
                            break;
                        case 402:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.STOP_OB_STREAM");
                            YCMediaRequest.YCStopOBStream stopOBStreamData = (YCMediaRequest.YCStopOBStream) request;
                            ret = mChannelSession.stopOBStream(stopOBStreamData.playerId);
                            break;
                        case 403:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.TRANSFORM_OB_STREAM");
                            YCMediaRequest.YCTransformOBStream transformOBStreamData = (YCMediaRequest.YCTransformOBStream) request;
                            ret = mChannelSession.transformOBStream(transformOBStreamData.playerId, transformOBStreamData.x, transformOBStreamData.y, transformOBStreamData.scale);
                            break;
                        case 246:
                            YCMediaRequest.YCTieAVStream tieAVStreamReq = (YCMediaRequest.YCTieAVStream) request;
                            ret = mChannelSession.tieAVStream(tieAVStreamReq.getVideoStreamId(), tieAVStreamReq.getAudioStreamId());
                            break;

                        case 247:
                            YCMediaRequest.YCPauseStream pauseStreamData = (YCMediaRequest.YCPauseStream) request;
                            ret = mChannelSession.pauseVod(pauseStreamData.getStreamId(), pauseStreamData.getbPause(), pauseStreamData.getCacheTimeInMs(), pauseStreamData.getUrl(), pauseStreamData.getbPauseDownload());
                            break;

                        case 249:
                            YCMediaRequest.YCVodSeek vodSeekReq = (YCMediaRequest.YCVodSeek) request;
                            ret = mChannelSession.vodSeek(vodSeekReq.getStreamId(), vodSeekReq.getPlaybackTime(), vodSeekReq.getUrl());
                            break;

                        case 250:
                            YCMediaRequest.YCVodSetPlaybackMode vodSetModeReq = (YCMediaRequest.YCVodSetPlaybackMode) request;
                            ret = mChannelSession.setPlaybackMode(vodSetModeReq.getStreamId(), vodSetModeReq.getPlayMode(), vodSetModeReq.getUrl());
                            break;
                        case 256:
                            YCMediaRequest.YCVodSetTrickPlaySpeed vodSetSpeedReq = (YCMediaRequest.YCVodSetTrickPlaySpeed) request;
                            ret = mChannelSession.vodSetTrickPlaySpeed(vodSetSpeedReq.getStreamId(), vodSetSpeedReq.getPlaySpeed(), vodSetSpeedReq.getUrl());
                            break;
                        case 270:
                            YCMediaRequest.YCVodSetLoopPlay vodSetLoopReq = (YCMediaRequest.YCVodSetLoopPlay) request;
                            ret = mChannelSession.vodSetLoopPlay(vodSetLoopReq.getStreamId(), vodSetLoopReq.getbLoop(), vodSetLoopReq.getUrl());
                            break;
                        case 272:
                            YCMediaRequest.YCVodSetMaxCacheTime vodSetCacheTimeReq = (YCMediaRequest.YCVodSetMaxCacheTime) request;
                            ret = mChannelSession.vodSetMaxCacheTime(vodSetCacheTimeReq.getStreamId(), vodSetCacheTimeReq.getTime(), vodSetCacheTimeReq.getUrl());
                            break;
                        case 275:
                            YCMediaRequest.YCVodUpdateUrl vodUpdateUrlReq = (YCMediaRequest.YCVodUpdateUrl) request;
                            ret = mChannelSession.vodUpdateUrl(vodUpdateUrlReq.getStreamId(), vodUpdateUrlReq.getUrl(),vodUpdateUrlReq.configs);
                            break;
                        case 276:
                            YCMediaRequest.YCUpdateXp2pStatistics updateXp2pStatisticsReq = (YCMediaRequest.YCUpdateXp2pStatistics) request;
                            ret = mChannelSession.updateXp2pStatistics(updateXp2pStatisticsReq.getStreamId(), updateXp2pStatisticsReq.getXp2pCdnByte(), updateXp2pStatisticsReq.getXp2pP2PByte());
                            break;
                        case 277:
                            YCMediaRequest.YCSignalStreamStatInfo signalStreamStatInfoReq = (YCMediaRequest.YCSignalStreamStatInfo) request;
                            ret = mChannelSession.reportSignalStreamStat(signalStreamStatInfoReq.getStreamId(),
                                    signalStreamStatInfoReq.getAveDelayInfo(), signalStreamStatInfoReq.getMaxDelayInfo(),
                                    signalStreamStatInfoReq.getMinDelayInfo(), signalStreamStatInfoReq.getTotalDelayCnt(),
                                    signalStreamStatInfoReq.getLargeDelayCnt(), signalStreamStatInfoReq.getValidDelayCnt());
                            break;
                        case 13:
                            YCMediaRequest.YCSetP2PConfigs p2pReq = (YCMediaRequest.YCSetP2PConfigs) request;
                            ret = mChannelSession.setP2PConfigs(p2pReq.getAppId(), p2pReq.getStreamId(), p2pReq.getConfigs());
                            break;
                        case 308:
                            YCMediaRequest.YCSetPublisherConfigs publisherReq = (YCMediaRequest.YCSetPublisherConfigs) request;
                            ret = mChannelSession.setPublisherConfigs(publisherReq.getAppId(), publisherReq.getStreamId(), publisherReq.getConfigs());
                            break;
                        case 600:
                            YCMediaRequest.YCJoinGroup joinReq = (YCMediaRequest.YCJoinGroup) request;
                            // Group joins and quits get an int back from the session; only 1
                            // counts as success.
                            ret = mChannelSession.joinGroup(joinReq.streamId, joinReq.roomID) == 1;
                            break;
                        case 661:
                            YCMediaRequest.YCQuitGroup quitReq = (YCMediaRequest.YCQuitGroup) request;
                            ret = mChannelSession.quitGroup(quitReq.streamId) == 1;
                            break;
                        case 1100:
                            YCMediaRequest.YCJoinCommonGroup joinCommonReq = (YCMediaRequest.YCJoinCommonGroup) request;
                            ret = mChannelSession.joinCommonGroup(joinCommonReq.streamId, joinCommonReq.roomID) == 1;
                            break;
                        case 1101:
                            YCMediaRequest.YCQuitCommonGroup quitCommonGroupReq = (YCMediaRequest.YCQuitCommonGroup) request;
                            ret = mChannelSession.quitCommonGroup(quitCommonGroupReq.streamId) == 1;
                            break;
                        case 662:
                            YCMediaRequest.YCChangeAppIdTo changeAppIdToReq = (YCMediaRequest.YCChangeAppIdTo) request;
                            // Updates this object's appId before asking the session to switch.
                            appId = changeAppIdToReq.getAppId();
                            String appUa = changeAppIdToReq.getAppUa();
                            ret = mChannelSession.ChangeAppIdTo(changeAppIdToReq.getAppId(), appUa);
                            YCLog.info(this, "ChangeAppIdTo ret=" + ret);
                            break;
                        case 1000:
                            YCMediaRequest.YCSendCommonData sendCommonDataReq = (YCMediaRequest.YCSendCommonData) request;
                            ret = mChannelSession.sendCommonData(sendCommonDataReq.getDataType(), sendCommonDataReq.getPort(),
                                    sendCommonDataReq.getStamp(), sendCommonDataReq.getData(), sendCommonDataReq.getLen(),
                                    sendCommonDataReq.isSecure(), sendCommonDataReq.isSendKey(), sendCommonDataReq.getSendCount(), sendCommonDataReq.getLevel(), sendCommonDataReq.getGroupId(), sendCommonDataReq.getStreamId());
                            break;
                        case 264:
                            YCMediaRequest.YCForceKeyFrame forceKeyFrame = (YCMediaRequest.YCForceKeyFrame) request;
                            ret = mChannelSession.forceKeyFrame(forceKeyFrame.mStreamId);
                            break;
                        case 1001:
                            YCMediaRequest.YCEnableCommonPorts enableCommonPortsReq = (YCMediaRequest.YCEnableCommonPorts) request;
                            ret = mChannelSession.enableCommonPorts(enableCommonPortsReq.getStreamId(), enableCommonPortsReq.getPorts());
                            break;
                        case 360:
                            YCMediaRequest.YCEncoderStatistic encoderStatisticReq = (YCMediaRequest.YCEncoderStatistic) request;
                            mChannelSession.reportVideoEncoderStatistic(encoderStatisticReq.getStreamId(), encoderStatisticReq.getDimensions(), encoderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 361:
                            YCMediaRequest.YCDecoderStatistic decoderStatisticReq = (YCMediaRequest.YCDecoderStatistic) request;
                            mChannelSession.reportVideoDecoderStatistic(decoderStatisticReq.getStreamId(), decoderStatisticReq.getDimensions(), decoderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 362:
                            YCMediaRequest.YCRenderStatistic renderStatisticReq = (YCMediaRequest.YCRenderStatistic) request;
                            mChannelSession.reportVideoRenderStatistic(renderStatisticReq.getStreamId(), renderStatisticReq.getDimensions(), renderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 370:
                            YCMediaRequest.YCDecoderSlowNotify slowNotifyReq = (YCMediaRequest.YCDecoderSlowNotify) request;
                            ret = mChannelSession.reportDecoderNotify(slowNotifyReq.getStreamId(), slowNotifyReq.getDecodedFps(), slowNotifyReq.getVideoFps());
                            break;
                        case 371:
                            YCMediaRequest.YCDecoderStatusNotify statusNotifyReq = (YCMediaRequest.YCDecoderStatusNotify) request;
                            ret = mChannelSession.reportDecoderStatusNotify(statusNotifyReq.getStreamId(), statusNotifyReq.getDecodedFlag(), statusNotifyReq.getDecodedFps(), statusNotifyReq.getVideoFps(), statusNotifyReq.getIsFull());
                            break;
                        case 213:
                            YCMediaRequest.YCChangeTorchMode torchMode = (YCMediaRequest.YCChangeTorchMode) request;
                            // The torch state is sent as 1 or 0.
                            if (torchMode.getTorchMode())
                                mChannelSession.setCameraTorchMode(1);
                            else
                                mChannelSession.setCameraTorchMode(0);
                            break;
                        case 268:
                            YCMediaRequest.YCStartSignalStream startSignalStreamReq = (YCMediaRequest.YCStartSignalStream) request;
                            ret = mChannelSession.startSignalStream(startSignalStreamReq.getStreamName(), startSignalStreamReq.getAnchorUid(), startSignalStreamReq.getStreamId());
                            break;
                        case 269:
                            YCMediaRequest.YCStopSignalStream stopSignalStreamReq = (YCMediaRequest.YCStopSignalStream) request;
                            ret = mChannelSession.stopSignalStream(stopSignalStreamReq.getStreamId());
                            break;

                        case 228:
                            YCMediaRequest.YCSetFlvParam mYCSetFlvParamReq = (YCMediaRequest.YCSetFlvParam) request;
                            ret = mChannelSession.setFlvParam(mYCSetFlvParamReq.getAppId(),
                                    mYCSetFlvParamReq.getUid(),
                                    mYCSetFlvParamReq.getPublishId(),
                                    mYCSetFlvParamReq.getFlvId(),
                                    mYCSetFlvParamReq.getUrl(),
                                    mYCSetFlvParamReq.getCoderate(),
                                    mYCSetFlvParamReq.getProxyType(),
                                    mYCSetFlvParamReq.getFlvIpList(),
                                    mYCSetFlvParamReq.isbHasFastAccess(),
                                    mYCSetFlvParamReq.getP2pMap());
                            break;

                        case 240:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_FLAC_STREAM");
                            YCMediaRequest.YCSetFlvParam mYCSetWebrtcParamReq = (YCMediaRequest.YCSetFlvParam) request;
                            ret = mChannelSession.startFlacStream(mYCSetWebrtcParamReq.getAppId(),
                                    mYCSetWebrtcParamReq.getUid(),
                                    mYCSetWebrtcParamReq.getPublishId(),
                                    mYCSetWebrtcParamReq.getFlacUrl(),
                                    mYCSetWebrtcParamReq.getFlvIpList());
                            break;
                        case 10:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCMediaRequest.YCSetVPList VPListReq = (YCMediaRequest.YCSetVPList) request;
                            ret = mChannelSession.setVPListInfo(VPListReq.getSID(),
                                    VPListReq.getLoginType(),
                                    VPListReq.getVPList(),
                                    VPListReq.getStreamName(),
                                    VPListReq.getSeqId(),
                                    VPListReq.getExtParam());
                            break;
                        case 11:
                            YCMediaRequest.YCAPStates APStateReq = (YCMediaRequest.YCAPStates) request;
                            ret = mChannelSession.setAPState(APStateReq.getAP(),
                                    APStateReq.getState());
                            break;
                        case 273:
                            YCMediaRequest.YCGetAutoStaticsData mYCGetAutoStaticsDataReq = (YCMediaRequest.YCGetAutoStaticsData) request;
                            ret = mChannelSession.getAutoStaticsData(mYCGetAutoStaticsDataReq.getAppid(),
                                    mYCGetAutoStaticsDataReq.getStreamId(),
                                    mYCGetAutoStaticsDataReq.getAutoFlag(),
                                    mYCGetAutoStaticsDataReq.getFpsSwitchCnt(),
                                    mYCGetAutoStaticsDataReq.getDstFps());
                            break;
                        case 12:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCMediaRequest.YCVpStatistics VPStatisticsReq = (YCMediaRequest.YCVpStatistics) request;
                            ret = mChannelSession.setVPStatistics(VPStatisticsReq.getData());
                            break;
                        case 301:
                            YCMediaRequest.YCSendChatText sendChatTextReq = (YCMediaRequest.YCSendChatText) request;
                            ret = mChannelSession.sendChatText(sendChatTextReq.getText(), sendChatTextReq.getColor(), sendChatTextReq.getHeight());
                            break;
                        case 325:
                            YCMediaRequest.YCSetVoiceRoomConfig voiceRoomReq = (YCMediaRequest.YCSetVoiceRoomConfig) request;
                            ret = mChannelSession.setVoiceRoomConfigs(voiceRoomReq.getVoiceRoomConfig());
                            break;
                        case 326:
                            YCMediaRequest.YCGetMediaProxy mediaProxyReq = (YCMediaRequest.YCGetMediaProxy) request;
                            ret = mChannelSession.getMediaProxy(mediaProxyReq.getRoomId(), mediaProxyReq.getStreamId(), mediaProxyReq.getVoiceRoomDownStreamConfig());
                            break;
                        case 327:
                            YCMediaRequest.YCLeaveMediaProxy leaveMediaProxyReq = (YCMediaRequest.YCLeaveMediaProxy) request;
                            ret = mChannelSession.leaveMediaProxy(leaveMediaProxyReq.getRoomId(), leaveMediaProxyReq.getStreamId());
                            break;
                        case 328:
                            YCMediaRequest.YCVoiceRoomMuteSpecificUser muteSpecificUserReq = (YCMediaRequest.YCVoiceRoomMuteSpecificUser) request;
                            ret = mChannelSession.muteSpecificUser(muteSpecificUserReq.getRoomId(), muteSpecificUserReq.getUid(), muteSpecificUserReq.getSessionId(), muteSpecificUserReq.getIsMute());
                            break;
                        case 329:
                            YCMediaRequest.YCVoiceRoomMuteAllUser muteAllUserReq = (YCMediaRequest.YCVoiceRoomMuteAllUser) request;
                            ret = mChannelSession.muteAllUser(muteAllUserReq.getRoomId(), muteAllUserReq.getIsMute());
                            break;
                        case 330:
                            YCMediaRequest.YCOpenAudioUploadChannel openAudioUploadChannelReq = (YCMediaRequest.YCOpenAudioUploadChannel) request;
                            ret = mChannelSession.openAudioUploadChannel(openAudioUploadChannelReq.getRoomId(), openAudioUploadChannelReq.getIsStart());
                            break;
                        case 331:// 上报麦克风录音
                            YCMediaRequest.YCOpenMicRecording openMicRecordingReq = (YCMediaRequest.YCOpenMicRecording) request;
                            ret = startMicRecording(openMicRecordingReq.getStreamId(), openMicRecordingReq.getTestMode());
                            break;
                        case 332:// 关掉上报麦克风录音
                            YCMediaRequest.YCCloseMicRecording closeMicRecordingReq = (YCMediaRequest.YCCloseMicRecording) request;
                            ret = stopMicRecording(closeMicRecordingReq.getStreamId());
                            break;
                        case 333:
                            YCMediaRequest.YCStartAudioUpload startAudioUploadReq = (YCMediaRequest.YCStartAudioUpload) request;
                            ret = startAudioUpload(startAudioUploadReq.getStreamId());
                            break;
                        case 334:
                            YCMediaRequest.YCStopAudioUpload stopAudioUploadReq = (YCMediaRequest.YCStopAudioUpload) request;
                            ret = stopAudioUpload(stopAudioUploadReq.getStreamId());
                            break;
                        case 353:
                            YCMediaRequest.YCSetAppPublishId setAppPublishIdReq = (YCMediaRequest.YCSetAppPublishId) request;
                            ret = mChannelSession.SetAppPublishId(setAppPublishIdReq.getPublishId());
                            break;
                        case 19:
                            YCMediaRequest.YCStartRecord startRecord = (YCMediaRequest.YCStartRecord) request;
                            ret = mChannelSession.startRecord(startRecord.getVideo_pts(), startRecord.getBefore_ms(),
                                    startRecord.getAfter_ms(), startRecord.getPath(), startRecord.getStreamId());
                            break;
                        case 700:
                            YCMediaRequest.YCSetStreamMessages setStreamMessageReq = (YCMediaRequest.YCSetStreamMessages) request;
                            ret = mChannelSession.setStreamMessages(setStreamMessageReq.getStreamId(), setStreamMessageReq.getStreamType(), setStreamMessageReq.getStreamMsgs());
                            break;
                        case 701:
                            YCMediaRequest.YCStartStream2 withBusiExtra2 = (YCMediaRequest.YCStartStream2) request;
                            ret = mChannelSession.startStream2(withBusiExtra2.getStreamType(), withBusiExtra2.getLineId(),
                                    withBusiExtra2.getBitRate(), withBusiExtra2.getStreamId(),
                                    withBusiExtra2.isAutoBitrate(), withBusiExtra2.getGameId(),
                                    withBusiExtra2.getIsHlsAbr(), withBusiExtra2.getIsLowLatency(),
                                    withBusiExtra2.getReason().getType(),
                                    withBusiExtra2.getBitRateList(), withBusiExtra2.getStreamMsg(), withBusiExtra2.getConfigMap(),
                                    withBusiExtra2.isOpenHDR(), withBusiExtra2.getExtraParam());
                            break;
                        case 702:
                            YCMediaRequest.YCSwitchStream2 switchStream2 = (YCMediaRequest.YCSwitchStream2) request;
                            ret = mChannelSession.switchStream2(switchStream2.getMyStreamId(), switchStream2.getTargetStreamId(),
                                    switchStream2.getLineId(), switchStream2.getBitRate(),
                                    switchStream2.getConfigMap(), switchStream2.isAutoBitrate(), switchStream2.getStreamType(),
                                    switchStream2.getReason().getType(),
                                    switchStream2.getStreamMsg(), switchStream2.isOpenHDR(), switchStream2.getReportMap());
                            break;
                        case 703:
                            YCMediaRequest.YCRestartXp2pStream restartXp2pReq = (YCMediaRequest.YCRestartXp2pStream) request;
                            ret = mChannelSession.restartXp2pStream(restartXp2pReq.getStreamId(), restartXp2pReq.getStreamType(),
                                    restartXp2pReq.getUrl());
                            break;
                        case 704:
                            YCMediaRequest.YCNotifyRenderStart ycNotifyRenderStart = (YCMediaRequest.YCNotifyRenderStart) request;
                            ret = mChannelSession.notifyRenderStart(ycNotifyRenderStart.getStreamId());
                            break;
                        case 705:
                            YCMediaRequest.YCSetLocalAnonymousUid ycSetLocalAnonymousUid = (YCMediaRequest.YCSetLocalAnonymousUid) request;
                            ret = mChannelSession.setLocalAnonymousUid(ycSetLocalAnonymousUid.getLocalAnonymousUid());
                            // The local copy is updated regardless of the session's result, and
                            // getLocalAnonymousUid returns it.
                            mLocalAnonymousUid = ycSetLocalAnonymousUid.getLocalAnonymousUid();
                            break;
                        case 707:
                            YCMediaRequest.YCSetEnableAudioDecodedDataBack ycSetEnableAudioDecodedDataBack = (YCMediaRequest.YCSetEnableAudioDecodedDataBack) request;
                            mChannelSession.setEnableAudioDecodedDataBack(ycSetEnableAudioDecodedDataBack.getValue());
                            ret = false;
                            break;
                        case 708:
                            YCMediaRequest.YCNotifyAutoSwitchOpen ycNotifyAutoSwitchOpen = (YCMediaRequest.YCNotifyAutoSwitchOpen) request;
                            ret = mChannelSession.notifyAutoSwitchOpen(ycNotifyAutoSwitchOpen.getStreamId(),
                                    ycNotifyAutoSwitchOpen.getOpenStatus());
                            break;
                        case 710:
                            YCMediaRequest.YCUpdatePvAbTestConfig updatePvAbTestConfigReq = (YCMediaRequest.YCUpdatePvAbTestConfig) request;
                            mChannelSession.updatePvAbTestConfig(updatePvAbTestConfigReq.getConfigs());
                            ret = false;
                            break;
                        case 711:
                            YCMediaRequest.YCSetSdkHeartBeatReport sdkHeartBeatReport = (YCMediaRequest.YCSetSdkHeartBeatReport) request;
                            mChannelSession.setSdkHeartbeatReport(sdkHeartBeatReport.getStreamId(), sdkHeartBeatReport.getDimension());
                            ret = false;
                            break;
                        case 712:
                            YCMediaRequest.YCSetVodVideoInfo setVodVideoInfo = (YCMediaRequest.YCSetVodVideoInfo) request;
                            mChannelSession.setVodVideoInfo(setVodVideoInfo.mStreamId, setVodVideoInfo.mInfo);
                            ret = false;
                            break;
                        case 279:
                            YCMediaRequest.YCSetLivePlayerAudioLevel liveAudioLevelReq = (YCMediaRequest.YCSetLivePlayerAudioLevel) request;
                            ret = mChannelSession.setAudioLevel(liveAudioLevelReq.getStreamId(), liveAudioLevelReq.getLevel(), liveAudioLevelReq.getOpen());
                            break;
                        case 713:
                            YCMediaRequest.YCNotifyRenderMosaicStatus renderMosaicStatusReq = (YCMediaRequest.YCNotifyRenderMosaicStatus) request;
                            ret = mChannelSession.notifyRenderMosaicStatus(renderMosaicStatusReq.getStreamId(), renderMosaicStatusReq.getIsEnd());
                            break;
                        case 224:
                            YCMediaRequest.YCSetVideoWaterMark setVideoWaterMarkReq = (YCMediaRequest.YCSetVideoWaterMark) request;
                            ret = mChannelSession.setVideoWaterMark(setVideoWaterMarkReq.getData(), setVideoWaterMarkReq.getWidth(),
                                    setVideoWaterMarkReq.getHeight());
                            break;
                        case 225:
                            YCMediaRequest.YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOriginReq = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin) request;
                            ret = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOriginReq.getData(),
                                    setVideoWaterMarkWithOriginReq.getWidth(), setVideoWaterMarkWithOriginReq.getHeight(),
                                    setVideoWaterMarkWithOriginReq.getOffsetX(), setVideoWaterMarkWithOriginReq.getOffsetY(),
                                    setVideoWaterMarkWithOriginReq.getOrigin());
                            break;
                        case 318:
                            YCMediaRequest.YCRtmpFlowControlPolicy rtmpFlowControlPolicyReq = (YCMediaRequest.YCRtmpFlowControlPolicy) request;
                            ret = mChannelSession.setRtmpFlowControlPolicy(rtmpFlowControlPolicyReq.streamId, rtmpFlowControlPolicyReq.policy);
                            break;
                        case 316:
                            YCMediaRequest.YCSetPlayCodeRate rtmpSetPlayCodeRateReq = (YCMediaRequest.YCSetPlayCodeRate) request;
                            ret = mChannelSession.onSetPlayCodeRate(rtmpSetPlayCodeRateReq.getStreamId(), rtmpSetPlayCodeRateReq.getUrl(), rtmpSetPlayCodeRateReq.getCodeRate());
                            break;
                        case 309:
                            YCMediaRequest.YCInitDownload ycInitDownloadReq = (YCMediaRequest.YCInitDownload) request;
                            ret = mChannelSession.initDownload(ycInitDownloadReq.getPath());
                            break;
                        case 310:
                            YCMediaRequest.YCStartDownload ycStartDownloadReq = (YCMediaRequest.YCStartDownload) request;
                            ret = mChannelSession.startDownload(ycStartDownloadReq.getStreamID(), ycStartDownloadReq.getUrl(), ycStartDownloadReq.getFlvIpList());
                            break;
                        case 311:
                            YCMediaRequest.YCPauseDownload ycPauseDownloadReq = (YCMediaRequest.YCPauseDownload) request;
                            ret = mChannelSession.pauseDownload(ycPauseDownloadReq.getStreamID(), ycPauseDownloadReq.getUrl(), ycPauseDownloadReq.isPause(), ycPauseDownloadReq.getIps());
                            break;
                        case 312:
                            YCMediaRequest.YCDeleteDownload ycDeleteDownloadReq = (YCMediaRequest.YCDeleteDownload) request;
                            ret = mChannelSession.deleteDownload(ycDeleteDownloadReq.getStreamID(), ycDeleteDownloadReq.getUrl());
                            break;
                        case 315:
                            YCMediaRequest.YCSetRealtimeCachePath ycSetRealtimeCachePathReq = (YCMediaRequest.YCSetRealtimeCachePath) request;
                            ret = mChannelSession.setRealtimeCache(ycSetRealtimeCachePathReq.getPath());
                            break;
                        case 319:
                            YCMediaRequest.YCRtmpReconnection ycRtmpReconnection = (YCMediaRequest.YCRtmpReconnection) request;
                            ret = mChannelSession.sendRtmpReconnection(ycRtmpReconnection.streamId, ycRtmpReconnection.getUrl());
                            break;
                        case 323:
                            YCMediaRequest.YCStartUploadTest startUploadTestReq = (YCMediaRequest.YCStartUploadTest) request;
                            ret = mChannelSession.startUploadTest(startUploadTestReq.getSid(), startUploadTestReq.getCodeRate(), startUploadTestReq.getPureAudio(),
                                    startUploadTestReq.getIs265(), startUploadTestReq.isOpus(), startUploadTestReq.seqId,
                                    startUploadTestReq.streamName, startUploadTestReq.extParam, startUploadTestReq.getClientType(), startUploadTestReq.getStreamId(),
                                    startUploadTestReq.getAppSysName(), startUploadTestReq.getParam());
                            break;
                        case 1200:
                            YCMediaRequest.YCAddPreload addPreloadReq = (YCMediaRequest.YCAddPreload) (request);
                            ret = mChannelSession.addPreload(addPreloadReq.getStreamType(), addPreloadReq.getUrl(), addPreloadReq.getCoderate(),
                                    addPreloadReq.getFlvIpList(), addPreloadReq.getP2pMap(), addPreloadReq.getStreamId(),
                                    addPreloadReq.getTsInfo(), addPreloadReq.getCacheTimeInMs(), addPreloadReq.getCacheEntireVideo(),
                                    addPreloadReq.getKeepTime(), addPreloadReq.getAutoBitrate());
                            break;
                        case 1201:
                            YCMediaRequest.YCSetPreloadCachePath setPreloadCachePathReq = (YCMediaRequest.YCSetPreloadCachePath) (request);
                            ret = mChannelSession.setPreloadCachePath(setPreloadCachePathReq.getPath());
                            break;
                        case 1202:
                            YCMediaRequest.YCSetPreloadParams setPreloadParamsReq = (YCMediaRequest.YCSetPreloadParams) (request);
                            ret = mChannelSession.setPreloadParams(setPreloadParamsReq.getParamsType(), setPreloadParamsReq.getParam());
                            break;
                        case 1203:
                            YCMediaRequest.YCRemoveAllPreload removeAllPreloadReq = (YCMediaRequest.YCRemoveAllPreload) (request);
                            ret = mChannelSession.removeAllPreload();
                            break;
                        case 1204:
                            YCMediaRequest.YCRemovePreloadByUrl removePreloadByUrlReq = (YCMediaRequest.YCRemovePreloadByUrl) (request);
                            ret = mChannelSession.removePreloadByUrl(removePreloadByUrlReq.getUrl());
                            break;
                        case 1206:
                            YCMediaRequest.YCPauseAllPreload pauseAllPreloadReq = (YCMediaRequest.YCPauseAllPreload) (request);
                            ret = mChannelSession.pauseAllPreload(pauseAllPreloadReq.getPause());
                            break;
                        case 1207:
                            YCMediaRequest.YCPausePreloadByUrl pausePreloadByUrlReq = (YCMediaRequest.YCPausePreloadByUrl) (request);
                            ret = mChannelSession.pausePreloadByUrl(pausePreloadByUrlReq.getPause(), pausePreloadByUrlReq.getUrl());
                            break;
                        case 283:
                            YCMediaRequest.YCVodStopPreload vodStopPreloadReq = (YCMediaRequest.YCVodStopPreload) (request);
                            ret = mChannelSession.vodStopPreload(vodStopPreloadReq.getStreamId());
                            break;
                        case 284:
                            YCMediaRequest.YCVodPreloadToPlaying vodPreloadToPlayingReq = (YCMediaRequest.YCVodPreloadToPlaying) (request);
                            ret = mChannelSession.vodPreloadToPlaying(vodPreloadToPlayingReq.getStreamId());
                            break;
                        case 280:
                            YCMediaRequest.YCVodPreload vodPreloadReq = (YCMediaRequest.YCVodPreload) (request);
                            ret = mChannelSession.vodPreload(vodPreloadReq.getStreamType(), vodPreloadReq.getUrl(), vodPreloadReq.getCoderate(),
                                    vodPreloadReq.getFlvIpList(), vodPreloadReq.getP2pMap(), vodPreloadReq.getStreamId(), vodPreloadReq.getTsInfo(),
                                    vodPreloadReq.getMaxPreloadTime(), vodPreloadReq.getNeedPreDecode(), vodPreloadReq.getAutoBitrate());
                            break;

                        case 1250:
                            YCMediaRequest.YCUpdateLiveListAnchor ycUpdateLiveListAnchor = (YCMediaRequest.YCUpdateLiveListAnchor) (request);
                            mChannelSession.updateLiveListAnchor(ycUpdateLiveListAnchor.mAnchorUid, ycUpdateLiveListAnchor.mListType, ycUpdateLiveListAnchor.mGameId);
                            ret = false;
                            break;
                        case 1251:
                            YCMediaRequest.YCUpdateLiveList ycUpdateLiveList = (YCMediaRequest.YCUpdateLiveList) (request);
                            mChannelSession.updateLiveList(ycUpdateLiveList.mAnchorUid, ycUpdateLiveList.mListType, ycUpdateLiveList.mRequestScene,
                                    ycUpdateLiveList.mLevel, ycUpdateLiveList.mLiveListInfos);
                            ret = false;
                            break;
                        case 1252:
                            YCMediaRequest.YCUpdateFreeFlowFlag ycUpdateFreeFlowFlag = (YCMediaRequest.YCUpdateFreeFlowFlag) (request);
                            mChannelSession.updateFreeFlowFlag(ycUpdateFreeFlowFlag.mFreeFlowFlag);
                            ret = false;
                            break;
                        case 118:
                            YCMediaRequest.YCStartMicPublish ycStartMicPublish = (YCMediaRequest.YCStartMicPublish) (request);
                            ret = startMicPublish(ycStartMicPublish.getStreamId());
                            break;
                        case 119:
                            YCMediaRequest.YCStopMicPublish ycStopMicPublish = (YCMediaRequest.YCStopMicPublish) (request);
                            ret = stopMicPublish(ycStopMicPublish.getStreamId());
                            break;
                        case 281:
                            YCMediaRequest.YCVideoEnhanceReport ycVideoEnhanceReport = (YCMediaRequest.YCVideoEnhanceReport) (request);
                            ret = mChannelSession.reportEnhanceInfo(ycVideoEnhanceReport.getStreamId(), ycVideoEnhanceReport.getApi(), ycVideoEnhanceReport.getMicrochips(),
                                    ycVideoEnhanceReport.getFeatures(), ycVideoEnhanceReport.totalCount,
                                    ycVideoEnhanceReport.less30Count, ycVideoEnhanceReport.less150Count,
                                    ycVideoEnhanceReport.less200Count, ycVideoEnhanceReport.large200Count);
                            break;
                        case 802:
                            YCMediaRequest.YCRestartStream restartStreamReq = (YCMediaRequest.YCRestartStream) request;
                            ret = mChannelSession.restartStream(restartStreamReq.streamId, restartStreamReq.streamType, restartStreamReq.url, restartStreamReq.presenterUid,
                                    restartStreamReq.lineId, restartStreamReq.bitrate, restartStreamReq.ipList, restartStreamReq.autoBitrate,
                                    restartStreamReq.gameId, restartStreamReq.isHlsAbr, restartStreamReq.isLowlatency, restartStreamReq.mute,
                                    restartStreamReq.tiedStreamId, restartStreamReq.configMap, restartStreamReq.bitRateList);
                            break;
                        case 720:
                            YCMediaRequest.YCStartFileP2PReceive startFileP2PReceiveReq = (YCMediaRequest.YCStartFileP2PReceive) request;
                            mChannelSession.startFileP2PReceive(startFileP2PReceiveReq.mStreamId, startFileP2PReceiveReq.mUrl, startFileP2PReceiveReq.mPath, startFileP2PReceiveReq.mConfigMap, startFileP2PReceiveReq.mParams, startFileP2PReceiveReq.mHttpRequestHeader);
                            ret = false;
                            break;
                        case 721:
                            YCMediaRequest.YCStopFileP2PReceive stopFileP2PReceiveReq = (YCMediaRequest.YCStopFileP2PReceive) request;
                            mChannelSession.stopFileP2PReceive(stopFileP2PReceiveReq.mStreamId);
                            ret = false;
                            break;
                        case 722:
                            YCMediaRequest.YCUpdateFileP2PReceiveConfig updateFileP2PReceiveConfigReq = (YCMediaRequest.YCUpdateFileP2PReceiveConfig) request;
                            mChannelSession.updateFileP2PReceiveConfig(updateFileP2PReceiveConfigReq.mStreamId, updateFileP2PReceiveConfigReq.mConfigMap);
                            ret = false;
                            break;
                        case 723:
                            YCMediaRequest.YCUpdateFileP2PPublishConfig updateFileP2PPublishConfigReq = (YCMediaRequest.YCUpdateFileP2PPublishConfig) request;
                            mChannelSession.updateFileP2PPublishConfig(updateFileP2PPublishConfigReq.mConfigMap);
                            ret = false;
                            break;
                        case 724:
                            YCMediaRequest.YCPauseFileP2PReceive yCPauseFileP2PReceiveReq = (YCMediaRequest.YCPauseFileP2PReceive) request;
                            mChannelSession.pauseFileP2PReceive(yCPauseFileP2PReceiveReq.mStreamId, yCPauseFileP2PReceiveReq.mPause);
                            ret = false;
                            break;
                        case 540:
                            YCMediaRequest.YCUpdateZennoRioInfo updateZennoRioInfo = (YCMediaRequest.YCUpdateZennoRioInfo) request;
                            // ret is not assigned, so this case logs true whatever
                            // updateZennoRioInfo does.
                            mChannelSession.updateZennoRioInfo(updateZennoRioInfo.mGameId, updateZennoRioInfo.mGameType,
                                    updateZennoRioInfo.mBitRate, updateZennoRioInfo.mVideoFrameRate);
                            break;

                        case 801:// 启动本地拉流
                            YCMediaRequest.YCStartLocalHuyaStream startLocalHuyaStream = (YCMediaRequest.YCStartLocalHuyaStream) request;
                            ret = mChannelSession.startLocalHuyaStream(startLocalHuyaStream.getIp(), startLocalHuyaStream.getUdpPorts(),
                                    startLocalHuyaStream.getStreamName(), startLocalHuyaStream.getStreamId());
                            break;
                        case 22:
                            YCMediaRequest.YCReportSetConfigInfo reportSetConfigInfo = (YCMediaRequest.YCReportSetConfigInfo) request;
                            ret = mChannelSession.ReportSetConfigInfo(reportSetConfigInfo.getStreamId(), reportSetConfigInfo.getKey(), reportSetConfigInfo.getInfo());
                            break;
                        case 510:
                            YCMediaRequest.YCSetAIModel ycSetAIModel = (YCMediaRequest.YCSetAIModel) request;
                            // The model path setters report 0 for success, so ret is true only for
                            // 0.
                            ret = mChannelSession.SetAiModelPath(ycSetAIModel.getModelPath(), ycSetAIModel.getPathLen(), ycSetAIModel.getModelType()) == 0;
                            YCLog.info(this, "setAIModelPath ret=" + ret);
                            break;
                        case 511:
                            YCMediaRequest.YCSetAIModelEx ycSetAIModelEx = (YCMediaRequest.YCSetAIModelEx) request;
                            ret = mChannelSession.SetAiModelPathEx(ycSetAIModelEx.getAssetManager(),ycSetAIModelEx.getFileName(), ycSetAIModelEx.getModelType()) == 0;
                            YCLog.info(this, "setAIModelPathEx ret=" + ret);
                            break;
                        case 512:
                            YCMediaRequest.YCSetAIPLCModulePath ycSetAIPLCModulePathCall = (YCMediaRequest.YCSetAIPLCModulePath) request;
                            ret = mChannelSession.SetAiPLCModelPath(ycSetAIPLCModulePathCall.getModelPath(), ycSetAIPLCModulePathCall.getPathLen(), ycSetAIPLCModulePathCall.getModelType());
                            YCLog.info(this, "SetAiPLCModelPath ret=" + ret);
                            break;
                        case 513:
                            YCMediaRequest.YCSetAIPLCModulePathEx ycSetAIPLCModulePathCallEx = (YCMediaRequest.YCSetAIPLCModulePathEx) request;
                            ret = mChannelSession.SetAiPLCModelPathEx(ycSetAIPLCModulePathCallEx.getAssetManager(), ycSetAIPLCModulePathCallEx.getFileName(), ycSetAIPLCModulePathCallEx.getModelType());
                            YCLog.info(this, "SetAiPLCModelPath ret=" + ret);
                            break;
                        case 6:
                            YCMediaRequest.YCAppBackgroud ycAppBackgroud = (YCMediaRequest.YCAppBackgroud) request;
                            // Background handling runs inline on the work thread; ret is then set
                            // to false.
                            onAppBackground(ycAppBackgroud.getToBackground());
                            ret = false;
                            break;
                        case 514:
                            YCMediaRequest.YCReportDownloadMeasure ycReportDownloadMeasure = (YCMediaRequest.YCReportDownloadMeasure) request;
                            mChannelSession.onReportDownloadMeasure(ycReportDownloadMeasure.getBandwidth());
                            break;
                        case 410:
                            YCMediaRequest.YCSendStructuredMessage ycSendStructuredMessage = (YCMediaRequest.YCSendStructuredMessage) request;
                            mChannelSession.sendStructuredMessage(ycSendStructuredMessage.streamId, ycSendStructuredMessage.type, ycSendStructuredMessage.data);
                            ret = false;
                            break;
                        case 230:
                            YCMediaRequest.YCSetHardDecoderStatus ycSetHardDecoderStatus = (YCMediaRequest.YCSetHardDecoderStatus) request;
                            ret = mChannelSession.setHardDecoderStatus(ycSetHardDecoderStatus.getStatus(), ycSetHardDecoderStatus.getSpeakerId(), ycSetHardDecoderStatus.getGroupid(), ycSetHardDecoderStatus.getStreamid());
                            break;
                        default:
                            // Unknown ids are logged and reported as false.
                            YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                            ret = false;
                            break;
                    }
                    if (isMatchPerformance) {
                        long stopTime = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: "
                                        + request.getTag() + ", result: " + ret + ", spend time:" + (stopTime - startTime));
                    }
                }
            });
        } else {
            boolean ret = false;
            if (null == mChannelSession) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                return false;
            }
            long startTime = 0;
            long stopTime = 0;
            if (isMatchPerformance) {
                startTime = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
            }
            switch (request.getMethodId()) {
                // Only this subset is available synchronously; any other id falls to the warning
                // and ret stays false.
                case 111:
                    YCMediaRequest.YCPushPcmAudioData pcmAudioReq = (YCMediaRequest.YCPushPcmAudioData) request;
                    ret = pushPcmAudioData(pcmAudioReq);
                    break;
                case 113:
                    ret = mChannelSession.StartPlaybackAudioRecord();
                    break;
                case 114:
                    ret = mChannelSession.StopPlaybackAudioRecord();
                    break;
                case 263:
                    YCMediaRequest.YCPushRawVideoData pushRawdReq = (YCMediaRequest.YCPushRawVideoData) request;
                    ret = mChannelSession.pushRawVideoData(
                            pushRawdReq.getStreamId(),
                            pushRawdReq.mData,
                            pushRawdReq.mTimestampInMs,
                            pushRawdReq.mFmtType,
                            pushRawdReq.mExtraData);
                    break;
                case 274:
                    YCMediaRequest.YCPushRGBAVideoData pushRgbaReq = (YCMediaRequest.YCPushRGBAVideoData) request;
                    ret = mChannelSession.pushRgbaVideoData(pushRgbaReq.getStreamId(), pushRgbaReq.mData, pushRgbaReq.mTimestampInMs,
                            pushRgbaReq.mFmtType, pushRgbaReq.mWidth, pushRgbaReq.mHeight, pushRgbaReq.mExtraData);
                    break;
                case 201:
                    ret = mChannelSession.startCamera(mAppContext, ((YCMediaRequest.YCStartCamera) request).getCameraType());
                    break;
                case 226:
                    YCMediaRequest.YCStartCameraCustom startCameraCustom = (YCMediaRequest.YCStartCameraCustom) request;
                    ret = mChannelSession.startCameraCustom(mAppContext,
                            startCameraCustom.getVideoWidth(), startCameraCustom.getVideoHeight(),
                            startCameraCustom.getFrameRate(), startCameraCustom.getBitrate(),
                            startCameraCustom.getEncodePreset(), startCameraCustom.getCameraType(),
                            startCameraCustom.getEncodeRotation());
                    break;
                case 202:
                    ret = mChannelSession.stopCamera();
                    break;
                case 248:
                    YCMediaRequest.YCVodGetParams vodGetParamsReq = (YCMediaRequest.YCVodGetParams) request;
                    // Query ids write the session's answer into the request and set ret true; the
                    // caller reads the value back from the same object once this returns.
                    vodGetParamsReq.setParam(mChannelSession.vodGetParams(vodGetParamsReq.getStreamId(), vodGetParamsReq.getParamType(), vodGetParamsReq.getUrl()));
                    ret = true;
                    break;
                case 4:
                    YCMediaRequest.YCSetConfigs configrep = (YCMediaRequest.YCSetConfigs) request;
                    ret = mChannelSession.setConfigs(configrep.getAppId(), configrep.getConfigs());
                    break;
                case 17:
                    YCMediaRequest.YCSetStreamConfigs configSetStreamConfigs = (YCMediaRequest.YCSetStreamConfigs) request;
                    ret = mChannelSession.setStreamConfigs(configSetStreamConfigs.getAppId(), configSetStreamConfigs.getConfigs(), configSetStreamConfigs.getStreamId());
                    break;
                case 23:
                    YCMediaRequest.YCSetJsonConfigs jsonConfigs = (YCMediaRequest.YCSetJsonConfigs) request;
                    ret = mChannelSession.setJsonConfigs(jsonConfigs.getAppId(), jsonConfigs.getJsonConfigs(), jsonConfigs.getStreamId());
                    break;
                // 218 and 219 are accepted and do nothing, leaving ret false.
                case 218:
                case 219:
                    break;
                case 302:
                    YCMediaRequest.YCCloudStreamTaskModify ycCloudStreamTaskModify = (YCMediaRequest.YCCloudStreamTaskModify) (request);
                    // The session's long result is narrowed to int and stored as the request's
                    // version; ret stays false.
                    long result = mChannelSession.cloudStreamTaskModify(ycCloudStreamTaskModify.getCloudStreamTaskModifyReq());
                    ycCloudStreamTaskModify.getCloudStreamTaskModifyReq().setVersion((int)result);
                    break;
                case 303:
                    YCMediaRequest.YCCloudStreamTaskModifyCommon ycCloudStreamTaskModifyCommon = (YCMediaRequest.YCCloudStreamTaskModifyCommon) (request);
                    long result2 = mChannelSession.cloudStreamTaskModifyCommon(ycCloudStreamTaskModifyCommon.getCloudStreamTaskModifyCommonReq());
                    ycCloudStreamTaskModifyCommon.getCloudStreamTaskModifyCommonReq().setVersion((int)result2);
                    break;
                case 314:
                    YCMediaRequest.YCDownloadGetSchedule ycDownloadGetScheduleReq = (YCMediaRequest.YCDownloadGetSchedule) request;
                    ycDownloadGetScheduleReq.setPercent(mChannelSession.onDownloadGetSchedule(ycDownloadGetScheduleReq.getStreamId(), ycDownloadGetScheduleReq.getUrl()));
                    ret = true;
                    break;
                case 313:
                    YCMediaRequest.YCDownloadGetState ycDownloadGetStateReq = (YCMediaRequest.YCDownloadGetState) request;
                    ycDownloadGetStateReq.setState(mChannelSession.onDownloadGetState(ycDownloadGetStateReq.getStreamId(), ycDownloadGetStateReq.getUrl()));
                    ret = true;
                    break;
                case 709:// 销毁直播拉流时配置的信息
                    YCMediaRequest.YCRemoveStreamConfigs ycRemoveStreamConfigs = (YCMediaRequest.YCRemoveStreamConfigs) request;
                    ret = mChannelSession.removeStreamConfigs(ycRemoveStreamConfigs.getStreamId());
                    break;
                case 322:
                    YCMediaRequest.YCGetRecordParams getRecordParamReq = (YCMediaRequest.YCGetRecordParams) request;
                    getRecordParamReq.setParam(mChannelSession.getRecordParams(getRecordParamReq.getStreamId(), getRecordParamReq.getParamType()));
                    ret = true;
                    break;
                case 352:
                    YCMediaRequest.YCGetCapacities getCapacitiesReq = (YCMediaRequest.YCGetCapacities) request;
                    getCapacitiesReq.setValue(mChannelSession.getCapacities(getCapacitiesReq.getDefaultValue(), getCapacitiesReq.getKey()));
                    ret = true;
                    break;
                case 317:
                    YCMediaRequest.YCGetPlayCodeRate rtmpGetPlayCodeRateReq = (YCMediaRequest.YCGetPlayCodeRate) request;
                    rtmpGetPlayCodeRateReq.setCodeRate(mChannelSession.onGetPlayCodeRate(rtmpGetPlayCodeRateReq.getStreamId(), rtmpGetPlayCodeRateReq.getUrl()));
                    ret = true;
                    break;
                case 810:
                    YCMediaRequest.YCLoadAssetsFile ycLoadAssetsFile = (YCMediaRequest.YCLoadAssetsFile) request;
                    ret = mChannelSession.loadAssetsFile(ycLoadAssetsFile.getmFilePath(), ycLoadAssetsFile.getmAssetManager());
                    break;
                case 1205:
                    YCMediaRequest.YCGetPreloadParams getPreloadParamsReq = (YCMediaRequest.YCGetPreloadParams) (request);
                    getPreloadParamsReq.setValue(mChannelSession.getPreloadParams(getPreloadParamsReq.getParamsType()));
                    ret = true;
                    break;
                case 257:
                    YCMediaRequest.YCGetVideoRenderPts getVideoRenderPts = (YCMediaRequest.YCGetVideoRenderPts) request;
                    long renderPts = mChannelSession.getVideoRenderPts(getVideoRenderPts.getStreamId());
                    getVideoRenderPts.setRenderPts(renderPts);
                    ret = true;
                    break;
                case 265:// 外部传入纹理接口
                    YCMediaRequest.YCPushVideoTexture pushVideoTextureReq = (YCMediaRequest.YCPushVideoTexture) request;
                    ret = pushVideoTexture(pushVideoTextureReq.streamId, pushVideoTextureReq.textureId, pushVideoTextureReq.width, pushVideoTextureReq.height, pushVideoTextureReq.rotation,
                                            pushVideoTextureReq.timestamp,pushVideoTextureReq.matrix,pushVideoTextureReq.extraData);
                    break;

                default:
                    YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                    break;
            }
            if (isMatchPerformance) {
                stopTime = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: "
                                + request.getTag() + ", result: " + ret + ", spend time:" + (stopTime - startTime));
            }
        }
        return true;
    }

    public static native void NativeSetNewAecOn(boolean enable);

    public native void  NativeAudioEngineReset();

    public void resetAudioEngine() {
        if (mChannelSession != null) {
            mChannelSession.ResetAudioEngine();
        }
    }

    /**
     * Copies the list under the instance lock and posts outside it, so handlers added or removed
     * meanwhile can't disturb the loop. Each handler gets its own Message, because one Message can
     * sit in only one queue. With no handler registered only a warning is logged.
     */
    public void sendMainMessage(int msgid, Object msgdata) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMainMsgHandlers == null || mMainMsgHandlers.isEmpty()){
                YCLog.warn(this, "[call] sendMessage 4 error, msgid:" + msgid);
                return;
            }

            handlers = new ArrayList<Handler>(mMainMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            msg.obj = msgdata;
            mh.sendMessage(msg);
        }
    }

    /**
     * What-only variant for mMsgHandlers, used for ids such as 307 that carry no data.
     */
    public void sendMessage(int msgid) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()){
                YCLog.warn(this, "[call] sendMessage 1 error");
                return;
            }

            handlers = new ArrayList<Handler>(mMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            mh.sendMessage(msg);
        }
    }

    /**
     * Switches the platform audio mode: software picks MODE_NORMAL, otherwise MODE_IN_CALL. Needs
     * a context, so it can't be used after unInit.
     */
    @Deprecated
    public void setAudioMode(boolean isSoftware) {
        AudioManager amr = (AudioManager)mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (isSoftware) {
            amr.setMode(AudioManager.MODE_NORMAL);
        } else {
            amr.setMode(AudioManager.MODE_IN_CALL);
        }
        YCLog.info(this, "setAudioMode %b", isSoftware);
    }

    public void setBitrate(long streamid, int br) {
        if (mChannelSession != null) {
            mChannelSession.setBitrate(streamid, br);
        }
    }

    public void setCameraBitrate(int br) {
        if (mChannelSession != null) {
            mChannelSession.setCameraBitrate(br);
        }
    }

    public void setCameraStatusListener(HYCameraStatusListener listener) {
        if (mChannelSession==null) {
            return;
        }
        mChannelSession.setCameraStatusListener(listener);
    }

    /**
     * Read by the wifi probe on its next run; requestMethod flips it around publishing.
     */
    public void setDoPingGateway(boolean flag) {
        mDoPingGateway = flag;
    }

    public void setEnableVideoDump(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.setEnableVideoDump(enable);
        }
    }

    public void setGPUImageFilter(com.yy.hymedia.gpuimage.GPUImageFilter filter) {
        if(mChannelSession != null){
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy strategy){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.setLoudspeakerStatus(strategy.getValue());
    }

    /**
     * The three listener setters need init first, since the callback object is created there.
     */
    public void setSignalStreamReqListener(long channelId, IHYSignalStreamReqListener listener) {
        mChannelSessionCallback.setSignalStreamReqListener(channelId, listener);
    }

    public void setVoiceRoomDownloadStreamListener(long channelId, IHYVoiceRoomDownloadStreamListener listener) {
        mChannelSessionCallback.setVoiceRoomDownloadStreamListener(channelId, listener);
    }

    public void setVoiceRoomUploadStreamListener(long channelId, IHYVoiceRoomUploadStreamListener listener) {
        mChannelSessionCallback.setVoiceRoomUploadStreamListener(channelId, listener);
    }

    public void setZoom(int percent) {
        if (mChannelSession != null) {
            mChannelSession.setZoom(percent);
        }
    }

    public boolean startAudioLoopbackAndMicRemix(boolean isCapture) {
        YCLog.info(TAG, "zwd-debug channelsession startAudioloopback");
        // Short-circuit: false without a session, otherwise the session's result.
        return mChannelSession != null && mChannelSession.startAudioLoopbackAndMicRemix(isCapture);
    }

    public boolean startRemoveSytaToAudioInThirdPartyAudio(boolean isRemoveSytaToAudioInThirdParytAudio) {
        YCLog.info(TAG, "channelsession startRemoveSytaToAudioInThirdPartyAudio");
        return mChannelSession != null && mChannelSession.startRemoveSytaToAudioInThirdPartyAudio(isRemoveSytaToAudioInThirdParytAudio);
    }

    public boolean startRemoveThirdPartyAudioInMicRec(boolean isRemoveThirdPartyAudioInMicRec) {
        YCLog.info(TAG, "channelsession startRemoveThirdPartyAudioInMicRec");
        return mChannelSession != null && mChannelSession.startRemoveThirdPartyAudioInMicRec(isRemoveThirdPartyAudioInMicRec);
    }

    public boolean stopAudioLoopbackAndMicRemix() {
        return mChannelSession != null && mChannelSession.stopAudioLoopbackAndMicRemix();
    }

    public boolean stopRemoveSytaToAudioInThirdPartyAudio() {
        return mChannelSession != null && mChannelSession.stopRemoveSytaToAudioInThirdPartyAudio();
    }

    public boolean stopRemoveThirdPartyAudioInMicRec() {
        return mChannelSession != null && mChannelSession.stopRemoveThirdPartyAudioInMicRec();
    }

    public void switchGpuRender(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.switchGpuRender(enable);
        }
    }

    /**
     * Stops the SDK.
     */
    public void unInit() {
        YCLog.info(this, "HYMedia unInit");

        // Order: unregister the connectivity receiver, stop and drop the pinger, queue engine
        // teardown, clear the init flag, drop the context, then stop the download threads. The
        // work thread keeps running; releaseInstance stops it.
        if (!mIsInited) {
            return;
        }
        if (mAppContext != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered.
            mAppContext.unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (mGatewayPinger != null){
            mGatewayPinger.stopPing();
            mGatewayPinger = null;
        }
        uninitialize();
        mIsInited = false;

        // Release the app context.
        SetupAppContext(null);

        HYFileDownload.stopThread();
        HYFileDownload.stopTaskThread();

        // The handler lists survive unInit, so registrations stay in place for a later init.
        YCLog.info(this, "HYMedia unInit success, msg handler size: " + mMsgHandlers.size() + ", mMainMsgHandlers size: " + mMainMsgHandlers.size());
    }

    public void unInitCellNetwork() {
        // Mirror of initCellNetwork: getAndSet(false) makes repeat calls no-ops, and the
        // unregister is posted to the work thread. Without a context after unInit the task returns
        // without unregistering.
        if (!mHasInitCellNet.getAndSet(false)) {
            YCLog.info(TAG, "initCellNetwork, has been unInit");
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(TAG, "unInitCellNetwork");
                if (mAppContext == null) {
                    YCLog.info(TAG, "unInitCellNetwork, mAppContext == null");
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager)mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e) {
                    YCLog.info(TAG, "unInitCellNetwork, exception");
                }
            }
        });
    }

    public void unUseMultiLinkCnt() {
        // No lower bound: extra calls drive the count negative, which resetCellNetwork treats like
        // zero. The change takes effect at the next wifi check.
        int count = mMultiLinkCnt.decrementAndGet();
        YCLog.info(TAG, "unUseMultiLinkCnt: " + count);
    }

    /**
     * Background apps update the wifi info less often.
     *
     * @param inBackground true when the app is in the background, false otherwise.
     */
    public void updateByAppGround(boolean inBackground) {
        // Takes effect when the pending wifi probe next re-posts itself, not immediately.
        if (inBackground) {
            mUpdateWifiInterval = 20000;
        } else {
            mUpdateWifiInterval = 5000;
        }
    }

    /**
     * Merges the given entries into the SDK configuration and notifies the message handlers.
     *
     * @param config config
     */
    public void updateSdkConfig(Map<String, String> config) {
        // The merge and the 307 notification happen under the class lock, and sendMessage takes
        // the instance lock inside it, so the lock order here is class then instance. A null map
        // throws NullPointerException from putAll. updateAppStatusConfig then reads the merged
        // values back through getSdkConfig.
        synchronized (HYMedia.class) {
            mConfig.putAll(config);
            sendMessage(307);
        }

        updateAppStatusConfig();
    }

    public void useMultiLinkCnt() {
        // Counts a user; the cellular request is made only at the next checkNetWorkState that sees
        // wifi.
        int count = mMultiLinkCnt.incrementAndGet();
        YCLog.info(TAG, "useMultiLinkCnt: " + count);
    }

    /**
     * Start-up for the two-argument init: initializes the interface but creates no session,
     * leaving that to loginSession. mMediaInterface is assigned only after initialize returns, so
     * loginSession reports false until then.
     */
    private void startMediaInterface(String logPath, String storageDir) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                MediaInterface mediaInterface = MediaInterface.getInstance();

                if (mediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }

                YCLog.info(this, "MediaInterface to initialize");

                boolean result = mediaInterface.initialize(mAppContext, logPath != null ? logPath.getBytes() : null);
                mMediaInterface = mediaInterface;
                YCMessage.MediaSdkInitResult msg = new YCMessage.MediaSdkInitResult();
                msg.succ = result;
                sendMessage(306, msg);
                sendMainMessage(306, msg);
                YCLog.info(this, "MediaInterface initialize result=" + result);
                checkNetWorkState();
            }
        });
    }

    /**
     * Forwards video render notifications to the channel session on the task thread.
     */
    public void onVideoRenderNotify(ArrayList<VideoRenderItem> itemArray) {
        // Copies the list on the caller's thread so later changes by the caller don't reach the
        // posted task; the error log reads the caller's list.
        final ArrayList<VideoRenderItem> videoRenderNotifys = new ArrayList<>(itemArray);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null) {
                    YCLog.error(this, "HYMedia.onVideoRenderNotify, mChannelSession was empty. streamId=%d"
                            , itemArray.isEmpty() ? -1L : itemArray.get(0).streamId);
                    return;
                }

                mChannelSession.onVideoRenderNotify(videoRenderNotifys);
            }
        });

    }

    /**
     * The one-argument getRunningData passes channel 0L to the same session call.
     */
    public int getRunningData(long channelID, int dataType) {
        return mChannelSession == null ? 0 : mChannelSession.getRunningData(channelID, dataType);
    }

    /**
     * Variant carrying one int in arg1.
     */
    public void sendMessage(int msgid, int msgdata) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()){
                YCLog.warn(this, "[call] sendMessage 2 error");
                return;
            }

            handlers = new ArrayList<Handler>(mMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            msg.arg1 = msgdata;
            mh.sendMessage(msg);
        }
    }

    /**
     * Checks the HDR support type.
     */
    public int queryHDRSupport(int type) {
        // Same gate as queryRealHDRSupport: the session is asked only with the device-only flag or
        // a wide-gamut screen, else 0.
        if (mChannelSession == null)
            return 0;

        if (mChannelSession.queryHDREnableDeviceOnly() || mSupportHDR) {
            return mChannelSession.queryHDRSupport(type);
        } else {
            return 0;
        }
    }

    /**
     * Variant carrying two ints in arg1 and arg2.
     */
    public void sendMessage(int msgid, int msgdata1, int msgdata2) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 3 error");
                return;
            }
            handlers = new ArrayList<Handler>(mMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            msg.arg1 = msgdata1;
            msg.arg2 = msgdata2;
            mh.sendMessage(msg);
        }
    }

    /**
     * Object payload in msg.obj; the same object is shared by every handler that receives it.
     */
    public void sendMessage(int msgid, Object msgdata) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 4 error, msgid:" + msgid);
                return;
            }
            handlers = new ArrayList<Handler>(mMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            msg.obj = msgdata;
            mh.sendMessage(msg);
        }
    }

    /**
     * Variant of init without app id or signal and monitor info: the engine starts but no session
     * is created until loginSession.
     */
    public boolean init(Context appContext, String logPath) {
        if (!SetupAppContext(appContext)) {
            return false;
        }

        String storageDir = getSDKExternalStorageDir(appContext);
        mLogFilePath = logPath != null ? logPath : storageDir;

        // VERSION_CODES.O is API 26, the same threshold as the other init.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSupportHDR = appContext.getResources().getConfiguration().isScreenWideColorGamut();
        }

        YCLog.info(TAG, "init sdk Brand:" + SystemInfoUtils.getBrand() + ", model:" + SystemInfoUtils.getModel() +
                        ", Sdk Version:" + Build.VERSION.SDK_INT + ", system Version:" + Build.VERSION.RELEASE +
                        ", media sdk version:" + getSdkVersion() + ", supportHDR:" + mSupportHDR +
                        ", logPath: " + mLogFilePath + ", storageDir: " + storageDir);
        long startTime = System.currentTimeMillis();

        mFrequencyControl = new CallbackFrequencyControl();
        mChannelSessionCallback = new ChannelSessionCallbackImp(mFrequencyControl);

        HYAutoDecodeConfig.init(mLogFilePath);
        startMediaInterface(mLogFilePath, storageDir);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {  // Re-check the network state on connectivity changes
                    checkNetWorkState();
                }
            }
        };
        mAppContext.registerReceiver(mNetReceiver, intentFilter);
        // Starts the periodic wifi probe, as the other init does.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        mIsInited = true;
        YCLog.info(TAG, "sdk init done, cost time %d ms", System.currentTimeMillis()-startTime);

        // initCellNetwork
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        mNetworkRequest = builder.build();
        // Unlike the five-argument init, both callbacks check for a session before use, so a
        // cellular change before loginSession is recorded only in mNetworkHandler.
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                try {
                    mNetworkHandler = network.getNetworkHandle();
                    YCLog.info(TAG, "initCellNetwork, onAvailable, handler = " + mNetworkHandler);
                    if (mChannelSession != null) {
                        mChannelSession.setCellNetwork(mNetworkHandler);
                    }
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, onAvailable, exception = " + e.toString());
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                try {
                    mNetworkHandler = network.getNetworkHandle();
                    YCLog.info(TAG, "initCellNetwork, onLost, handler = " + mNetworkHandler);
                    if (mChannelSession != null) {
                        mChannelSession.setCellNetwork(0);
                    }
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, onLost, exception = " + e.toString());
                }
            }
        };

        YCLog.info(TAG, "HYMedia init is end");
        return true;
    }

}
