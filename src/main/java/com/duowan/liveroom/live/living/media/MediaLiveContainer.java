/*
 * Hosts one live view at a time in a FrameLayout, picked from the channel type: voice chat, game,
 * multi-link or camera. startVideoStream only marks a start as pending; startLiveView or
 * resumeLiveView then builds the view from the last stored channel label. onSceneChanged swaps the
 * view when the channel changes. On a screen-type change it only sets needRestartCamera, which
 * restartCameraIfNeeded consumes on the next configuration change or window focus change.
 * Lifecycle calls go to liveView, and touch events from camera and multi-link children return
 * through this container to touchHandler. IVirtualService is told to close, save or restart the
 * virtual model around these steps.
 */
package com.duowan.liveroom.live.living.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.live.presenter.MediaConfigHelper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.voicechat.api.IVoiceChatRoomApi;
import com.duowan.liveroom.BaseMediaLiveView;
import com.duowan.liveroom.IMediaLiveView;
import com.duowan.liveroom.api.ITouchHandler;
import com.duowan.liveroom.api.ITouchView;
import com.duowan.liveroom.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager;
import com.duowan.liveroom.live.living.media.multilink.MultiLinkLiveContainer;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.game.gamelive.IGameLiveService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.textwidget.event.TextWidgetEvent;
import com.dallevex.mint.client.base.video.VideoConfig;

import channel.ChannelTypeHelper;

public class MediaLiveContainer extends FrameLayout implements ITouchView, ITouchHandler {

    /**
     * The view now hosted, or null before the first start and after destroyLiveView. Each start
     * method that builds a new view also clears the layout, so the new view is the only child.
     */
    public IMediaLiveView liveView;
    /**
     * The outer handler. Camera and multi-link views get this container as their handler, and
     * onTouchEvent passes their events on to it.
     */
    public ITouchHandler touchHandler;

    //需要重启摄像头
    public boolean needRestartCamera = false;
    /**
     * Set by startVideoStream when no view exists yet. Cleared and acted on by the next
     * startLiveView or resumeLiveView.
     */
    public boolean startVideoPending = false;

    /**
     * Set on each channel change. It forces restartCamera to re-add the view instead of only
     * previewing, and restartCamera clears it every time.
     */
    public boolean needRemoveAllView = false;
    /**
     * Time in ms of the last restart that re-added the view. A restart less than 50ms later, with
     * the view still the first child, only restarts the preview.
     */
    public long lastRestartTime = 0;

    /**
     * newGameId of the previous channel change, used to tell when the channel leaves the hot type.
     */
    public int lastGameId;

    public MediaLiveContainer(Context context) {
        super(context);
    }

    public MediaLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw events go straight to the hosted view; without one they are logged and dropped.
     */
    public void dealTouchEvent(MotionEvent event) {
        if (liveView == null) {
            L.error("MediaLiveContainer", "dealTouchEvent, mImpl == null");
            return;
        }
        liveView.dealTouchEvent(event);
    }

    /**
     * Also drops touchHandler. After this, startVideoStream can mark a new start as pending.
     */
    public void destroyLiveView() {
        L.info("MediaLiveContainer", "onDestroy");
        if (liveView != null) {
            liveView.onDestroy();
            liveView = null;
        }
        touchHandler = null;
    }

    public void pauseLiveView() {
        if (liveView != null) {
            liveView.onPause();
        }
    }

    public void resumeLiveView() {
        L.info("MediaLiveContainer", "onResume");
        // The pending start runs first, so a view built here also receives onResume.
        if (startVideoPending) {
            startVideoPending = false;
            startVideoStreamImpl();
        }
        if (liveView != null) {
            liveView.onResume();
        }
    }

