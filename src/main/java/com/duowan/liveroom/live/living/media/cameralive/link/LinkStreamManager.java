/*
 * Coordinates the media parts of a link or PK session: one active IMediaPolicy, a leaf processor
 * manager, a whiteboard manager and a react-link manager, each given the same room context as
 * media client. The signal slots, live between startZennoRio and stopZennoRio, start a
 * VelnoFenPolicy on a link start or a NewPkMixPolicy on a PK start, and stop the previous policy
 * first each time. The policy calls back through the Listener methods here. Cloud mix results from
 * updateMixParams go to every helper that currently exists. A watermark flag pauses the whiteboard
 * and holds back its open/close events until the watermark is removed, and the surface flag
 * decides when the whiteboard may resume.
 */
package com.duowan.liveroom.live.living.media.cameralive.link;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.liveroom.live.living.zennorio.ZennoRioMixHelper;
import com.duowan.liveroom.live.living.media.leafprocessor.LeafProcessorManager;
import com.duowan.liveroom.live.living.whiteboard.WhiteBoardManager;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.talnoto.module.ReactLinkEvent;
import com.dallevex.live.talnoto.module.wb.RNWhiteBoardEvent;
import com.dallevex.live.leaf.api.LeafProcessorProperties;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.link.api.ISurfaceListener;
import com.dallevex.live.link.reactlink.IMixCallback;
import com.dallevex.live.link.reactlink.ReactLinkManager;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;

