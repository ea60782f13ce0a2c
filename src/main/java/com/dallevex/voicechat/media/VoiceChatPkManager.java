/*
 * Runs the new-PK co-streaming session for a voice chat host by reacting to bus signals, which it
 * receives only between start() and stop(). onStartNewPk creates a VoiceChatPkPlayer and marks the
 * merge mix as pending. onCloudStreamTaskRes later forwards low-latency task success to the player
 * and announces the merged stream name once. Meeting snapshots refresh the local output items
 * handed to layoutHelper and report seat streams only when the uid-to-stream mapping has changed.
 * Layout changes render the PK bitmap and install draw layers on the host's video handler;
 * onStopPKMode tears all of this down.
 */
package com.dallevex.voicechat.media;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.live.model2.ContextParams;
import app.live.model2.NewPkLayoutChange;
import liveevent.NewPkStartEvent;
import liveevent.NewPkStopEvent;
import pkevent.SwitchVoiceChatSourceEvent;
import app.velnofen.StreamNameManager;
import app.velnofen.TaskStatusChecker;
import app.core.LiveConfigManager;
import app.draw.BitmapDraw;
import app.draw.DrawData;
import app.draw.SelfTextureDraw;
import app.norviren.LinkHardDraw;
import app.norviren.LinkSoftDraw;
import app.live.model.IxleVikRenderer;
import app.live2.StreamNames;
import app.ixlevik.IxleVikLayoutUtils;
import app.ixlevik.output.LayoutElement;
import app.voicechat.VoiceChatClient;
import velnofen.VelnoFenHelper;
import velnofen.VelnoFenHelper2;
import velnofen.VoiceChatPkPlayer;
import data.holder.StringHolder;
import meeting.MeetingSnapshot;
import util.SafeLists;
import util.SafeMaps;

import math.MathUtils2;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.HUYA.MeetingStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mtp.utils.FP;

import pksignal.PkLayoutSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK连麦管理器
 */
public class VoiceChatPkManager {
    /**
     * Session owner: its video handler receives the draw data, and both the player and
     * layoutHelper are built on it.
     */
    public final VoiceChatClient host;

    public final VelnoFenHelper2 layoutHelper;
    /**
     * Non-null only between onStartNewPk and stopIxleVik; the layout and seat handlers return
     * early while it is null.
     */
    public VoiceChatPkPlayer pkPlayer;

    /**
     * Last seat-derived items sent to layoutHelper, kept so unchanged snapshots do not trigger
     * another update; otherOutputItems is only ever cleared.
     */
    public final List<IxleVikOutputItem> selfOutputItems = new ArrayList<>();
    public final List<IxleVikOutputItem> otherOutputItems = new ArrayList<>();
    /**
     * Read once when the manager is constructed and then used to tag the player start and the link
     * draw layers.
     */
    public long myUid = LoginApi.getUid();
    /**
     * True from PK start until the merge task is seen succeeding or PK stops, so the merged stream
     * name is announced at most once per PK.
     */
    public boolean mergeMixPending;
    /**
     * Seats from the last report; null or empty forces the next reportSeatStreams call to send.
     */
    public List<MeetingSeat> lastSeats;

    public VoiceChatPkManager(VoiceChatClient host) {
        this.host = host;
        this.layoutHelper = new VelnoFenHelper2();
        this.layoutHelper.attach(host);
    }

    public void start() {
        // Registration is what routes the @IASlot handlers below; cloud reports then take their
        // parameters from layoutHelper.buildMixParams.
        SignalCenter.register(this);
        ComCloudReportMgr.Companion.getInstance().setParamsFactory(layoutHelper::buildMixParams);
    }

    public void stop() {
        SignalCenter.unregister(this);
        // The factory is cleared before the helper is released, so cloud reports no longer pull
        // parameters from it.
        ComCloudReportMgr.Companion.getInstance().setParamsFactory(null);
        layoutHelper.release();
        stopIxleVik();
    }