    /**
     * The branches are exclusive. A channel change chooses and rebuilds the view. A screen-type
     * change only flags restarts. In both cases the virtual service's onSceneChanged runs at the
     * end, unless the voice-chat check returns early.
     */
    public void onSceneChanged(boolean hasGameSourceChange, int newGameId, boolean hasTypeChanged, boolean hasSurfaceChanged, int hotId, boolean needRestart) {
        L.info("MediaLiveContainer", "onSceneChanged newGameId:" + newGameId + "-typeChange=" + hasGameSourceChange + "-screenTypeChanged=" + hasTypeChanged);

        if (hasGameSourceChange) {//开播类型改变
            IVirtualService virtualService = getVirtualService();
            //是否需要关闭虚拟窗口
            boolean needCloseVirtual = false;
            if (null != virtualService) {
                needCloseVirtual = virtualService.needCloseVirtual(newGameId, hotId);
            }

            if (newGameId == ChannelTypeConstant.HOT_TYPE_GAME_ID) {
                ChannelTypeHelper.isGameId(hotId);
            }

            // 是否需要移除所有View
            needRemoveAllView = (lastGameId == ChannelTypeConstant.HOT_TYPE_GAME_ID) && !ChannelTypeHelper.isGameId(hotId);
            L.info("MediaLiveContainer", "onSceneChanged mLastGameId:" + lastGameId + " mNeedRemoveAllView:" + needRemoveAllView);

            // The virtual model is closed only while a camera view is hosted and the service asks
            // for it.
            if ((liveView instanceof CameraLiveContainer) && needCloseVirtual) {
                closeVirtualModel();
            }
            ArkUtils.send(new DualCameraManager.RectRefreshEvent());
            ArkUtils.send(new TextWidgetEvent.PrimaryEvent());

            // Order matters: friend channel first, then game by hotId, then L channel, and
            // otherwise camera. A friend channel that is also a game id therefore becomes voice
            // chat.
            if (ChannelTypeHelper.isFriendChannel(newGameId)) {
                if (liveView != null) {
                    liveView.onDestroy();
                    liveView = null;
                }
                startVoiceChatLive();
            } else if (ChannelTypeHelper.isGameId(hotId)) {
                // liveView is destroyed but not cleared here. startGameLive then compares its tag
                // and may call onReuse on it instead of building a new view.
                if (liveView != null) {
                    liveView.onDestroy();
                }
                startGameLive();
            } else if (ChannelTypeHelper.isLChannel(newGameId)) {
                if (liveView != null) {
                    liveView.onDestroy();
                    liveView = null;
                }
                startMultiLinkLive();
            } else {
                if (liveView instanceof CameraLiveContainer) {
                    //相机容器：屏幕类型改变时待重启，surface改变时重建，否则按需重启摄像头
                    if (hasTypeChanged) {
                        // The restart is deferred until restartCameraIfNeeded runs on a
                        // configuration or window focus change.
                        needRestartCamera = true;
                    } else if (hasSurfaceChanged) {
                        ((CameraLiveContainer) liveView).restartVideoStreamWithoutCallback();
                        ((CameraLiveContainer) liveView).startValidSurface();
                    } else if (needRestart) {
                        restartCamera();
                    }
                } else {
                    // The old non-camera view is destroyed but not cleared. startCameraLive checks
                    // only for CameraLiveContainer, so it still builds a new camera view.
                    if (liveView != null) {
                        liveView.onDestroy();
                    }
                    startCameraLive();
                }
            }
            //记录上一次频道
            lastGameId = newGameId;
        } else if (hasTypeChanged) {//只是采播方式改变
            // A screen-type change is refused in voice chat. The early return also skips the
            // virtual service's onSceneChanged below.
            if (ChannelTypeHelper.isFriendChannel(newGameId)) {
                L.error("MediaLiveContainer", "screen type cannot be changed in voice chat.");
                return;
            }

            IVirtualService virtualService = getVirtualService();
            if (virtualService != null) {
                //在appUI切换前，保存状态
                virtualService.saveLiveModeStatusBeforScreenChange();
            }
            //关闭虚拟形象以便重启
            closeVirtualModelForRestart();
            // Both flags are set. restartCameraIfNeeded restarts the camera first, then
            // restartVirtualIfNeeded restarts the virtual model and clears its flag.
            needRestartCamera = true;
            if (virtualService != null)
                virtualService.setNeedReStartVirtual(true);
        }

        IVirtualService virtualService = getVirtualService();
        if (virtualService != null) {
            virtualService.onSceneChanged(hasGameSourceChange, hasTypeChanged, hotId, newGameId);
        }
    }

    public void startLiveView() {
        // Same pending-start handling as resumeLiveView, placed before onStart so a newly built
        // view is started.
        if (startVideoPending) {
            startVideoPending = false;
            startVideoStreamImpl();
        }
        if (liveView != null) {
            liveView.onStart();
        }
    }

    public void stopLiveView() {
        if (liveView != null) {
            liveView.onStop();
        }
    }

    /**
     * Stops the camera picture, e.g. before another screen takes the camera; the activity's next
     * onStart starts it again.
     */
    public void closeCamera() {
        stopLiveView();
    }

