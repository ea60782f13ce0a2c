/*
 * Drives the local preview during a link whose mix is done remotely. Layout updates arrive through
 * updateLinkLayouts and are turned into a DrawData that places the rendered link frame under the
 * local camera or AI beauty element. That DrawData is pushed to the media client's video handler.
 * A counter stamps each full layout into its SEI data, and onSeiChange accepts only SEI that
 * matches the latest stamp. onStart registers the stream-layout ability and starts the Lua and
 * React processors, and onStop undoes that. Link or PK stop events return to full screen through
 * the base class, and PK cloud reporting is started by a delayed task and stopped when the link
 * ends.
 */
package com.duowan.liveroom.live.living.media.cameralive.link;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import app.streamlayout.StreamLayoutAbility;

import com.duowan.HUYA.NativeRequestCommand;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.liveroom.live.living.media.cameralive.link.leaf.LeafLuaProcessManager;
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager;
import com.duowan.liveroom.live.living.media.leafprocessor.LeafProcessorManager;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.leaf.LeafReactProcessManager;
import com.dallevex.live.leaf.cloudreport.CloudProcessReport;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.link.api.LinkResConfig;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.dallevex.live.link.multilink.ui.LinkBitmapRenderer;
import com.dallevex.live.lua.LuaRepositoryCenter;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.common.draw.link.DrawType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mathutil.MathUtils2;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.beauty3.AIBeautyHardDraw;
import app.beauty3.AIBeautySoftDraw;
import app.core.LiveConfigManager;
import app.draw.BitmapDraw;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.draw.SelfTextureDraw;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.norviren.LinkHardDraw;
import app.norviren.LinkSoftDraw;
import app.linklayout.LinkLayoutUtils;
import app.lua.LuaEventHelper;
import app.live.presenter.MediaConfigHelper;
import linkevent.ResetLinkFirstFrameEvent;
import linkevent.StopLinkEvent;
import linkevent.LinkStoppedEvent;
import linkevent.StartPkModeEvent;
import app.live.model3.JsonWrapper;
import app.live.model3.LinkOutputHolder;
import linkevent.StopPkModeEvent;
import app.live.model3.TimedCount;
import app.component.ComponentManager;
import mirror.MirrorHelper;
import app.ixlevik.PkStreamInfo;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import livesettings.DrawableHolder;
import livesettings.PkModeEvent;
import mix.MixHelper;
import ixlevik.layout.IxleVikOutputUtils;
import imageloader.BitmapLoader;
import util.SafeLists;
import util.SafeMaps;

/**
 * 使用远程mix处理时的逻辑
 */
public class VelnoFenPolicy extends BaseMediaPolicy implements LeafProcessorManager.Listener {

    /**
     * Latest composed preview. splitDrawData builds it, changeDrawAndUi and onPkStart push it to
     * the video handler, and releaseMedia clears it.
     */
    public DrawData previewDrawData;
    public LeafProcessorManager leafProcessorManager;
    /**
     * outputItems and outputSize are cached together with previewDrawData so changeDrawAndUi can
     * hand them to the stream-layout ability; releaseMedia nulls them.
     */
    public List<IxleVikOutputItem> outputItems;
    public Point outputSize;

    public LinkOutputItem currentLinkOutputItem;
    public LeafLuaProcessManager luaProcessManager = new LeafLuaProcessManager();
    public LeafReactProcessManager reactProcessManager = new LeafReactProcessManager();
    public StreamLayoutAbility seiListener;
    /**
     * Lets only the first non-refresh layout switch run changeDrawAndUi and start the Lua media;
     * later layouts just rebuild previewDrawData.
     */
    public boolean isFirstSwitch = true;
    public String pendingTag = "";
    /**
     * Incremented once per full layout update; its string form is written into
     * LinkOutputData.seiData and compared in onSeiChange.
     */
    public AtomicInteger seiCounter = new AtomicInteger(0);

