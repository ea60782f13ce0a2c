package com.dallevex.sdk.live;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVideoEncConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import com.dallevex.sdk.live.video.encode.TextureEncoder;
import com.dallevex.sdk.live.yyproto.Marshallable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Front for a ChannelSession. Most getters fall back to a fixed default (0, false, empty string or
 * null) while no session is set, so callers get a value instead of an exception.
 */
public class HYMedia
{
    /**
     * Appending this to the tag keeps log lines from separate instances apart.
     */
    private final String TAG = "HYMedia/" + this;
    private int appId;
    private Context mAppContext = null;
    private ChannelSession mChannelSession = null;
    private IChannelSessionCallback mChannelSessionCallback = null;
    private CallbackFrequencyControl mFrequencyControl = null;
    private BroadcastReceiver mNetReceiver = null;
    private boolean mIsInited = false;
    private int mUpdateWifiInterval;
    private int mNetState;
    private String mLogFilePath;
    public final Map<String, String> mConfig;
    private boolean mSupportHDR;
    private long mUid = 0;
    private long mNetworkHandler;
    private final AtomicBoolean mHasInitCellNet;
    private NetworkRequest mNetworkRequest;
    private Object mNetworkCallback;
    private Runnable mUpdateWifiInfoTask;
    /**
     * 获取配置项信息
     * @param option 配置项
     * @return 配置项的值
     */
    public int getConfig(int option) {
        // Without a session this returns -1 and logs the call.
        if (mChannelSession != null) {
            return mChannelSession.getCommonConfig(option);
        } else {
            YCLog.info(this, "[call] HYMedia.getConfig channelSession is null");
            return -1;
        }

    }
    
