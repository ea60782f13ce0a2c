/*
 * Wraps the native media engine (HYMedia) in a process-wide singleton that starts it, routes its
 * messages to app listeners and holds a few app-level settings. init registers a background
 * HandlerThread handler and a main-looper handler with HYMedia, then starts HYMedia. The state
 * moves from Initing to InitSuccess or InitFailed only when the init-result message reaches handle
 * on that background thread. handle passes init, partial-ready and audio-data messages to the
 * shared global listener list, and handleMain passes device, network and link events to the same
 * list on the UI thread. login, setGlobalConfig and OnAppBackGroundPlayOutChanged do nothing until
 * InitSuccess, and unInit reverses init, logging out the default session and joining the thread.
 * setMosaicVideoImageCache turns ARGB_8888 bitmaps into tightly packed pixel arrays kept in a
 * bounded cache of mask pictures.
 */
package com.dallevex.sdk.newapi;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.AppStatusReportUtil;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.SignalClient;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.OMXDecoderRank;
import com.dallevex.sdk.newapi.internal.UserLoginSessionImpl;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import app.render7.MaskShapes;

final public class HYSDK {
    private static final String TAG = "HYSDK";
    /**
     * Created lazily by getInstance and never cleared by unInit, so one instance is reused across
     * repeated init and unInit cycles.
     */
    private static HYSDK mOnly = null;
    public enum SDKState {
        Uninit,
        Initing,
        InitSuccess,
        InitFailed
    };
    /**
     * Written by init and unInit on the caller's thread and by handle on the message thread; the
     * InitSuccess checks in login, setGlobalConfig and OnAppBackGroundPlayOutChanged read it.
     */
    private SDKState state = SDKState.Uninit;

    /**
     * Message codes that handle recognizes on the background thread: the engine's init result and
     * its partial-ready notice.
     */
    private static final int msg_handle_sdk_init = 306;
    private static final int msg_HYSdkPartialReady = 308;
    /**
     * Created again by each init call that passes the state guard, and quit and set to null by
     * unInit.
     */
    HandlerThread msgHandleThread;
    private Handler mMsgHandler;
    /**
     * Created lazily by login as a UserLoginSessionImpl; logged out and set to null by unInit.
     */
    private IUserLoginSession mDefaultUserLoginSession;

    /**
     * An empty string means no app-supplied library path; getQualcommSoPath then returns only the
     * app's native library directory.
     */
    private String mAppDynamicSoPath = "";

    /**
     * The caller's thread adds and removes listeners while handle and handleMain iterate over the
     * list on their own threads.
     */
    private Vector<IHYSDKEventListener> mGlobalListeners = new Vector<IHYSDKEventListener>();
    /**
     * Holds at most 50 mask pictures keyed by picId; once a 51st is put, the earliest inserted
     * entry is dropped.
     */
    private Map<Integer, MaskShapes.MaskPicture> mosaicImageCache = new FixedSizeCache<Integer, MaskShapes.MaskPicture>(50);

