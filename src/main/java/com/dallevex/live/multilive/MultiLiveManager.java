/*
 * Runs a multi-device live session in which the local primary stream can hand its on-air picture
 * to a secondary device, and keeps remote caster clients told which stream is live. Push messages
 * arrive through two registered watcher types. onCastPush posts them to the main looper, decodes
 * them with JceInputStream and routes them to the handle methods. Those methods update the shared
 * user and caster registry in MultiLiveManager2 and reply with JceEncoder notices through
 * P2PMessageSender. Switching to a secondary starts a player once that device reports a push, and
 * the player's first decoded frame rebuilds the layout and notifies Callback. startLive must run
 * before the handlers, because most of them dereference the primaryDevice and activeDevice it
 * sets.
 */
package com.dallevex.live.multilive;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.codec.JceEncoder;
import app.core.LiveConfigManager;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.norviren.LinkHardDraw;
import app.norviren.LinkSoftDraw;
import app.live.multilive.MultiLiveManager2;
import app.live.multilive.MultiLiveStats;
import app.live.p2p.P2PMessageSender;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import app.report4.ReportUtils2;
import apm.ApmTrackerImpl;
import config.AvatarConfig;
import live.stream.StreamInfo;
import live.stream.StreamSettings;
import util.SafeLists;
import util.SafeMaps;

import com.duowan.HUYA.ClientP2PMessage;
import com.duowan.HUYA.ClientP2PMessageNotice;
import com.duowan.HUYA.DeviceCasterActionNotice;
import com.duowan.HUYA.DeviceChangeNotice;
import com.duowan.HUYA.DeviceGetDataNotice;
import com.duowan.HUYA.DeviceHeartbeatNotice;
import com.duowan.HUYA.DeviceLinkBreakNotice;
import com.duowan.HUYA.DeviceLinkFailNotice;
import com.duowan.HUYA.DeviceLinkSuccessNotice;
import com.duowan.HUYA.DevicePushSuccessNotice;
import com.duowan.HUYA.DeviceRegisterCasterNotice;
import com.duowan.HUYA.DeviceStreamChangeNotice;
import com.duowan.HUYA.EncodeParam;
import com.duowan.HUYA.HuyaClientInteractiveMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the decode-data and statistics listener of its own player and as the push watcher.
 * Session state lives in public fields that the handlers and the three Runnable tasks read and
 * write.
 */
public class MultiLiveManager implements IHYDecodeData, PlayerStatisticsListener, IPushWatcher {
    private static final String TAG = "MultiLiveManager";
    /**
     * Supplies the video and audio handlers that receive the layout, decoded frames, audio data
     * and the local-video switch.
     */
    public final BaseClient mintClient;
    /**
     * Handler passed to the player. It is fetched from the video handler only when a player starts
     * in mixed mode, then kept for later players and for release.
     */
    public Handler playerHandler;

    /**
     * Set by startLive and cleared by stopLive. Every call on it is null-checked because notices
     * can arrive before start or after stop.
     */
    public Callback callback;
    /**
     * Main-looper handler that runs decoded push messages, the first-frame layout reset and the
     * heartbeat, heartbeat-check and link-timeout tasks. stopLive clears all of its pending
     * callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True between startLive and stopLive. It gates most incoming notices and decides whether
     * switchActiveDevice notifies the callback.
     */
    public boolean started = false;
    /**
     * At most one player exists: startPlayer returns early while this is set, so startSytaTo
     * releases the old player first.
     */
    public MediaPlayerManager player;
    /**
     * Raised when a new remote stream starts and cleared by its first decoded video frame. It is
     * volatile because the decode callbacks read and clear it while startSytaTo sets it.
     */
    public volatile boolean awaitingFirstFrame;
    /**
     * Chooses LinkHardDraw or LinkSoftDraw in refreshLayout, and is passed to the player as its
     * mixed mode.
     */
    public boolean mixMode = true;

    /**
     * Tracks a pending switch. setGuid is called when a secondary is chosen and setStreamName when
     * its stream plays. finishMultiLive(true) runs on the first frame and finishMultiLive(false)
     * on timeout, and every player release resets it.
     */
    public final MultiLiveStats streamController = new MultiLiveStats();

    /**
     * Local primary steamSettings
     */
    public StreamSettings primaryDevice;
    /**
     * The device whose picture is on air. It equals primaryDevice by reference while the local
     * stream is shown, and switchActiveDevice restores that reference.
     */
    public StreamSettings activeDevice;

    /**
     * Last stream name given to sendStreamChange, which sends it to casters. It is also copied
     * into each caster record on registration.
     */
    public String streamName;

    /**
     * Direct buffer reused for decoded audio. It grows only when a chunk is larger than its
     * capacity.
     */
    public ByteBuffer audioBuffer = null;

    /**
     * Set before activeDevice changes, by comparing the old and new encode parameters.
     * notifyEncodeParamIfChanged consumes it once, so the callback hears only real changes.
     */
    public boolean encodeChanged;

    public MultiLiveManager(BaseClient mintClient) {
        this.mintClient = mintClient;
    }