import app.link.LinkConfig;
import app.core.LiveConfigManager;
import app.draw.DrawData;
import app.draw.DrawElement;
import data.holder.StringHolder;
import app.live.model3.LinkOutputHolder;
import linkevent.StartLinkEvent;
import app.live.model3.TimedEntry;
import app.linklayout.LinkInputData;
import app.live.model2.NewPkLayoutChange;
import liveevent.NewPkStartEvent;
import liveevent.NewPkStopEvent;
import mix.MixHelper;
import ixlevik.mix.NewPkMixPolicy;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.live2.StreamNames;
import util.SafeLists;
import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkStreamManager implements IMediaPolicy.Listener {

    private static final String TAG = "LinkStreamManager";

    /**
     * Shared room context, passed as media client or listener to the helpers and policies created
     * here.
     */
    public final DefaultTorriTixQuateBexAdapter mLiveRoomContext;

    /**
     * At most one policy at a time; onStartLink and onStartNewPk replace it, and stopPolicy sets
     * it to null.
     */
    public IMediaPolicy mMediaPolicy;
    /**
     * Receives the preview margin rects that the policy reports through onPreviewViewMargin.
     */
    public ISurfaceListener onStopPolicy;
    public WeakReference<Context> mContext;
    public LeafProcessorManager mLeafProcessorManager;
    public WhiteBoardManager mWhiteBoardManager;
    /**
     * Whiteboard event held while the watermark is showing; onRemoveWaterMask replays it.
     */
    public RNWhiteBoardEvent mRnWhiteBoardEvent;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onRemoveWaterMask resumes the
     * whiteboard only while it is true.
     */
    public boolean mIsSurfaceCreated;
    public ReactLinkManager mReactLinkManager;
    /**
     * While true, whiteboard events are held back and surfaceCreated does not resume the
     * whiteboard.
     */
    public boolean mIsWatermarkShowing = false;
    public ZennoRioMixHelper mZennoRioMixHelper;

    public LinkStreamManager(DefaultTorriTixQuateBexAdapter roomContext) {
        this.mLiveRoomContext = roomContext;
    }

    /**
     * Signal slot that forwards the entry's id and value to the room's audio controller.
     */
    @IASlot
    public void UpdateAudioPlayParams(TimedEntry params) {
        this.mLiveRoomContext.getAudioController().updateAudioPlayParams(params.id, params.value);
    }

    /**
     * Called by the policy through the listener set in startMediaPolicy; it stops the policy with
     * a false destroy flag.
     */
    @Override
    public void onPreviewStopped() {
        L.info(TAG, "onStopPolicy");
        stopCurrentLink();
    }

    public void handleWhiteBoardEvent(RNWhiteBoardEvent event) {
        if (event == null) {
            return;
        }
        // While the watermark is shown only the latest open/close event is kept for later
        if (mIsWatermarkShowing) {
            // Event id 1 is stored and replaces any earlier one, id 3 cancels it, and any other id
            // is dropped.
            if (event.eventId == 1) {
                mRnWhiteBoardEvent = event;
            } else if (event.eventId == 3) {
                mRnWhiteBoardEvent = null;
            }
            return;
        }
        // Built on first use, and built again after onStopLive destroys it.
        if (mWhiteBoardManager == null) {
            mWhiteBoardManager = new WhiteBoardManager();
            mWhiteBoardManager.setLeafListener(this.mLiveRoomContext);
            mWhiteBoardManager.onCreate();
        }
        mWhiteBoardManager.onRnWhiteBoardEvent(event);
    }

    public void handleReactLinkEvent(ReactLinkEvent event) {
        // Built lazily like the whiteboard manager, and rebuilt after onStopLive.
        if (mReactLinkManager == null) {
            mReactLinkManager = new ReactLinkManager();
            mReactLinkManager.setMediaClient(this.mLiveRoomContext);
            // The mix callback hands the layout inputs to the MixHelper singleton and returns that
            // helper's resulting mix map.
            mReactLinkManager.setMixCallback(new IMixCallback() {
                @Override
                public Map<String, String> setLinkInputItems(List<LinkInputData> list, boolean is3D) {
                    MixHelper.getInstance().setVelnoFenItems(list, is3D);
                    return MixHelper.getInstance().getMixMap();
                }
            });
            mReactLinkManager.onCreate();
        }
        mReactLinkManager.handleEvent(event);
    }

    public void pauseLeafTask() {
        if (mLeafProcessorManager != null) {
            mLeafProcessorManager.pause();
        }
    }

    public void resumeLeafTask() {
        if (mLeafProcessorManager != null) {
            mLeafProcessorManager.resume();
        }
    }

    /**
     * Calls onPkStart only when the policy is a BaseMediaPolicy; otherwise nothing happens.
     */
    public void resetMixPolicy() {
        if (mMediaPolicy instanceof BaseMediaPolicy) {
            ((BaseMediaPolicy) mMediaPolicy).onPkStart();
        }
    }

    /**
     * Sends one cloud mix result to the policy, but only when it is a BaseMediaPolicy, and to each
     * helper manager that exists at the time of the call.
     */
    public void updateMixParams(String streamName, Map<String, String> params) {
        if (mMediaPolicy instanceof BaseMediaPolicy) {
            mMediaPolicy.reportParams(params);
        }
        if (mLeafProcessorManager != null) {
            mLeafProcessorManager.onCloudStreamTaskResult(params);
        }
        if (mWhiteBoardManager != null) {
            mWhiteBoardManager.onCloudStreamTaskResult(params);
        }
        if (mReactLinkManager != null) {
            mReactLinkManager.onCloudStreamTaskRes(params);
        }
    }

    /**
     * Registers this object for signal slots. Pair each call with stopZennoRio, which unregisters
     * it.
     */
    public void startZennoRio() {
        // Registration turns on the @IASlot methods of this class, such as onStartLink and
        // onRemoveWaterMask.
        SignalCenter.register(this);
        mZennoRioMixHelper = new ZennoRioMixHelper();
        mZennoRioMixHelper.setListener(this.mLiveRoomContext);
        mZennoRioMixHelper.registerEvents();
    }

    public void stopZennoRio() {
        SignalCenter.unregister(this);
        // Teardown order: the active policy stops first, then the leaf task with the kill flag so
        // its manager is dropped, then the helper's events.
        stopCurrentLink();
        stopLeafTask(true);
        mZennoRioMixHelper.unregisterEvents();
    }

    /**
     * Ignored when no policy is running.
     */
    public void updateVideoSize(int width, int height) {
        if (mMediaPolicy != null) {
            mMediaPolicy.onPreviewSizeChanged(width, height);
        }
    }

    public void setContext(Context ctx) {
        // Held weakly so this manager does not keep the Context alive; startLeafTask reads it.
        mContext = new WeakReference<>(ctx);
    }

    public void setSurfaceListener(ISurfaceListener listener) {
        this.onStopPolicy = listener;
    }

    /**
     * setContext must be called before the first call here, because the manager is built from
     * mContext.get(). An existing manager is reused, and it is attached to the current policy only
     * when that policy is a VelnoFenPolicy.
     */
    public void startLeafTask() {
        L.info(TAG, "startLeafTask=" + LeafProcessorProperties.leafOpenTaskName.get());
        if (mLeafProcessorManager == null) {
            mLeafProcessorManager = new LeafProcessorManager(mContext.get(), LeafProcessorProperties.leafOpenTaskName.get());
        }
        if (mMediaPolicy instanceof VelnoFenPolicy) {
            ((VelnoFenPolicy) mMediaPolicy).setProcessorManager(mLeafProcessorManager);
        }
        // The media client is set on every start, including when an existing manager is reused.
        mLeafProcessorManager.setMediaClient(this.mLiveRoomContext);
        mLeafProcessorManager.startTask(LeafProcessorProperties.leafOpenTaskName.get());
        String streamName = LiveProperties.leafProcessorStreamName.get();
        // The processor's output stream name is announced only when one is configured.
        if (!TextUtils.isEmpty(streamName)) {
            ArkUtils.send(new StringHolder(streamName));
        }
    }

    /**
     * Wires the policy before onStart: the client, the video core's handler, and this object as
     * listener so onPreviewStopped and onPreviewViewMargin arrive here. The volume is applied
     * after onStart; onStartLink passes 0, event.time and event.rightTime, and onStartNewPk passes
     * zeros. With no policy set, it only logs.
     */
    public final void startMediaPolicy(long leftTime, long time, long rightTime) {
        if (mMediaPolicy != null) {
            mMediaPolicy.setMediaClient(this.mLiveRoomContext);
            mMediaPolicy.setHandler(this.mLiveRoomContext.getVideoStreamCore().getHandler());
            mMediaPolicy.setListener(this);
            mMediaPolicy.onStart();
            mMediaPolicy.setSoundVolume(leftTime, time, rightTime);
            return;
        }
        L.error(TAG, "startMediaPolicy: the mMediaPolicy is null");
    }

    /**
     * When isKillProcess is true, as in stopZennoRio, the manager is dropped so the next
     * startLeafTask builds a new one. When false, the instance is kept for reuse and the announced
     * stream switches back to the play stream name.
     */
    public void stopLeafTask(boolean isKillProcess) {
        L.info(TAG, "stopLeafTask");
        if (mLeafProcessorManager != null) {
            // Reports the task and stream names before the next line resets the task name
            // property.
            ComCloudReportMgr.Companion.getInstance().reportNodeOutput(CloudReportType.PK, LeafProcessorProperties.leafOpenTaskName.get(), LiveProperties.leafProcessorStreamName.get());
            LeafProcessorProperties.leafOpenTaskName.reset();
            // Detaches the manager from a VelnoFenPolicy before the task stops.
            if (mMediaPolicy instanceof VelnoFenPolicy) {
                ((VelnoFenPolicy) mMediaPolicy).setProcessorManager(null);
            }
            mLeafProcessorManager.stopTask();
            mLeafProcessorManager.destroy(isKillProcess);
            mLeafProcessorManager.setListener(null);
            if (!isKillProcess) {
                ArkUtils.send(new StringHolder(StreamNames.getPlayStreamName()));
            } else {
                mLeafProcessorManager = null;
            }
        }
    }

    @Override
    public void onPreviewViewMargin(Rect rect) {
        if (onStopPolicy != null) {
            onStopPolicy.onPreviewViewMargin(rect);
        }
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(DismissCoverEvent event) {
        // The whiteboard resumes only when a surface exists.
        if (this.mWhiteBoardManager != null && this.mIsSurfaceCreated) {
            this.mWhiteBoardManager.resumeWhiteBoard();
        }
        // Cleared before the replay so that handleWhiteBoardEvent processes the pending event
        // instead of holding it back again.
        mIsWatermarkShowing = false;
        if (mRnWhiteBoardEvent != null) {
            // The field is cleared before the call so the event is replayed only once.
            RNWhiteBoardEvent pendingEvent = mRnWhiteBoardEvent;
            mRnWhiteBoardEvent = null;
            handleWhiteBoardEvent(pendingEvent);
        }
    }

    @IASlot(executorID = 1)
    public void onSetWaterMask(ValueHolder event) {
        // Pauses any existing whiteboard; later events are held back until onRemoveWaterMask.
        if (this.mWhiteBoardManager != null) {
            this.mWhiteBoardManager.pauseWhiteBoard();
        }
        mIsWatermarkShowing = true;
    }

    @IASlot(executorID = 1)
    public void onStartLink(StartLinkEvent event) {
        L.info(TAG, "onStartLink");
        // The LM scene is reported only when the features report API is available.
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).reportScene("LM", true);
        }
        // The old policy is stopped before the new one is assigned, so two policies never run at
        // once. The new VelnoFenPolicy picks up a leaf manager that is already running.
        stopCurrentLink();
        VelnoFenPolicy velnoFenPolicy = new VelnoFenPolicy();
        // Local drawing follows the otherLocalMix link config.
        velnoFenPolicy.setDrawEnabled(LinkConfig.otherLocalMix.get());
        mMediaPolicy = velnoFenPolicy;
        // A leaf manager that is already running is handed to the new policy.
        if (mLeafProcessorManager != null) {
            velnoFenPolicy.setProcessorManager(mLeafProcessorManager);
        }
        startMediaPolicy(0, event.time, event.rightTime);
    }

    @IASlot(executorID = 1)
    public void onStartNewPk(NewPkStartEvent event) {
        L.info(TAG, "onStartIxleVik");
        // PK uses a NewPkMixPolicy with no leaf manager attached and zero volume arguments.
        stopCurrentLink();
        mMediaPolicy = new NewPkMixPolicy();
        startMediaPolicy(0, 0, 0);
    }

    @IASlot(executorID = 1)
    public void onStopNewPk(NewPkStopEvent event) {
        // Unlike stopCurrentLink, this passes true as the destroy flag to onStop.
        stopPolicy(true);
    }

    /**
     * Used whenever a policy is replaced or the preview stops; onStop receives false.
     */
    public final void stopCurrentLink() {
        stopPolicy(false);
    }

    public final void stopPolicy(boolean isDestroy) {
        // Does nothing when no policy is active; otherwise it stops and clears the policy, so
        // later policy-dependent calls do nothing.
        if (mMediaPolicy != null) {
            L.info(TAG, "stopLink");
            mMediaPolicy.resumeDrawing();
            mMediaPolicy.pauseDrawing();
            mMediaPolicy.onStop(isDestroy);
            mMediaPolicy = null;
        }
    }

    public void onStopLive() {
        L.info(TAG, "onStopLive");
        // The policy is switched to full screen but stays active; the pending whiteboard event is
        // dropped, and the whiteboard and react-link managers are destroyed and nulled so their
        // next events rebuild them.
        if (mMediaPolicy != null) {
            mMediaPolicy.switchToFullScreen();
        }
        mRnWhiteBoardEvent = null;
        if (mWhiteBoardManager != null) {
            mWhiteBoardManager.onDestroy();
            mWhiteBoardManager = null;
        }
        // Removes the AI service's react item only when that service is registered.
        IReactAIService reactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (reactAIService != null) {
            reactAIService.removeReactIxnoVan();
        }
        if (mReactLinkManager != null) {
            mReactLinkManager.onDestroy();
            mReactLinkManager = null;
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The whiteboard stays paused while a watermark covers it; onRemoveWaterMask resumes it
        // later.
        if (this.mWhiteBoardManager != null && !mIsWatermarkShowing) {
            this.mWhiteBoardManager.resumeWhiteBoard();
        }
        mIsSurfaceCreated = true;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.mWhiteBoardManager != null) {
            this.mWhiteBoardManager.pauseWhiteBoard();
        }
        mIsSurfaceCreated = false;
    }

    public void restartLeafTask() {
        // Relies on startLeafTask having created the manager. It restarts the currently named task
        // and announces the stream name again, as startLeafTask does.
        mLeafProcessorManager.restartTask(LeafProcessorProperties.leafOpenTaskName.get());
        String streamName = LiveProperties.leafProcessorStreamName.get();
        if (!TextUtils.isEmpty(streamName)) {
            ArkUtils.send(new StringHolder(streamName));
        }
    }

    public void setVelnoFenInfo(LinkOutputHolder linkOutputHolder) {
        // Layout updates apply only to a VelnoFenPolicy; with any other policy, or none, they are
        // dropped.
        if (mMediaPolicy instanceof VelnoFenPolicy) {
            ((VelnoFenPolicy) mMediaPolicy).updateLinkLayouts(linkOutputHolder);
        }
    }

    public void updateMixConfig() {
        // A draw overlay is set only when a leaf task is open and the manager has an element;
        // every other case clears the draw data with null.
        if (LeafTaskHelper.isOpenLeafTask() && mLeafProcessorManager != null && mLeafProcessorManager.getDrawElement() != null) {
            DrawElement drawElement = mLeafProcessorManager.getDrawElement();
            // Width takes the long side and height the short side, so a 1280 by 720 setting gives
            // DrawData(1280, 720, [element]).
            int width = LiveConfigManager.getInstance().getLongSideResolution();
            int height = LiveConfigManager.getInstance().getShortSideResolution();
            CopyOnWriteArrayList<DrawElement> drawElements = new CopyOnWriteArrayList<>();
            SafeLists.add(drawElements, drawElement);
            DrawData drawData = new DrawData(width, height, drawElements);
            this.mLiveRoomContext.getVideoStreamCore().setDrawData(drawData, null);
            return;
        }
        this.mLiveRoomContext.getVideoStreamCore().setDrawData(null, null);
    }

    public void setSeiData(NewPkLayoutChange event) {
        // PK layout changes reach only a NewPkMixPolicy.
        if (mMediaPolicy instanceof NewPkMixPolicy) {
            ((NewPkMixPolicy) mMediaPolicy).handlePkLayoutEvent(event);
        }
    }
}
