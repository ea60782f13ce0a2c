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

public class HYMedia {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Includes the instance identity so logs from different HYMedia instances can be told apart.
     */
    private final String TAG = "HYMedia/" + this;

    private static volatile HYMedia sInstall = null;
    private Context mAppContext = null;
    private HandlerThread mWorkThread = null;               // 工作线程，mThreadHandler
    private Handler mThreadHandler = null;                  // 工作线程 发消息用
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();        // 子线程消息
    private ArrayList<Handler> mMainMsgHandlers = new ArrayList<>();
    private ChannelSession mChannelSession = null;
    private IChannelSessionCallback mChannelSessionCallback = null;
    private MediaInterface mMediaInterface;
    private CallbackFrequencyControl mFrequencyControl = null;
    private BroadcastReceiver mNetReceiver = null;
    private boolean mIsInited = false;
    private boolean mIsUserOpenmic = false;
    private long mUid = 0;  // my uid
    private long mLocalAnonymousUid = 0;
    private long mMicStreamId = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;

    private int mLastRssi = 0;
    private final int mBackgroudUpdateWifiInterval = 20000;
    private final int mForegroudUpdateWifiInterval = 5000;
    /**
     * Starts at the foreground period, 5000 ms. mBackgroudUpdateWifiInterval holds the slower
     * 20000 ms period.
     */
    private int mUpdateWifiInterval = 5000;

    private int mNetState = 0;
    private int mGateway = 0;
    private Pinger mGatewayPinger = new Pinger();

    private boolean mDoPingGateway = false;

    private int appId;

    private boolean mSupportHDR = false;


    private String mLogFilePath = null;

