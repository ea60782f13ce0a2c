package com.dallevex.sdk.live;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import app.render7.VideoRenderItem;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.utils.Pinger;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYFileDownload;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Signal Audio Video initialization.
 */
public class HYMedia {

    /**
     * Includes the instance identity, so log lines from separate instances can be told apart.
     */
    private final String TAG = "HYMedia/" + this;
    private MediaInterface mMediaInterface;
    private Context mAppContext = null;
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();
    private ArrayList<Handler> mMainMsgHandlers = new ArrayList<>();
    private ChannelSession mChannelSession = null;
    private IChannelSessionCallback mChannelSessionCallback = null;
    private CallbackFrequencyControl mFrequencyControl = null;
    private BroadcastReceiver mNetReceiver = null;
    private boolean mIsInited = false;
    private int mUpdateWifiInterval; // interval for updating wifi info
    private Pinger mGatewayPinger;
    private boolean mDoPingGateway;
    private boolean mSupportHDR;
    private String mLogFilePath;
    public final Map<String, String> mConfig;
    private long mNetworkHandler;
    private NetworkRequest mNetworkRequest;
    private Object mNetworkCallback;
    private final AtomicBoolean mHasInitCellNet;
    private final AtomicInteger mMultiLinkCnt;
    private Runnable mUpdateWifiInfoTask;

    public enum MuteDtsType {
        SeiDts,
        Dts;
    }

    public static native void NativeSetNewAecOn(boolean enable);

    public native void  NativeAudioEngineReset();

    public void resetAudioEngine() {
        if (mChannelSession != null) {
            mChannelSession.ResetAudioEngine();
        }
    }

