/*
 * Connects a mini app's JavaScript calls for co-host linking to the live app's event bus, and
 * sends bus and seat events back to the script. Link features go out as ReactLinkEvent messages
 * over ArkUtils.send: audio publishing, mic volume, the mix layout and volume reporting. The
 * invite flow has three steps. inviteSytaTo stages JSON content and a room ID and posts a
 * NameCount. The SearchResult handler sends a RequestInfo to the matching presenter. Seat accept
 * and reject events become ParamsHolder notices, which reach JavaScript only if "onInviteNotice"
 * was registered. inviteLinkContent, mLastLinkRoomId and mLastInviteUid carry state between these
 * steps.
 */
package com.dallevex.live.talnoto.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.link.multilink.ui.SeatStatHolder;
import com.dallevex.live.link.multilink.ui.LinkSeatInfo;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.solletix.LoginProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.model3.NameCount;
import app.live.model3.ParamsHolder;
import app.live.model3.RequestInfo;
import app.live.model3.SearchResult;

import app.core.LiveConfigManager;

import util.SafeLists;
import util.SafeMaps;

import app.live2.StreamNames;
import app.link.LinkSwitch;
import app.linklayout.LinkInputData;

/**
 * 连麦接口
 */
public class TalnoToLink extends BaseMiniAppModule implements IReactService.LinkStreamChange {

    private static final String TAG = "TalnoToLink";

    /**
     * 保存事件
     */
    private final List<String> linkListener = new ArrayList<>();

    /**
     * Maps a room ID to the wall-clock time an invite request was sent to that room; it is written
     * only in onInviteNotice(SearchResult).
     */
    private final Map<Integer, Long> inviteLinkList = new HashMap<>();
    /**
     * Holds the staged invite as a single "appletInfo" JSON entry. A non-empty map means an invite
     * is pending; the search, accept and reject handlers all check its size.
     */
    private final Map<String, String> inviteLinkContent = new HashMap<>();
    /**
     * Room ID of the latest invite. It is reset to empty once a search result for that room has
     * been matched, so the request is sent only once.
     */
    private String mLastLinkRoomId = "";
    /**
     * Presenter uid that the last invite went to. It is reset to 0 after an accept or reject is
     * handled, so seat events for other users are ignored.
     */
    private long mLastInviteUid = 0;

    /**
     * Shared by stopPublishAudio and updateAudioPlay. It clears the stream name, sends event code
     * 2 with no payload and resolves the promise with null.
     */
    private void stopPublishAudioOprate(JsCallback promise) {
        mStreamName = "";
        ArkUtils.send(new ReactLinkEvent(2, null));
        JsCallbackUtils.onSuccess(promise, null);
    }