    /**
     * Bound to the main looper when the singleton is built, so handleMain always runs on the UI
     * thread, unlike handle.
     */
    private Handler mMainMsgHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            handleMain(msg);
        }
    };

    public void setSignalGuid(String guid) {
        SignalClient.setGuid(guid);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two racing threads from each building one.
     */
    static public HYSDK getInstance() {
        if (mOnly == null) {
            synchronized (HYSDK.class) {
                if (mOnly == null) {
                    mOnly = new HYSDK();
                }
            }
        }

        return mOnly;
    }

    static public String getSdkVersion() {
        return Integer.toString(MediaInterface.getSdkVersion()); // return sdk version string.
    }

    static public String getSdkUA() {
        // return sdk User Agent.
        return HYMedia.getInstance().getSdkUA();
    }
    
    /**
     * The libraries load in the order listed, so anything thrown by one load skips every load
     * after it.
     */
    static public void loadLibraries() {
        try {
            System.loadLibrary("hyquic");
            System.loadLibrary("hyaudioai");
            System.loadLibrary("hyaudioengine");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("hydecoder");
            System.loadLibrary("hymediasdkrtmpupload");
            System.loadLibrary("hymediatrans");
            System.loadLibrary("YCloudLive");
            YCLog.info(TAG, "loadLibraries done");
        } catch (Exception e) {
            YCLog.info(TAG, "loadLibraries throw exception:" + e);
        }
    }

    /**
     * Starts the SDK and returns true once HYMedia.init succeeds, while state is still Initing.
     * State becomes InitSuccess or InitFailed later, when the init result message reaches
     * handle, and listeners learn of it through onSdkInitResult. If HYMedia.init itself fails,
     * state becomes InitFailed at once and false is returned. A call made while Initing or
     * InitSuccess returns false and changes nothing.
     */
    public boolean init(Context context, String path, IHYSDKEventListener listener) {
        // Initing is rejected along with InitSuccess, so a second call made before the async init
        // result arrives cannot start a second thread or engine.
        if (state == SDKState.InitSuccess || state == SDKState.Initing) {
            YCLog.info(TAG, "[hycall] HYSDK has been init or initing !!! SDKState=" + state);
            return false;
        }
        long beginTime = System.currentTimeMillis();
        YCLog.info(TAG, "[hycall] init HYSDK, sdk version:" + HYMedia.getSdkVersion() + ", logPath:" + path + ", begin:" + beginTime);
        // Set before any other work, so a call re-entering init during this setup hits the guard
        // above.
        state = SDKState.Initing;

        // Records whether this call added the listener, so the failure path removes it only if it
        // was not already registered before init.
        boolean listenerAdded = false;
        if (listener != null) {
            listenerAdded = addGlobalListener(listener);
        }

        // create message handle thread
        msgHandleThread = new HandlerThread("[HY]HYSDK");
        // Each init gets its own looper thread; handle runs on it for every message HYMedia posts
        // to mMsgHandler.
        msgHandleThread.start();
        mMsgHandler = new Handler(msgHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        // Both handlers are registered before HYMedia.init is called, so they are already in place
        // for any message posted from inside init.
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        HYMedia.getInstance().addMainMsgHandler(mMainMsgHandler);

        // On failure, each setup step is undone: handlers detached, thread quit, listener removed,
        // and the state left as InitFailed so a later init is allowed.
        if (!HYMedia.getInstance().init(context, path)) {
            HYMedia.getInstance().removeMsgHandler(mMsgHandler);
            HYMedia.getInstance().removeMainMsgHandler(mMainMsgHandler);
            msgHandleThread.quitSafely();
            if (listenerAdded) {
                removeGlobalListener(listener);
            }
            state = SDKState.InitFailed;
            return false;
        }

        long endTime = System.currentTimeMillis();
        YCLog.info(TAG, "[hycall] init hysdk succ, end: " + endTime + ", cost: " + (endTime - beginTime) + "ms");
        return true;
    }

    public void unInit() {
        if (state == SDKState.Uninit) {
            YCLog.info(TAG, "[hycall] HYSDK has not been init or uninited !!!");
            return;
        }
        // Reset first, so calls that check for InitSuccess stop right away while teardown
        // continues.
        state = SDKState.Uninit;

        long beginTime = System.currentTimeMillis();
        YCLog.info(TAG, "[hycall] uinit HYSDK!");

        // Only a UserLoginSessionImpl session is logged out and cleared; login only ever creates
        // that type.
        if (mDefaultUserLoginSession != null) {
            if (mDefaultUserLoginSession instanceof UserLoginSessionImpl) {
                YCLog.info(TAG, "UserLoginSessionImpl logout");
                ((UserLoginSessionImpl) mDefaultUserLoginSession).logout();
                mDefaultUserLoginSession = null;
            }
        }

        // Engine shutdown comes before the handlers are removed and the instance is released, so
        // messages posted during shutdown still have handlers to reach.
        HYMedia.getInstance().unInit();
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        HYMedia.getInstance().removeMainMsgHandler(mMainMsgHandler);
        HYMedia.releaseInstance();

        // post quit cmd.
        // wait message thread quit.
        YCLog.info(TAG, "[hycall] unInit HYSDK, wait thread quitSafely");
        // quitSafely lets messages already due finish in handle, and join then blocks the caller
        // until the thread has exited.
        msgHandleThread.quitSafely();

        try {
            msgHandleThread.join();
        } catch (Exception e) {
            YCLog.error(TAG, "[hycall] unInit HYSDK failed, msg thread join Exception: " + e);
        } finally {
            // Cleared in finally, so these are reset even when join is interrupted, and the next
            // init builds fresh ones.
            mMsgHandler = null;
            msgHandleThread = null;
        }
        // log for wait thread quit success.
        YCLog.info(TAG, "[hycall] unInit HYSDK, wait thread quitSafely success, cost: " + (System.currentTimeMillis() - beginTime) + "ms");
    }

    /**
     * Drops every listener, including the one given to init.
     */
    public void clearGlobalListener() {
        mGlobalListeners.clear();
    }

    public boolean addGlobalListener(IHYSDKEventListener listener) {
        YCLog.info(TAG, "addGlobalListener: " + listener + ", global listeners size: " + mGlobalListeners.size());
        // Returns false without change for null or an already-registered listener, and true only
        // when the listener was newly added; init relies on this for its rollback.
        if (listener == null || mGlobalListeners.contains(listener)) {
            return false;
        }

        mGlobalListeners.add(listener);
        return true;
    }

    public void removeGlobalListener(IHYSDKEventListener listener) {
        YCLog.info(TAG, "removeGlobalListener: " + listener + ", global listeners size: " + mGlobalListeners.size());
        mGlobalListeners.remove(listener);
    }

    public SDKState getState() {
        return state;
    }

    public IUserLoginSession getDefaultLoginSession() {
        return mDefaultUserLoginSession;
    }

    /**
     * Returns false when HYMedia has no instance; otherwise it returns the result of forwarding
     * the background flag as a request.
     */
    public boolean onAppBackground(boolean isBack) {
        YCLog.info(TAG, "onAppBackground: " + isBack);

        if (HYMedia.getInstance() == null) {
            return false;
        }

        // In the background, cellular network monitoring and network-strength reads are turned
        // off; coming back to the foreground turns both on again.
        if (isBack) {
            HYMedia.getInstance().unInitCellNetwork();
            AppStatusReportUtil.setEnableGetNetWorkStrength(false);
        } else {
            HYMedia.getInstance().initCellNetwork();
            AppStatusReportUtil.setEnableGetNetWorkStrength(true);
        }
        return HYMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(isBack));
    };

    public String getAppDynamicSoPath() { return mAppDynamicSoPath; }

    /**
     * Example: with mAppDynamicSoPath "/a/so" and nativeLibraryDir "/app/lib" the result is
     * "/a/so;/app/lib"; with an empty path it is "/app/lib"; with no app context the stored path
     * is returned unchanged.
     */
    public String getQualcommSoPath() {
        Context context = HYMedia.getInstance().getAppContext();
        String qualcommSoPath = mAppDynamicSoPath;
        if (context == null) {
            return qualcommSoPath;
        }
        //内外置SO路径拼接
        if ("".equals(qualcommSoPath)) {
            qualcommSoPath = context.getApplicationInfo().nativeLibraryDir;
        } else {
            qualcommSoPath = qualcommSoPath + ";" + context.getApplicationInfo().nativeLibraryDir;
        }
        return qualcommSoPath;
    }

    public void setAppDynamicSoPath(String path) {
        YCLog.info(TAG, "setAppDynamicSoPath, path:" + path);
        mAppDynamicSoPath = path;
    }

    public void setRealtimeCachePath(String path) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetRealtimeCachePath(path));
    }

    public void setPreloadCachePath(String path) {
        YCLog.info(TAG, "setPreloadCachePath, path:" + path);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPreloadCachePath(path));
    }

    public void setSmartCardName(String smartCardName) {
        YCLog.info(TAG, "setSmartCardName, smartCardName:" + smartCardName);
        if (HYMedia.getInstance() != null) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetMonitorParams(smartCardName));
        }
    }

    /**
     * Returns false without contacting the server unless the SDK is at InitSuccess and the token
     * is non-empty; otherwise it returns the session's own login result.
     */
    public boolean login(
            int appCode,
            long uid,
            String token,
            HYConstant.SignalClientInfo signalClientInfo,
            HYConstant.MonitorReportInfo reportInfo,
            ILoginSessionEventListener listener) {
        if (getState() != SDKState.InitSuccess) {
            return false;
        }

        if (token == null || token.isEmpty()) {
            YCLog.error(TAG, "[hycall] login failed token:" + token);
            return false;
        }

        YCLog.info(TAG, "[hycall] login, Uid " + uid + " token: ***");

        UserLoginSessionImpl loginImpl;
        // Synchronized so concurrent logins share one session object; the login call itself runs
        // outside the lock.
        synchronized (this) {
            if (mDefaultUserLoginSession == null) {
                mDefaultUserLoginSession = new UserLoginSessionImpl();
            }
            loginImpl = (UserLoginSessionImpl)mDefaultUserLoginSession;
        }
        return loginImpl.login(appCode, uid, token, signalClientInfo, reportInfo, listener);
    }

    public void setAiModelPath(String path, int support_auto, int aiTypes) {
        YCLog.info(this, "SetAiModelPath path:" + path + " type:" + aiTypes);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAIModel(path, support_auto, aiTypes));
    }

    public void SetAiModelPathEx(AssetManager assetManager, String filename, int aiTypes) {
        YCLog.info(this, "SetAiModelPathEx filename:" + filename + " type:" + aiTypes);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAIModelEx(assetManager, filename, aiTypes));
    }

    public void SetAuidoAIPLCModulePath(String path, int model_type, int format_type) {
        YCLog.info(this, "SetAuidoAIPLCModulePath path:" + path + " type:" + format_type);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAIPLCModulePath(path, model_type, format_type));
    }

    public void SetAuidoAIPLCModulePathEx(AssetManager assetManager, String filename, int format_type) {
        YCLog.info(this, "SetAuidoAIPLCModulePathEx filename:" + filename + " type:" + format_type);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetAIPLCModulePathEx(assetManager, filename, format_type));
    }

    public void setHardDecoderStaff(HYConstant.HardDecoderStaffMode mode) {
    }

    /**
     * True when OMXDecoderRank picks a best decoder, false when it finds none.
     */
    public boolean isSupoortHardwareDecode() {
        return OMXDecoderRank.instance().getBestDecoder() != null;
    }

    private native boolean NativeSetAppConfig(int key, int val);
    /**
     * Ignored before InitSuccess; the native call's boolean result is discarded.
     */
    public void setGlobalConfig(int key, int val) {
        if (getState() != SDKState.InitSuccess) {
            return;
        }

        YCLog.info(TAG, "setGlobalConfig key:" + key + " val:" + val);
        NativeSetAppConfig(key, val);

    }

    public void UseHandSetToSytaTo(boolean useHandSet) {
        YCLog.info(TAG, "UseHandSetToSytaTo: " + useHandSet);
        HYMedia.getInstance().UseHandSetToSytaTo(useHandSet);
    }

    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy status) {
        YCLog.info(TAG, "setLoudspeakerStatus: " + status.getValue());
        return HYMedia.getInstance().setLoudspeakerStatus(status);
    }

    private native void NativeOnAppBackGroundPlayOutChanged(boolean isRemove);
    /**
     * Ignored unless the SDK is at InitSuccess.
     */
    public void OnAppBackGroundPlayOutChanged(boolean isRemove) {
        if (getState() != SDKState.InitSuccess) {
            return;
        }
        NativeOnAppBackGroundPlayOutChanged(isRemove);
    }

    /**
     * Returns 1 when a new picture is stored and 0 for any rejection: null bitmap, setting
     * disabled by the engine, non-ARGB_8888 config, copy failure, size over the engine limit, or a
     * picId already cached.
     */
    public int setMosaicVideoImageCache(int picId, Bitmap bitmap) {
        if (bitmap == null)
            return 0;

        if (HYMedia.getInstance().getMosaicDisableSetImage())
            return 0;

        YCLog.info(TAG, "setMosaicVideoImageCache picId: " + picId + ", width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight() + ", rowbytes:" + bitmap.getRowBytes() + ", config:" + bitmap.getConfig());
        // Only ARGB_8888 is accepted, so every pixel is exactly 4 bytes and the width * 4
        // arithmetic below holds.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888)
            return 0;

        byte[] bytes;
        try {
            // getByteCount is rowBytes * height, so the buffer holds every row including any
            // padding at the end of each row.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] imageData = buffer.array();

            // 下面这段处理主要拷贝这几种情况的 bitmap 数据 1、bitmap 的 raw 内存和实际图像数据正好一致，这时候不用处理，直接传给底层
            // 2、raw 内存有padding，存在多余数据，这时候需要去除padding部分
            bytes = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
            int srcAddr = 0;
            int dstAddr = 0;
            int len = 0;
            if (bitmap.getWidth() * 4 != bitmap.getRowBytes()) {
                // 存在Padding
                for (int i = 0; i < bitmap.getHeight(); i++) {
                    srcAddr = i * bitmap.getRowBytes();
                    dstAddr = i * bitmap.getWidth() * 4;
                    len = bitmap.getWidth()* 4;

                    System.arraycopy(imageData, srcAddr, bytes, dstAddr, len);
                }
            } else
                bytes = imageData;
        } catch (Exception e) {
            YCLog.error(TAG, "setMosaicVideoImageCache err: " + e.toString());
            return 0;
        }


        // The limit is checked on the packed size, width * height * 4, not on the padded bitmap
        // size.
        int maxByteSize = HYMedia.getInstance().getMosaicLimitImageSizeInByte();
        if (bytes.length > maxByteSize) {
            YCLog.warn(TAG, "setMosaicVideoImageCache failed, MosaicVideoImageTooLarge picId: " + picId
                    + " limit: " + maxByteSize);
            return 0;
        }

        YCLog.info(TAG, "setMosaicVideoImageCache succ picId: " + picId + " width: " + bitmap.getWidth()
                + " height: " + bitmap.getHeight());

        // An existing picId is never replaced; to change a picture the caller must use a new id or
        // wait until the old entry is evicted.
        if (mosaicImageCache.containsKey(picId)) {
            YCLog.warn(TAG, "setMosaicVideoImageCache picId: " + picId + " exist");
            return 0;
        }

        // Storing this entry can evict the earliest-inserted picture once the cache exceeds 50
        // entries.
        mosaicImageCache.put(picId, new MaskShapes.MaskPicture(bitmap.getWidth(), bitmap.getHeight(), bytes));
        return 1;
    }

    public boolean containMosaicVideoImageCache(int picId) {
        return mosaicImageCache.containsKey(picId);
    }

    /**
     * Returns null for an id never set or already evicted from the cache.
     */
    public MaskShapes.MaskPicture getMosaicVideoImageCache(int picId) {
        return mosaicImageCache.get(picId);
    }

    /**
     * Runs on msgHandleThread, so listener callbacks made here block later engine messages until
     * they return.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case msg_handle_sdk_init:
                YCLog.info(TAG, "onSDKInitResult from msgHandleThread");
                YCMessage.MediaSdkInitResult initResultMsg = (YCMessage.MediaSdkInitResult) (msg.obj);
                // The state is set before listeners are called, so a listener that calls login or
                // setGlobalConfig from onSdkInitResult already sees InitSuccess.
                state = YCMessage.MediaSdkInitResult.succ ? SDKState.InitSuccess : SDKState.InitFailed;
                for (IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onSdkInitResult(YCMessage.MediaSdkInitResult.succ);
                }
                break;
            case msg_HYSdkPartialReady:
                YCLog.info(TAG, "onSDKPartialReady");
                for (IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onSDKPartialReady();
                }
                break;
            // Each listener receives the same data array from the message, so a listener that
            // changes it changes what later listeners see.
            case 403: {
                YCMessage.PlaybackAudioRecord playbackAudioRecord = (YCMessage.PlaybackAudioRecord) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioPlaybackData(playbackAudioRecord.channelCount, playbackAudioRecord.sampleRate, playbackAudioRecord.data);
                }
            }
            break;
            case 1500: {
                YCMessage.AudioFrameDecodedback decodedBack = (YCMessage.AudioFrameDecodedback) msg.obj;
                for (IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioFrameDecodedback(decodedBack.channelCount, decodedBack.sampleRate, decodedBack.data);
                }
            }
            break;
            case 840: {
                YCMessage.LoopbackAndMicRemix loopbackAndMicRemix = (YCMessage.LoopbackAndMicRemix) msg.obj;
                for (IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioLoopbackAndMicRemix(loopbackAndMicRemix.channelCount, loopbackAndMicRemix.sampleRate, loopbackAndMicRemix.data);
                }
            }
            break;
            case 841: {
                YCMessage.LoopbackRecordError loopbackRecordError = (YCMessage.LoopbackRecordError) msg.obj;
                for (IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioLoopbackRecordError(loopbackRecordError.errorType);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread and passes device plug, Bluetooth, network quality, link statistics
     * and USB reconnect events to every global listener.
     */
    public void handleMain(Message msg) {
        //处理逻辑正常就在这execute
        switch (msg.what) {
            case 601: {
                YCMessage.AudioUsbOtgPlug otgPlug = (YCMessage.AudioUsbOtgPlug) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioUsbOtgPlug(otgPlug.isPlugin);
                }
            }
            break;
            case 602: {
                YCMessage.AudioHeadsetPlug headsetPlug = (YCMessage.AudioHeadsetPlug) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioHeadsetPlug(headsetPlug.isPlugin);
                }
            }
            break;
            case 603: {
                YCMessage.AudioBluetoothConnect audioBluetooth = (YCMessage.AudioBluetoothConnect) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onAudioBluetoothConnect(audioBluetooth.isConnect);
                }
            }
            break;
            case 1250: {
                YCMessage.NetworkStatus networkStatus = (YCMessage.NetworkStatus) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onNetworkStatus(networkStatus.isBad);
                }
            }
            break;
            case 1740: {
                YCMessage.onLinkStatistic linkStatistic = (YCMessage.onLinkStatistic) msg.obj;
                for(IHYSDKEventListener listener : mGlobalListeners) {
                    listener.onLinkStatistic(linkStatistic.totalUpLink, linkStatistic.linkMap);
                }
            }
            break;
            case 901: {
                YCMessage.AudioUsbOtgReconnetResult usbOtgReconnetResult = (YCMessage.AudioUsbOtgReconnetResult)msg.obj;
                for(IHYSDKEventListener listener: mGlobalListeners) {
                    listener.onUsbAudioDeviceReconnectResult(usbOtgReconnetResult.result);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * A LinkedHashMap in insertion order (accessOrder false), so reads do not refresh entries and
     * eviction always removes the earliest-inserted key.
     */
    public static class FixedSizeCache<K, V> extends LinkedHashMap<K, V> {
        private final int maxSize;

        public FixedSizeCache(int maxSize) {
            super(maxSize, 0.75f, false);
            this.maxSize = maxSize;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // LinkedHashMap calls this after each insertion; with maxSize 50, the 51st distinct
            // key makes size 51 and the eldest entry is removed.
            return size() > maxSize;
        }
    }
}
