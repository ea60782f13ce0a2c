package com.duowan.networkmars.stand;

import com.duowan.HUYA.CancelSytaToMatchReq;
import com.duowan.HUYA.CancelSytaToMatchRsp;
import com.duowan.HUYA.CreateSytaToMatchReq;
import com.duowan.HUYA.CreateSytaToMatchRsp;
import com.duowan.HUYA.HeartbeatSytaToMatchReq;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.HUYA.HeartbeatSytaToMatchRsp;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoSytaToStatNotify;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.HUYA.SytaToMatchMode;
import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.hysignal.HySignalProxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

/**
 * The wup stand-in's answers on the anchor link's way (part of {@link WupStandIn}, which installs
 * them): whether an anchor may link with any anchor (presenterui.hasSytaToPrivilege: this
 * machine's anchors may); the search for anchors to link with (presenterui.sytatoSearchWithoutLimit: this machine's
 * anchors, the accounts of the sign-in stand-in's accounts file, whose name holds the keyword);
 * the link actions (mobileui.MVideoSytaToAction: an invite opens a link session of the inviter,
 * numbered by the stand-in, and the answer names the action, session, seat and user that the call
 * sent, and the session's state, its seats with the invitee's, is pushed to the inviter on the
 * signal link as the server pushes it after an invite (uri 1000033); the random match (wupui.createSytaToMatch / heartbeatSytaToMatch / cancelSytaToMatch: the
 * presenter waits in the match with the mode it asked for until it cancels).
 */
final class LinkReplies {

    /** The link sessions open, by owner uid. */
    private final Map<Long, Long> mSessions = new ConcurrentHashMap<>();
    /** The seats of each open session, by session id (the owner's seat 0 and the invitees'). */
    private final Map<Long, ArrayList<MVideoMicSeatStat>> mSeats = new ConcurrentHashMap<>();
    /** The version of each session's state, counted up with each push. */
    private final Map<Long, Integer> mVersions = new ConcurrentHashMap<>();
    /** The stand-in's pushes, sent after the call that caused them is answered. */
    private final ExecutorService mPushes;

    private LinkReplies(ExecutorService pushes) {
        mPushes = pushes;
    }
    private final AtomicLong mSessionIds = new AtomicLong();
    /** The presenters waiting in the random match, with the mode each asked for. */
    private final Map<Long, SytaToMatchMode> mMatching = new ConcurrentHashMap<>();

    static void install(WupStandIn standIn) {
        final LinkReplies replies = new LinkReplies(standIn.mPushes);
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
            mSeats.remove(session);
            push(uid, session, new ArrayList<MVideoMicSeatStat>(), 0);
            mVersions.remove(session);
        }
        if (req.iAction == 12 && mSeats.get(session) != null) {
            for (MVideoMicSeatStat seat : mSeats.get(session)) {
                if (seat.iPos > 0 && seat.lUid == req.lUid) {
                    seat.lUid = 0;
                    seat.iUserType = 0;
                    seat.iState = 0;
                    seat.iCurAction = 0;
                    seat.tContext = new HashMap<>();
                }
            }
            push(uid, session, mSeats.get(session), 1);
        }
        if (req.iAction == 3 && req.lUid != 0) {
            pushInvite(uid, session, req);
        }
        rsp.iAction = req.iAction;
        rsp.lSessionId = session;
        rsp.iPos = req.iPos;
        rsp.lUid = req.lUid;
        rsp.iUserType = req.iUserType;
        rsp.sMessage = "";
        return rsp;
    }

    /**
     * The session's state after an invite, as the server pushes it to the session's owner: its
     * four seats, the owner joined at seat 0, the invitee invited (state 1, by the owner, under its
     * account's name) at the seat the call asked, the others empty.
     */
    private void pushInvite(long owner, long session, MVideoSytaToActionReq req) {
        ArrayList<MVideoMicSeatStat> seats = mSeats.get(session);
        if (seats == null) {
            seats = new ArrayList<>();
            for (int pos = 0; pos < 4; pos++) {
                MVideoMicSeatStat seat = new MVideoMicSeatStat();
                seat.iPos = pos;
                seats.add(seat);
            }
            seats.get(0).lUid = owner;
            seats.get(0).iState = 2;
            mSeats.put(session, seats);
        }
        for (MVideoMicSeatStat seat : seats) {
            if (seat.iPos > 0 && (seat.iPos == req.iPos || seat.lUid == req.lUid)) {
                boolean invited = seat.iPos == req.iPos;
                seat.lUid = invited ? req.lUid : 0;
                seat.iUserType = invited ? req.iUserType : 0;
                seat.iState = invited ? 1 : 0;
                seat.iCurAction = invited ? req.iAction : 0;
                seat.tContext = new HashMap<>();
                seat.sNick = "";
                if (invited) {
                    seat.tContext.put("server_sytato_inviter", String.valueOf(owner));
                    for (Map.Entry<String, Long> anchor : anchors().entrySet()) {
                        seat.sNick = anchor.getValue() == req.lUid ? anchor.getKey() : seat.sNick;
                    }
                }
            }
        }
        push(owner, session, seats, 1);
    }

    /** The session's state as the server pushes it to the session's owner (switch 0: the session closed). */
    private void push(long owner, long session, ArrayList<MVideoMicSeatStat> seats, int linkSwitch) {
        MVideoSytaToStatNotify notify = new MVideoSytaToStatNotify();
        notify.tStat = new MVideoSytaToStat();
        notify.tStat.iSwitch = linkSwitch;
        notify.tStat.lSessionId = session;
        notify.tStat.lOwnerUid = owner;
        notify.vSeats = new ArrayList<>(seats);
        Integer version = mVersions.get(session);
        notify.iVersion = version == null ? 1 : version + 1;
        mVersions.put(session, notify.iVersion);
        final byte[] data = notify.toByteArray();
        mPushes.execute(new Runnable() {
            @Override
            public void run() {
                HySignalProxy.getInstance().push(1000033, data);
            }
        });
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
    static Map<String, Long> anchors() {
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
