/*
 * Serves one PC-link socket connection. Each read takes a framed Proto off the socket through a
 * lazily created ProtoDataStream and hands it to a ProtoHandlerCenter, which posts it to one of
 * three handlers chosen by group and sub. Until a login request is accepted, only the group 0, sub
 * 0 frame is dispatched, and anything else closes the connection; the loggedIn flag is the state
 * shared by the read path and the handlers. A successful login starts the video service and
 * replies with its port, logout undoes this, and heartbeats reset the timer started in the
 * constructor. Replies and notifications all go out through send, which closes the connection if a
 * write fails.
 */
package com.duowan.live.pclink;

import android.content.Intent;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.recorder.ScreenRecorder;
import com.duowan.live.service.FloatingWindowService;
import com.duowan.live.service.MessageHubService;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProtoClient extends NetClient {
    private NetServiceManager serviceManager = NetServiceManager.getInstance();
    /**
     * Created on first use by getDataStream; reads and writes share this one instance.
     */
    private ProtoDataStream dataStream;
    private ProtoHandlerCenter handlerCenter = new ProtoHandlerCenter();
    private final long timeoutMillis = 10000;
    /**
     * Atomic because handleRead reads it while handlers write it, and the handlers run from posts
     * to the center's Handler, which may be on another thread.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);

    public ProtoClient(Socket socket) {
        super(socket);
        startHeartBeat(timeoutMillis);
        // The three handler fields are already set when this body runs, because instance
        // initializers execute right after super(). They must stay fields: the center keeps only
        // weak references to them.
        handlerCenter.register(loginHandler, PCLinkProto.PGroup.PConnect,
                PCLinkProto.SPConnect.PConnectHeartBeat, PCLinkProto.SPConnect.PConnectLoginReq, PCLinkProto.SPConnect.PConnectLogoutReq);
        handlerCenter.register(recordHandler, PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordVideoInfoReq, PCLinkProto.SPRecord.PRecordControlReq);
        handlerCenter.register(dataHandler, PCLinkProto.PGroup.PLive, PCLinkProto.SPLive.PChatMessage, PCLinkProto.SPLive.PPackData);
    }

    public void setupThreads() {
        // closes connections coming from the local host
        if (getSocket().getInetAddress() != null) {
            if ("127.0.0.1".equals(getSocket().getInetAddress().getHostAddress())) {
                close();
            }
        }
    }

    /**
     * synchronized so a read and a send that race on first use still end up sharing a single
     * stream.
     */
    private synchronized ProtoDataStream getDataStream() {
        if (dataStream == null) {
            dataStream = new ProtoDataStream(getSocket());
        }
        return dataStream;
    }

    @Override
    protected boolean handleRead(Socket socket) {
        try {
            Proto proto = getDataStream().readProto();
            if (proto == null) {
                JLog.error(Developer.Jagle, "failed to parse proto");
                close();
                return false;
            }
            // Group 0, sub 0 is the login request handled in loginHandler, the only frame allowed
            // before login. A rejected frame closes the connection but still returns true, unlike
            // the null-proto and IOException paths.
            if (loggedIn.get() || (proto.head.group == 0 && proto.head.sub == 0)) {
                handlerCenter.dispatch(proto);
            } else {
                JLog.error(Developer.Jagle, "error proto, need login first");
                close();
            }
        } catch (IOException e) {
            JLog.exception(Developer.Jagle, "failed to read proto", e);
            close();
            return false;
        }
        return true;
    }

    public void markLoggedIn() {
        loggedIn.set(true);
    }

    public void markLoggedOut() {
        loggedIn.set(false);
    }

    /**
     * Handles the connect group. The case values are raw sub numbers, matching the three subs
     * registered in the constructor.
     */
    ProtoHandlerCenter.ProtoHandler loginHandler = new ProtoHandlerCenter.ProtoHandler() {
        @Override
        public void handle(Proto proto) {
            if (proto.head.getGroup() != 0) {
                JLog.error(Developer.Jagle, "error proto group, need %s but get %s", PCLinkProto.PGroup.PConnect.toString(), proto.head.describeGroupName());
                return;
            }
            switch (proto.head.getSub()) {
                case 0://PConnectLoginReq
                    // A login frame with a zero-length body arrives with a null message, so the
                    // default instance is used instead and goes through the same app id check.
                    PCLinkProto.ConnectLoginReq req = proto.message != null ? proto.message.getConnectLoginReq()
                            : PCLinkProto.ConnectLoginReq.getDefaultInstance();

                    PCLinkProto.ConnectLoginRes.Builder resp = PCLinkProto.ConnectLoginRes.newBuilder();
                    // Only app id 9090 is accepted. markLoggedIn runs before the reply is sent, so
                    // the peer's next frame after the reply already passes the check in
                    // handleRead.
                    if (req.getAppId() == 9090) {
                        serviceManager.startService("com.duowan.live.pclink.VideoService");
                        int port = serviceManager.getService("com.duowan.live.pclink.VideoService").getPort();
                        markLoggedIn();
                        PCLinkProto.ConnectLoginRes msg = resp.setPort(port).setResult(PCLinkProto.MsgConnectLoginResult.MsgConnectLoginSucceed)
                                .build();
                        send(Proto.create(PCLinkProto.PGroup.PConnect, PCLinkProto.SPConnect.PConnectLoginRes, msg));
                    } else {
                        // wrong appid
                        JLog.error(Developer.Jagle, "unknow appid");
                        // On a wrong app id the failure result is sent first and the connection
                        // closed afterwards, so the peer receives the reason.
                        PCLinkProto.ConnectLoginRes msg = resp.setResult(PCLinkProto.MsgConnectLoginResult.MsgConnectLoginErrorAppId).build();
                        send(Proto.create(PCLinkProto.PGroup.PConnect, PCLinkProto.SPConnect.PConnectLoginRes, msg));
                        close();
                    }
                    break;
                case 2://PConnectLogoutReq
                    // Logout clears the flag and stops the video service before replying, then
                    // closes the socket. It starts the activity for the ChooseGame action;
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from outside an
                    // Activity.
                    markLoggedOut();
                    serviceManager.stopService("com.duowan.live.pclink.VideoService");
                    PCLinkProto.ConnectLogoutRes connectLogoutRes = PCLinkProto.ConnectLogoutRes.newBuilder().build();
                    send(Proto.create(PCLinkProto.PGroup.PConnect, PCLinkProto.SPConnect.PConnectLogoutRes, connectLogoutRes));
                    close();
                    Intent i = new Intent("com.duowan.live.ChooseGame");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PCLinkService.getInstance().startActivity(i);
                    // Recording is stopped last, after the socket has already been closed.
                    ScreenRecorder.getInstance().stopOnMainThread(0);
                    break;
                case 4://PConnectHeartBeat
                    // Any heartbeat frame restarts the timeout window set up by startHeartBeat.
                    resetHeartBeat();
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow message group:%d sub:%d", proto.head.group, proto.head.sub);
                    break;
            }
        }
    };
    /**
     * Handles the record group. Sub 0 answers with a snapshot of the recorder's current video
     * info; sub 3 acts on a control request and answers success.
     */
    ProtoHandlerCenter.ProtoHandler recordHandler = new ProtoHandlerCenter.ProtoHandler() {
        @Override
        public void handle(Proto proto) {
            if (proto.head.getGroup() != 1) {
                JLog.error(Developer.Jagle, "error proto group, need %s but get %s", PCLinkProto.PGroup.PRecord.toString(), proto.head.describeGroupName());
                return;
            }
            switch (proto.head.getSub()) {
                case 0://PRecordVideoInfoReq
                    PCLinkProto.MsgRecordVideoInfo videoInfo = ProtoHelper.buildVideoInfo(ScreenRecorder.getInstance().getRecorderManager());
                    PCLinkProto.RecordVideoInfoRes info = PCLinkProto.RecordVideoInfoRes.newBuilder()
                            .setVideoInfo(videoInfo).build();
                    send(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordVideoInfoRes, info));
                    break;
                case 3://PRecordControlReq
                    PCLinkProto.MsgRecordControlType controlType = proto.message.getRecordControlReq().getControlType();
                    // Only control type 0 has an action, which shows the floating window. Other
                    // types are logged but still get the success reply below.
                    switch (controlType.getNumber()) {
                        case 0://Floating
                            FloatingWindowService.showWindow(PCLinkService.getInstance());
                            break;
                        default:
                            JLog.error(Developer.Jagle, "unkonw MsgRecordControlType " + controlType.name());
                            break;
                    }
                    PCLinkProto.RecordControlRes resRecord = PCLinkProto.RecordControlRes.newBuilder()
                            .setResult(PCLinkProto.MsgRequestResult.MsgRequestSucceed)
                            .build();
                    send(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordControlRes, resRecord));
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow message group:%d sub:%d", proto.head.group, proto.head.sub);
                    break;
            }
        }
    };

    /**
     * Handles the live group by forwarding payloads to MessageHubService: sub 0 passes the raw
     * bytes of the packed data, and sub 1 passes the chat text.
     */
    ProtoHandlerCenter.ProtoHandler dataHandler = new ProtoHandlerCenter.ProtoHandler() {
        @Override
        public void handle(Proto proto) {
            if (proto.head.getGroup() != 2) {
                JLog.error(Developer.Jagle, "error proto group, need %s but get %s", PCLinkProto.PGroup.PConnect.toString(), proto.head.describeGroupName());
                return;
            }
            switch (proto.head.getSub()) {
                case 0:
                    byte[] data = proto.message.getLivePackData().getData().toByteArray();
                    MessageHubService.sendPacket(PCLinkService.getInstance(), data);
                    break;
                case 1:
                    String msg = proto.message.getLiveChatMessage().getMessage();
                    MessageHubService.sendMessage(PCLinkService.getInstance(), msg);
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow message group:%d sub:%d", proto.head.group, proto.head.sub);
                    break;
            }
        }
    };

    /**
     * A write failure closes the connection instead of being rethrown, so the handlers and notify
     * methods never see the IOException.
     */
    public void send(Proto proto) {
        try {
            getDataStream().writeProto(proto);
        } catch (IOException e) {
            JLog.exception(Developer.Jagle, "failed to write proto", e);
            close();
        }
    }

    /**
     * Pushes an unrequested frame in the record group. Like notifyOrientationChanged, it goes
     * through send and so through writeProto's lock.
     */
    public void notifyRecordStatus(PCLinkProto.RecordStatusNotify recordStatus) {
        JLog.info(Developer.Jagle, "notifyStatusChanged");
        send(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordStatusNotify, recordStatus));
    }

    public void notifyOrientationChanged(PCLinkProto.RecordOrientationChangedNotify recordOrientationChangedNotify) {
        JLog.info(Developer.Jagle, "notifyOrientationChanged");
        send(Proto.create(PCLinkProto.PGroup.PRecord, PCLinkProto.SPRecord.PRecordOrientationChangedNotify, recordOrientationChangedNotify));
    }
}