    //重启摄像头
    public void restartCamera() {
        long now = System.currentTimeMillis();
        L.info("MediaLiveContainer", "restartCameraImp mImpl " + liveView + " time=" + (now - lastRestartTime) + " getChildView " + getChildAt(0) + ",mNeedRemoveAllView " + needRemoveAllView);
        // Only a camera view can be restarted. For other views this only clears needRemoveAllView
        // at the end.
        if (liveView instanceof CameraLiveContainer) {
            try {
                CameraLiveContainer _impl = (CameraLiveContainer) liveView;

                // getRestartConfig may return null when no virtual model restart applies.
                _impl.restartVideoStream(getRestartConfig());

                //不需要移除所有View且距上次重启不足50ms时直接预览
                if ((getChildAt(0) instanceof CameraLiveContainer) && !needRemoveAllView && (now - lastRestartTime) < 50) {
                    _impl.startVideoPreview();
                } else {
                    // The timestamp changes only on the re-add path. For example, a re-add at
                    // t=1000 followed by a restart at t=1030 with the view still attached only
                    // restarts the preview.
                    lastRestartTime = System.currentTimeMillis();
                    removeAllViewsInLayout();
                    addView(_impl);
                }

            } catch (Exception e) {
                e.printStackTrace();
                IChannelSettingService service = ServiceManager.getInstance().getService(IChannelSettingService.class);
                if (service != null) {
                    service.reportRestartCameraError(e.getMessage());
                }
            }
        }
        needRemoveAllView = false;
    }

    private void closeVirtualModel() {
        IVirtualService virtualService = getVirtualService();
        if (null != virtualService) {
            virtualService.closeVirtualModelLiving();
        }
    }

    private void closeVirtualModelForRestart() {
        IVirtualService virtualService = getVirtualService();
        if (virtualService != null) {
            virtualService.closeVirtualModelLivingForRestart();
        }
    }

    /**
     * Returns a config only when the virtual service exists and the mode is 1 or 2, passing the 2D
     * model name, textures and background key. Otherwise it returns null. For example,
     * isNeedReStartVirtual true with mode 0 still yields null.
     */
    private VideoConfig getRestartConfig() {

        IVirtualService virtualService = getVirtualService();
        if (null == virtualService) {
            return null;
        }
        int mode = virtualService.getRestartMolde();
        L.info("MediaLiveContainer", "getRestartConfig mode=%s", mode);
        if (!virtualService.isNeedReStartVirtual() && mode != 1 && mode != 2) {
            return null;
        }

        if (mode == 1) {
            return MediaConfigHelper.createVideoConfig(ArkValue.gContext,
                    1,
                    virtualService.getRestartVirtual2DModelName(),
                    virtualService.getRestartVirtual2DModelTexArray(),
                    virtualService.getVirtual2DBkgKey(), null, null);

        } else if (mode == 2) {
            return MediaConfigHelper.createVideoConfig(ArkValue.gContext,
                    2,
                    virtualService.getRestartVirtual2DModelName(),
                    virtualService.getRestartVirtual2DModelTexArray(),
                    virtualService.getVirtual2DBkgKey(), null, null);
        }
        return null;
    }

    private IVirtualService getVirtualService() {
        return ServiceManager.getInstance().getService(IVirtualService.class);
    }

    public final void restartVirtualForScreenChange(IVirtualService virtualService) {
        virtualService.reStartVirtualForScreenChange();
    }

    public final void restartCameraIfNeeded() {
        // The flag is cleared after the restart, so repeated configuration or focus events do not
        // restart the camera again.
        if (needRestartCamera) {
            restartCamera();
            restartVirtualIfNeeded();
            needRestartCamera = false;
        }
    }

    public final void restartVirtualIfNeeded() {
        IVirtualService virtualService = getVirtualService();
        if (virtualService == null) {
            return;
        }
        // The virtual flag is cleared only after the restart has been asked for, so it runs once
        // per flag.
        if (virtualService.isNeedReStartVirtual()) {
            restartVirtualForScreenChange(virtualService);
            virtualService.setNeedReStartVirtual(false);
        }
    }

    public final void startGameLive() {
        IGameLiveService service = ServiceManager.getInstance().getService(IGameLiveService.class);
        if (service == null) {
            L.error("MediaLiveContainer", "IGameLiveRoomApi impl is null");
            return;
        }
        // A hosted view whose tag equals the game view tag is reused through onReuse, not rebuilt.
        // No touch handler is set on a game view.
        if (liveView != null) {
            String tag = liveView.getViewTag();
            if (tag.equals(service.getGameMediaLiveViewTag())) {
                liveView.onReuse();
                return;
            }
        }

        L.info("MediaLiveContainer", "startGameLive");
        BaseMediaLiveView gameLiveView = service.getGameMediaLiveView(getContext());

        liveView = gameLiveView;
        liveView.onCreate();
        removeAllViewsInLayout();
        addView(gameLiveView);
    }

    public final void startCameraLive() {
        // Does nothing if a camera view is already hosted. Otherwise it builds one, sets this as
        // its touch handler, attaches it and only then starts its stream.
        if (liveView instanceof CameraLiveContainer) {
            L.error("MediaLiveContainer", "mImpl is already a CameraLiveContainer.");
            return;
        }
        L.info("MediaLiveContainer", "startNewCameraLive");

        CameraLiveContainer cameraLiveContainer = new CameraLiveContainer(getContext());
        liveView = cameraLiveContainer;
        liveView.onCreate();
        if (liveView instanceof ITouchView) {
            ((ITouchView) liveView).setTouchHandler(this);
        }

        removeAllViewsInLayout();
        addView(cameraLiveContainer);
        cameraLiveContainer.startVideoStream();
    }

