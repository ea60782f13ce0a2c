/*
 * Connects the app to the yyproto service channel and the shared YYProtocolHub. The constructor
 * registers app ids with the hub, adding more when debuggable() is true. onStart installs a
 * watcher that passes incoming service data to the hub, records the channel state, and sends one
 * subscribe request for all hub app ids once that state is 2. It also hooks channel join and leave
 * events. After a join, appInit waits two seconds and then sends an AddonReady packet to a fixed
 * list of services. sendProto stamps the sub-channel id, marshals the message with Sender, points
 * it at a test service id in some debug cases, and sends it under the current top sid.
 */
package com.duowan.live.one.module.yysdk.service;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.Utils;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Sender;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.util.YYProtocolHub;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.SvcEvent;
import com.yyproto.outlet.SvcRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ProxyTransmitModule extends BaseModule {

    private static final String TAG = "ProxyTransmitModule";


    public ProxyTransmitModule() {

        mHub = YYProtocolHub.instance();
        mHub.regAppId(10057);
        mHub.regAppId(10058);
        mHub.regAppId(10066);
        mHub.regAppId(50017);
        mHub.regAppId(10910);
        mHub.regAppId(50017);
        mHub.regAppId(10201);
        mHub.regAppId(30091);
        mHub.regAppId(22);
        mHub.regAppId(10217);
        mHub.regAppId(10222);
        mHub.regAppId(10223);
        mHub.regAppId(10218);
        if (debuggable()) {
            mHub.regAppId(10060);
            mHub.regAppId(10061);
            mHub.regAppId(10062);
            mHub.regAppId(60021);
            mHub.regAppId(30090);
            mHub.regAppId(60045);
            mHub.regAppId(60094);
            mHub.regAppId(60095);
            mHub.regAppId(60068);
        }
    }

    /**
     * Precedence: a stored ark_debuggable value other than -1 wins, where positive means true and
     * 0 or negative means false. Without it, constant_debuggable from the ext config JSON is used
     * if present. Otherwise Utils.isDebugMode decides. For example, ark_debuggable set to 0 gives
     * false even in a debug build.
     */
    private boolean debuggable() {
        boolean debuggable = Utils.isDebugMode(BaseApp.gContext);
        int debugNum = Config.getInstance(BaseApp.gContext).getInt("ark_debuggable", -1);
        if (debugNum != -1) {
            debuggable = debugNum > 0 ? true : false;
        } else if (ArkValue.gArkExtConfig != null) {
            JSONObject data = ArkValue.gArkExtConfig.data();
            if (data != null) {
                try {
                    if (data.has("constant_debuggable")) {
                        debuggable = data.getBoolean("constant_debuggable");
                    }
                } catch (Exception e) {
                    Utils.dwAssert(false);
                }
            }
        }

        return debuggable;
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the hub assigned there is not reset to null.
     */
    private YYProtocolHub mHub = null;

    @Override
    public void onStart() {
        super.onStart();
        // The watcher and event hooks are installed here rather than in the constructor, so
        // incoming service data reaches the hub only after the module starts.
        init();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void regProto(Integer uri, Class<? extends Marshallable> clazz, Object recv, String method) {
        mHub.regProto(uri, clazz, recv, method);
    }

    public void regProto(Integer uri, Class<? extends Marshallable> clazz, Object recv, String method, Boolean isUIThread) {
        mHub.regProto(uri, clazz, recv, method, isUIThread);
    }

    /**
     * Sends bytes already marshalled by the caller with a top sid of 0 and returns sendRequest's
     * result.
     */
    public int sendProtoByDataNoUri(Integer srvId, byte[] data) {
        return realSend(srvId, 0, data);
    }


    private int realSend(final int svr, int topSid, @NotNull byte[] data) {
        SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(svr, topSid, data);
        return IProtoMgr.instance().getSvc().sendRequest(req);
    }

    public void sendProto(Integer srvId, final Integer uri, final Marshallable msg) {

        // Both request base types get the current sub-channel id before marshalling, so callers
        // need not set it. Other message types are sent as given.
        if(msg instanceof GameLiveProto.RequestPacketBase){
            ((GameLiveProto.RequestPacketBase) msg).subchannel_id = new Uint32(Properties.channelSubSid.get());
        } else if (msg instanceof GameLiveProto.RequestPacketBaseEx){
            ((GameLiveProto.RequestPacketBaseEx) msg).subchannel_id = new Uint32(Properties.channelSubSid.get());
        }

        int destSrvId = srvId;

        // in debug builds, requests from the test channel or without a channel go to the test services
        if (ArkValue.debuggable()) {
            if (Properties.channelTopSid.get() == 82911092
                    || 0 == Properties.channelTopSid.get()) {
                // getTestSrvId gives -1 for ids with no test counterpart, and srvId is then kept.
                // For example, 10057 becomes 10060, while 10066 stays 10066.
                int testSpvId = getTestSrvId(srvId);
                if (-1 != testSpvId) {
                    destSrvId = testSpvId;
                }
            }
        }

        Sender sender = new Sender(uri, msg);
        sender.endPack();
        // The backing array can be larger than the packet, so only headerSize plus bodySize bytes
        // are copied out.
        byte[] tmpArr = sender.getBuffer().array();
        byte[] bytes = Arrays.copyOfRange(tmpArr, 0, sender.headerSize() + sender.bodySize());

        // Unlike sendProtoByDataNoUri, this path uses the real top sid of the joined channel.
        long sid = Properties.channelTopSid.get();
        Utils.dwAssert(sid > 0);
        SvcRequest.SvcDataReq req = new SvcRequest.SvcDataReq(destSrvId, sid, bytes);
        IProtoMgr.instance().getSvc().sendRequest(req);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int dataLen = sender.headerSize() + sender.bodySize();
        String format = sdf.format(new Date());
        // The log shows uri shifted right by eight bits and the possibly redirected service id,
        // not the caller's srvId.
        format += "[game]sendProto size: " + dataLen + ", uri: " + (uri >> 8);
        format += ", srvId: " + destSrvId;
        L.info(this, format);


    }

    private void init() {
        L.info(TAG, "watch service");
        IProtoMgr.instance().getSvc().watch(new IWatcher() {
            @Override
            public void onEvent(ProtoEvent protoEvent) {
                // Each event from this watcher is cast to the service base type, and the event
                // type number selects the concrete subclass for the second cast.
                SvcEvent.EtSvcBase evBase = (SvcEvent.EtSvcBase) protoEvent;
                switch (evBase.eventType()) {
                    case 1: {
                        SvcEvent.ETSvcData evt = (SvcEvent.ETSvcData) protoEvent;

                        L.debug(TAG, "ETSvcData:svcType = %d, len(data) = %d",
                                evt.mSvcType, evt.mData.length);
                        int svcType = evt.mSvcType;
                        byte[] data = evt.mData;

                        // Nothing is parsed here; the raw bytes go to the hub keyed by service
                        // type.
                        mHub.dispatch(svcType, data);
                        break;
                    }
                    case 4: {
                        SvcEvent.ETSvcChannelState evt = (SvcEvent.ETSvcChannelState) protoEvent;
                        L.info(TAG, "ETSvcChannelState:state = %d", evt.state);
                        // The state is stored before subscribing because subscribeAllAppIds reads
                        // it back and acts only on 2. Every state change runs the check, so each
                        // return to state 2 subscribes again.
                        Properties.svcChannelState.set(evt.state);
                        subscribeAllAppIds();
                        break;
                    }
                    case 2: {
                        SvcEvent.ETSvcSubscribeRes evt = (SvcEvent.ETSvcSubscribeRes) protoEvent;
                        L.debug(TAG, "ETSvcSubscribeRes");
                        break;
                    }
                    case 5: {
                        SvcEvent.ETSvcOperateRes evt = (SvcEvent.ETSvcOperateRes) protoEvent;
                        L.debug(TAG, "ETSvcOperateRes, resCode: %d", evt.resCode);
                        break;
                    }
                    default: {
                        L.error(TAG, "unknown type, %d.", evBase.eventType());
                        Utils.dwAssert(false);
                        break;
                    }
                }
            }
        });
        // Handlers are found by method name, so renaming onJoinChannel or onLeaveChannel breaks
        // these hooks.
        Event_SDK.JoinChannelSuccess.connect(this, "onJoinChannel");
        Event_SDK.LeaveChannel.connect(this, "onLeaveChannel");
    }

    public void onJoinChannel() {
        appInit();
    }

    public void onLeaveChannel() {
    }

    private void subscribeAllAppIds() {
        // 2: service channel ready
        if (Properties.svcChannelState.get() == 2) {
            // All app ids currently held by the hub go out in a single request, and only then is
            // Transmit_State_Ready sent.
            SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(null);
            Set<Integer> appIds = mHub.appIds();
            req.mAppIds = FP.toArray(appIds);
            IProtoMgr.instance().getSvc().sendRequest(req);

            Event_SDK.Transmit_State_Ready.send();
            L.info(TAG, "method->subscribeAllAppIds,subscribeAllAppIds appIds: %s", appIds.toString());
        }
    }


    /**
     * Cancels the subscription for 10217 alone. When the channel state is not 2, nothing is sent
     * and the method returns false.
     */
    private boolean unsubscribeLiveId() {
        boolean ret = true;
        int channelState = Properties.svcChannelState.get();
        if (channelState == 2) {
            SvcRequest.SvcCancelSubscribeReq req = new SvcRequest.SvcCancelSubscribeReq(null);
            Set<Integer> appIds = new HashSet<>();
            appIds.add(10217);
            req.mAppIds = FP.toArray(appIds);
            IProtoMgr.instance().getSvc().sendRequest(req);
            L.info(TAG, "method->unsubscribeLiveId, appIds: %s", appIds.toString());
        } else {
            ret = false;
            L.error(TAG, "method->unsubscribeLiveId,svcChannelState is not STATE_READY,state: " + channelState);
        }
        return ret;
    }

    private void appInit() {
        // 进完频道以后发送AddonReady消息
        BaseApp.runAsyncDelayed(new Runnable() {
            @Override
            public void run() {
                L.debug(TAG, "appInit, (uid, sid, subsid) = (%d, %d, %d)", Ln.getUid()
                        , Properties.channelTopSid.get(), Properties.channelSubSid.get());
                GameLiveProto.AddonReadyPacket packet = new GameLiveProto.AddonReadyPacket();
                packet.subchannel_id = new Uint32(Properties.channelSubSid.get());
                sendProto(10057, 478040, packet);
                sendProto(10058, 478040, packet);
                sendProto(50017, 478040, packet);
                sendProto(30091, 478040, packet);
                sendProto(10217, 478040, packet);
                sendProto(10222, 478040, packet);
                sendProto(10223, 478040, packet);

                if (ArkValue.debuggable()) {
                    sendProto(10060, 478040, packet);
                    sendProto(10061, 478040, packet);
                    sendProto(10062, 478040, packet);
                    sendProto(30090, 478040, packet);
                    sendProto(60045, 478040, packet);
                    sendProto(60094, 478040, packet);
                    sendProto(60095, 478040, packet);
                }
            }
        }, 2000);
    }

    /**
     * debug的时候使用
     *
     * @return 对应的测试环境svcId，没有则返回-1
     */
    private int getTestSrvId(int appId) {
        // Ids outside the switch, such as 10066, 10201, 22 and 10218, keep -1, so sendProto leaves
        // them unchanged.
        int ret = -1;
        switch (appId) {
            case 10057:
                ret = 10060;
                break;
            case 10058:
                ret = 10061;
                break;
            case 10217:
                ret = 60045;
                break;
            case 10222:
                ret = 60094;
                break;
            case 10223:
                ret = 60095;
                break;
            case 10910:
                ret = 60021;
                break;
            case 30091:
                ret = 30090;
                break;
            case 50017:
                ret = 10062;
                break;
        }
        return ret;
    }

    /**
     * Wraps a single type and id pair in a one-element array and returns sendRequest's result.
     * leaveGroup below builds the same shape for a leave request.
     */
    public int joinGroup(long groupType, long groupId) {
        SvcRequest.UserGroupIdAndType[] userGroups = new SvcRequest.UserGroupIdAndType[1];
        userGroups[0] = new SvcRequest.UserGroupIdAndType();
        userGroups[0].mGroupType = groupType;
        userGroups[0].mGroupId = groupId;
        SvcRequest.SvcJoinGroupReq req = new SvcRequest.SvcJoinGroupReq(userGroups);
        return IProtoMgr.instance().getSvc().sendRequest(req);
    }

    public int leaveGroup(long groupType, long groupId) {
        SvcRequest.UserGroupIdAndType[] userGroups = new SvcRequest.UserGroupIdAndType[1];
        userGroups[0] = new SvcRequest.UserGroupIdAndType();
        userGroups[0].mGroupType = groupType;
        userGroups[0].mGroupId = groupId;
        SvcRequest.SvcLeaveGroupReq req = new SvcRequest.SvcLeaveGroupReq(userGroups);
        return IProtoMgr.instance().getSvc().sendRequest(req);
    }
}