    //播放器
    private void startPlayer(long targetUid, boolean mixedMode) {
        // Only one player at a time; a call while one exists does nothing.
        if (player != null) {
            return;
        }
        if (mixedMode && playerHandler == null) {
            playerHandler = mintClient.getVideoHandler().getHandler();
        }
        // The player decodes the target uid's stream and reports frames and statistics back to
        // this object, which is why release clears both listeners.
        final MediaPlayerManager player = new MediaPlayerManager();
        player.setEnabled(true);
        player.setUid(String.valueOf(AvatarConfig.uid.get()));
        player.init(targetUid, 0, mixedMode, HYConstant.ClientTypeKey.HY_ANDROID_YY, true, playerHandler);
        player.setDecodeDataListener(this);
        player.setStatisticsListener(this);
        this.player = player;
    }

    /**
     * Detaching the listeners before release keeps late frames from reaching this manager once the
     * player is gone.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setDecodeDataListener(null);
            player.setStatisticsListener(null);
            player.release(playerHandler);
            player = null;
        }
        // The stats reset runs even when no player exists, so every release clears pending-switch
        // bookkeeping.
        streamController.reset();
    }

    public void startLive(Callback callback, boolean mixedMode) {
        // Registers the IASlot event methods before marking the session live.
        SignalCenter.register(this);
        started = true;
        this.callback = callback;
        mixMode = mixedMode;
        // The registry's own self-user object is used, so its streamUrl is overwritten here with
        // the configured live stream name. Identity checks elsewhere rely on primaryDevice being
        // this same reference.
        primaryDevice = MultiLiveManager2.getInstance().getSelfUser();
        primaryDevice.streamUrl = LiveProperties.liveStreamName.get();
        activeDevice = primaryDevice;
    }

    /**
     * Disables linking and closes the dialog even when not started, so a late call still blocks
     * new links. Only while live does it unregister, cancel every pending main-handler task,
     * release the player, tell the remaining devices and casters the link is broken, and reset the
     * registry.
     */
    public void stopLive() {
        // 停止推流后需要关闭对话框
        ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));

        // 停止推流后不允许再连接
        MultiLiveManager2.getInstance().setMultiLiveEnabled(false);
        MultiLiveManager2.getInstance().setGuestEnabled(false);

        if (!started) {
            L.error(TAG, "not startLive");
            return;
        }
        SignalCenter.unregister(this);
        // Passing null removes every queued Runnable and message, which ends the self-reposting
        // heartbeat loops and any link timeout.
        mainHandler.removeCallbacksAndMessages(null);
        started = false;
        releasePlayer();

        // Runs at most once: the remaining devices get one break notice listing all their guids.
        // The primary's own guid is passed, so sendLinkBreak removes no user and only reverts to
        // primary before sending. Because started is already false, that revert skips the
        // stream-name and switch callbacks.
        for (;;) {
            ArrayList<String> stillOn = MultiLiveManager2.getInstance().getOtherUids();
            if (stillOn == null || stillOn.size() == 0) {
                break;
            }
            sendLinkBreak(primaryDevice.streamId, primaryDevice.streamName, stillOn);
            break;
        }

        sendDirectorLinkBreak();

        // The registry is reset only after the break notices, because both senders read the
        // other-device and caster uids from it.
        MultiLiveManager2.getInstance().reset();
        callback = null;
    }

    /**
     * Rebuilds the primary's encode parameters from the registry. This does nothing before
     * startLive.
     */
    public void refreshPrimaryEncodeParam() {
        if (primaryDevice != null) {
            primaryDevice.encodeParam = MultiLiveManager2.getInstance().buildEncodeParam();
        }
    }

    /**
     * Subscribes to both push types that onCastPush parses. unregisterPushWatcher removes the same
     * two types.
     */
    public void registerPushWatcher() {
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.registerWatcher(this, 1130100);
            transmitService.registerWatcher(this, 1130101);
        }
        L.info(TAG, "" + UserApi.getGUID());
    }

    public void unregisterPushWatcher() {
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.unregisterWatcher(this, 1130100);
            transmitService.unregisterWatcher(this, 1130101);
        }
    }

    /*********** device code ***********/

    public final void handleGetData(DeviceGetDataNotice notice) {
        // Answers a secondary's data request with the primary's uid, guid, stream URL and screen
        // mode, marked iType 1 and addressed only to the requester's guid. When not live, or when
        // the registry is full, the requester gets a link-fail notice with a localized reason
        // instead.
        L.info(TAG, "onResponseDataToDevice " + notice.sGuid);
        if (!started) {
            L.info(TAG, "onResponseDataToDevice fail not in live " + notice.sGuid);
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_link_fail);
            sendLinkFail(notice.lUid, notice.sGuid, msg);
            return;
        }

        if (MultiLiveManager2.getInstance().isFull()) {
            L.info(TAG, "onResponseDataToDevice device is full " + notice.sGuid);
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_full);
            sendLinkFail(notice.lUid, notice.sGuid, msg);
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        SafeLists.add(list, notice.sGuid);
        DeviceGetDataNotice notice2 = new DeviceGetDataNotice();
        notice2.iType = 1;
        notice2.lUid = primaryDevice.streamId;
        notice2.sGuid = primaryDevice.streamName;
        notice2.sStreamName = primaryDevice.streamUrl;
        notice2.iScreenType = primaryDevice.mode;
        byte[] data = JceEncoder.encode(notice2);
        L.info(TAG, "onResponseDataToDevice notice to Device " + notice.sGuid);
        P2PMessageSender.deliverByGuids(2020001, data, list, "");
    }

    public final void handleLinkSuccess(DeviceLinkSuccessNotice notice) {
        if (!started) {
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_link_fail);
            sendLinkFail(notice.lUid, notice.sGuid, msg);
            return;
        }
        if (MultiLiveManager2.getInstance().isFull()) {
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_full);
            sendLinkFail(notice.lUid, notice.sGuid, msg);
            return;
        }
        // The new device's settings are copied from the notice. bitrate holds its last-seen time
        // in milliseconds and is seeded now, so heartbeatCheckTask does not drop the device before
        // its first heartbeat.
        StreamSettings settings = new StreamSettings();
        settings.streamId = notice.lUid;
        settings.streamName = notice.sGuid;
        settings.streamUrl = notice.sStreamName;
        settings.encodeParam = notice.tEncodeParam;
        settings.bitrate = System.currentTimeMillis();
        // Any screenType other than "0" gives mode 1, so "1" gives 1 and "0" gives 0. deviceName
        // goes to playKey, which is shown in tips, and liveType goes to cdnName, which the report
        // reads.
        if (notice.mpExtraData != null) {
            if (SafeMaps.get(notice.mpExtraData, "screenType", "") != null) {
                settings.mode = !"0".equals(SafeMaps.get(notice.mpExtraData, "screenType", "")) ? 1 : 0;
            }
            settings.playKey = SafeMaps.get(notice.mpExtraData, "deviceName", "");
            settings.cdnName = SafeMaps.get(notice.mpExtraData, "liveType", "");
        }
        // isSingleUser is read before addUser. The heartbeat send and check loops are therefore
        // started only when the registry held a single user before this device joined; later
        // devices share the loops already running.
        boolean isMulti = MultiLiveManager2.getInstance().isSingleUser();
        MultiLiveManager2.getInstance().addUser(settings);

        ArkUtils.send(new MultiLiveEvent.DeviceStateEvent(true, 0));
        String msg = String.format(Locale.US, ArkValue.gContext.getString(R.string.hyzs_device_link_success), settings.playKey);
        ArkUtils.send(new MultiLiveEvent.TipEvent(msg, TopSnackBar.SnackBarType.TYPE_NORMAL));

        // Each run sends or checks at once; heartbeatCheckTask then reposts itself every 10
        // seconds, and heartbeatTask reposts through sendHeartbeat.
        if (isMulti) {
            heartbeatTask.run();
            heartbeatCheckTask.run();
        }
        //连接成功数据上报
        try {
            String incline = settings.isDisabled() ? "" : "";
            // liveType "0" is reported as screen and anything else as camera. amount is the user
            // count minus one.
            String seting = "0".equals(settings.cdnName) ? "screen" : "camera";

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("amount", MultiLiveManager2.getInstance().getUsers().size() - 1);
            jsonObject.put("mode", seting);
            jsonObject.put("rotate", incline);
            jsonObject.put("", LiveConfigManager.getInstance().getSeqNo());

            ReportUtils2.reportEventWithFields(
                    "sys/status/sec-connect/multi-live",
                    "\u7cfb\u7edf/\u72b6\u6001/\u526f\u624b\u673a\u8fde\u63a5\u6210\u529f/\u591a\u624b\u673a\u76f4\u64ad",
                    "",
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleLinkFail(DeviceLinkFailNotice notice) {
        // Only notices with iSendToMain 1 are handled; every notice this class sends sets it to 0.
        if (notice.iSendToMain != 1) {
            return;
        }

        // If the failing device is the one selected, the timeout is cancelled and the picture
        // reverts to primary. The warning tip with the device's own message is shown in either
        // case.
        if (activeDevice != null && activeDevice.streamName.equals(notice.sGuid)) {
            mainHandler.removeCallbacks(linkTimeoutTask);
            ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));
            // Computed before switchActiveDevice replaces activeDevice, so
            // notifyEncodeParamIfChanged compares the device being left with the primary.
            encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);
            switchActiveDevice();
        }
        ArkUtils.send(new MultiLiveEvent.TipEvent(notice.sErrorMessage, TopSnackBar.SnackBarType.TYPE_WARNING));
    }

    public final void handleLinkBreak(DeviceLinkBreakNotice notice) {
        if (notice.iSendToMain != 1) {
            return;
        }

        // Unknown guids are ignored. A break from the on-air device first reverts to primary. The
        // user is then removed, the current index is re-synced to activeDevice, and the removed
        // position goes to the UI.
        StreamSettings settings = MultiLiveManager2.getInstance().findUser(notice.sGuid);
        if (settings != null) {
            if (activeDevice.streamName.equals(notice.sGuid)) {
                mainHandler.removeCallbacks(linkTimeoutTask);
                ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));
                encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);
                switchActiveDevice();

            }
            int position = MultiLiveManager2.getInstance().removeUser(settings);
            MultiLiveManager2.getInstance().updateCurrentIndex(activeDevice);

            String msg = String.format(Locale.US, ArkValue.gContext.getString(R.string.hyzs_device_link_break), settings.playKey);
            ArkUtils.send(new MultiLiveEvent.TipEvent(msg, TopSnackBar.SnackBarType.TYPE_WARNING));
            ArkUtils.send(new MultiLiveEvent.DeviceStateEvent(false, position));
        }
    }

    public final void handlePushSuccess(DevicePushSuccessNotice notice) {
        if (!started) {
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_link_fail);
            sendLinkFail(notice.lUid, notice.sGuid, msg);
            return;
        }
        // A push success counts only when it comes from the device currently selected, whose
        // stream is then pulled by uid and stream URL. Notices from other devices are ignored.
        if (activeDevice != null && activeDevice.streamName.equals(notice.sGuid)) {
            startSytaTo(activeDevice.streamId, activeDevice.streamUrl);
        }
    }

    public final void handleHeartbeat(String guid) {
        // Refreshes the device's last-seen time, which heartbeatCheckTask reads. Unknown guids are
        // ignored.
        StreamSettings stream = MultiLiveManager2.getInstance().findUser(guid);
        if (stream != null) {
            stream.bitrate = System.currentTimeMillis();
        }
    }

    /**
     * 导播台业务下的云导播注册上行消息
     *
     * @param caster      注册上行消息
     * @param connectId   云导播连接的p2p连接id
     */
    public final void handleRegisterCaster(DeviceRegisterCasterNotice caster, String connectId) {
        // The first caster to register, unless LiveTypeHelper.isMode5 is true for the stream type,
        // sends ReservedEvent2 and turns on guest mode. While guest mode is on, the stream-name
        // notice is held back instead of sent.
        boolean needSendSei = !MultiLiveManager2.getInstance().hasCasters()
                && !LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType());
        if (needSendSei) {
            ArkUtils.send(new MultiLiveEvent.ReservedEvent2());
            MultiLiveManager2.getInstance().setGuestEnabled(true);
        }

        // Registration is idempotent per guid: a repeat updates the existing record's connection
        // id, uid, ua and stream name instead of adding a duplicate.
        StreamInfo info = MultiLiveManager2.getInstance().findCaster(caster.sGuid);
        if (info == null) {
            info = new StreamInfo();
            info.md5 = caster.sGuid;
            MultiLiveManager2.getInstance().addCaster(info);
        }
        info.url = connectId;
        info.duration = caster.lUid;
        info.path = caster.sUa;
        info.format = streamName;
        L.info(TAG, "onRegisterCaster guid=%s,uid=%s,ua=%s", caster.sGuid, info.duration, caster.sUa);
        if (MultiLiveManager2.getInstance().isGuestEnabled()) {
            L.warn(TAG, "onRegisterCaster needWaitSwitchStream");
        } else {
            // force is true, so a registering caster receives the current name even when it has
            // not changed.
            sendStreamChange(streamName, true);
        }
    }

    /**
     * 导播台业务下云导播推首帧上行消息
     */
    public final void handleCasterAction(DeviceCasterActionNotice casterAction) {
        // Only action type 1001 from a known caster reaches the callback; other types and unknown
        // guids are only logged.
        StreamInfo caster = MultiLiveManager2.getInstance().findCaster(casterAction.sGuid);
        if (caster == null) {
            L.warn(TAG, "onCasterAction not find caster");
            return;
        }

        if (casterAction.iActionType == 1001) {
            if (callback != null) {
                callback.onCasterFeedback();
            }
            L.info(TAG, "onCasterAction--kFeedbackAction guid = " + casterAction.sGuid + "" + caster.path);
        }
    }

    /**
     * 导播台业务下通知云导播断开
     */
    public final void sendDirectorLinkBreak() {
        // One notice goes to all caster uids, with iSendToMain 0 and the primary's identity.
        // Nothing is sent when the registry has no casters.
        if (MultiLiveManager2.getInstance().hasCasters()) {
            ArrayList<String> casters = MultiLiveManager2.getInstance().getCasterUids();
            if (casters != null && casters.size() > 0) {
                DeviceLinkBreakNotice notice = new DeviceLinkBreakNotice();

                notice.lUid = primaryDevice.streamId;
                notice.sGuid = primaryDevice.streamName;
                notice.iSendToMain = 0;
                P2PMessageSender.sendP2PMessage("pc_exe_director", 2020004, JceEncoder.encode(notice), casters, "");
            }
        }
    }

    /**
     * 切换云导播或者云导播变化
     */
    public void sendStreamChange(String name, boolean force) {
        // Without force, a name equal to the last one is dropped; with force it is always resent.
        // The name is stored before the empty and no-caster checks, so a later unforced call with
        // that name is skipped even if nothing was sent.
        if (!force) {
            if (this.streamName != null && this.streamName.equals(name)) {
                return;
            }
        }

        this.streamName = name;
        if (TextUtils.isEmpty(name)) {
            L.warn(TAG, "sendStreamChange streamName is null");
            return;
        }

        ArrayList<String> casters = MultiLiveManager2.getInstance().getCasterUids();
        if (casters == null || casters.size() == 0) {
            L.warn(TAG, "sendStreamChange not find caster");
            return;
        }

        L.info(TAG, "sendStreamChange streamName = " + name + ", uid = " + primaryDevice.streamId);

        DeviceStreamChangeNotice notice = new DeviceStreamChangeNotice();
        notice.lUid = primaryDevice.streamId;
        notice.sGuid = primaryDevice.streamName;
        notice.sStreamName = name;
        P2PMessageSender.sendP2PMessage("pc_exe_director", 2020010, JceEncoder.encode(notice), casters, "");
    }

    /**
     * 设置当前画面是否被其他设备强制锁定
     *
     * @param forcedLock false：主屏无锁
     *                   true：主屏锁定
     */
    public void setActiveFocus(boolean forcedLock) {
        // Ignored when not live. It stores the lock flag in the registry, where switchDevice
        // checks it to refuse manual switches. When locking while a secondary is selected, it
        // cancels the timeout, tells that device the primary is back, and reverts.
        if (!started) {
            return;
        }

        MultiLiveManager2.getInstance().setMuted(forcedLock);

        if (forcedLock && primaryDevice != activeDevice) {
            mainHandler.removeCallbacks(linkTimeoutTask);
            ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));
            ArkUtils.send(new MultiLiveEvent.DeviceStateEvent(false, 0));
            encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);

            ArrayList<String> otherGuids = new ArrayList<>();
            SafeLists.add(otherGuids, activeDevice.streamName);
            // The change notice names the primary and goes only to the device being left.
            sendDeviceChange(primaryDevice.streamId, primaryDevice.streamName, otherGuids);

            switchActiveDevice();
        }
    }

    public final void switchDevice(StreamSettings settings) {
        // A manual switch is refused with a tip while the picture is locked. Choosing the device
        // already selected does nothing.
        if (MultiLiveManager2.getInstance().isMuted()) {
            String msg = ArkValue.gContext.getString(R.string.hyzs_device_order_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(msg, TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        if (settings == activeDevice) {
            return;
        }
        String oldName = activeDevice.streamName;

        encodeChanged = !activeDevice.encodeParam.equals(settings.encodeParam);

        ArrayList<String> otherGuids = new ArrayList<>();

        String to;
        // The primary is matched by stream name, not by reference. Switching to it reverts at
        // once. Switching to a secondary only selects it and arms a 10-second timeout; the picture
        // changes later, after that device's push success and first frame.
        boolean isPrimary = primaryDevice.streamName.equals(settings.streamName);
        if (isPrimary) {
            to = "primary";
            streamController.clearGuid();
            switchActiveDevice();
            SafeLists.add(otherGuids, oldName);
        } else {
            // The lock flag is cleared and local video turned off as soon as a secondary is
            // chosen, before its stream arrives.
            LiveConfigManager.getInstance().setLocked(false);
            mintClient.getVideoHandler().setLocalVideoEnabled(false);

            to = "secondary";

            // Both the new and the previous device receive the change notice.
            SafeLists.add(otherGuids, settings.streamName);
            SafeLists.add(otherGuids, oldName);

            streamController.setGuid(settings.streamUrl);
            mainHandler.postDelayed(linkTimeoutTask, 10000);
        }

        // On the secondary path, activeDevice is set here before any frame arrives, so
        // handlePushSuccess and linkTimeoutTask see the pending device.
        activeDevice = settings;
        sendDeviceChange(settings.streamId, settings.streamName, otherGuids);

        //点击切换主副画面 数据上报
        try {
            String incline = settings.isDisabled() ? "" : "";
            JSONObject eventData = new JSONObject();
            eventData.put("phone", to);
            eventData.put("rotate", incline);

            eventData.put("", LiveConfigManager.getInstance().getSeqNo());
            ReportUtils2.reportEventWithFields("usr/click/switch/multi-live",
                    "\u7528\u6237/\u70b9\u51fb/\u5207\u6362\u4e3b\u526f\u753b\u9762/\u591a\u624b\u673a\u76f4\u64ad", "",
                    eventData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void refreshLayout(boolean empty) {
        // With empty true, only the callback is asked to rebuild its layout. Otherwise a single
        // LINK element covering the active device's full encode size is drawn; an encode size of
        // 1280 by 720, for example, gives a canvas and rect of 0, 0, 1280, 720.
        if (empty) {
            if (callback != null) {
                callback.onLayoutRefresh();
            }
            return;
        }

        EncodeParam param = activeDevice.encodeParam;
        // Logs and leaves the current layout in place when the device has no encode parameters.
        if (param == null) {
            L.error(TAG, "EncodeParam is null " + activeDevice.streamName);
            return;
        }
        int w = param.iEncodeWidth;
        int h = param.iEncodeHeight;
        Rect r = new Rect(0, 0, w, h);
        CopyOnWriteArrayList<DrawElement> elements = new CopyOnWriteArrayList<>();
        // The element type follows mixMode, the same flag the player was started with.
        if (mixMode) {
            DrawElement d = new LinkHardDraw(activeDevice.streamId, w, h, r, null);
            d.setDrawType(DrawType.LINK);
            SafeLists.add(elements, d);
        } else {
            DrawElement d = new LinkSoftDraw(activeDevice.streamId, w, h, r, null);
            d.setDrawType(DrawType.LINK);
            SafeLists.add(elements, d);
        }
        DrawData drawData = new DrawData(w, h, elements);
        mintClient.getVideoHandler().setDrawData(drawData, null);
    }

    public final void notifyStreamName(boolean empty) {
        HashMap<String, String> extraData = new HashMap<>();
        String streamName;
        // Reports the mix stream name when empty is true, and otherwise the active device's stream
        // URL.
        if (empty) {
            streamName = StreamNames.getMixStreamName();
        } else {
            streamName = activeDevice.streamUrl;
        }
        if (callback != null) {
            callback.onStreamName(streamName);
        }
    }

    public final void notifyEncodeParamIfChanged() {
        // Fires once per change, because the flag is cleared before the callback. While the active
        // device lacks parameters nothing is sent and the flag stays set for a later call.
        if (callback != null && encodeChanged && activeDevice != null && activeDevice.encodeParam != null) {
            encodeChanged = false;
            callback.onEncodeParamChanged(activeDevice.encodeParam);
        }
    }

    public void startSytaTo(long streamId, String streamName) {
        // The flag is raised before the player starts, so the first frame of this stream triggers
        // the layout reset. The old player must be released first because startPlayer will not
        // replace an existing one.
        awaitingFirstFrame = true;
        if (player != null) {
            releasePlayer();
        }
        startPlayer(streamId, mixMode);
        // Playback size comes from the configured video size, not from the remote encode
        // parameters.
        int w = LiveConfigManager.getInstance().getVideoWidth2();
        int h = LiveConfigManager.getInstance().getVideoHeight2();
        player.startPlay(w, h, streamName, true, HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_VIDEO, "nf_mix");
        streamController.setStreamName(streamName);
    }

    public final void switchActiveDevice() {
        // A revert to primary sets registry index 0 and asks the callback to rebuild its layout.
        // The mix stream name and switch notice go out only while live. The remote player is then
        // stopped and any pending encode change is delivered.
        if (activeDevice == primaryDevice) {
            return;
        }
        MultiLiveManager2.getInstance().setCurrentIndex(0);
        activeDevice = primaryDevice;
        refreshLayout(true);
        if (started) {
            notifyStreamName(true);
            if (callback != null) {
                callback.onActiveSwitched();
            }
        }

        // Stops the anchor-link audio state and releases the player, which also resets the switch
        // stats.
        stopPlayForAnchorLink();
        notifyEncodeParamIfChanged();
        ArkUtils.send(new MultiLiveEvent.ReservedEvent());
    }

    public final void resetVideoLayout() {
        // The timeout is cancelled at once because a frame has arrived. The layout and notices are
        // posted so they run on the main looper, whatever thread delivered the frame.
        mainHandler.removeCallbacks(linkTimeoutTask);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout(false);
                notifyStreamName(false);
                notifyEncodeParamIfChanged();
                ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));
            }
        });
    }

    /**
     * The notice carries the device now on air and goes to the given guids.
     */
    public final void sendDeviceChange(long uid, String guid, ArrayList<String> otherGuids) {
        DeviceChangeNotice notice = new DeviceChangeNotice();
        notice.lUid = uid;
        notice.sGuid = guid;
        P2PMessageSender.deliverByGuids(2020006, JceEncoder.encode(notice), otherGuids, "");
    }

    /**
     * The failure is addressed only to the requesting guid, with iSendToMain 0.
     */
    public final void sendLinkFail(long uid, String guid, String sError) {
        ArrayList<String> otherGuids = new ArrayList<>();
        SafeLists.add(otherGuids, guid);
        DeviceLinkFailNotice notice = new DeviceLinkFailNotice();
        notice.iSendToMain = 0;
        notice.lUid = uid;
        notice.sGuid = guid;
        notice.sErrorMessage = sError;
        P2PMessageSender.deliverByGuids(2020003, JceEncoder.encode(notice), otherGuids, "");
    }

    public final void sendLinkBreak(long uid, String guid, ArrayList<String> otherGuids) {
        // Always reverts the picture to primary first. A non-primary guid must be found and
        // removed from the registry; if removal returns -1, nothing is sent. The notice carries
        // the primary's identity whatever uid and guid were passed.
        encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);
        switchActiveDevice();

        if (!primaryDevice.streamName.equals(guid)) {
            if (MultiLiveManager2.getInstance().removeUserByGuid(guid) == -1) {
                return;
            }
        }

        DeviceLinkBreakNotice notice = new DeviceLinkBreakNotice();
        notice.lUid = primaryDevice.streamId;
        notice.sGuid = primaryDevice.streamName;
        notice.iSendToMain = 0;
        P2PMessageSender.deliverByGuids(2020004, JceEncoder.encode(notice), otherGuids, "");
    }

    public final void sendHeartbeat() {
        // The heartbeat loop ends when no other devices remain; otherwise it reposts itself 10
        // seconds after each send.
        ArrayList<String> otherGuids = MultiLiveManager2.getInstance().getOtherUids();
        if (otherGuids == null || otherGuids.size() == 0) {
            return;
        }
        DeviceHeartbeatNotice notice = new DeviceHeartbeatNotice();
        notice.lUid = primaryDevice.streamId;
        notice.sGuid = primaryDevice.streamName;
        P2PMessageSender.deliverByGuids(2020008, JceEncoder.encode(notice), otherGuids, "");
        mainHandler.postDelayed(heartbeatTask, 10000);
    }

    private void stopPlayForAnchorLink() {
        L.info(TAG, "setAnchorLinkStarted->stopPlay");
        mintClient.getAudioHandler().setAnchorLinkStarted(false);

        releasePlayer();
    }

    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Stops when the session is live with a single user, and before startLive has set
            // primaryDevice.
            if (started && MultiLiveManager2.getInstance().isSingleUser()) {
                return;
            }
            if (primaryDevice == null) {
                return;
            }
            sendHeartbeat();
        }
    };

    public Runnable heartbeatCheckTask = new Runnable() {
        @Override
        public void run() {
            if (started && MultiLiveManager2.getInstance().isSingleUser()) {
                return;
            }
            if (primaryDevice == null) {
                return;
            }

            // Drops each secondary whose last-seen time is more than 60,000 ms old. For example, a
            // device last heard at 1,000,000 ms and checked at 1,070,000 ms is 70,000 ms stale and
            // is removed. If the removed device is on air, the picture first reverts to primary.
            Iterator<StreamSettings> it = SafeLists.iterator(MultiLiveManager2.getInstance().getUsers());
            ArrayList<String> guids = null;
            while (it.hasNext()) {
                StreamSettings device = it.next();
                if (device == primaryDevice) {
                    continue;
                }
                if (device.bitrate != 0 && System.currentTimeMillis() - device.bitrate > 10000 * 6) {
                    // Removal goes through the iterator, so the registry list can change while it
                    // is walked.
                    it.remove();

                    if (guids == null) {
                        guids = new ArrayList<>();
                    }
                    SafeLists.add(guids, device.streamName);

                    if (device == activeDevice) {
                        encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);
                        switchActiveDevice();
                    }
                    ArkUtils.send(new MultiLiveEvent.DeviceStateEvent(false, 0));
                    String msg = String.format(Locale.US, ArkValue.gContext.getString(R.string.hyzs_device_link_break), device.playKey);
                    ArkUtils.send(new MultiLiveEvent.TipEvent(msg, TopSnackBar.SnackBarType.TYPE_WARNING));
                    L.error(TAG, "心跳检测失败" + device.streamName);
                }
                if (guids != null && guids.size() > 0) {
                    // The primary's guid is passed, so sendLinkBreak removes no further user; it
                    // only reverts to primary and sends the break to the collected guids.
                    sendLinkBreak(primaryDevice.streamId, primaryDevice.streamName, guids);
                }
            }
            // Reposted after every pass, so checking continues until an early return or until
            // stopLive clears the handler.
            mainHandler.postDelayed(heartbeatCheckTask, 10000);
        }
    };

    public Runnable linkTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Fires 10 seconds after a secondary is selected, unless a first frame, failure,
            // break, lock or stop cancelled it. It reports the failed switch, warns with the
            // device name, tells the pending device the primary is back, and reverts.
            streamController.finishMultiLive(false);
            if (activeDevice != primaryDevice) {
                String msg = String.format(Locale.US, ArkValue.gContext.getString(R.string.hyzs_device_link_fail_from), activeDevice.playKey);
                encodeChanged = !activeDevice.encodeParam.equals(primaryDevice.encodeParam);

                ArkUtils.send(new MultiLiveEvent.TipEvent(msg, TopSnackBar.SnackBarType.TYPE_WARNING));

                ArrayList<String> otherGuids = new ArrayList<>();
                SafeLists.add(otherGuids, activeDevice.streamName);
                sendDeviceChange(primaryDevice.streamId, primaryDevice.streamName, otherGuids);
            }
            switchActiveDevice();
            ArkUtils.send(new MultiLiveEvent.DeviceStateEvent(false, 0));
            ArkUtils.send(new MultiLiveEvent.StreamDialogEvent(false));
        }
    };

    /*********** Player ***********/

    @Override
    public void onHYVpLinkSuccess() {
    }

    @Override
    public void onHYVpLinkError() {
    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {
    }

    @Override
    public void onHYDecodeError(int i) {
        L.error(TAG, "onHYDecodeError, errorCode=%d", i);
    }

    @Override
    public void onHYHardDecodeVideo(long streamid, int w, int h, int angle, int fmt, int buffer_index, long time) {
        // Only the first frame after startSytaTo resets the layout and reports success; every
        // frame is forwarded to the video handler.
        if (awaitingFirstFrame) {
            awaitingFirstFrame = false;
            resetVideoLayout();

            streamController.finishMultiLive(true);
        }
        mintClient.getVideoHandler().onHardDecodeVideo(streamid, w, h, angle, fmt, buffer_index, "");
    }

    @Override
    public void onHYSoftDecodeVideo(long streamid, int width, int height, int angle, int[] y, int[] uv, byte[] data, long size, long extra) {
        // Same first-frame handling as the hardware path, for soft-decoded planes.
        if (awaitingFirstFrame) {
            awaitingFirstFrame = false;
            resetVideoLayout();

            streamController.finishMultiLive(true);
        }
        mintClient.getVideoHandler().onSoftDecodeVideo(streamid, width, height, angle, y, uv, data, "");
    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {
    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onLocalMixAudioVolume(long l, int i) {

    }

    @Override
    public void onHYDecodeAudio(long streamid, int channels, int bitsPerSample, int sampleRate, byte[] data) {
        // Copies each decoded audio chunk into the reused direct buffer in native byte order. A
        // 3840-byte chunk, for example, allocates 3840 bytes, and a later 1920-byte chunk reuses
        // the buffer with limit 1920. The byte count is passed alongside the buffer, under a key
        // built from a fixed prefix and the stream id.
        int len = data.length;

        if (audioBuffer == null ||
                audioBuffer.capacity() < len) {
            audioBuffer = ByteBuffer.allocateDirect(len);
            audioBuffer.order(ByteOrder.nativeOrder());
        }

        audioBuffer.position(0);
        audioBuffer.limit(len);
        audioBuffer.put(data, 0, len);

        mintClient.getAudioHandler().pushAudioData(
                IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(streamid))
                , audioBuffer
                , data.length
                , channels
                , bitsPerSample
                , sampleRate);
    }

    @Override
    public void onPlayerStatistics(String json) {
        // The statistics JSON is passed unchanged to the pull-stream tracker.
        ApmTrackerImpl.getInstance().reportPullStream(json);
    }

    /*********** Event ***********/

    @IASlot(executorID = 1)
    public void onSwitchDeviceEvent(MultiLiveEvent.DeviceSelectEvent event) {
        // UI selection requests go through the same lock and same-device checks as any manual
        // switch.
        switchDevice(event.device);
    }

    @IASlot(executorID = 1)
    public void onLinkBreakEvent(MultiLiveEvent.DeviceDisconnectEvent event) {
        // A UI disconnect removes that one device and sends the break notice only to it.
        if (event.device == null) {
            return;
        }
        ArrayList<String> stillOn = new ArrayList<>();
        SafeLists.add(stillOn, event.device.streamName);
        sendLinkBreak(event.device.streamId, event.device.streamName, stillOn);
    }

    /**************************************** cast push ****************************************/

    @Override
    public void onCastPush(final int msgType, final byte[] data) {
        // All parsing runs on the main looper. Type 1130101 carries a message with a sender
        // connection id and is used for caster registration and actions. Any other type is read as
        // an interactive message whose URI selects the device notice. Decoding errors are caught
        // and printed, so a bad payload drops only that message.
        L.info(TAG, "onCastPush msgType= " + msgType);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msgType == 1130101) {
                        ClientP2PMessageNotice message = new ClientP2PMessageNotice();
                        JceInputStream inputStream = new JceInputStream(data);
                        message.readFrom(inputStream);

                        final ClientP2PMessage msg = message.tMsg;
                        final int noticeType = msg.iUri;
                        final byte[] nData = msg.vData;
                        final String connectId = message.sFromConnectId;
                        L.info(TAG, "noticeType = " + noticeType + "" + started);
                        switch (noticeType) {
                            case 2020009: //导播台云导播注册上行消息
                                DeviceRegisterCasterNotice casterNotice = new DeviceRegisterCasterNotice();
                                inputStream = new JceInputStream(nData);
                                casterNotice.readFrom(inputStream);
                                handleRegisterCaster(casterNotice, connectId);
                                break;
                            case 2020011://导播台业务下云导播推流首帧上行消息
                                // Caster actions are ignored when not live, while registration is
                                // accepted at any time.
                                if (!started) {
                                    return;
                                }
                                DeviceCasterActionNotice actionNotice = new DeviceCasterActionNotice();
                                inputStream = new JceInputStream(nData);
                                actionNotice.readFrom(inputStream);
                                handleCasterAction(actionNotice);
                                break;
                            default:
                                break;
                        }

                        return;
                    }

                    HuyaClientInteractiveMsg msg2 = new HuyaClientInteractiveMsg();
                    JceInputStream inputStream = new JceInputStream(data);
                    msg2.readFrom(inputStream);

                    final int noticeType2 = msg2.iUri;
                    byte[] nData2 = msg2.vMsg;

                    switch (noticeType2) {
                        case 2020001: {
                            DeviceGetDataNotice notice = new DeviceGetDataNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            // Only iType 0 requests are answered; other types are just logged.
                            if (notice.iType == 0) {
                                handleGetData(notice);
                            }
                            L.info(TAG, "DeviceGetDataNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + ", type = " + notice.iType);
                            break;
                        }
                        case 2020002: {
                            DeviceLinkSuccessNotice notice = new DeviceLinkSuccessNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            handleLinkSuccess(notice);
                            L.info(TAG, "LinkSuccessNotice uid = " + notice.lUid + ", guid = " + notice.sGuid);
                            break;
                        }
                        case 2020003: {
                            // Link fail, break and heartbeat notices are dropped when not live.
                            // Data requests, link success and push success reach handlers that
                            // answer with a link-fail notice instead.
                            if (!started) {
                                return;
                            }
                            DeviceLinkFailNotice notice = new DeviceLinkFailNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            handleLinkFail(notice);
                            L.info(TAG, "LinkFailNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + ", msg = " + notice.sErrorMessage);
                            break;
                        }
                        case 2020004: {
                            if (!started) {
                                return;
                            }
                            DeviceLinkBreakNotice notice = new DeviceLinkBreakNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            handleLinkBreak(notice);
                            L.info(TAG, "LinkBreakNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + ", from = " + notice.iSendToMain);
                            break;
                        }
                        case 2020007: {
                            DevicePushSuccessNotice notice = new DevicePushSuccessNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            handlePushSuccess(notice);
                            L.info(TAG, "PushSuccessNotice uid = " + notice.lUid + ", guid = " + notice.sGuid);
                            break;
                        }
                        case 2020008: {
                            if (!started) {
                                return;
                            }
                            DeviceHeartbeatNotice notice = new DeviceHeartbeatNotice();
                            inputStream = new JceInputStream(nData2);
                            notice.readFrom(inputStream);
                            handleHeartbeat(notice.sGuid);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the results of switches: the stream name to publish, new encode parameters, a
     * request to rebuild the local layout, and caster feedback.
     */
    public interface Callback {

        /**
         * Called with the mix stream name after a revert to primary, or with the secondary's
         * stream URL after its first frame.
         */
        void onStreamName(String streamName);

        void onEncodeParamChanged(EncodeParam param);

        void onLayoutRefresh();

        void onCasterFeedback();

        /**
         * 该回调表明当前音视频已经切换
         */
        void onActiveSwitched();
    }
}