    public VelnoFenPolicy() {
        L.info("VelnoFenPolicy", "NEW VelnoFenPolicy");

        // Cloud reports take their parameters from the current mix map through this static
        // factory.
        ComCloudReportMgr.Companion.getInstance().setParamsFactory(VelnoFenPolicy::getCloudReportParams);

        // Turns on SEI checking in the link manager with a fixed tag string and 0, passed as
        // given.
        getLinkManager().setCheckSei(true, "HUYA:00000301", 0);
    }

    /**
     * Margin from the latest link layout, handed to the listener in changeDrawAndUi.
     */
    public Rect previewMargin = new Rect();

    public final void updateLinkLayout(LinkOutputData linkOutputData) {
        if (linkOutputData == null) {
            return;
        }

        L.info("VelnoFenPolicy", "doUpdateLinkLayout");

        // Without an output entry for the local user there is nowhere to place the camera, so the
        // layout is dropped and previewMargin keeps its old value.
        LinkOutputItem selfOutput = LinkLayoutUtils.findSelfOutput(linkOutputData.outputItems);
        if (selfOutput == null) {
            return;
        }
        previewMargin = linkOutputData.outputLayout.previewMargin;

        // Always a non-refresh switch, so the link frame is drawn through the hard- or soft-decode
        // link element.
        switchToMultiLinkSplitScreen(linkOutputData, selfOutput, false);
    }

    /**
     * 2D虚拟形象开播时，重新发送VirtualModelSelectedNotice
     */
    public void notifyVirtualModelSelected() {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService == null || !virtualService.is2DVirtualModelLiving()) {
            return;
        }