    public long getConfigP2pSupportType(boolean async, boolean audioCaster, boolean videoPlayer, long uid) {
        return mChannelSession != null ? mChannelSession.getConfigP2pSupportType(async, audioCaster, videoPlayer, uid) : 0;
    }
    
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
        return mChannelSession == null ? HYConstant.HYDeviceArchType.UNKNOWN : mChannelSession.getDeviceArch();
    }
    public DhcpInfo getDhcpInfo() {
        try {
            Context ctx = getAppContext();
            if (ctx == null) {
                return null;
            }

            // The Wi-Fi service is fetched from the application context. Any exception is logged
            // and turned into a null result.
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
        // Without a session the suggested rate comes back unchanged, so the caller's own choice
        // stands.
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
    private long mLocalAnonymousUid = 0;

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
        // The first argument to the session is always 0L. Only the data selector comes from the
        // caller.
        return mChannelSession == null ? 0 : mChannelSession.getRunningData(0L, data);
    }
    public String getSDKExternalStorageDir(Context context) {
        // Returns the app's internal cache directory, not external storage. The context must be
        // non-null.
        return context.getCacheDir().getAbsolutePath();
    }
    public int getScreenBrightness() {
        return mChannelSession != null ? mChannelSession.getScreenBrightness() : 0;
    }
    public int getScreenshotPriority() {
        return mChannelSession == null ? 0 : mChannelSession.getScreenshotPriority();
    }
    public String getSdkConfig(String key) {
        String value;
        // Locks on the class object, which every instance shares. Writers of mConfig must hold
        // this same lock for the read to see their updates.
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
        // Without a session this returns -1.
        return mChannelSession != null ? mChannelSession.getStreamID(type, uid, sid, result) : -1;
    }
    public TextureEncoder.WeakConfig getSuitableConfig(long uid, int width, int height, int fps) {
        return mChannelSession == null ? null : mChannelSession.getSuitableConfig(uid, width, height, fps);
    }
    public int getSuitableTemperature() {
        // Without a session this returns the fixed default of 40.
        return mChannelSession == null ? 40 : mChannelSession.getSuitableTemperature();
    }
    public boolean getSwitchViewMode() {
        return mChannelSession == null ? false : mChannelSession.getSwitchViewMode();
    }
    public boolean getTorchMode() {
        return mChannelSession == null ? false : mChannelSession.getCameraTorchMode();
    }
    public int getTrickBitRate(long uid, int videoWidth, int weakSwitch) {
        return mChannelSession != null ? (int) mChannelSession.getTrickBitRate(uid, videoWidth, weakSwitch) : weakSwitch;
    }
    public String getTrickStreamName(long presenterUid, String streamName) {
        // Without a session the given stream name is returned as is.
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
    
    public HYConstant.HyDtsInfo getVideoDtsInfo(long id) {
        // The same buffer marshals the request and then parses the reply.
        Marshallable request = new Marshallable();
        request.pushInt64(id);
        byte[] result = mChannelSession.invoke(554, request.marshall());
        // A null reply from invoke means no data, so null is returned.
        if (result == null) {
            YCLog.error(this, "HYMedia.getVideoDtsInfo, invoke returned null.");
            return null;
        }
        request.unmarshall(result);
        
        // Reply layout is an int status, then dts and seiDts as int64 in that order. The pops must
        // keep this order, and any nonzero status yields null.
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

    /**
     * Without a session this returns 0 and logs the call.
     */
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
     * Returns null when there is no context, no Wi-Fi service or the lookup throws.
     */
    public WifiInfo getWifiInfo() {
        try {
            Context ctx = getAppContext();
            if (ctx == null)
                return null;

            Context appContext = ctx.getApplicationContext();
            WifiManager wifi = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
            // Connection info is read through SystemInfoUtils rather than directly from
            // WifiManager.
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
        // A failed context setup returns before any field, receiver or task is touched.
        if (!SetupAppContext(context)) {
            return false;
        }

        this.appId = appId;
        String path = this.getSDKExternalStorageDir(context);
        // With no logDir, logs go to the app cache dir, the same path passed separately to
        // startMediaInterface below.
        mLogFilePath = logDir != null ? logDir : path;

        // isScreenWideColorGamut needs API 26. On older devices mSupportHDR keeps its default
        // false.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            mSupportHDR = context.getResources().getConfiguration().isScreenWideColorGamut();
        }
        YCLog.info(TAG, "init sdk with signal clent, Brand:" + SystemInfoUtils.getBrand() + ", model:" + SystemInfoUtils.getModel() + ", Sdk Version:"
                + Build.VERSION.SDK_INT + ", system Version:" + Build.VERSION.RELEASE + ", media sdk version:" + HYMedia.getSdkVersion() +
                ", supportHDR:" + mSupportHDR + ", logPath: " + mLogFilePath + ", storageDir: " + path);
        // Holds the start time in milliseconds; the done log prints the elapsed difference.
        long costTime = System.currentTimeMillis();

        // The frequency control must exist first because the callback is built around it.
        mFrequencyControl = new CallbackFrequencyControl();
        mChannelSessionCallback = new ChannelSessionCallbackImp(mFrequencyControl);

        HYAutoDecodeConfig.init(mLogFilePath);

        startMediaInterface(mLogFilePath, appId, signalInfo, monitorInfo, path);
        // 注册网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each connectivity broadcast re-runs checkNetWorkState. The receiver is registered on the
        // stored app context.
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    checkNetWorkState();
                }
            }
        };
        mAppContext.registerReceiver(mNetReceiver, intentFilter);
        // The first Wi-Fi info update runs only after one interval, not immediately.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        // Set before the cellular request and callback exist. A caller that sees the SDK as inited
        // can still reach initCellNetwork while mNetworkRequest is null.
        mIsInited = true;
        YCLog.info(TAG, "sdk init with signal client done, cost time: %ld ms", (System.currentTimeMillis() - costTime));

        // Only describes the request (cellular transport plus internet capability). Nothing is
        // filed until initCellNetwork runs.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        mNetworkRequest = builder.build();
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {   // 放进内部属性
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                try {
                    // Hands the native handle of the granted cellular network to the session. Any
                    // exception, including one from a session that is not set, is logged and
                    // dropped.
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
                    // The lost network's handle is still recorded here, but the session is told 0,
                    // which clears the cellular binding.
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
        // The flag flips before the task runs and is never cleared, so only the first call
        // schedules a request. If that task returns early because init has not built the request
        // yet, later calls still stop here.
        if (mHasInitCellNet.getAndSet(true)) {
            YCLog.info(TAG, "initCellNetwork, has been init");
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                // mNetworkRequest is only built near the end of a successful init, so a call
                // before that skips the request.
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
                    // Asks the system for a cellular network with internet capability. The stored
                    // callback is always the NetworkCallback that init creates, which makes this
                    // cast hold. Errors are logged, not rethrown.
                    connectivityManager.requestNetwork(mNetworkRequest, (ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e) {
                    YCLog.info(TAG, "initCellNetwork, exception=" + e);
                }
            }
        });

    }
    public boolean isAudioMuted() {
        return mChannelSession == null ? true : mChannelSession.isChannelVoiceEnabled();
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

}