    public void sendMainMessage(int msgid, Object msgdata) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMainMsgHandlers == null || mMainMsgHandlers.isEmpty()){
                YCLog.warn(this, "[call] sendMessage 4 error, msgid:" + msgid);
                return;
            }

            // Copy the handler list under the lock and post outside it, so handlers can be added
            // or removed while messages go out. With no handlers, the message is logged and
            // dropped.
            handlers = new ArrayList<Handler>(mMainMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            msg.obj = msgdata;
            mh.sendMessage(msg);
        }
    }

    public void sendMessage(int msgid) {
        ArrayList<Handler> handlers = null;
        synchronized(this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()){
                YCLog.warn(this, "[call] sendMessage 1 error");
                return;
            }

            // Snapshot the handlers under the lock; posting happens on the copy without holding
            // the monitor.
            handlers = new ArrayList<Handler>(mMsgHandlers); // make clone
        }

        for(Handler mh : handlers) {
            Message msg = mh.obtainMessage();
            msg.what = msgid;
            mh.sendMessage(msg);
        }
    }

    @Deprecated
    public void setAudioMode(boolean isSoftware) {
        // Requires init to have run, since mAppContext is set there. Software mode uses
        // MODE_NORMAL, hardware mode uses MODE_IN_CALL.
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

    public void setDoPingGateway(boolean flag) {
        mDoPingGateway = flag;
    }

    public void setEnableVideoDump(boolean enable) {
        if (mChannelSession != null) {
            mChannelSession.setEnableVideoDump(enable);
        }
    }

    public void setGPUImageFilter(xe0.a_2 filter) {
        if(mChannelSession != null){
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy strategy){
        // Returns false when there is no channel session.
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.setLoudspeakerStatus(strategy.getValue());
    }

    public void setSignalStreamReqListener(long channelId, IHYSignalStreamReqListener listener) {
        // Requires init to have run, since mChannelSessionCallback is created there.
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
        // Returns false without a channel session.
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

        // Returns early if init never finished, so the receiver is not unregistered twice.
        if (!mIsInited) {
            return;
        }
        if (mAppContext != null) {
            mAppContext.unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (mGatewayPinger != null){
            mGatewayPinger.stopPing();
            mGatewayPinger = null;
        }
        // Native uninitialisation runs before the app context is released.
        uninitialize();
        mIsInited = false;

        // Release the app context.
        SetupAppContext(null);

        HYFileDownload.stopThread();
        HYFileDownload.stopTaskThread();

        YCLog.info(this, "HYMedia unInit success, msg handler size: " + mMsgHandlers.size() + ", mMainMsgHandlers size: " + mMainMsgHandlers.size());
    }

    public void unInitCellNetwork() {
        // getAndSet lets only the first call after initialisation go on; repeated calls return at
        // once without queuing work.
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
                // Any exception from unregistering, such as a callback the manager does not know,
                // is logged and swallowed so the task thread keeps running.
                try {
                    cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e) {
                    YCLog.info(TAG, "unInitCellNetwork, exception");
                }
            }
        });
    }

    public void unUseMultiLinkCnt() {
        // No lower bound is enforced; an unmatched call makes the count negative.
        int count = mMultiLinkCnt.decrementAndGet();
        YCLog.info(TAG, "unUseMultiLinkCnt: " + count);
    }

    /**
     * Background apps update the wifi info less often.
     *
     * @param inBackground true when the app is in the background, false otherwise.
     */
    public void updateByAppGround(boolean inBackground) {
        if (inBackground) {
            // Values are milliseconds delays for the wifi info task: 20000 in the background, 5000
            // in the foreground. The change applies the next time the interval is read for
            // scheduling.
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
        // Locks on the class, not the instance, so config merges from all instances are
        // serialised. The put completes before message 307 is posted, so handlers that read
        // mConfig see the new entries.
        synchronized (HYMedia.class) {
            mConfig.putAll(config);
            sendMessage(307);
        }

        // Runs outside the class lock.
        updateAppStatusConfig();
    }

    public void useMultiLinkCnt() {
        int count = mMultiLinkCnt.incrementAndGet();
        YCLog.info(TAG, "useMultiLinkCnt: " + count);
    }

    private void startMediaInterface(String logPath, String storageDir) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                MediaInterface mediaInterface = MediaInterface.getInstance();

                // When no instance is available, no 306 message is sent, so listeners never get an
                // init result.
                if (mediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }

                YCLog.info(this, "MediaInterface to initialize");

                // A null log path is passed as null bytes instead of being converted.
                boolean result = mediaInterface.initialize(mAppContext, logPath != null ? logPath.getBytes() : null);
                // Stored whether or not initialize succeeded; the result is reported to both
                // handler lists through message 306.
                mMediaInterface = mediaInterface;
                YCMessage.MediaSdkInitResult msg = new YCMessage.MediaSdkInitResult();
                msg.succ = result;
                sendMessage(306, msg);
                sendMainMessage(306, msg);
                YCLog.info(this, "MediaInterface initialize result=" + result);
                // Checks the network state only after the media interface exists, since the check
                // depends on it being set.
                checkNetWorkState();
            }
        });
    }

    /**
     * Forwards video render notifications to the channel session on the task thread.
     */
    public void onVideoRenderNotify(ArrayList<VideoRenderItem> itemArray) {
        // Copies the list before queuing, so later changes the caller makes to its list do not
        // reach the task.
        final ArrayList<VideoRenderItem> videoRenderNotifys = new ArrayList<>(itemArray);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession == null) {
                    // Logs the first item's stream id, or -1 for an empty list.
                    YCLog.error(this, "HYMedia.onVideoRenderNotify, mChannelSession was empty. streamId=%d"
                            , itemArray.isEmpty() ? -1L : itemArray.get(0).streamId);
                    return;
                }

                mChannelSession.onVideoRenderNotify(videoRenderNotifys);
            }
        });

    }

    public int getRunningData(long channelID, int dataType) {
        // Returns 0 when there is no channel session.
        return mChannelSession == null ? 0 : mChannelSession.getRunningData(channelID, dataType);
    }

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
        if (mChannelSession == null)
            return 0;

        // HDR is reported only when the device-only check or the wide colour gamut screen flag
        // allows it; otherwise 0 is returned, as it is with no session.
        if (mChannelSession.queryHDREnableDeviceOnly() || mSupportHDR) {
            return mChannelSession.queryHDRSupport(type);
        } else {
            return 0;
        }
    }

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
     * Same snapshot-then-post pattern as the other overloads. The payload object is shared by
     * every handler, not copied per handler.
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

    public boolean init(Context appContext, String logPath) {
        // If the context cannot be set up, nothing else is initialised and mIsInited stays false.
        if (!SetupAppContext(appContext)) {
            return false;
        }

        String storageDir = getSDKExternalStorageDir(appContext);
        // Falls back to the external storage directory when no log path is given.
        mLogFilePath = logPath != null ? logPath : storageDir;

        // isScreenWideColorGamut exists only from API 26, so older devices keep mSupportHDR false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSupportHDR = appContext.getResources().getConfiguration().isScreenWideColorGamut();
        }

        YCLog.info(TAG, "init sdk Brand:" + SystemInfoUtils.getBrand() + ", model:" + SystemInfoUtils.getModel() +
                        ", Sdk Version:" + Build.VERSION.SDK_INT + ", system Version:" + Build.VERSION.RELEASE +
                        ", media sdk version:" + getSdkVersion() + ", supportHDR:" + mSupportHDR +
                        ", logPath: " + mLogFilePath + ", storageDir: " + storageDir);
        long startTime = System.currentTimeMillis();

        // The callback objects must exist before the media interface task runs and before any
        // listener setter is called.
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
        // Registered on mAppContext, and unInit unregisters it from the same context.
        mAppContext.registerReceiver(mNetReceiver, intentFilter);
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);
        // Set only after the receiver is registered, so unInit only unregisters a receiver that
        // exists.
        mIsInited = true;
        YCLog.info(TAG, "sdk init done, cost time %d ms", System.currentTimeMillis()-startTime);

        // initCellNetwork
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        mNetworkRequest = builder.build();
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                try {
                    // The handle of the new cellular network is passed to the session, if one
                    // exists.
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
                    // The handle is still recorded, but the session is given 0 to clear the
                    // cellular network.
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
