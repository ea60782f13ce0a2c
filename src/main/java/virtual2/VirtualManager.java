/*
 * Connects the live session to a virtual-image service and a cloud-game service, both looked up
 * through ServiceManager, and keeps the stream's mix parameters in step with them. Game callbacks
 * such as onUpStreamStatus and onVideoInfoChanged store a virtual layer item in VelnoFenManager,
 * start the audio kit and then push the resulting parameters to the MediaProjectionClient. Two
 * flags drive the error path: mVirtualSuccess chooses between a delayed restart and a failure
 * toast, and mVirtualPushing gates audio packets and restarts. Restarts go through
 * VirtualHandler's delayed message and are capped by restartCount, and onStopLive and onDestroy
 * reset the shared state.
 */
package virtual2;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.api.IAudioKit;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.IVirtualCallback;
import com.dallevex.game.virtual.ISolriDexHandler;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.live.game.virtual.base.IGameVirtual;
import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.screen.MediaProjectionClient;

import app.core.LiveConfigManager;
import app.linklayout.LinkInputData;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import gamelink.VelnoFenManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 虚像 + 云游戏
 */
public class VirtualManager implements IGameVirtual, IVirtualCallback {
    private static final String TAG = "VirtualManager";

    /**
     * Created lazily by startAudioKit and reused by later starts; only onDestroy drops it. Audio
     * packets reach it through sendPacket, and only while mVirtualPushing is true.
     */
    public IAudioKit audioKit;
    /**
     * Held weakly so this manager does not keep the client alive; modifyVelnoFen is the only
     * reader.
     */
    public WeakReference<MediaProjectionClient> mProjectionClient;
    /**
     * Message code for the delayed restart posted by onGameError. onStopLive, release and
     * onDestroy remove any pending copy so a queued restart cannot fire after them.
     */
    private static final int MSG_RESTART = 1001;
    /**
     * 虚像是否已启动成功过，出错时据此决定重连还是提示失败
     */
    public boolean mVirtualSuccess = false;
    /**
     * 虚像是否正在推流，推流中才处理音频数据
     */
    public volatile boolean mVirtualPushing = false;
    /**
     * Counts restart attempts since the last successful start. startAudioKit resets it to 0, and
     * reStartVirtual gives up once it reaches 5.
     */
    public int restartCount = 0;
    /**
     * Receives onReady from onGameStarted, except when the stream type is mode 5.
     */
    public IGameVirtual.Listener listener;
    /**
     * Created and started once in the constructor when the service exists; onDestroy destroys it
     * and clears the field.
     */
    public ISolriDexHandler virtualModelHandler;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * restarts run on that thread.
     */
    public VirtualHandler handler = new VirtualHandler(this);

    /**
     * If the service is absent, the constructor returns early. No model handler is created and the
     * data origin is not initialised.
     */
    public VirtualManager() {
        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iService == null) {
            return;
        }
        if (virtualModelHandler == null) {
            virtualModelHandler = iService.newVirtualModelHandler(this);
            virtualModelHandler.onCreate();
        }
        initVirtualDataOrigin();