    /**
     * {notificationName: string, params: object}
     */
    @JsApi(compatible = true)
    public void addLinkEvent(Object info, JsCallback promise) {
        String eventName = ReactParamsHelper.webSafelyParseString(info, "notificationName", null);
        Map params = ReactParamsHelper.webSafelyParseMap(info, "params", null);
        ReactLog.info(TAG, "addLinkEvent eventName = " + eventName
                + " extuuid = " + (getExtInfo() != null ? getExtInfo().extUuid : ""));
        // "audioChange" is never stored in linkListener. It installs a volume callback on the bus
        // instead, and the early return skips registration.
        if (TextUtils.equals("audioChange", eventName)) {     // 获取发声用户
            if (!canInvoke("talnoTo.link.onAudioChange", promise)) {
                return;
            }
            // A missing interval means 1000. Values under 100 are also replaced: 50 becomes 1000,
            // while 100 stays 100.
            int interval = ReactParamsHelper.webSafelyParseInt(params, "interval", 1000);
            if (interval < 100) {
                interval = 1000; // milliseconds
            }
            // Each call creates a fresh callback, which pushes volume lists to the script through
            // dispatchEventRaw.
            ReactLinkEvent.onAudioChangeCallback implement = new OnAudioChangeImpl();
            ArkUtils.send(new ReactLinkEvent(5, new ReactLinkEvent.VolumeCallback(interval, implement)));
            JsCallbackUtils.onSuccess(promise, new HashMap<>());
            return;
        } else if(TextUtils.equals("onAudioStreamNameChange", eventName)) {
            // Turns on the stream-name processor, then falls through so the name is also
            // registered. From then on onStreamChange forwards stream changes to it.
            mLinkExtProcessor.setEnable(true);
        }

        // Duplicates are skipped, so each name is held once and a single removeLinkEvent call
        // unregisters it.
        if (!SafeLists.contains(linkListener, eventName)) {
            SafeLists.add(linkListener, eventName);
        }
        JsCallbackUtils.onSuccess(promise, true);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The processor is created before this module registers for stream changes, so the first
        // onStreamChange already finds it.
        mLinkExtProcessor = new LinkExtProcessor(this);
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.addLinkStreamChangeCallback(this);
        }
    }

    /**
     * 一键连麦请求
     * {inviteMessage: string, extraData: string, extTypes: string[], roomIds: string[]}
     */
    @JsApi(compatible = true)
    public void inviteSytaTo(Object info, JsCallback promise) {
        ExtMain extMain = getExtInfo();
        if (extMain != null) {
            String extUuid = extMain.extUuid;
            String inviteMessage = ReactParamsHelper.webSafelyParseString(info, "inviteMessage", "");
            String extraData = ReactParamsHelper.webSafelyParseString(info, "extraData", "");
            // Drops any earlier staged invite, so only the latest one can be sent or matched.
            SafeMaps.clear(inviteLinkContent);
            Map<String, Object> inviteLinkMap = new HashMap<>();

            //扩展区类型
            List extTypes = ReactParamsHelper.webSafelyParseList(info, "extTypes", null);
            ArrayList<String> extTypeList = new ArrayList<>();

            if(null != extTypes) {
                for (int i = 0; i < extTypes.size(); i++) {
                    String extType = String.valueOf(extTypes.get(i));
                    if (!StringUtils2.isNullOrEmpty(extType)) {
                        // The check is reversed: the literal must start with extType, so extType
                        // has to be a prefix of one of the two names. For example
                        // "zs_anchor_panel" and even "zs" pass, while "zs_anchor_panel_h5_v2"
                        // fails.
                        if ("zs_anchor_panel_h5".startsWith(extType) || "zs_anchor_popup_h5".startsWith(extType)) {
                            SafeLists.add(extTypeList, String.valueOf(extTypes.get(i)));
                        }
                    }
                }
            }

            //扩展区加载房间ID
            List roomIds = ReactParamsHelper.webSafelyParseList(info, "roomIds", null);
            ArrayList<String> roomIdList = new ArrayList<>();
            // Only the first room ID is used, so ["101","102"] stages just "101". The NameCount
            // posted here is matched later in onInviteNotice(SearchResult) through
            // mLastLinkRoomId.
            if(null != roomIds && roomIds.size() > 0) {
                String roomId = String.valueOf(roomIds.get(0));
                SafeLists.add(roomIdList, roomId);
                mLastLinkRoomId = roomId;
                ArkUtils.send(new NameCount(roomId, 1));
            }
            SafeMaps.put(inviteLinkMap, "inviteMessage", inviteMessage);
            SafeMaps.put(inviteLinkMap, "extUuid", extUuid);
            SafeMaps.put(inviteLinkMap, "extraData", extraData);
            SafeMaps.put(inviteLinkMap, "extTypes", extTypeList);
            SafeMaps.put(inviteLinkMap, "roomIds", roomIdList);

            // Serialized with fastjson and stored under "appletInfo". This map is what RequestInfo
            // carries to the invited presenter.
            String contentJson = JSON.toJSONString(inviteLinkMap);
            L.info(TAG, "contentJson", contentJson);
            SafeMaps.put(inviteLinkContent, "appletInfo", contentJson);
            // Success here only means the invite is staged. Sending happens when a matching search
            // result arrives.
            JsCallbackUtils.onSuccess(promise, new HashMap<>());
        } else {
            JsCallbackUtils.onFailure(promise, -1, "找不到对应的小程序");
        }
    }


    /**
     * Acts only while an invite's room ID is pending, and looks only at the first presenter in the
     * response.
     */
    @IASlot(executorID = 1)
    public void onInviteNotice(SearchResult event) {
        if (!StringUtils2.isNullOrEmpty(mLastLinkRoomId)) {
            if (event.searchResponse != null &&
                    event.searchResponse.vPresenters != null && event.searchResponse.vPresenters.size() > 0) {
                SSPresenterInfo presenterInfo = SafeLists.get(event.searchResponse.vPresenters, 0, null);
                if (presenterInfo != null) {
                    // The room is compared as a string, so a presenter with iRoomId 101 matches a
                    // staged "101". Staged content must also still exist.
                    if (inviteLinkContent.size() > 0 && mLastLinkRoomId.equals(String.valueOf(presenterInfo.iRoomId))) {
                        L.info(TAG, "onInviteNotice inviteLinkContent size %s", inviteLinkContent.size());
                        mLastLinkRoomId = "";
                        mLastInviteUid = presenterInfo.lPresenterId;
                        // UA and client type are looked up by presenter uid and default to "" and
                        // 0 when absent.
                        String ua = SafeMaps.get(event.searchResponse.mpHuyaUA, presenterInfo.lPresenterId, "");
                        int clientType = SafeMaps.get(event.searchResponse.mpClientType, presenterInfo.lPresenterId, 0);
                        ArkUtils.send(new RequestInfo(presenterInfo.lPresenterId, ua, clientType, inviteLinkContent));
                        SafeMaps.put(inviteLinkList, presenterInfo.iRoomId, System.currentTimeMillis());
                    }
                }
                // Any non-empty presenter list returns here, match or not. The not-found toast
                // shows only when the response or its list is missing or empty.
                return;
            }
            ArkToast.show("搜不到该主播");
        }
    }


    @IASlot
    public void onUserAccept(SeatStatHolder event) {
        if (inviteLinkContent.size() > 0) {
            String inviterUid = SafeMaps.get(event.seatStat.tContext, "server_sytato_inviter", "");
            long myUid = LoginApi.getUid();
            if (DigitUtils.safelyParseLong(inviterUid, -1L) == myUid && mLastInviteUid == event.seatStat.lUid) {
                L.info(TAG, "onUserAccept ACCEPT_INVITE inviterUid=" + mLastInviteUid);
                // Reset first, so repeated seat events for the same user don't dispatch again.
                mLastInviteUid = 0;
                // Built with null params, which passes the uuid filter in
                // onInviteNotice(ParamsHolder). The room ID travels in the second argument and is
                // read back as event.time.
                ParamsHolder paramsHolder = new ParamsHolder("ACCEPT_INVITE", event.seatStat.iRoomId, null);
                onInviteNotice(paramsHolder);
            }
        }

    }

    @IASlot
    public void onUserReject(LinkSeatInfo event) {
        if (event.seatStat != null && inviteLinkContent.size() > 0) {
            String inviterUid = SafeMaps.get(event.seatStat.tContext, "server_sytato_inviter", "");
            long myUid = LoginApi.getUid();
            if (DigitUtils.safelyParseLong(inviterUid, -1L) == myUid && mLastInviteUid == event.seatStat.lUid) {
                L.info(TAG, "onUserAccept REJECT_INVITE inviterUid=" + mLastInviteUid);
                mLastInviteUid = 0;
                ParamsHolder paramsHolder = new ParamsHolder("REJECT_INVITE", event.seatStat.iRoomId, null);
                onInviteNotice(paramsHolder);
            }
        }

    }


    /**
     * {notificationName: string}
     */
    @JsApi(compatible = true)
    public void removeLinkEvent(Object info, JsCallback promise) {
        String eventName = ReactParamsHelper.webSafelyParseString(info, "notificationName", null);
        ReactLog.info(TAG, "removeLinkEvent eventName = " + eventName + " extuuid = " + (getExtInfo() != null ? getExtInfo().extUuid : ""));
        // Unregistering audio changes sends code 5 again with a null callback. The interval value
        // only fills the constructor.
        if (TextUtils.equals("audioChange", eventName)) {  // 取消获取发声用户回调
            if (!canInvoke("talnoTo.link.offAudioChange", promise)) {
                return;
            }
            ReactLinkEvent.onAudioChangeCallback implement = null;
            int interval = 1000;
            ArkUtils.send(new ReactLinkEvent(5, new ReactLinkEvent.VolumeCallback(interval, implement)));
            JsCallbackUtils.onSuccess(promise, new HashMap<>());
            return;
        } else if (TextUtils.equals("onAudioStreamNameChange", eventName)) {
            // Disables stream-name forwarding before the name is removed from the listener list.
            mLinkExtProcessor.setEnable(false);
        }
        SafeLists.remove(linkListener, eventName);
        JsCallbackUtils.onSuccess(promise, true);
    }

    /**
     * {volume: number}
     */
    @JsApi(compatible = true)
    public void setMicVolume(Object info, JsCallback promise) {
        // Requires a loaded mini app and permission. A missing volume is sent as 0, and no range
        // is checked.
        ExtMain extMain = getExtInfo();
        if (extMain == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.link.setMicVolume", promise)) {
            return;
        }
        int volume = ReactParamsHelper.webSafelyParseInt(info, "volume", 0);
        ReactLinkEvent.SetMicVolume implement = new ReactLinkEvent.SetMicVolume(volume);
        ArkUtils.send(new ReactLinkEvent(3, implement));
        JsCallbackUtils.onSuccess(promise, null);
    }

    @JsApi(compatible = true)
    public void startPublishAudio(Object obj, JsCallback promise) {
        ExtMain extMain = getExtInfo();
        if (extMain == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.link.startPublishAudio", promise)) {
            return;
        }
        // Must be set before the status query, because the private overload reads mStreamName when
        // the callback succeeds.
        mStreamName = StreamNames.getPlayStreamName();
        GetReactLinkStatusImpl implement = new GetReactLinkStatusImpl();
        implement.promise = promise;
        L.info(TAG, "ext isReactLinkAvailable");
        ArkUtils.send(new ReactLinkEvent.GetReactLinkStatus(implement));
    }

    @JsApi(compatible = true)
    public void stopPublishAudio(JsCallback promise) {
        ExtMain extMain = getExtInfo();
        if (extMain == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.link.stopPublishAudio", promise)) {
            return;
        }
        stopPublishAudioOprate(promise);
    }

    @JsApi(compatible = true)
    public void updateAudioPlay(Object obj, JsCallback promise) {
        List<Object> list = ReactParamsHelper.webSafelyParseList(obj, "playInfo", null);
        ExtMain extMain = getExtInfo();
        if (extMain == null || list == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.link.updateAudioPlay", promise)) {
            return;
        }

        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        if (params == null) {
            ErrorHelper.paramError(promise);
            L.error(TAG, "updateAudioPlay, LivingParams is null");
            return;
        }
        ArrayList<LinkInputData> avInputList = new ArrayList<>();
        long curUid = LoginApi.getUid();
        boolean isPlay = false;
        boolean isCurUid = false;

        final int outw = params.encodeWidth();
        final int outh = params.encodeHeight();
        L.info(TAG, "updateAudioPlay start");

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> playObj = ReactParamsHelper.toMap(list.get(i));
            String unionId = ReactParamsHelper.webSafelyParseString(playObj, "unionId", "");
            long uid = 0;
            if (!TextUtils.isEmpty(unionId)) {
                uid = LoginProxy.getInstance().getUidFromUnionId(unionId).getUid();
            }
            // A unionId may fail to resolve to a uid. A uid of 0 or less then falls back to the
            // plain "uid" field, e.g. an unresolvable unionId plus uid 42 gives 42.
            if (uid <= 0) {  // unionID 有可能解析失败 兼容原来的uid 的老逻辑
                uid = ReactParamsHelper.webSafelyParseLong(playObj, "uid", 0);
            }
            String streamName = ReactParamsHelper.webSafelyParseString(playObj, "streamName", "");
            if (uid == curUid) {
                isCurUid = true;
            }

            // A missing volume defaults to 100.
            int volume = ReactParamsHelper.webSafelyParseInt(playObj, "volume", 100);
            // Only the current user's entry mixes video and audio. Every other entry is audio
            // only.
            LinkInputData inputData2 = new LinkInputData(uid, streamName, outw, outh, uid == curUid ? MixType.VIDEO_AND_AUDIO : MixType.ONLY_AUDIO, MixMode.ALL_MIX);
            inputData2.volume = volume;
            SafeLists.add(avInputList, inputData2);
            // Entries with an empty stream name are still added. They just don't count toward
            // isPlay.
            if (!TextUtils.isEmpty(streamName)) {
                isPlay = true;
            }
            L.info(TAG, "updateAudioPlay: uid:" + uid + " stream:" + streamName + " volume:" + volume);
        }

        // 没有可播放的流时停止推流
        if (!isPlay) {
            L.info(TAG, "updateAudioPlay, stopPublishAudioOprate");
            // If no entry named a stream, the layout is not sent. Publishing stops and the promise
            // resolves through stopPublishAudioOprate.
            stopPublishAudioOprate(promise);
            return;
        }

        // If the current user was not listed, their own source stream is appended at volume 100.
        // For example, entries for uids 5 and 7 with current uid 9 produce three inputs.
        if (!isCurUid) {   //不在列表中，增加自己的输入流
            LinkInputData inputData2 = new LinkInputData((curUid), StreamNames.getSrcStreamName(), outw, outh, MixType.VIDEO_AND_AUDIO, MixMode.ALL_MIX);
            inputData2.volume = 100;
            SafeLists.add(avInputList, inputData2);
        }
        UpdateAudioPlayStatusImpl implement = new UpdateAudioPlayStatusImpl();
        // The promise is settled later by UpdateAudioPlayStatusImpl, when the bus reports the
        // result of code 4.
        implement.promise = promise;
        ReactLinkEvent.UpdateAudioPlay event = new ReactLinkEvent.UpdateAudioPlay(avInputList, implement);
        ArkUtils.send(new ReactLinkEvent(4, event));
        L.info(TAG, "updateAudioPlay, resolve ok");
    }

    /**
     * Reached only from GetReactLinkStatusImpl. It sets the reactLink switch, sends code 1 with
     * the stored stream name and resolves with {streamName}.
     */
    private void startPublishAudio(JsCallback promise) {
        LinkSwitch.getInstance().reactLink.set(Boolean.TRUE);
        ReactLinkEvent.StartPublishAudio event = new ReactLinkEvent.StartPublishAudio(mStreamName);
        ArkUtils.send(new ReactLinkEvent(1, event));
        Map<String, Object> result = new HashMap<>();
        result.put("streamName", mStreamName);
        JsCallbackUtils.onSuccess(promise, result);
    }

    @IASlot(executorID = 1)
    public void onInviteNotice(ParamsHolder event) {
        Map param = event.params;

        String uuid = "", extraData = "";
        if (null != param) {
            uuid = SafeMaps.get(param, "extUuid", "");
            extraData = SafeMaps.get(event.params, "extraData", "");
        }

        String extUuid = "";
        if (null != getExtInfo()) {
            extUuid = getExtInfo().extUuid;
        }

        L.info(TAG, "LinkExtInviteEvent.InviteNoticeEvent currentUuid =%s extraData=%s uuid=%s",
                extUuid, extraData, uuid);

        if (SafeLists.contains(linkListener, "onInviteNotice")) {
            // Notices with null params come from the local accept and reject handlers and always
            // pass. Others need a non-empty uuid containing our extUuid; when there is no ext
            // info, extUuid is "" and any non-empty uuid contains it.
            if (event.params == null || (!StringUtils2.isNullOrEmpty(uuid) && uuid.contains(extUuid))) {
                if (event.name.equals("REJECT_INVITE")) {
                    Map<String, Object> params = new HashMap();
                    params.put("noticeType", event.name);
                    params.put("roomId", (int) event.time);
                    dispatchEvent("onInviteNotice", params);
                    // Accept and reject both clear the staged invite and end the pending state.
                    // INVITEE leaves it as it is.
                    SafeMaps.clear(inviteLinkContent);
                    L.info(TAG, "LinkExtInviteEvent.InviteNoticeEvent LinkExtInviteEvent.REJECT_INVITE roomId=" + event.time);
                } else if (event.name.equals("ACCEPT_INVITE")) {
                    Map<String, Object> params = new HashMap();
                    params.put("noticeType", event.name);
                    params.put("roomId", (int) event.time);
                    if (!StringUtils2.isNullOrEmpty(extraData)) {
                        // extraData is added only when non-empty. Locally built notices have null
                        // params, so they never include it.
                        params.put("extraData", SafeMaps.get(event.params, "extraData", ""));
                    }
                    dispatchEvent("onInviteNotice", params);
                    SafeMaps.clear(inviteLinkContent);
                    L.info(TAG, "LinkExtInviteEvent.InviteNoticeEvent LinkExtInviteEvent.ACCEPT_INVITE roomId=" + event.time);
                } else if (event.name.equals("INVITEE")) {
                    Map<String, Object> params = new HashMap();
                    params.put("noticeType", event.name);
                    params.put("roomId", (int) event.time);
                    if (!StringUtils2.isNullOrEmpty(extraData)) {
                        params.put("extraData", extraData);
                    }
                    dispatchEvent("onInviteNotice", params);
                    L.info(TAG, "LinkExtInviteEvent.InviteNoticeEvent LinkExtInviteEvent.INVITEE roomId=" + event.time);
                }
            }
        }
    }

    /*********************Stream Change******************/
    private LinkExtProcessor mLinkExtProcessor;
    /**
     * Set by startPublishAudio(Object), cleared by stopPublishAudioOprate and read by the private
     * startPublishAudio.
     */
    private String mStreamName;

    @Override
    public String getName() {
        return "TalnoToLink";
    }

    @Override
    public void onDestroy() {
        // Unregisters the stream-change callback that initialize added.
        super.onDestroy();
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.removeLinkStreamChangeCallback(this);
        }
    }

    @Override
    public void onStreamChange(String stream) {
        if (null != mLinkExtProcessor) {
            mLinkExtProcessor.process(stream);
        }
    }

    /**
     * Converts a uid-to-volume map into a list of {speakerId, volume} objects for "audioChange".
     * An empty map sends an empty list.
     */
    public class OnAudioChangeImpl implements ReactLinkEvent.onAudioChangeCallback {
        private OnAudioChangeImpl() {
        }

        @Override
        public void onLocalMixAudioVolume(Map<Long, Integer> audioVolumeInfoMap) {
            List<Object> params = new ArrayList<>();
            for (Map.Entry<Long, Integer> pair : audioVolumeInfoMap.entrySet()) {
                Map<String, Object> speaker = new HashMap<>();
                speaker.put("speakerId", pair.getKey());
                speaker.put("volume", pair.getValue());
                params.add(speaker);
            }
            dispatchEventRaw("audioChange", params);
        }
    }

    /**
     * Settles the promise from updateAudioPlay. An empty message is reported through onFailure,
     * and a non-empty one resolves with null.
     */
    public class UpdateAudioPlayStatusImpl implements ReactLinkEvent.UpdateAudioPlayStatusCallback {
        public JsCallback promise;

        private UpdateAudioPlayStatusImpl() {
        }

        @Override
        public void updateAudioPlayStatus(String msg) {
            if (TextUtils.isEmpty(msg)) {
                JsCallbackUtils.onFailure(promise, msg);
            } else {
                JsCallbackUtils.onSuccess(promise, null);
            }
            L.info(TAG, "updateAudioPlayStatus result msg:" + msg);
        }

    }

    /**
     * Settles the promise from startPublishAudio(Object). An empty message starts publishing, and
     * any other message fails the promise with that text.
     */
    public class GetReactLinkStatusImpl implements ReactLinkEvent.GetReactLinkStatusCallback {
        public JsCallback promise;

        private GetReactLinkStatusImpl() {
        }

        @Override
        public void reactLinkStatus(String msg) {
            if (TextUtils.isEmpty(msg)) {
                startPublishAudio(promise);
            } else {
                JsCallbackUtils.onFailure(promise, msg);
            }
            L.info(TAG, "isReactLinkAvailable result msg:" + msg);
        }
    }
}