    public void onCloudStreamTaskRes(String taskId, Map<String, String> jsProtocol) {
        if (!LinkSwitch.getInstance().newPk.get()) {
            return;
        }

        L.info("VoiceChatPkManager", "onCloudStreamTaskRes");

        if (jsProtocol == null) {
            return;
        }

        String lowLatencyTaskId = SafeMaps.get(jsProtocol, "low_latency_cloud_mix_key", "");
        // The player is notified on every successful response, not only the first, because there
        // is no pending flag for this task.
        if (TaskStatusChecker.isTaskSuccess(lowLatencyTaskId)) {
            if (pkPlayer != null) {
                pkPlayer.onStreamTaskSuccess();
            }
        }

        // The pending flag is cleared before sending, so later success responses for the same task
        // do not announce the stream again.
        if (!LinkSwitch.getInstance().extraSwitch7.get() && mergeMixPending) {
            String mergeMixTaskId = SafeMaps.get(jsProtocol, "merge_cloud_mix_key", "");
            if (TaskStatusChecker.isTaskSuccess(mergeMixTaskId)) {
                mergeMixPending = false;
                // 通知上层合流任务已就绪
                String mergeMixStream = StreamNameManager.getInstance().getMergeMixStreamName(StreamNames.getLiveStreamName());
                ArkUtils.send(new StringHolder(mergeMixStream));
            }
        }
    }

    @IASlot(executorID = 1)
    public void onLiveMeetingNotify(MeetingSnapshot notify) {
        if (!LinkSwitch.getInstance().newPk.get()) {
            return;
        }

        if (notify == null || notify.seats == null) {
            L.error("VoiceChatPkManager", "onLiveMeetingNotify, notify or it's vSeats is null.");
            return;
        }

        L.info("VoiceChatPkManager", "onLiveMeetingNotify");

        // Items are built and logged before the player check, so the log appears even when no PK
        // is running.
        List<IxleVikOutputItem> outputItems = VelnoFenHelper.buildOutputItems(notify.seats);
        L.info("VoiceChatPkManager", "onLiveMeetingNotify, outputItems=%s", outputItems.toString());

        if (pkPlayer == null) {
            L.info("VoiceChatPkManager", "onLiveMeetingNotify, mPkPlayer is null");
            return;
        }

        // 如果自己的位置是否有变化
        if (!IxleVikOutputItem.isListEquals(selfOutputItems, outputItems)) {
            L.info("VoiceChatPkManager", "onLiveMeetingNotify, mSelfOutputItems have changed");
            SafeLists.clear(selfOutputItems);
            SafeLists.addAll(selfOutputItems, outputItems, false);
            layoutHelper.updateItems(selfOutputItems);
        }

        // Only reached with a live player, so seat streams are reported only during an active PK.
        reportSeatStreams(notify.stat, notify.seats);
    }

    @IASlot(executorID = 1)
    public void onNewPkLayoutChange(NewPkLayoutChange change) {
        IxleVikOutputData outputData = change.getOutPutData();
        if (outputData == null) {
            L.error("VoiceChatPkManager", "updateIxleVikLayouts, ixleVikOutDataCome or ixleVikOutputData is null.");
            return;
        }

        if (pkPlayer == null) {
            L.error("VoiceChatPkManager", "onUpdateIxleVikLayouts, mPkPlayer is null");
            return;
        }

        // Passing false for multi-cut means the PK texture is drawn as a link layer tagged with
        // myUid.
        switchToIxleVikSplitScreen(change.getOutPutData(), false);

        layoutHelper.updateOutput(outputData);
        // Signals listeners that a PK layout is active; onStopPKMode sends false.
        ArkUtils.send(new PkLayoutSignal(true));
    }