        L.info(TAG, "shouldAutoStartVirtualOld=%b", shouldAutoStartVirtualOld());
    }

    @Override
    public void onStopLive() {
        L.info(TAG, "onStopZennoRioLive");
        LiveConfigManager.getInstance().setUserRole(3);
        mVirtualSuccess = false;
        mVirtualPushing = false;
        // Drops any pending restart so an error raised just before stopping cannot bring the
        // virtual image back.
        handler.removeMessages(MSG_RESTART);
        stopAudioKit();
        // The virtual item and transparency are cleared before modifyVelnoFen, so the pushed mix
        // parameters no longer contain the virtual layer.
        VelnoFenManager.getInstance().setVirtualItem(null);
        VelnoFenManager.getInstance().setSolriDexTransparent(false);
        modifyVelnoFen();
    }

    @Override
    public void stop() {
        // Only re-sends the current mix parameters; no flags or audio state change here.
        if (mVirtualPushing) {
            modifyVelnoFen();
        }
    }

    /**
     * @param pandantInfo 主播没有挂件是为null，有挂件时参数不为null
     */
    @Override
    public void onVideoInfoChanged(VirtualPandantInfo pandantInfo) {
        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        boolean isVirtual3DNew = false;
        if (iService != null) {
            isVirtual3DNew = iService.isOpenSolriDexNew();
        }
        L.info(TAG, "onModifyZennoRioLive TelbeRaModuleBusInput, pandant=%s isOpenSolriDexNew=%s", pandantInfo, isVirtual3DNew);
        // With the new 3D mode, the position goes to the service instead of becoming a mix item,
        // so there is nothing to push to the projection client afterwards.
        if (!isVirtual3DNew) {
            updateVirtualMix(pandantInfo);
        } else if (iService != null) {
            iService.sendNewVirtualPosition(pandantInfo);
        }
        // Runs in both modes. It marks the virtual image as started, so a later error schedules a
        // restart instead of showing the failure toast.
        startAudioKit();
        if (!isVirtual3DNew) {
            modifyVelnoFen();
        }
    }

    @Override
    public void onGameStarted() {
        L.info(TAG, "onPushStreamNameResponse");

        if (!LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    @Override
    public void startVirtual(boolean isVirtual, String command, String theme, int width, int height, Rect location) {
        // These two values are only logged.
        boolean isLivingProperty = LiveProperties.isLivePreviewMode.get();
        boolean livingConfig = LiveConfigManager.getInstance().isScreenCapture();

        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iService == null) {
            return;
        }
        L.info(TAG, "onThemeUpdate isLivingProperty=" + isLivingProperty + "-livingConfig=" + livingConfig + "-startCloudGaming=" + iService.isStartCloudGaming() + "-connectSucceeded=" + iService.hasConnectSucceeded() + "-commonGameType=" + iService.isCommonGameType());

        // Stopping clears the video info by passing null. The else branch reads location's fields,
        // so location must be non-null when isVirtual is true.
        if (!isVirtual) {
            //3d结束
            iService.stopVirtual3DGameTheme();
            iService.setSolriDexVideoInfo(null, width, height, location);
        } else {
            //关闭旧版本3d
            iService.closeAutoStartVirtualOld();

            // Converts the rect from edges to origin and size; for example, left=100, top=200,
            // right=400, bottom=600 gives x=100, y=200, w=300, h=400.
            VirtualPandantInfo virtualPandantInfo = new VirtualPandantInfo();
            virtualPandantInfo.setImageX(location.left);
            virtualPandantInfo.setImageY(location.top);
            virtualPandantInfo.setImageW(location.right - location.left);
            virtualPandantInfo.setImageH(location.bottom - location.top);

            // If cloud gaming is already running, the model is swapped in place; otherwise a new
            // theme start is requested and reported.
            if (!iService.isStartCloudGaming()) {
                //非云游戏模式才上报开始
                openSolriDexTheme(theme, width, height, location, iService, virtualPandantInfo);
            } else {
                //从一个主题切换到另外一个主题
                changeSolriDex(theme, width, height, location, iService, virtualPandantInfo);
            }
            //记录虚像来源
            iService.setVirtualOriginFromTheme(theme);
        }
    }

    /**
     * The video info is set before the game is started so the start uses the new layout. The
     * report comes last.
     */
    public void openSolriDexTheme(String theme, int width, int height, Rect location, ISolriDexService iService, VirtualPandantInfo virtualPandantInfo) {
        L.info(TAG, "openSolriDexTheme");
        iService.setSolriDexVideoInfo(virtualPandantInfo, width, height, location);
        iService.startGame3DFromTheme(theme, width, height, location);
        reportThemeStart(theme, iService);
    }

    @Override
    public void setListener(IGameVirtual.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void sendPacket(byte[] packet, int size) {
        // Reads the field once, so the null check and the call use the same object even if
        // onDestroy clears the field in between.
        IAudioKit kit = audioKit;
        if (kit != null && mVirtualPushing) {
            kit.process(packet, size);
        }
    }

    @Override
    public void setMediaProjectionClient(MediaProjectionClient client) {
        // The previous weak reference is cleared before being replaced. modifyVelnoFen skips
        // quietly when no client was ever set or the client has been collected.
        if (mProjectionClient != null) {
            mProjectionClient.clear();
            mProjectionClient = null;
        }
        mProjectionClient = new WeakReference<>(client);
    }

    @Override
    public boolean hasConnectSucceeded() {
        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iService != null) {
            return iService.hasConnectSucceeded();
        }
        return false;
    }

    public final void reportThemeStart(String theme, ISolriDexService iService) {
        iService.reportGameThemeStart(theme);
    }

    @Override
    public void onGameError(String errorMessage) {
        // Pushing stops at once, so sendPacket drops audio from here on. A null or empty message
        // changes nothing else.
        mVirtualPushing = false;

        //3d虚像发生错误
        if (!TextUtils.isEmpty(errorMessage)) {
            L.info(TAG, "VirtualManageronStartZennoRioError,mVirtualSuccess %s, %s", mVirtualSuccess, errorMessage);

            // A restart is tried only if the virtual image had started at least once, after a 5000
            // ms delay. A first-start failure stops the audio and shows a toast instead.
            if (mVirtualSuccess) {
                // 已启动成功过，延迟重启虚像
                handler.sendEmptyMessageDelayed(MSG_RESTART, 5000);
            } else {
                //停虚像的声音
                stopAudioKit();
                ToastHelper.showResToast(R.string.hyzs_virtual_begin_fail, true);
            }
        }
    }

    @Override
    public void initVirtualDataOrigin() {
        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iService != null) {
            iService.initVirtualDataOrigin();
        }
    }

    //新版本启动，音频数据开始进来
    public final void startAudioKit() {
        // Both flags are set before the kit exists. Resetting restartCount here means any
        // successful start ends the current retry series.
        mVirtualSuccess = true;
        mVirtualPushing = true;
        restartCount = 0;

        if (null == audioKit) {
            IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (iVirtualService != null) {
                audioKit = iVirtualService.createAudioKit();
                // Each callback looks up its service on every call instead of caching it.
                // getFactor falls back to 1 when the service is missing.
                audioKit.setIVirtualAudioListener(new IAudioKit.IVirtualAudioSimpleListener() {
                    @Override
                    public int getFactor() {
                        ISolriDexService service = ServiceManager.getInstance().getService(ISolriDexService.class);
                        return service == null ? 1 : service.getVirtualAudioKitFactor();
                    }

                    @Override
                    public void onExpressionFromPCM(String name, boolean time) {
                        IVirtualService iVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                        if (iVirtualService != null) {
                            // Only the name and the time flag are passed on; the other arguments
                            // are null or zero.
                            iVirtualService.onExpressionFromPCM(name, null, 0, 0, 0, time);
                        }
                    }

                    @Override
                    public void updateSound(float volume) {
                        ISolriDexService service = ServiceManager.getInstance().getService(ISolriDexService.class);
                        if (service != null) {
                            service.updateSound(volume);
                        }
                    }

                    @Override
                    public boolean useNewBraneTro() {
                        ISolriDexService service = ServiceManager.getInstance().getService(ISolriDexService.class);

                        boolean result = false;
                        if (service != null) {
                            result = service.useNewBraneTro();
                        }
                        L.info(TAG, "useNewBraneTro-result=" + result);
                        return result;
                    }
                });
            } else {
                return;
            }
        }
        // start runs on every call, including when an existing kit is reused.
        audioKit.start();
    }

    public final void stopAudioKit() {
        L.info(TAG, "stopAudioKit");
        // The kit is stopped but kept for reuse; only onDestroy discards it.
        if (audioKit != null) {
            audioKit.stop();
        }
    }

    /**
     * 是否自动开启旧虚像
     */
    @Override
    public boolean shouldAutoStartVirtualOld() {
        ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iService == null) {
            return false;
        }
        return iService.shouldAutoStartVirtualOld();
    }

    /**
     * Each call uses up one attempt. For example, with restartCount at 4 this call makes it 5: it
     * shows the toast, stops the live state (which also removes pending restarts) and resets the
     * count to 0.
     */
    public final void reStartVirtual() {
        restartCount++;
        if (restartCount >= 5) {
            L.info(TAG, "reStartVirtual max,end...");
            ToastHelper.showResToast(R.string.hyzs_virtual_restart_fail, true);
            onStopLive();
            restartCount = 0;
        } else {
            //重试前，findService
            ISolriDexService iService = ServiceManager.getInstance().getService(ISolriDexService.class);
            if (iService == null) {
                L.info(TAG, "reStartVirtual service == null");
                return;
            }

            boolean autoStartVirtualOld = shouldAutoStartVirtualOld();
            boolean commonGameType = iService.isCommonGameType();
            boolean startCloudGaming = isStartCloudGaming();
            L.info(TAG, "reStartVirtual->,mVirtualPushing %s,isStartCloudGaming %s, mVirtualSuccess %s, commonGameType %s, autoStartVirtualOld %s", mVirtualPushing, startCloudGaming, mVirtualSuccess, commonGameType, autoStartVirtualOld);
            // When nothing is pushing and no cloud game runs, the old auto-start mode goes through
            // release, which restarts the live 3D game.
            if (!mVirtualPushing && !startCloudGaming && autoStartVirtualOld) {
                release();
            } else if (!mVirtualPushing && !startCloudGaming) {
                // Otherwise the theme is started again. If that start reports failure, the session
                // is stopped and the count reset instead of retrying.
                if (!iService.startSolriDexTheme()) {
                    onStopLive();
                    restartCount = 0;
                }
            } else {
                // While pushing or cloud gaming is active, nothing restarts and no new message is
                // posted. The incremented count stays until the next successful start.
                L.error(TAG, "reStartVirtual not...");
            }
        }
    }

    /**
     * The codec and position info are sent before the model changes, so the new model uses the
     * updated layout.
     */
    public final void changeSolriDex(String theme, int width, int height, Rect location, ISolriDexService iService, VirtualPandantInfo virtualPandantInfo) {
        L.info(TAG, "changeSolriDex");
        iService.sendNewSolriDexCodec(virtualPandantInfo, width, height, location);
        iService.changeVirtualModel(theme);
    }

    @Override
    public void release() {
        // Cancels a pending restart first, because this method itself restarts the live 3D game.
        // The video info origin is updated before the start.
        L.info(TAG, "startGame3DLive");
        handler.removeMessages(MSG_RESTART);
        //开播启动三维虚像
        ISolriDexService mISolriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (mISolriDexService != null) {
            mISolriDexService.updateVideoInfoOrigin();
            mISolriDexService.startGame3DLive(null);
        }
    }

    @Override
    public void onDestroy() {
        //云游戏资源销毁
        LiveConfigManager.getInstance().setUserRole(3);
        handler.removeMessages(MSG_RESTART);
        if (virtualModelHandler != null) {
            virtualModelHandler.onDestroy();
            virtualModelHandler = null;
        }
        mVirtualSuccess = false;
        mVirtualPushing = false;
        stopAudioKit();
        // Clearing the field makes the next startAudioKit create and configure a fresh kit.
        audioKit = null;
        ISolriDexService iSolriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iSolriDexService != null) {
            iSolriDexService.onDestroy();
        }
    }

    @Override
    public boolean isStartCloudGaming() {
        ISolriDexService iSolriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iSolriDexService != null) {
            return iSolriDexService.isStartCloudGaming();
        }
        return false;
    }

    @Override
    public void pushReady() {
        L.info(TAG, "pushReady");
        ISolriDexService iSolriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iSolriDexService != null) {
            iSolriDexService.pushReady();
        }
    }

    /**
     * Sends the current parameters from VelnoFenManager, so callers store or clear the virtual
     * item before calling. Nothing is sent if the client has been collected or the parameter map
     * is null.
     */
    public final void modifyVelnoFen() {
        if (mProjectionClient == null) {
            L.error(TAG, "modifyVelnoFen, mProjectionClient is null");
            return;
        }
        L.info(TAG, "modifyVelnoFen");

        Map<String, String> jsonMap = VelnoFenManager.getInstance().getModifyVelnoFenParams();

        MediaProjectionClient mediaProjectionClient = mProjectionClient.get();
        if (mediaProjectionClient != null && jsonMap != null) {
            L.info(TAG, "modifyVelnoFen jsonMap=" + jsonMap);

            mediaProjectionClient.modifyCloudStreamTask(StreamNames.getSrcStreamName(), jsonMap);
        }
    }

    @Override
    public void onUpStreamStatus(VirtualPandantInfo pandantInfo, boolean success, String streamName, boolean isFromVelnoFen) {
        L.info(TAG,
                "onUpStreamStatusNoticeArk--UpStreamStatusNoticeArk success=" + success + "-isFromVelnoFen=" + isFromVelnoFen + "-streamName=" + streamName);

        // A failed upstream status is ignored: no state, audio or mix change.
        if (success) {
            // Streams not from VelnoFen are mixed opaque under the configured 3D stream name.
            // Otherwise the layer is marked transparent and uses the reported stream name.
            if (!isFromVelnoFen) {
                VelnoFenManager.getInstance().setSolriDexTransparent(false);
                updateVirtualMix(pandantInfo);
                startAudioKit();
                modifyVelnoFen();
            } else {
                updateVirtualMixWithStream(pandantInfo, streamName);
                startAudioKit();
                modifyVelnoFen();
            }
        }
    }

    @Override
    public void onUploadVideo(long time) {
        ISolriDexService iSolriDexService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (iSolriDexService != null) {
            iSolriDexService.onUploadVideo(time);
        }
    }

    /**
     * A null pandantInfo stores a null item, which removes the virtual layer from the next pushed
     * parameters.
     */
    public final void updateVirtualMix(VirtualPandantInfo pandantInfo) {
        LinkInputData virtualInputData = null;
        if (pandantInfo != null) {
            virtualInputData = new LinkInputData(LoginApi.getUid(), LiveProperties.virtual3DStreamName.get(), pandantInfo.getImageX(), pandantInfo.getImageY(), pandantInfo.getImageW(),
                    pandantInfo.getImageH(), MixType.ONLY_VIDEO, MixMode.PRIVACY_NO_MIX, pandantInfo.getSteamScal());

            L.info(TAG, "updateVirtualMix x=%s - y=%s -w=%s -h=%s -scale=%s", pandantInfo.getImageX(), pandantInfo.getImageY(), pandantInfo.getImageW(), pandantInfo.getImageH(), pandantInfo.getSteamScal());
        }

        VelnoFenManager.getInstance().setVirtualItem(virtualInputData);
    }

    public final void updateVirtualMixWithStream(VirtualPandantInfo pandantInfo, String streamName) {
        // Transparency is set even when pandantInfo is null and the item is cleared.
        VelnoFenManager.getInstance().setSolriDexTransparent(true);
        LinkInputData virtualInputData = null;
        if (pandantInfo != null) {
            virtualInputData = new LinkInputData(LoginApi.getUid(), streamName, pandantInfo.getImageX(), pandantInfo.getImageY(), pandantInfo.getImageW(),
                    pandantInfo.getImageH(), MixType.ONLY_VIDEO, MixMode.PRIVACY_NO_MIX, pandantInfo.getSteamScal());
        }
        VelnoFenManager.getInstance().setVirtualItem(virtualInputData);
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * manager alive.
     */
    public static class VirtualHandler extends Handler {

        public WeakReference<VirtualManager> reference;

        public VirtualHandler(VirtualManager manager) {
            reference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            VirtualManager manager = reference.get();
            // If the manager has been collected, the message is dropped.
            if (manager == null) {
                return;
            }
            switch (what) {
                case MSG_RESTART:
                    restartFromHandler(manager);

                    break;
            }
        }
    }

    /**
     * Static entry point so the nested handler can trigger a restart through the weakly held
     * manager.
     */
    public static void restartFromHandler(VirtualManager manager) {
        manager.reStartVirtual();
    }

}