    public final void startVoiceChatLive() {
        IVoiceChatRoomApi service = ServiceManager.getInstance().getService(IVoiceChatRoomApi.class);
        if (service == null) {
            L.error("MediaLiveContainer", "IVoiceChatRoomApi impl is null");
            return;
        }

        // Unlike startGameLive, a matching voice-chat view is left as it is, with no onReuse call.
        if (liveView != null) {
            String tag = liveView.getViewTag();
            if (tag.equals(service.getVoiceChatMediaLiveViewTag())) {
                L.error("MediaLiveContainer", "mImpl is already a VoiceChatLiveView.");
                return;
            }
        }
        L.info("MediaLiveContainer", "startNewVoiceChatLive");
        BaseMediaLiveView liveView = service.getVoiceChatMediaLiveView(getContext());
        this.liveView = liveView;
        this.liveView.onCreate();

        removeAllViewsInLayout();
        addView(liveView);
    }

    public final void startMultiLinkLive() {
        // Same pattern as startCameraLive: skip if already multi-link, else build, attach and
        // start the stream.
        if (liveView instanceof MultiLinkLiveContainer) {
            L.error("MediaLiveContainer", "mImpl is already a MultLinkLiveContainer.");
            return;
        }
        L.info("MediaLiveContainer", "startMultiLinkLive");

        MultiLinkLiveContainer cameraLiveContainer = new MultiLinkLiveContainer(getContext());
        liveView = cameraLiveContainer;
        liveView.onCreate();
        if (liveView instanceof ITouchView) {
            ((ITouchView) liveView).setTouchHandler(this);
        }

        removeAllViewsInLayout();
        addView(cameraLiveContainer);
        cameraLiveContainer.startVideoStream();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.info("MediaLiveContainer", "onConfigurationChanged, newConfig=%s", newConfig);
        // A configuration change is one of the two points where a deferred camera restart actually
        // runs.
        restartCameraIfNeeded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev, boolean isVerticalGest) {
        // Returns false without a handler, so the event is not consumed.
        if (touchHandler != null) {
            return touchHandler.onTouchEvent(ev, isVerticalGest);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        restartCameraIfNeeded();
    }

    public void startVideoStream() {
        // Only defers the start. The view is built later by startVideoStreamImpl from
        // startLiveView or resumeLiveView.
        if (liveView != null) {
            L.error("MediaLiveContainer", "startVideoStream, mImpl != null");
            return;
        }
        startVideoPending = true;
    }

    public final void startVideoStreamImpl() {
        if (liveView != null) {
            L.error("MediaLiveContainer", "startVideoStream, mImpl != null");
            return;
        }
        L.info("MediaLiveContainer", "startVideoStreamImpl");
        ChannelInfoConfig.LastChannelLabel label = ChannelInfoConfig.getLastChannelLabelData();
        // No view is built when no channel label is stored, meaning an empty name together with id
        // -1.
        if (TextUtils.isEmpty(label.getLabelName()) && label.getLabelId() == -1) {
            return;
        }

        // Same order as onSceneChanged, except that game detection here uses the label's type and
        // id through isGameIdLegacy instead of a hot id.
        if (ChannelTypeHelper.isFriendChannel(label.getLabelId())) {
            startVoiceChatLive();
        } else if (ChannelTypeHelper.isGameIdLegacy(label.getLabelType(), label.getLabelId())) {
            startGameLive();
        } else if (ChannelTypeHelper.isLChannel(label.getLabelId())) {
            startMultiLinkLive();
        } else {
            startCameraLive();
        }
    }

    public void setBackgroundImage(Drawable drawable) {
        if (liveView == null) {
            L.error("MediaLiveContainer", "setBackgroundImage, mImpl == null");
            return;
        }
        L.info("MediaLiveContainer", "setBackgroundImage");
        liveView.setBackgroundImage(drawable);
    }

    public void setEnableZoom(boolean enable) {
        // Zoom applies only to a camera view and is ignored for any other view.
        if (liveView instanceof CameraLiveContainer) {
            ((CameraLiveContainer) liveView).setEnableZoom(enable);
        }
    }

    @Override
    public void setTouchHandler(ITouchHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    public void dispatchCameraAction() {
        // Only a camera view has a preview to restart; for other views this does nothing.
        if (liveView instanceof CameraLiveContainer) {
            ((CameraLiveContainer) liveView).restartCameraPreview();
        }
    }
}