    @IASlot(executorID = 1)
    public void onStartNewPk(NewPkStartEvent event) {
        if (!LinkSwitch.getInstance().newPk.get()) {
            return;
        }

        L.info("VoiceChatPkManager", "onStartIxleVik");
        // Any earlier player is released first, and lastSeats is reset so the first snapshot of
        // the new PK is always reported.
        stopIxleVik();
        pkPlayer = new VoiceChatPkPlayer(host);
        pkPlayer.start(myUid);
        mergeMixPending = true;
        lastSeats = null;
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(NewPkStopEvent event) {
        L.info("VoiceChatPkManager", "ixleVik onStopPKMode");

        mergeMixPending = false;
        stopIxleVik();

        ArkUtils.send(new PkLayoutSignal(false));

        // Null draw data removes the PK layers from the video handler.
        this.host.getVideoHandler().updateDrawData(null, null);

        ComCloudReportMgr.Companion.getInstance().stopReport(CloudReportType.PK);
    }

    @IASlot(executorID = 1)
    public void onSwitchVoiceChatListenerSource(SwitchVoiceChatSourceEvent event) {
        if (!LinkSwitch.getInstance().newPk.get()) {
            return;
        }

        L.info("VoiceChatPkManager", "onSwitchVoiceChatListenerSource");
        // switching is not supported here; this always throws
        throw null;
    }

    /**
     * 连麦流信息变化时上报
     * <p>
     * multi_stream_list	存放每个连麦的流信息  存放格式 JSON array [{"uid": uid, "stream_name": streamInfo},{"uid": uid, "stream_name": streamInfo}]
     */
    public final void reportSeatStreams(MeetingStat meetingStat, ArrayList<MeetingSeat> vSeats) {
        if (!LinkSwitch.getInstance().newPk.get()) {
            // The stored list is emptied in place; because lastSeats holds the seats list passed
            // in by an earlier report, that same list object is cleared.
            if (lastSeats != null) {
                SafeLists.clear(lastSeats);
            }
            return;
        }

        JSONArray streamsJsArray = new JSONArray();
        // Null seats are treated as empty, so after a non-empty report an empty multi_stream_list
        // is sent.
        List<MeetingSeat> seats = (vSeats == null) ? new ArrayList<>() : vSeats;

        // 两次流信息是否一样
        boolean diff = false;
        // A report is needed when there is no previous list, the sizes differ, or some new seat
        // with a non-zero uid has no old seat with the same uid and stream. For example, old
        // [{1,"a"},{2,"b"}] and new [{1,"a"},{2,"c"}] differ at uid 2.
        if (!FP.isCollectionEmpty(lastSeats)) {
            if (seats.size() == lastSeats.size()) {

                for (MeetingSeat newSeat : seats) {
                    if (newSeat == null || newSeat.lUid == 0) {
                        continue;
                    }

                    boolean findOut = false;
                    out:
                    for (MeetingSeat oldSeat : lastSeats) {
                        if (oldSeat == null) {
                            continue;
                        }

                        if (oldSeat.lUid == 0 || oldSeat.lUid != newSeat.lUid) {
                            continue;
                        }

                        // A missing context counts as an empty stream name, so two seats that both
                        // lack one compare equal.
                        String newStream = (newSeat.mpContext == null) ? "" : SafeMaps.get(newSeat.mpContext, "stream_name", "");
                        String oldStream = (oldSeat.mpContext == null) ? "" : SafeMaps.get(oldSeat.mpContext, "stream_name", "");

                        if (newStream == null || oldStream == null || !newStream.equals(oldStream)) {
                            diff = true;
                            break out;
                        }

                        // Scanning continues over the remaining old seats, so a second old entry
                        // with the same uid and a different stream still sets diff.
                        findOut = true;
                    }

                    if (diff) {
                        break;
                    }
                    // A new uid that is absent from the previous list counts as a change.
                    if (!findOut) {
                        diff = true;
                        break;
                    }
                }
            } else {
                diff = true;
            }
        } else {
            diff = true;
        }

        if (diff) {
            try {
                // Carries multi_stream_list as a JSON string and, when extraSwitch7 is off, the
                // merged mix stream name.
                HashMap map = new HashMap<>();
                int pkSize = 0;
                for (MeetingSeat seat : seats) {
                    if (seat == null || seat.lUid == 0) {
                        continue;
                    }

                    JSONObject item = new JSONObject();
                    //uid
                    long uid = seat.lUid;
                    //streamName
                    String streamName = (seat.mpContext == null) ? "" : SafeMaps.get(seat.mpContext, "stream_name", "");
                    item.put("uid", uid);
                    item.put("stream_name", streamName);
                    // pkSize keeps the array dense when seats are skipped; for example, [null,
                    // {5,"s"}] yields [{"uid":5,"stream_name":"s"}] at index 0.
                    streamsJsArray.put(pkSize, item);
                    pkSize++;
                }
                SafeMaps.put(map, "multi_stream_list", streamsJsArray.toString());
                if (!LinkSwitch.getInstance().extraSwitch7.get()) {
                    SafeMaps.put(map, "stream_name", StreamNameManager.getInstance().getMergeMixStreamName(StreamNames.getLiveStreamName()));
                }
                ArkUtils.send(new ContextParams(map));

                // 记录
                lastSeats = seats;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopIxleVik() {
        if (pkPlayer != null) {
            L.info("VoiceChatPkManager", "stopIxleVik");
            pkPlayer.release();
            pkPlayer = null;
            // The layout helper is stopped only when a player existed, while the item lists below
            // are cleared on every call.
            layoutHelper.stop();
        }

        // Clearing the items means the next snapshot after a restart always counts as changed and
        // reaches layoutHelper.
        SafeLists.clear(selfOutputItems);
        SafeLists.clear(otherOutputItems);
    }

    public final void switchToIxleVikSplitScreen(IxleVikOutputData outputData, boolean isMultiCutScreen) {
        LayoutElement myDynamicItem = IxleVikLayoutUtils.findCurrentUserItem(outputData.outputItems);
        // Without the current user's element nothing is installed, and the previous draw data
        // stays in place.
        if (myDynamicItem == null) {
            L.error("VoiceChatPkManager", "switchToIxleVikSplitScreen, myOutputItem is null.");
            return;
        }
        Bitmap pkLayoutBitmap = IxleVikRenderer.render(outputData);
        DrawData ixleVikDrawLayers = buildPkDrawLayers(outputData.outputSize, pkLayoutBitmap, myDynamicItem.putRect, myDynamicItem.cropRect, isMultiCutScreen);

        // Dropped-frame state is reset before the new layers replace the old ones.
        host.getVideoHandler().resetLinkDropFrame();
        host.getVideoHandler().updateDrawData(ixleVikDrawLayers, null);
    }

    public final DrawData buildPkDrawLayers(Point outputSize, Bitmap textureBitmap, Rect selfPutRect, Rect selfCropRect, boolean isMultiCutScreen) {
        // The full-frame PK layer is added first and the own camera layer is appended last.
        CopyOnWriteArrayList drawLayers = new CopyOnWriteArrayList<>();

        // First, build the dynamic texture draw layer.
        final Rect wholeRect = new Rect(0, 0, outputSize.x, outputSize.y);
        // Multi-cut uses a plain bitmap layer; otherwise a link layer tagged with myUid is chosen,
        // hardware or software, by linkVideoHardDecode.
        if (isMultiCutScreen) {
            BitmapDraw pkLayoutDraw = new BitmapDraw(outputSize.x, outputSize.y, wholeRect, null);
            pkLayoutDraw.setBitmap(textureBitmap);
            SafeLists.add(drawLayers, pkLayoutDraw);
        } else {
            if (LinkConfig.linkVideoHardDecode.get()) {
                LinkHardDraw pkLayoutDraw = new LinkHardDraw(myUid, outputSize.x, outputSize.y, wholeRect, null);
                pkLayoutDraw.setBitmap(textureBitmap);
                pkLayoutDraw.setDrawType(DrawType.LINK);
                SafeLists.add(drawLayers, pkLayoutDraw);
            } else {
                LinkSoftDraw pkLayoutDraw = new LinkSoftDraw(myUid, outputSize.x, outputSize.y, wholeRect, null);
                pkLayoutDraw.setBitmap(textureBitmap);
                pkLayoutDraw.setDrawType(DrawType.LINK);
                SafeLists.add(drawLayers, pkLayoutDraw);
            }
        }

        // Second, build my camera capture draw layer.
        RectF cropRect = null;
        // Pixel crop edges become fractions of the configured resolution: x edges over the long
        // side, y edges over the short side. For example, with 1280x720, (320,0,960,720) maps to
        // (0.25,0,0.75,1.0).
        if (selfCropRect != null) {
            // 根据条件，计算主播 crop rect
            int width = LiveConfigManager.getInstance().getLongSideResolution();
            int height = LiveConfigManager.getInstance().getShortSideResolution();
            float l = (float) selfCropRect.left / MathUtils2.clampMin(width, 1);
            float t = (float) selfCropRect.top / MathUtils2.clampMin(height, 1);
            float r = (float) selfCropRect.right / MathUtils2.clampMin(width, 1);
            float b = (float) selfCropRect.bottom / MathUtils2.clampMin(height, 1);
            cropRect = new RectF(l, t, r, b);
        }

        // cropRect stays null when no self crop is given.
        SelfTextureDraw cameraDraw = new SelfTextureDraw(outputSize.x, outputSize.y, selfPutRect, cropRect);
        cameraDraw.resetRects();
        SafeLists.add(drawLayers, cameraDraw);
        return new DrawData(outputSize.x, outputSize.y, drawLayers);
    }
}