    private final TimerTask mLogTimerTask = new TimerTask() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            // log file descript number
            try {
                final int pid = Process.myPid();
                // Each entry under /proc/<pid>/fd is one open descriptor of this process.
                // listFiles() yields null if the directory cannot be read, and the count is then
                // left out.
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
                        // Shifting right by 20 turns bytes into whole MB, rounding down:
                        // 3221225472 >> 20 = 3072.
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

                Map<String, Integer> threadMap = new HashMap<>();
                final Set<Thread> threads = Thread.getAllStackTraces().keySet();
                for (Thread thread : threads) {
                    String threadName = thread.getName();
                    // Threads are grouped by name prefix: cut at the first '-', then at the first
                    // ':'. For example "pool-3-thread-1" counts under "pool".
                    int index = threadName.indexOf("-");
                    if (index != -1) {
                        threadName = threadName.substring(0, index);
                    }
                    index = threadName.indexOf(":");
                    if (index != -1) {
                        threadName = threadName.substring(0, index);
                    }
                    if (threadMap.containsKey(threadName)) {
                        threadMap.put(threadName, threadMap.get(threadName) + 1);
                    } else {
                        threadMap.put(threadName, 1);
                    }
                }
                threadMap = sortMapByValue(threadMap);
                // sortMapByValue returns null only for an empty map. In that case the whole
                // report, including the memory lines, is dropped.
                if (threadMap == null) {
                    return;
                }
                builder.append("All thread number : ").append(threads.size());
                for (Map.Entry<String, Integer> entry : threadMap.entrySet()) {
                    // Only groups with at least 5 threads are expanded into their member names,
                    // which keeps the periodic log short.
                    if (entry.getValue() >= 5) {
                        builder.append(", number : ").append(entry.getValue()).append(" = ");
                        for (Thread thread : threads) {
                            // Same prefix rule as the grouping above, so every thread counted in a
                            // group is listed under it.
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

    private Map<String, Integer> sortMapByValue(Map<String, Integer> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Integer> sortedMap = new LinkedHashMap<>();
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        // Sorts by thread count, descending. The sort is stable, so equal counts keep their
        // HashMap order, and LinkedHashMap preserves the result order.
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        ProtoReq.SubSvcType subSvcType = new ProtoReq.SubSvcType(1);
        subSvcType.context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        ProtoReq.UnSubSvcType unSubSvcType = new ProtoReq.UnSubSvcType(1);
        unSubSvcType.context = "for unicast";
    }

    public final Map<String, String> mConfig = new HashMap<>();

    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            if(mDoPingGateway) {
                DhcpInfo dhcpInfo = getDhcpInfo();
                if (dhcpInfo != null) {
                    // A gateway of 0 means DHCP gave no usable address, so no ping is started.
                    mGateway = dhcpInfo.gateway;
                    if (mGateway != 0) {
                        String gateway = NetworkUtils.getIpString(mGateway);
                        YCLog.info(this, "UpdateWifiInfoTask get gateway = " + gateway);
                        mGatewayPinger.startPing(gateway, 64, new Pinger.PingerCallbacker() {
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
            // RSSI is pushed only when it changed and the current network is wifi. mLastRssi is
            // updated only on an actual push.
            if (mLastRssi != rssi && AppStatusReportUtil.getNetworkTypeString().equals("wifi") && mChannelSession != null) {
                mChannelSession.updateWifiInfo(rssi);
                mLastRssi = rssi;
            } else if(mChannelSession == null) {
                YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
            } else {
                YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
            }
            // The task reschedules itself, so it keeps running every mUpdateWifiInterval ms once
            // submitted.
            submitDelayTask(this, mUpdateWifiInterval);
        }
    };

    public static String getSdkVersion(){
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    public static void setNewEngineOn(boolean on) {
        NativeSetNewAecOn(on);
    }

    private long mNetworkHandler = 0;
    private NetworkRequest mNetworkRequest = null;
    private Object mNetworkCallback = null;

    private long mStreamSeq = 0L;
    private final Object streamSeqObj = new Object();

    /**
     * Returns the current value, then increments, so the first call yields 0. Each sequence number
     * is handed out once per instance.
     */
    private long getStreamSeq() {
        synchronized (streamSeqObj) {
            YCLog.info(this, "getStreamSeq, StreamSeq: "+ mStreamSeq+ " this:"+this.hashCode());
            return mStreamSeq++;
        }
    }

    /* used to control the cellular network feature*/
    private final AtomicBoolean mHasInitCellNet = new AtomicBoolean(false);
    private final AtomicInteger mMultiLinkCnt = new AtomicInteger(0);
    private boolean isMatchPerformance = false;
    private final Object waitOnMe = new Object();
    final int baseFlag = 8192;

    /**
     * The cellular network stays initialised while any multi-link user is counted, and is torn
     * down when the count drops to 0 or below.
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
        // Guarded so that repeated calls reuse one work thread and one handler.
        if (mWorkThread == null) {
            mWorkThread = new ShadowHandlerThread("[HY]HYMedia", "\u200bcom.huya.sdk.live.HYMedia");
            // The thread must be started before getLooper(). HandlerThread.getLooper() returns
            // null for a thread that is not alive, and blocks until the looper exists otherwise.
            ShadowThread.setThreadName(mWorkThread, "\u200bcom.huya.sdk.live.HYMedia").start();
            mThreadHandler = new Handler(mWorkThread.getLooper());
        }
    }

    private HYMedia() {
        YCLog.info("HYMedia", "construction");
        // create a working thread for processing media engine related things
        initWorkThread();

    }

    public static HYMedia getInstance() {
        // Double-checked locking. sInstall is volatile, so a second thread never sees a partly
        // built instance.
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


    private boolean SetupAppContext(Context appContext) {
        // Uses the same HYMedia.class lock as getInstance and releaseInstance.
        synchronized (HYMedia.class) {   // avoid race condition
            mAppContext = appContext;
        }
        return true;
    }

    private boolean startAudioUpload(final long streamId) {
        return mChannelSession.startAudioUpload(streamId);
    }

    private boolean startAudioSaveLocal(final long streamId, final String fileName) {
        final boolean isOpened = mChannelSession.startAudioSaveLocal(streamId,  fileName);
        // Mic state 1 means opened and 2 means failed or closed. mIsUserOpenmic is set either way.
        final int state = isOpened == true ? 1 : 2;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = true;
        mFrequencyControl.startControl(3, streamId);
        return isOpened;
    }


    private boolean openMic(final long streamId) {
        final boolean isOpened = mChannelSession.startMicPublish(streamId);
        final int state = isOpened == true ? 1 : 2;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = true;
        // Remembered so that logout can stop this stream.
        mMicStreamId = streamId;

        return isOpened;
    }


    private boolean closeMic(final long streamId) {
        final boolean isClosed = mChannelSession.stopMicPublish(streamId);
        // Mapping reversed from openMic: a successful close reports 2, a failed close keeps 1.
        final int state = isClosed == true ? 2 : 1;
        sendMessage(203, new YCMessage.MicStateInfo(state));
        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return isClosed;
    }

    private void onLoginRes(final byte[] content) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        res.unmarshal(content);
        YCLog.info(this, "[applogin] loginRes:"+ res.res+ " innerUid:"+ res.uid);
    }

    private boolean login(final YCMediaRequest.YCLogin loginInfo) {
        YCLog.info(this, "HYMedia login, appId:"+loginInfo.getAppid()+", sid:"
                +loginInfo.getSid()+", uid:"+loginInfo.getUid());

        boolean result = mChannelSession.login(loginInfo.getAppid(), loginInfo.getSid(), loginInfo.getUid(), loginInfo.getWanIp(), loginInfo.getWanIsp(), loginInfo.getAreaType(), 0L,
                loginInfo.getToken(), loginInfo.getGroupId(), loginInfo.getSponsorUid());

        return result;
    }

    private boolean logout() {
        YCLog.info(this, "HYMedia loginout");
        if (mChannelSession != null) {
            // Stops the mic stream recorded by openMic, or stream 0 if none is open, before
            // logging out. With no session, logout reports success.
            mChannelSession.stopMicPublish(mMicStreamId);
            return mChannelSession.logout();
        }
        return true;
    }

    /**************media data processor interface **************************/
    private boolean startEncodedAudioLive(final long streamId, int sampleRate, int channels,
                                             final int channelRole, boolean roomIdValid) {
        YCLog.info(this, "HYMedia start encoded audio live.");
        // The push and start entry points return false while no channel session exists.
        if (mChannelSession == null) {
            return false;
        } else {
            // Frequency control for the stream starts before the native start, whether or not that
            // start succeeds.
            mFrequencyControl.startControl(3, streamId);
            return mChannelSession.encodedAudioLiveStart(streamId, sampleRate, channels, channelRole, roomIdValid);
        }
    }

    private boolean pushEncodedAudioData(final YCMediaRequest.YCPushEncodedAudioData audioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushEncodedAudioData(audioData.getStreamId(), audioData.getAudioData(),
                audioData.getDataLen(), audioData.getRawCodecId(),
                audioData.getCapTimeStamp(), audioData.getEncodeTimeStamp(),
                audioData.getHeaderType());
    }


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

    private boolean pushVideoTexture(long streamId, int oesTexId, int width, int height, int rotation, long timeStamp,
                                     float[] matrix, byte[] extra) {
        return mChannelSession.pushVideoTexture(streamId, oesTexId, width, height, rotation,
                                            timeStamp, matrix, extra) ;

    }

    // release related
    public static void releaseInstance() {
        YCLog.info("HYMedia", "releaseInstance, sInstall: "+ sInstall);
        if (sInstall != null) {
            synchronized (HYMedia.class) {
                if (sInstall != null) {
                    // The work thread is torn down before the reference is cleared, under the same
                    // class lock getInstance uses. The next getInstance builds a fresh instance
                    // with a new thread.
                    sInstall.unInitWorkThread();
                    sInstall = null;
                    YCLog.info("HYMedia", "release instance succ");
                }
            }
        }
    }

    private boolean isBiggerUint32(int big, int small) {
        if (big == small) {     // 相等肯定是false
            return false;
        } else if ((big - small) < Integer.MAX_VALUE) {  // Integer.MAX_VALUE  = 2147483647
            return true;
        }
        return false;
    }

    private void onAppBackground(boolean bBack) {
        YCLog.info(this, "[call] HYMedia.onAppBackground "+bBack);
        // Both objects are needed. If either is missing, the event is ignored.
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

    private void onNetworkStateChange(final int state) {
        // The null check happens now; the session call itself runs later through submitTask.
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

    private static boolean isFastMobileNetwork(Context context) {
        if (null == context) return false;
        // Without READ_PHONE_STATE, the network type is not read and the answer is false.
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
        // Network types not listed above, including any newer than HSPAP, count as not fast.
        return false;
    }

    /**
     * Same arithmetic as String.hashCode(): multiply by 31 and add each char, with int overflow
     * wrapping silently. "ab" gives 97*31 + 98 = 3105. An empty name gives 0, and a null name
     * throws.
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
     * Returns the value of parameterName as {begin, end} indices into url (end exclusive), or null
     * when it is absent. For "a=1&bc=22" and "bc" it returns {7, 9}, so url.substring(7, 9) is
     * "22". Names must match exactly, not by prefix.
     */
    private int[] findUrlParam(String url, String parameterName)
    {
        int[] result = null;
        int start = 0;
        while (start<url.length()) {
            // Skip stray '&' separators, so "&&a=1" still finds "a".
            if (url.charAt(start)=='&') {
                start++;
                continue;
            }
            int equalSignIndex = url.indexOf('=', start);
            if(equalSignIndex==-1) {
                break;//all parameters are already found
            }
            int ampersandSignIndex = url.indexOf('&', equalSignIndex+1);
            // No '&' after this '=' means this pair runs to the end of the url. It is either the
            // match or nothing more can be found.
            if(ampersandSignIndex==-1) { //last parameter
                if (equalSignIndex-start==parameterName.length()
                        && parameterName.equals(url.substring(start, equalSignIndex))) {
                    return new int[]{equalSignIndex+1, url.length()};
                }
                break;
            }
            if(equalSignIndex-start == parameterName.length()
                    && parameterName.equals(url.substring(start, equalSignIndex))) {//found
                return new int[]{equalSignIndex+1, ampersandSignIndex};
            }
            // Jump past this pair's '&' to the start of the next name.
            start = ampersandSignIndex+1;
        }
        return result;
    }

    /**
     * Blocks until another thread calls exchange on the same Exchanger, then returns that thread's
     * item. An interrupt while waiting surfaces as an unchecked RuntimeException.
     */
    private static <T> T exchange(Exchanger<T> e, T item){
        try {
            return e.exchange(item);
        } catch (InterruptedException error){
            throw new RuntimeException(error);
        }
    }

    /**
     * Decodes a bitmask of HDR_SUPPORT types into names, each followed by ", ". The order follows
     * HashMap iteration, not declaration order. A mask with no known bit gives "".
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

}
