/*
 * Tracks the client's presence in a channel and turns incoming session protocol events into shared
 * property updates and Event_SDK broadcasts. joinChannel and quitChannel hand their work to
 * Helper.run, which calls pJoinChannel or pLeave. pJoinChannel calls join() and then passes this
 * object to watch(), so onEvent receives later events and routes each type code to one private
 * handler. A successful join response subscribes to text chat and calls ChannelHelper
 * getChannelInfo. The resulting key-value events fill in the sub-channel name, style and template.
 * Mic events recompute the speaker from the head of the mic list, and pLeave or a tuoren event
 * clears the channel properties through reset().
 */
package com.duowan.live.one.module.yysdk.channel;

import android.util.Pair;
import android.util.SparseArray;

import com.duowan.auk.app.ArkRemoteConfig;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.channel.cachedpubtxt.CacheTextProperties;
import com.duowan.live.one.module.yysdk.user.module.other.OtherInterface;
import com.yy.hiidostatis.api.StatisContent;
import com.yyproto.base.ISessWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessMicEvent;
import com.yyproto.outlet.SvcRequest;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class ChannelModule extends BaseModule implements ISessWatcher {
    private final String TAG = "ChannelModule";

    private final String KeyBarrage = "barrage";  //弹幕

    /**
     * Placeholders in order: the barrage url as an integer (%d), the text (%s), then the
     * chatSource url pair "%d|%s", then the sendMode tooltip (%s).
     */
    private final String PubTextExtFormat = "<?xml version=\"1.0\"?><msg><extra id=\"barrage\"><img data=\"barrage\" url=\"%d\" priority=\"\" tooltip=\"\" isCache=\"0\" pos=\"100\"></img></extra><txt data=\"%s\" /><extra id=\"chatSource\"><img tooltip=\"frommobile|android\" data=\"chatSource\" url=\"%d|%s\"/></extra><extra id=\"sendMode\"><img data=\"sendMode\" tooltip=\"%s\"/></extra></msg>\n";

    private static final String ID_XXBarrage = "xxbarrage";
    /**
     * Same layout as PubTextExtFormat but under the "xxbarrage" extra id, and its url placeholder
     * is %s rather than %d, so the caller passes a string.
     */
    private static final String PubTextXXBarrageExtFormat = "<?xml version=\"1.0\"?><msg><extra id=\"" + ID_XXBarrage + "\"><img data=\"" + ID_XXBarrage + "\" url=\"%s\" priority=\"\" tooltip=\"\" isCache=\"0\" pos=\"100\"></img></extra><txt data=\"%s\" /><extra id=\"chatSource\"><img tooltip=\"frommobile|android\" data=\"chatSource\" url=\"%d|%s\"/></extra><extra id=\"sendMode\"><img data=\"sendMode\" tooltip=\"%s\"/></extra></msg>\n";

    //消息来源统计参数：标明消息来自手机端
    private static final String FROM_MOBILE_FEATURE = "<extra id=\"chatSource\"><img tooltip=\"frommobile|android\" data=\"chatSource\" url=\"%d|%s\"/></extra>";
    /**
     * Standalone copy of the sendMode element that the full message formats embed; %s receives a
     * mode such as FROM_INPUT_MODE or FROM_BULLET_CLIP.
     */
    private static final String FROM_MODE_FEATURE = "<extra id=\"sendMode\"><img data=\"sendMode\" tooltip=\"%s\"/></extra>";
    /**
     * 来自输入模式
     */
    public static final String FROM_INPUT_MODE = "inputbar";
    /**
     * 来自弹幕片段
     */
    public static final String FROM_BULLET_CLIP = "bulletclip";

    public static final int DefaultColorBarrage = 0xffd3d3d3;



    public static final int KInvalidVideoRate = -2015;
    /**
     * Session outcome codes: 2 and 3 are sent through Event_SDK.SessionEvent by onTuoren and
     * onRemoveSubChannel, while 1, 4 and 5 are the kick types onSessKickoff sends through
     * ChannelKickOutByPerson.
     */
    public static final int KSessionKickoff = 1;
    public static final int KSessionTuoRen = 2;
    public static final int KSessionRemoveSubChannel = 3;
    public static final int KSessionBanID = 4;
    public static final int KSessionBanPC = 5;

    /**
     * Plain chat variant of PubTextExtFormat without the barrage extra; placeholders are text
     * (%s), the chatSource pair (%d|%s) and the send mode (%s).
     */
    private static final String PUBLIC_TEXT_FROM_MOBILE_FORMAT =
            "<?xml version=\"1.0\"?>" +
                    "<msg>" +
                    "<txt data=\"%s\" />" +
                    "<extra id=\"chatSource\">" +
                    "<img tooltip=\"frommobile|android\" data=\"chatSource\" url=\"%d|%s\"/>" +
                    "</extra>" +
                    "<extra id=\"sendMode\">" +
                    "<img data=\"sendMode\" tooltip=\"%s\"/>" +
                    "</extra>" +
                    "</msg>\n";

    /**
     * Constant holder only; SPEAKER_UID is a message id for speaker-uid changes.
     */
    public interface CallbackMessage {
        /**
         * 主播uid改变消息
         */
        int SPEAKER_UID = 0;
    }

    /**
     * Implementations return true when the given text should be filtered; instances are supplied
     * through the two setters below.
     */
    public interface IPubTextFilter {
        boolean isNeedFilter(String text);
    }

    /**
     * Send-side and receive-side filters; both stay null until a setter is called.
     */
    private IPubTextFilter mPubTextSendFilter;
    private IPubTextFilter mPubTextRecvFilter;


    private final String FILTER_WORDS = "yy://";
    private final int TYPE_CHAT_TEXT = 31;

    /**
     * Maps each nonzero text chat result reason to the number of times it was reported; it is
     * written only through the synchronized addChatRes.
     */
    private SparseArray<Integer> mChatRes = new SparseArray<>();  //弹幕等发送文本信息的错误信息报告


    public ChannelModule() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setPubTextSendFilter(IPubTextFilter pubTextSendFilter) {
        mPubTextSendFilter = pubTextSendFilter;
    }

    public void setPubTextRecvFilter(IPubTextFilter recvFilter) {
        mPubTextRecvFilter = recvFilter;
    }

    /**
     * The arguments are captured as finals so the Runnable given to Helper.run can pass them on to
     * pJoinChannel.
     */
    public void joinChannel(final long sid, final long subSid, final String kickContext) {
        Helper.run(new Runnable() {
            @Override
            public void run() {
                pJoinChannel(sid, subSid, kickContext);
            }
        });
    }

    /**
     * Logs at once, but the leave itself happens in pLeave inside the Runnable given to
     * Helper.run.
     */
    public void quitChannel() {
        L.debug(TAG, "quitChannel");
        Helper.run(new Runnable() {
            @Override
            public void run() {
                pLeave();
            }
        });
    }

    @Deprecated
    public void setAudioLowerMode(boolean audioLowerMode) {
    }

    /**
     * Each case casts evt to the subclass that matches its type code, so a code paired with a
     * different class would throw ClassCastException; codes not listed are ignored.
     */
    @Override
    public void onEvent(ProtoEvent evt) {
        switch (evt.eventType()) {
            case 10017: //另一端登录通知本端
                onSessMultiKick((SessEvent.ETSessMultiKick) evt);
                break;
            case 10018: //本端被另一端踢出
                onSessMultiKickNtf((SessEvent.ETSessMultiKickNtf) evt);
                break;
            case 10030:
                onTextChatSvcResultRes((SessEvent.ETTextChatSvcResultRes) evt);
                break;
            case 10001: //显示加入回应
                onJoinRes((SessEvent.ETSessJoinRes) evt);
                break;
            case 10015:
                onSubChinfoKeyVal((SessEvent.ETGetSubChInfoKeyVal) evt);
                break;
            case 10002:
                onSessMic((SessMicEvent.ETSessMic) evt);
                break;
            case 10016: //被踢出频道通知
                onSessKickoff((SessEvent.ETSessKickoff) evt);
                break;
            case 10052: // request oper res
                onRequestOperRes((SessEvent.ERequestOperRes) evt);
                break;
            case 10054: // push online user
                onPushOnlineUser((SessEvent.ETPushOnlineUser) evt);
                break;
            case 10056: // removeSubChannel
                onRemoveSubChannel((SessEvent.ETRemoveSubChannel) evt);
                break;
            case 10014:
                onTuoren((SessEvent.ETSessTuoRen) evt);
                break;
            case 39: // onChangeFolderRes
                onChannelChangeFolder((SessEvent.ETChangeFolderRes) evt);
                break;
            case 10049:
                onUpdateChannelInfo((SessEvent.EUpdateChInfo) evt);
                break;
            case 10006:
                onUpdateOnlineCount((SessEvent.ETSessOnlineCount) evt);
                break;
        }
    }

    /**
     * Sends the same MicAllClear(true) event as mic event type 13 in onSessMic.
     */
    private void onChannelMicKickAll(SessMicEvent.ETSessMicKickAll event) {
        L.info(TAG, "onChannelMicKickAll, admin_uid=%d", event.admin_uid);
        Event_SDK.MicAllClear.send(true);
    }

    /**
     * Only operation type 28 is handled. operSuccess is true only for resCode 0; subtype 4
     * forwards it, while subtypes 0 and 7 only log it and always send their fail events.
     */
    private void onRequestOperRes(SessEvent.ERequestOperRes event) {
        boolean operSuccess = event.mResCode == 0;
        if (event.mOperType == 28) {
            L.info(TAG, "session req res:%d  resCode:%d", event.mSubOperType, event.mResCode);
            switch (event.mSubOperType) {
                case 0: // enableJoinMicListMode, 暂不支持申请连麦
                    L.info(TAG, "SessJoinMic all:%b", operSuccess);
                    Event_SDK.MicJoinFail.send();
                    break;
                case 4: // MicMoveTop  topByUids
                    L.info(TAG, "MicMoveTop:%b", operSuccess);
                    Event_SDK.MicMoveTop.send(operSuccess);
                    break;
                case 7:
                    L.info(TAG, "SessMicDisable:%b", operSuccess);
                    Event_SDK.MicEnableFail.send();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the sid pair in CacheTextProperties before joining. Extra properties are built only
     * when kickContext is non-null: key 1 carries the context bytes and key 2 the bytes of "1".
     * The native sid, sub sid and join time are recorded after join() and watch(), and
     * JoinChannelStart is sent last.
     */
    private void pJoinChannel(final long sid, final long subSid, String kickContext) {
        L.info(TAG, "pJoinChannel(%d, %d)", sid, subSid);
        CacheTextProperties.channelSid.set(new Pair<Long, Long>(sid, subSid));
        setAudioLowerMode(true);
        SparseArray<byte[]> props = null;
        if (kickContext != null) {
            props = new SparseArray<>();
            props.put(1, kickContext.getBytes());
            props.put(2, "1".getBytes());
        }
        Ln.session().join((int)sid, (int)subSid, props, "app_join".getBytes());
        Ln.session().watch(this);
        Properties.channelSidNative.set(sid);
        Properties.channelSubSidNative.set(subSid);
        Properties.channelJoinTimeMillis.set(System.currentTimeMillis());

        Event_SDK.JoinChannelStart.send(sid, subSid);
    }

    /**
     * Marks the channel life cycle as ended, broadcasts LeaveChannel, and clears channel
     * properties through reset() before calling leave() on mediaVideo() and then on session().
     */
    private void pLeave() {
        L.info(TAG, "pLeave");
        updateCachedProperties(false);
        Event_SDK.LeaveChannel.send();
        reset();
        Ln.mediaVideo().leave();
        Ln.session().leave();
    }

    /**
     * The life-cycle flag is set to true whether or not the join succeeded. On failure, mErrId is
     * passed both raw and as the text from errMsg, together with the root and sub sid.
     */
    private void onJoinRes(SessEvent.ETSessJoinRes rs) {
        updateCachedProperties(true);
        // The native sid is replaced by the root sid only when asid and root sid differ.
        if (rs.mAsid != rs.mRootSid) {
            Properties.channelSidNative.set(rs.mRootSid);
        }
        if (rs.mSuccess) {
            L.info(TAG, "onJoinRes, %s", rs.toString());
            Properties.channelAsid.set(rs.mAsid);
            Event_SDK.JoinChannelSuccess.send();
            subscribeTextChat();
            ChannelHelper.getInstance().getChannelInfo();
        } else {
            L.error(TAG, "onJoinRes, %s", rs.toString());
            Event_SDK.JoinChannelFailed.send(new JoinChannelFailed(rs.mErrId, errMsg(rs.mErrId)), rs.mRootSid, rs.mSubSid);
        }
    }

    /**
     * Subscribes to a single app id, TYPE_CHAT_TEXT (31).
     */
    private void subscribeTextChat() {
        int[] textChatAppId = new int[]{TYPE_CHAT_TEXT};
        Ln.svc().sendRequest(new SvcRequest.SvcSubscribeReq(textChatAppId));
    }

    /**
     * Takes a boxed Boolean; callers in this class pass only true (onJoinRes) or false (pLeave).
     */
    private void updateCachedProperties(Boolean inLifeCycle) {
        CacheTextProperties.isInChannelLifeCycle.set(inLifeCycle);
    }

    /**
     * A null event or a null chInfos array is logged as length 0, and then nothing else happens,
     * including no success event.
     */
    private void onSubChinfoKeyVal(SessEvent.ETGetSubChInfoKeyVal event) {
        L.info(TAG, String.format("onSubChinfoKeyVal, ETGetSubChInfoKeyVal chInfos.length=%d",
                ((event == null || event.chInfos == null) ? 0 : event.chInfos.length)));

        if (event != null && event.chInfos != null) {
            for (SessEvent.ChInfoKeyVal info : event.chInfos) {
                // 257: sub channel sid, 256: sub channel name
                String sid = new String(info.getStrVal(257));
                if (!sid.equals("")) {
                    try {
                        // The sid is parsed as a long and cast to int before it is compared with
                        // getSubSid(). A non-numeric value throws inside the try, is logged, and
                        // the loop carries on.
                        int isid = (int) Long.parseLong(sid);
                        if (isid == Ln.session().getSubSid()) {
                            Properties.subChannelName.set(new String(info.getStrVal(256)));
                        }
                    } catch (Exception e) {
                        L.error(this, "onChInfoKeyVal parseLong exception sid = %s : %s", sid, e.toString());
                    }
                }

                // Style and template are read from every entry whether or not its sid matched, so
                // with several entries the last one that has data wins.
                byte[] styleData = ChannelHelper.getInstance().getChannelInfoKeyVal(info, 275);
                if (styleData != null) {
                    Properties.channelStyle.set(new String(styleData));
                    L.info(TAG, "channelStyle:%s", Properties.channelStyle.get());
                }

                byte[] templateData = ChannelHelper.getInstance().getChannelInfoKeyVal(info, 8196);
                if (templateData != null) {
                    Properties.channelTemplate.set(new String(templateData));
                    L.info(TAG, "channelTemplte:%s", Properties.channelTemplate.get());
                }
            }

            // Success is reported only when at least one entry arrived; an empty array updates
            // nothing and sends nothing.
            if (event.chInfos.length > 0) {
                Event_SDK.GetChannelInfoSuccess.send();
            }
        }
    }

    /**
     * The switch sends per-type mic events. After it, the speaker is recomputed from
     * ChannelHelper's mic list for every mic event type, known or unknown.
     */
    private void onSessMic(SessMicEvent.ETSessMic evt) {
        L.info(TAG, "onSessMic, type: %d", evt.micEvtType());

        switch (evt.micEvtType()) {
            case 0:
            case 1:
            case 9:
            case 10:
                break;
            case 2: {
                SessMicEvent.ETSessMicAdd addEv = (SessMicEvent.ETSessMicAdd) evt;
                if (addEv.uid == Properties.uid.get()) {
                    Event_SDK.MicAddMe.send(); // 上麦 event
                }
                break;
            }
            case 3: {
                SessMicEvent.ETSessMicAddBatch addEv = (SessMicEvent.ETSessMicAddBatch) evt;
                // A batch add counts as "me" only when it holds exactly one uid and that uid
                // equals Properties.uid; a batch of two that includes me sends nothing.
                if (addEv.uids.size() == 1 && addEv.uids.get(0).equals(Properties.uid.get())) {
                    Event_SDK.MicAddMe.send();
                }
                break;
            }
            case 4: {
                Event_SDK.MicSyncSuccess.send();
                break;
            }
            case 5: { // 申请连麦的开关
                SessMicEvent.ETSessMicDisable disableEv = (SessMicEvent.ETSessMicDisable) evt;
                Properties.micDisable.set(disableEv.is_disable);
                Event_SDK.MicDisableChanged.send(disableEv.is_disable);
                break;
            }
            case 6:
            case 14:
            case 15:
                Event_SDK.MicMoveTop.send(true);
                break;
            case 7: {
                SessMicEvent.ETSessMicDoubleTime doubleTime = (SessMicEvent.ETSessMicDoubleTime) evt;
                L.info(TAG, "mic double time %d , time:%d", doubleTime.uid, doubleTime.time);
                break;
            }
            case 8: {
                SessMicEvent.ETSessMicTurn turn = (SessMicEvent.ETSessMicTurn) evt;
                L.info(TAG, "mic turn time %d , time:%d", turn.uid, turn.time);
                Event_SDK.MicTurn.send(turn.uid, turn.time);
                break;
            }
            case 11: {
                SessMicEvent.ETSessMicDrag turn = (SessMicEvent.ETSessMicDrag) evt;
                Event_SDK.MicDrag.send(turn.uid);
                break;
            }
            case 12: { // 禁麦 or 取消禁麦
                SessMicEvent.ETSessMicMute muteChange = (SessMicEvent.ETSessMicMute) evt;
                L.info(TAG, "mic mute %b , time:%d", muteChange.is_mute, muteChange.time);
                Properties.micMute.set(muteChange.is_mute);
                break;
            }
            case 13:
                Event_SDK.MicAllClear.send(true);
                break;
            default:
                L.debug(TAG, "unknown type: %d", evt.micEvtType());
                break;
        }
        // This check only logs; the speaker recompute below runs whether or not the list changed.
        if (!evt.isMicListChanged()) {
            L.debug(TAG, "mic list unchanged");
        }

        List<Long> micList = ChannelHelper.getInstance().getMicList();
        L.info(TAG, "mic queue :" + Arrays.toString(micList.toArray()));
        // Example: speakerUid 0 and list [123] sets 123 and sends (0, 123); speakerUid 123 and
        // list [456] resets and sends (123, 0); an empty list also resets and sends (old, 0).
        if (FP.empty(micList)) {
            L.info(TAG, "mic queue empty");
            long oldUid = Properties.speakerUid.get();
            resetSpeaker();
            Event_SDK.SessionMicChanged.send(oldUid, 0L);
        } else {
            long topUid = micList.get(0);
            // A non-positive first uid is treated like an empty queue.
            if (0L >= topUid) {
                L.info(TAG, "mic queue first uid " + topUid);
                long oldUid = Properties.speakerUid.get();
                resetSpeaker();
                Event_SDK.SessionMicChanged.send(oldUid, 0L);
            } else if (0L == Properties.speakerUid.get()) {
                L.info(TAG, "update speaker uid to %d", topUid);
                Properties.speakerUid.set(topUid);

                ArkUtils.call(new OtherInterface.QueryUserInfo(topUid));
                Event_SDK.SessionMicChanged.send(0L, topUid);
                L.info(TAG, "mic queue set " + evt.micEvtType());
            } else if (Properties.speakerUid.get() != topUid) {
                long oldUid = Properties.speakerUid.get();
                resetSpeaker();
                Event_SDK.SessionMicChanged.send(oldUid, 0L);
                L.info(TAG, "mic queue reset " + evt.micEvtType());
            }

        }
    }

    /**
     * Sends KSessionTuoRen and then clears the same channel properties as pLeave, but calls no
     * leave() and does not change the life-cycle flag.
     */
    private void onTuoren(SessEvent.ETSessTuoRen event) {
        Event_SDK.SessionEvent.send(KSessionTuoRen);
        reset();
    }

    /**
     * Acts only when the kicked uid equals YY.getRealUid(); kicks of other users are logged and
     * dropped.
     */
    private void onSessKickoff(SessEvent.ETSessKickoff event) {
        int realUid = YY.getRealUid();
        L.info(TAG, "onSessKickoff uid:%d,realUid:%d", event.uid, realUid);
        if (event.uid == realUid) {
            int kickType = KSessionBanPC;
            String reason = "";
            try {
                // If decoding throws, reason stays the empty string and the kick is still
                // reported.
                reason = new String(event.reason, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Mapping: 0 gives KSessionKickoff (1), 1 gives KSessionBanID (4), and 3 gives
            // KSessionBanPC (5). Any other code, for example 2, keeps the default KSessionBanPC.
            switch (event.kickType) {
                case 0:
                    kickType = KSessionKickoff;
                    break;
                case 1:
                    kickType = KSessionBanID;
                    break;
                case 3:
                    kickType = KSessionBanPC;
                    break;
            }
            L.info(TAG, "real onSessKickoff kicktype:%d", kickType);
            Event_SDK.ChannelKickOutByPerson.send(kickType, reason);
        }
    }

    /**
     * 另一端登录通知本端，是否需要踢出另一端
     *
     * @param res
     */
    private void onSessMultiKick(SessEvent.ETSessMultiKick res) {
        // The kick context is forwarded as a String; pJoinChannel accepts the same kind of context
        // as its kickContext parameter.
        Event_SDK.JoinChannelNeedKickOtherClient.send(new String(res.mKickContext));
    }

    /**
     * 本端被另一端登陆剔出
     *
     * @param res
     */
    private void onSessMultiKickNtf(SessEvent.ETSessMultiKickNtf res) {
        Event_SDK.ChannelKickOut.send();
    }

    /**
     * A reason of 0 is only logged; each nonzero reason is counted in mChatRes.
     */
    private void onTextChatSvcResultRes(SessEvent.ETTextChatSvcResultRes res) {
        int reason = res.reason;
        if (reason != 0) {
            addChatRes(reason);
        }

        L.info(this, "text chat result: %d", reason);
    }

    private void onRemoveSubChannel(SessEvent.ETRemoveSubChannel evt) {
        L.debug(TAG, "removeSubChannel topSid %d subsid %d uid %d pid %d", evt.mTopSid, evt.mSubSid, evt.mUid, evt.mPid);

        // Compares against channelSubSid and channelTopSid, not the native sid properties set in
        // pJoinChannel. Both must match, or nothing is sent.
        if (Properties.channelSubSid.get() == evt.mSubSid && Properties.channelTopSid.get() == evt.mTopSid) {
            Event_SDK.SessionEvent.send(ChannelModule.KSessionRemoveSubChannel);
        }
    }

    private void onChannelChangeFolder(SessEvent.ETChangeFolderRes evt) {
        // Only result 200 sends ChangeSubChannel; any other result is ignored.
        if (200 == evt.mRes) {
            Event_SDK.ChangeSubChannel.send(evt.mSid);
        }
    }

    private void onPushOnlineUser(SessEvent.ETPushOnlineUser event) {
    }

    private void onUpdateChannelInfo(SessEvent.EUpdateChInfo result) {
        L.info(TAG, "onUpdateChannelInfo");
        // 500 sends false and 200 sends true; any other result code sends nothing.
        if (result.mResCode == 500) {
            Event_SDK.UpdateChannelInfo.send(false);
        } else if (result.mResCode == 200) {
            Event_SDK.UpdateChannelInfo.send(true);
        }
    }

    /**
     * 在线人数变化通知
     *
     * @param res
     */
    private void onUpdateOnlineCount(SessEvent.ETSessOnlineCount res) {
        // Forwards only the total count, and does not store it in Properties.channelOnlineCount,
        // which reset() clears.
        Event_SDK.OnlineUserCount.send(res.mTotalCnt);
    }

    /**
     * Leaves isInChannelLifeCycle, channelJoinTimeMillis, micDisable, micMute, channelStyle and
     * channelTemplate untouched, so those keep their last values after a leave or tuoren.
     */
    private void reset() {
        L.debug(TAG, "reset");
        Properties.speakerUid.reset();
        Properties.speakerName.reset();
        Properties.speakerPortrait.reset();
        Properties.channelAsid.reset();
        Properties.subChannelName.reset();
        Properties.channelOnlineCount.reset();
        Properties.channelGameId.reset();

        Properties.channelSidNative.reset();
        Properties.channelSubSidNative.reset();

        CacheTextProperties.channelSid.reset();
    }

    /**
     * Clears only the three speaker properties; onSessMic uses it when the mic queue head is gone
     * or differs from the current speaker.
     */
    private void resetSpeaker() {
        L.debug(TAG, "resetSpeaker");
        Properties.speakerUid.reset();
        Properties.speakerName.reset();
        Properties.speakerPortrait.reset();
    }

    /**
     * Maps a join error id to user-facing text. Ids with no case, such as 4, 8, 9 or 23, get the
     * default message asking to start the broadcast again.
     */
    private String errMsg(int resCode) {
        String msg = "";
        switch (resCode) {
            case 0:
                msg = "你被踢出频道";
                break;
            case 1:
                msg = "你被禁止进入此频道";
                break;
            case 2:
                msg = "你所属IP被禁止进入此频道";
                break;
            case 3:
                msg = "你所属设备被禁止进入此频道";
                break;
            case 5:
                msg = "禁止非欢聚公司用户进入公司频道";
                break;
            case 6:
                msg = "频道已加密，请与OW联系";
                break;
            case 7:
                msg = "多端同时在频道互踢";
                break;
            case 17:
                msg = "子频道人数满了";
                break;
            case 18:
                msg = "子频道权限不满足";
                break;
            case 19:
                msg = "频道不允许游客进入";
                break;
            case 20:
                msg = "频道权限要求VIP用户";
                break;
            case 21:
                msg = "频道收费， 用户不满足要求";
                break;
            case 22:
                msg = "频道要求特定的app才能进入， 用户不满足条件";
                break;
            case 26:
                msg = "新临时频道30.8-30.9亿，只容许OW进入";
                break;
            case 10:
                msg = "频道人数达到上限";
                break;
            case 11:
                msg = "进频道拥塞（同时进频道人数太多）";
                break;
            case 12:
                msg = "频道不存在";
                break;
            case 13:
                msg = "频道被冻结";
                break;
            case 14:
                msg = "频道被锁了";
                break;
            case 15:
                msg = "频道短号被回收";
                break;
            case 16:
                msg = "顶级频道被锁了";
                break;
            default:
                msg = "进频道失败,请重新开播";
                break;
        }

        return msg;
    }

    /**
     * Synchronized so that concurrent increments are not lost. Example: the first reason 3 stores
     * 1 and the next one stores 2.
     */
    private synchronized void addChatRes(int reason) {
        mChatRes.put(reason, mChatRes.get(reason, 0) + 1);
    }


    /**
     * Inner (non-static) class, so it needs a ChannelModule instance. onJoinRes creates it with
     * the error id and errMsg text; the no-arg constructor leaves code 0 and message null.
     */
    public class JoinChannelFailed {
        private int mCode;
        private String mMsg;

        JoinChannelFailed() {
        }

        JoinChannelFailed(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    /**
     * Reads "params/joinTimeout" with a fallback of 30 and never returns less than 30. Example: a
     * configured 20 yields 30, while 45 stays 45.
     */
    private int getJoinTimeoutInterval() {
        int time = ArkRemoteConfig.getInstance().getInt("params/joinTimeout", 30);
        if (time < 30) {
            time = 30;
        }

        L.info(TAG, "join timeout interval: %d", time);

        return time;
    }

    /**
     * Builds four fields (sid, subsid, device, anchoruid) and reports them as the custom event
     * "kiwilive".
     */
    private void reportChannelInfo(long sid, long subSid, int device, long anchorUid) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("sid", sid);
        statisContent.put("subsid", subSid);
        statisContent.put("device", device);
        statisContent.put("anchoruid", anchorUid);
        Report.reportCustom("kiwilive", statisContent);
    }
}
