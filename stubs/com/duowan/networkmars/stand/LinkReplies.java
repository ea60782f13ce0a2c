package com.duowan.networkmars.stand;

import com.duowan.HUYA.CancelSytaToMatchReq;
import com.duowan.HUYA.CancelSytaToMatchRsp;
import com.duowan.HUYA.CreateSytaToMatchReq;
import com.duowan.HUYA.CreateSytaToMatchRsp;
import com.duowan.HUYA.HeartbeatSytaToMatchReq;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.HUYA.HeartbeatSytaToMatchRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.HUYA.SytaToMatchMode;
import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.jce.wup.UniPacket;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

/**
 * The wup stand-in's answers on the anchor link's way (part of {@link WupStandIn}, which installs
 * them): whether an anchor may link with any anchor (presenterui.hasSytaToPrivilege: this
 * machine's anchors may); the search for anchors to link with (presenterui.sytatoSearchWithoutLimit: this machine's
 * anchors, the accounts of the sign-in stand-in's accounts file, whose name holds the keyword);
 * the link actions (mobileui.MVideoSytaToAction: an invite opens a link session of the inviter,
 * numbered by the stand-in, and the answer names the action, session, seat and user that the call
 * sent); the random match (wupui.createSytaToMatch / heartbeatSytaToMatch / cancelSytaToMatch: the
 * presenter waits in the match with the mode it asked for until it cancels).
 */
final class LinkReplies {

    /** The link sessions open, by owner uid. */
    private final Map<Long, Long> mSessions = new ConcurrentHashMap<>();
    private final AtomicLong mSessionIds = new AtomicLong();
    /** The presenters waiting in the random match, with the mode each asked for. */
    private final Map<Long, SytaToMatchMode> mMatching = new ConcurrentHashMap<>();

    static void install(WupStandIn standIn) {
        final LinkReplies replies = new LinkReplies();
        standIn.reply("presenterui", "sytatoSearchWithoutLimit", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.search(request.get("tReq", new SytaToSearchReq()));
            }
        });
        standIn.reply("presenterui", "hasSytaToPrivilege", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.privilege(request.get("tReq", new HasSytaToPrivilegeReq()));
            }
        });
        standIn.reply("mobileui", "MVideoSytaToAction", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.action(request.get("tReq", new MVideoSytaToActionReq()));
            }
        });
        standIn.reply("wupui", "createSytaToMatch", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.createMatch(request.get("tReq", new CreateSytaToMatchReq()));
            }
        });
        standIn.reply("wupui", "heartbeatSytaToMatch", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.heartbeatMatch(request.get("tReq", new HeartbeatSytaToMatchReq()));
            }
        });
        standIn.reply("wupui", "cancelSytaToMatch", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.cancelMatch(request.get("tReq", new CancelSytaToMatchReq()));
            }
        });
    }

    /** This machine's anchors whose account name holds the keyword, for a signed-in user (none else). */
    private Object search(SytaToSearchReq req) {
        SytaToSearchRsp rsp = new SytaToSearchRsp();
        rsp.vPresenters = new ArrayList<>();
        rsp.mpHuyaUA = new HashMap<>();
        rsp.mpClientType = new HashMap<>();
        String keyword = req.sKeyword == null ? "" : req.sKeyword.trim();
        if (req.tId == null || req.tId.lUid == 0 || keyword.isEmpty()) {
            return rsp;
        }
        for (Map.Entry<String, Long> anchor : anchors().entrySet()) {
            if (!anchor.getKey().contains(keyword)) {
                continue;
            }
            SSPresenterInfo info = new SSPresenterInfo();
            info.lPresenterId = anchor.getValue();
            info.sNickName = anchor.getKey();
            info.iRoomId = (int) (anchor.getValue() & 0x7fffffff);
            rsp.vPresenters.add(info);
            rsp.mpClientType.put(anchor.getValue(), 2);
        }
        return rsp;
    }

    /** This machine's anchors may link with any anchor; another user may not. */
    private Object privilege(HasSytaToPrivilegeReq req) {
        HasSytaToPrivilegeRsp rsp = new HasSytaToPrivilegeRsp();
        long uid = req.tId == null ? 0 : req.tId.lUid;
        rsp.iHasPrivilege = uid != 0 && anchors().containsValue(uid) ? 1 : 0;
        rsp.sMessage = rsp.iHasPrivilege == 1 ? "" : "no link privilege";
        return rsp;
    }

    /**
     * A link action of a signed-in anchor: an invite (3) with no session opens the inviter's
     * session (the one it has open, when it invites again); the answer carries the action, the
     * session, the seat and the user of the call.
     */
    private Object action(MVideoSytaToActionReq req) {
        long uid = req.tId == null ? 0 : req.tId.lUid;
        if (uid == 0) {
            return new WupStandIn.Refused(1);
        }
        MVideoSytaToActionRsp rsp = new MVideoSytaToActionRsp();
        long session = req.lSessionId;
        if (session == 0 && req.iAction == 3) {
            Long open = mSessions.get(uid);
            session = open != null ? open : mSessionIds.incrementAndGet();
            mSessions.put(uid, session);
        }
        if (req.iAction == 6 && mSessions.get(uid) != null && mSessions.get(uid) == session) {
            mSessions.remove(uid);
        }
        rsp.iAction = req.iAction;
        rsp.lSessionId = session;
        rsp.iPos = req.iPos;
        rsp.lUid = req.lUid;
        rsp.iUserType = req.iUserType;
        rsp.sMessage = "";
        return rsp;
    }

    /** The presenter joins the random match with the mode it asked for. */
    private Object createMatch(CreateSytaToMatchReq req) {
        CreateSytaToMatchRsp rsp = new CreateSytaToMatchRsp();
        long uid = req.tId == null ? 0 : req.tId.lUid;
        if (uid == 0 || req.lPid != uid) {
            rsp.iResult = 1;
            rsp.sMessage = "not logged in";
            return rsp;
        }
        mMatching.put(uid, req.tMode == null ? new SytaToMatchMode() : req.tMode);
        rsp.sMessage = "";
        return rsp;
    }

    /** The presenter still waits in the match: 0 while it does, else 1. */
    private Object heartbeatMatch(HeartbeatSytaToMatchReq req) {
        HeartbeatSytaToMatchRsp rsp = new HeartbeatSytaToMatchRsp();
        rsp.iResult = mMatching.containsKey(req.lPid) ? 0 : 1;
        return rsp;
    }

    /** The presenter leaves the match. */
    private Object cancelMatch(CancelSytaToMatchReq req) {
        CancelSytaToMatchRsp rsp = new CancelSytaToMatchRsp();
        rsp.iResult = mMatching.remove(req.lPid) != null ? 0 : 1;
        return rsp;
    }

    /**
     * This machine's anchors, by account name: the accounts of the sign-in stand-in's accounts file
     * (the setting signin.accounts), each with its uid (the CRC32 of the name, 31 bits, as the
     * sign-in stand-in gives it).
     */
    private static Map<String, Long> anchors() {
        Map<String, Long> anchors = new HashMap<>();
        String path = System.getProperty("signin.accounts");
        if (path == null) {
            return anchors;
        }
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            accounts.load(in);
        } catch (IOException e) {
            return anchors;
        }
        for (String account : accounts.stringPropertyNames()) {
            CRC32 crc = new CRC32();
            crc.update(account.getBytes(StandardCharsets.UTF_8));
            long id = crc.getValue() & 0x7fffffffL;
            anchors.put(account, id == 0 ? 1 : id);
        }
        return anchors;
    }
}