        ArkUtils.send(new VirtualModelSelectedNotice());
    }

    public void setProcessorManager(LeafProcessorManager processorManager) {
        leafProcessorManager = processorManager;
        // A new manager gets this policy as its listener; passing null refreshes the layout
        // manager instead.
        if (leafProcessorManager != null) {
            leafProcessorManager.setListener(this);
        } else {
            getLayoutManager().refresh();
        }
    }

    public void setDrawEnabled(boolean drawEnabled) {
        getLayoutManager().setEnabled(drawEnabled);
    }

    @SuppressWarnings("WeakerAccess")
    public DrawData splitDrawData(Point outputSize, Bitmap textureBitmap, Rect myPutRect, Rect myCropRect, List<IxleVikOutputItem> outputItems, boolean isRefresh) {
        // Element order: the link frame first, then either the self element or the AI beauty
        // element.
        List<DrawElement> drawElements = new CopyOnWriteArrayList<>();
        // The link element covers the whole output; for example, a 1280x720 output gives
        // Rect(0,0,1280,720).
        Rect linkPutRect = new Rect(0, 0, outputSize.x, outputSize.y);

        L.info("VelnoFenPolicy", "splitDrawData myPutRect=" + myPutRect + ",myCropRect=" + myCropRect + ",linkPutRect=" + linkPutRect + ",outputItems.size:" + outputItems.size());
        // A refresh uses a plain bitmap of the rendered output. Otherwise the hard-decode switch
        // picks the link element, which is tied to the player uid and tagged DrawType.LINK.
        if (isRefresh) {
            // 刷新时用整张位图构建绘制元素
            BitmapDraw bitmapDraw = new BitmapDraw(outputSize.x, outputSize.y, linkPutRect, null);
            bitmapDraw.setBitmap(textureBitmap);
            SafeLists.add(drawElements, bitmapDraw);
        } else {
            if (LinkConfig.linkVideoHardDecode.get()) {
                LinkHardDraw hardDraw = new LinkHardDraw(getPlayerUid(), outputSize.x, outputSize.y, linkPutRect, null);
                hardDraw.setBitmap(textureBitmap);
                hardDraw.setDrawType(DrawType.LINK);
                SafeLists.add(drawElements, hardDraw);
            } else {
                LinkSoftDraw softDraw = new LinkSoftDraw(getPlayerUid(), outputSize.x, outputSize.y, linkPutRect, null);
                softDraw.setBitmap(textureBitmap);
                softDraw.setDrawType(DrawType.LINK);
                SafeLists.add(drawElements, softDraw);
            }
        }

        RectF newCamCropRect = null;
        if (myCropRect != null) {
            // Crop pixels become fractions: x is divided by the long side and y by the short side,
            // each floored at 1 through MathUtils2.max so a zero size cannot divide by zero. At
            // 1280x720, crop (0,0,640,720) becomes (0,0,0.5,1.0). A null crop leaves
            // newCamCropRect null.
            int longSide = LiveConfigManager.getInstance().getLongSideResolution();
            int shortSide = LiveConfigManager.getInstance().getShortSideResolution();
            newCamCropRect = new RectF(myCropRect.left / (float) MathUtils2.max(longSide, 1), myCropRect.top / (float) MathUtils2.max(shortSide, 1)
                    , myCropRect.right / (float) MathUtils2.max(longSide, 1), myCropRect.bottom / (float) MathUtils2.max(shortSide, 1));
        }
        SelfTextureDraw selfDraw = new SelfTextureDraw(outputSize.x, outputSize.y, myPutRect, newCamCropRect);
        // The self element receives every rect the local stream occupies among the output items.
        List<Rect> rects = IxleVikOutputUtils.getSelfOutputRect(outputItems);
        selfDraw.updateRects(rects);
        L.debug("VelnoFenPolicy", "splitDrawData selfOutputRect " + rects + ",cropRectRatio " + newCamCropRect);

        DrawElement aiBeautyDraw = null;
        // A soft or hard AI beauty element is replaced by a fresh one of the same kind that wraps
        // selfDraw, with the capture mirror mode and selfDraw's rects. Any other non-null element
        // is used as returned. In both cases it takes selfDraw's place in the list.
        if (leafProcessorManager != null) {
            aiBeautyDraw = leafProcessorManager.getDrawElement();
            boolean isMirror = MirrorHelper.isMirrorMode(MediaConfigHelper.getCaptureMode());
            if (aiBeautyDraw instanceof AIBeautySoftDraw) {
                L.debug("VelnoFenPolicy", "splitDrawData AIBeautySoftDraw");
                aiBeautyDraw = new AIBeautySoftDraw(selfDraw, isMirror);
                ((AIBeautySoftDraw) aiBeautyDraw).setRects(selfDraw.getRects());
            } else if (aiBeautyDraw instanceof AIBeautyHardDraw) {

                L.debug("VelnoFenPolicy", "splitDrawData AIBeautyHardDraw");
                aiBeautyDraw = new AIBeautyHardDraw(selfDraw, isMirror);
                ((AIBeautyHardDraw) aiBeautyDraw).setRects(selfDraw.getRects());
            }
        }

        // Exactly one of the beauty element and the plain self element is added, never both.
        if (aiBeautyDraw != null) {
            aiBeautyDraw.setDrawType(DrawType.AI_BEAUTY);
            SafeLists.add(drawElements, aiBeautyDraw);
        } else {
            SafeLists.add(drawElements, selfDraw);
        }

        previewDrawData = new DrawData(outputSize.x, outputSize.y, drawElements);
        L.info("VelnoFenPolicy", "splitDrawData mPreviewDrawData=%s", previewDrawData);

        this.outputItems = outputItems;
        this.outputSize = outputSize;
        L.info("VelnoFenPolicy", "splitDrawData outputSize=%s", outputSize);
        L.info("VelnoFenPolicy", "splitDrawData outputItems=%s", outputItems);

        return previewDrawData;
    }

    public final void switchToMultiLinkSplitScreen(LinkOutputData linkOutputData, LinkOutputItem self, boolean isRefresh) {
        // Stored so changeDrawAndUi can send the local input size, put rect and crop rect in
        // SplitScreenRectEvent.
        currentLinkOutputItem = self;
        Point outputSize = linkOutputData.outputLayout.outputSize;
        // The whole link output is rendered to one bitmap, which becomes the link element's
        // texture.
        Bitmap bitmap = LinkBitmapRenderer.renderOutput(linkOutputData, false);
        List<IxleVikOutputItem> items = toIxleVikItems(linkOutputData.outputItems);
        splitDrawData(outputSize, bitmap, self.linkLayout.putRect, self.linkLayout.cropRect, items, isRefresh);
        // Lua scripts get the local put rect relative to the output size.
        LuaEventHelper.getInstance().updateLinkRatio(self.linkLayout.putRect, outputSize.x, outputSize.y);

        L.info("VelnoFenPolicy", "switchToMultiLinkSplitScreen outputSize=%s", outputSize);

        // changeDrawAndUi runs on the first switch and on every refresh. Other switches only
        // replace previewDrawData for a later push.
        if (isFirstSwitch || isRefresh) {
            isFirstSwitch = false;
            changeDrawAndUi();

            if (!isRefresh) {
                // The melee PK Lua script starts only on the first non-refresh switch, and only
                // when anchor link and linkGalveBex are both on; its stream size comes from the
                // new previewDrawData.
                if (LinkSwitch.getInstance().anchorLink.get()) {
                    if (LinkConfig.linkGalveBex.get()) {
                        luaProcessManager.setNeedReport(false);
                        luaProcessManager.setBusiName("meleePKHost");
                        luaProcessManager.setResPath(LuaRepositoryCenter.getLuaFilePath("meleePKHost"));
                        luaProcessManager.setLastStreamSize(previewDrawData);
                        luaProcessManager.startMedia();
                    }
                }
            }
        }
    }

    public void updateLinkLayouts(LinkOutputHolder linkOutputHolder) {
        if (linkOutputHolder == null || linkOutputHolder.output == null) {
            L.error("VelnoFenPolicy", "updateLinkLayouts, linkOutDataCome or linkOutputData is null.");
            return;
        }

        // The layout manager gets the layout data before the stream-type check, so it keeps the
        // data even when the rest is skipped.
        getLayoutManager().setLinkOutputData(linkOutputHolder.output);

        if (!LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
            L.warn("VelnoFenPolicy", "updateLinkLayouts, is not huya push, so return.");
            return;
        }

        LinkOutputData linkOutputData = linkOutputHolder.output;

        // enabled marks a sound-only change: the layout manager refreshes, but no new SEI stamp,
        // draw data or report is made.
        if (linkOutputHolder.enabled) {
            L.info("VelnoFenPolicy", "updateLinkLayouts isOnlyChangeSound=true");
            getLayoutManager().refresh();
        } else {
            // Each full update gets the next stamp; for example, the third update writes "3", and
            // an SEI still carrying "2" is then ignored by onSeiChange.
            linkOutputData.seiData = String.valueOf(seiCounter.incrementAndGet());
            L.info("VelnoFenPolicy", "updateLinkLayouts seiFlg = " + linkOutputData.seiData);

            updateLinkLayout(linkOutputData);
            getLayoutManager().refresh();

            CloudProcessReport.Companion.setLinkOutputData(linkOutputData);
            CloudProcessReport.Companion.setMixJsonMap(MixHelper.getInstance().getMixMap());

            // If PK reporting is already enabled, the mix map is reported at once; otherwise
            // delayedReportTask starts it 100 ms later.
            if (ComCloudReportMgr.Companion.getInstance().isTypeEnabled(CloudReportType.PK)) {
                ComCloudReportMgr.Companion.getInstance().reportJson(CloudReportType.PK, MixHelper.getInstance().getMixMap());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!ArkValue.gMainHandler.hasCallbacks(delayedReportTask)) {
                    ArkValue.gMainHandler.postDelayed(delayedReportTask, 100);
                }
            } else {
                ArkValue.gMainHandler.removeCallbacks(delayedReportTask);
                ArkValue.gMainHandler.postDelayed(delayedReportTask, 100);
            }
        }
    }

    public static List<IxleVikOutputItem> toIxleVikItems(List<LinkOutputItem> linkOutputItemList) {
        List<IxleVikOutputItem> ixleVikOutputItems = new ArrayList<>();
        for (LinkOutputItem linkOutputItem : linkOutputItemList) {
            // Each link input becomes a PkStreamInfo with the last flag false, then is wrapped
            // with index 0 and the item's put, crop and output rects. The input order is kept.
            PkStreamInfo pkStreamInfo = new PkStreamInfo(linkOutputItem.inputData.uid, linkOutputItem.inputData.nick
                    , linkOutputItem.inputData.sid, linkOutputItem.inputData.streamName,
                    linkOutputItem.inputData.width, linkOutputItem.inputData.height, linkOutputItem.inputData.muted,
                    linkOutputItem.inputData.volume, false);
            IxleVikOutputItem ixleVikOutputItem = IxleVikOutputItem.fromVideo(pkStreamInfo, 0, linkOutputItem.linkLayout.putRect, linkOutputItem.linkLayout.cropRect, linkOutputItem.linkLayout.outputRect);
            SafeLists.add(ixleVikOutputItems, ixleVikOutputItem);
        }
        return ixleVikOutputItems;
    }

    @Override
    public void setPreviewDrawData(DrawData drawData) {
        previewDrawData = drawData;
    }

    @Override
    public DrawData getDrawData() {
        return previewDrawData;
    }

    @Override
    public void onStart() {
        L.info("VelnoFenPolicy", "onStart");
        super.onStart();
        seiListener = new StreamLayoutAbility();
        // Registers the stream-layout ability under GET_STREAM_LAYOUT_INFO, so layout queries are
        // answered from what changeDrawAndUi pushes.
        ComponentManager.getInstance().getAbilities().put(NativeRequestCommand.GET_STREAM_LAYOUT_INFO, seiListener);
        luaProcessManager.start();
        reactProcessManager.onCreate();
        // The React processor gets the mix map as its callback parameters.
        reactProcessManager.setMixCb(VelnoFenPolicy::getMixCallbackParams);

    }

    @Override
    public void onStop(boolean release) {
        // Undoes onStart: stops both processors, detaches the processor manager, removes the
        // ability and any pending delayed report, and stops PK cloud reporting.
        super.onStop(release);
        L.info("VelnoFenPolicy", "onStop");
        luaProcessManager.stop();
        reactProcessManager.onDestroy();
        if (leafProcessorManager != null) {
            leafProcessorManager.setListener(null);
            leafProcessorManager = null;
        }
        ComponentManager.getInstance().getAbilities().remove(NativeRequestCommand.GET_STREAM_LAYOUT_INFO);
        seiListener = null;
        ArkValue.gMainHandler.removeCallbacks(delayedReportTask);

        ComCloudReportMgr.Companion.getInstance().stopReport(CloudReportType.PK);
    }

    @Override
    public void onPreviewSizeChanged(int w, int h) {
        // A preview size change is forwarded to the Lua processor as a live-mode switch.
        luaProcessManager.onSwitchLiveMode();
    }

    @Override
    public void releaseMedia() {
        // Cached layout state is cleared first, so a later changeDrawAndUi has nothing stale to
        // push.
        previewDrawData = null;
        outputItems = null;
        outputSize = null;

        if (seiListener != null) {
            // Null values tell the stream-layout ability that no layout is active.
            seiListener.updateStreamLayout(null, null);
        }

        DrawElement drawElement = leafProcessorManager != null ? leafProcessorManager.getDrawElement() : null;
        // With no AI beauty element, the base release clears the draw data. Otherwise the beauty
        // element's rects are reset (soft) or reapplied (hard), and it alone forms new draw data
        // sized by the element.
        if (drawElement == null) {
            super.releaseMedia();
        } else {
            List<DrawElement> drawElements = new CopyOnWriteArrayList<>();
            if (drawElement instanceof AIBeautySoftDraw) {
                ((AIBeautySoftDraw) drawElement).resetRects();
            } else if (drawElement instanceof AIBeautyHardDraw) {
                ((AIBeautyHardDraw) drawElement).reapplyRects();
            }
            SafeLists.add(drawElements, drawElement);
            DrawData newDrawData = new DrawData(drawElement.getWidth(), drawElement.getHeight(), drawElements);
            mediaClient.getVideoHandler().setDrawData(newDrawData, null);
        }

        // Detached only after its element was read above, so a later call sees null and takes the
        // base release path.
        if (leafProcessorManager != null) {
            leafProcessorManager.setListener(null);
            leafProcessorManager = null;
        }

        if (listener != null) {
            listener.onPreviewStopped();
        }

        // Sends the virtual model notice again when a 2D virtual model is live.
        notifyVirtualModelSelected();
    }

    @Override
    public String getReportBuziCode() {
        // newPk takes priority over anchorLink. With anchor link, linkGalveBex selects the melee
        // PK code instead of the multi-person link code; otherwise "unknow" is returned.
        if (LinkSwitch.getInstance().newPk.get()) {
            return "pk";
        } else if (LinkSwitch.getInstance().anchorLink.get()) {
            if (LinkConfig.linkGalveBex.get()) {
                return "pk大乱斗";
            } else {
                return "多人连麦";
            }
        } else {
            return "unknow";
        }
    }

    @Override
    public void setMediaClient(DefaultTorriTixQuateBexAdapter mediaClient) {
        super.setMediaClient(mediaClient);
        // The same client is shared with the layout manager and both processors, so each one uses
        // the client set here.
        getLayoutManager().setMediaClient(mediaClient);
        luaProcessManager.setMediaClient(mediaClient);
        reactProcessManager.setMediaClient(mediaClient);
    }

    @Override
    protected void changeDrawAndUi() {
        // Logs the caller's stack trace at debug level to show which path triggered the switch.
        L.debug("VelnoFenPolicy", "changeDrawAndUi FROM:" + Log.getStackTraceString(new Throwable()));
        ArkUtils.send(new PkModeEvent(true));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false loads the asset background at its pixel size, without density scaling.
        options.inScaled = false;
        Bitmap bitmap = BitmapLoader.loadAssetBitmap(ArkValue.gContext, LinkResConfig.StarshowPkBgAssetName, options);
        ArkUtils.send(new DrawableHolder(new BitmapDrawable(ArkValue.gContext.getResources(), bitmap)));

        // The video handler is reset and given previewDrawData only when both exist; the
        // stream-layout ability and the Lua processor then learn the new layout.
        if (mediaClient != null && previewDrawData != null) {
            mediaClient.getVideoHandler().reset();
            mediaClient.getVideoHandler().setDrawData(previewDrawData, null);
            if (seiListener != null) {
                seiListener.updateStreamLayout(outputSize, outputItems);
            }
            luaProcessManager.onDrawDataChange(previewDrawData);
        }

        if (listener != null) {
            listener.onPreviewViewMargin(previewMargin);
        }

        // Read into a local so the null check and the event use the same item.
        LinkOutputItem localOutput = currentLinkOutputItem;
        if (localOutput != null) {
            ArkUtils.send(new DualCameraManager.SplitScreenRectEvent(localOutput.inputData.width, localOutput.inputData.height, localOutput.linkLayout.putRect, localOutput.linkLayout.cropRect));
        }

        notifyVirtualModelSelected();

        L.info("VelnoFenPolicy", "changeDrawAndUi sei=" + seiCounter.get());
    }

    @IASlot(executorID = 1)
    public void onResetLinkFirstFrame(ResetLinkFirstFrameEvent event) {
        // Marks the first link video frame as having arrived again.
        getLinkManager().setFistLinkVideoCome(true);
        L.info("VelnoFenPolicy", "onResetLinkFirstFrame");
    }

    @Override
    public void onSeiChange(String payload, String seiInfo) {
        // SEI is forwarded only while linking and only when its info equals the current stamp; for
        // example, counter 5 accepts "5" and drops "4".
        if (isPkStarted() && String.valueOf(seiCounter.get()).equals(seiInfo)) {
            super.onSeiChange(payload, seiInfo);
        }
    }

    @IASlot
    public void onSetLinkStatSoundVolume(TimedCount event) {
        L.info("VelnoFenPolicy", "onSetLinkStatSoundVolume %d, %d", event.timestamp, event.count);
        // The event's timestamp field is compared with the login uid. A match sets the local
        // volume; otherwise the volume is set on the remote stream found by its audio key. Both
        // use count.
        if (LoginApi.getUid() == event.timestamp) {
            mediaClient.getAudioHandler().setLocalVolume(event.count);
        } else {
            mediaClient.getAudioHandler().setVolume(getLinkManager().getAudioKey(event.timestamp), event.count);
        }
    }

    @IASlot(executorID = 1)
    public void onStartPKMode(StartPkModeEvent event) {
        L.info("VelnoFenPolicy", "onStartPKMode");
    }

    @IASlot(executorID = 1)
    public void onStopLink(StopLinkEvent event) {
        L.info("VelnoFenPolicy", "onStopLink");
        // Once stopped, the link stop is ignored entirely, including the report stop.
        if (this.isStopped()) {
            L.info("VelnoFenPolicy", "onStopLink mHasStop return");
        } else {
            // The full return to full screen happens only when neither newPk nor layerLink is on;
            // PK cloud reporting stops in both cases.
            if (!LinkSwitch.getInstance().newPk.get() && !LinkSwitch.getInstance().layerLink.get()) {
                resumeDrawing();
                pauseDrawing();
                luaProcessManager.stopMedia();
                switchToFullScreen();
                // A null drawable clears the PK background that changeDrawAndUi sent.
                ArkUtils.send(new DrawableHolder(null));

                getLayoutManager().reset();

                ArkUtils.send(new LinkStoppedEvent());

                // Reports the link and PK scenes as ended.
                if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                    BaseApi.getApi(FeaturesReportApi.class).reportScene("LM", false);
                    BaseApi.getApi(FeaturesReportApi.class).reportSub("PK", "CJLD", false);
                }
            }

            ComCloudReportMgr.Companion.getInstance().stopReport(CloudReportType.PK);
        }
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(StopPkModeEvent event) {
        L.info("VelnoFenPolicy", "onStopPKMode");

        // Same return to full screen as onStopLink, without the Lua, background or report steps,
        // and it also turns otherLocalMix off.
        resumeDrawing();
        pauseDrawing();
        switchToFullScreen();
        getLayoutManager().reset();

        LinkConfig.otherLocalMix.set(false);
    }

    @IASlot(executorID = 1)
    public void onUpdatePkJson(JsonWrapper result) {
        // Null results are ignored; the json map goes to the layout manager as is.
        if (result != null) {
            final Map pkJsonMap = result.json;
            getLayoutManager().setPkJson(pkJsonMap);
        }
    }

    @Override
    public boolean isPkStarted() {
        // PK counts as started whenever LinkSwitch reports linking.
        return LinkSwitch.getInstance().isLinking();
    }

    @Override
    public void onPkStart() {
        // Pushes the cached preview, which is still null if no layout has been built since the
        // last release.
        mediaClient.getVideoHandler().setDrawData(previewDrawData, null);
        luaProcessManager.onClarityChange();
    }

    /**
     * Held as a single instance so removeCallbacks and hasCallbacks match the posted task.
     */
    public final Runnable delayedReportTask = VelnoFenPolicy::reportPkCloudTask;

    public static void reportPkCloudTask() {
        CloudProcessReport.Companion.setMixJsonMap(MixHelper.getInstance().getMixMap());

        Map<String, String> pkExtras = new HashMap<>();
        // leafStream is added when linkGalveBex is on or an interact game name is set; taskName
        // follows linkGalveBex alone.
        if (LinkConfig.linkGalveBex.get() || !LiveProperties.interactGameName.isDefault()) {
            SafeMaps.put(pkExtras, "leafStream", StreamNames.getPlayStreamName() + "-general_process");
        }

        if (LinkConfig.linkGalveBex.get()) {
            SafeMaps.put(pkExtras, "taskName", "pk大乱斗");
        } else {
            SafeMaps.put(pkExtras, "taskName", "多人连麦");
        }

        ComCloudReportMgr.Companion.getInstance().startReport(CloudReportType.PK, pkExtras);
    }

    public static Map getCloudReportParams() {
        return MixHelper.getInstance().getMixMap();
    }

    public static Map getMixCallbackParams() {
        return MixHelper.getInstance().getMixMap();
    }
}
