package com.duowan.networkmars.stand;

import com.duowan.HUYA.MarkReadReq;
import com.duowan.HUYA.MsgHistoryReq;
import com.duowan.HUYA.MsgHistoryRsp;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgNotifySettingReq;
import com.duowan.HUYA.MsgNotifySettingRsp;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.HUYA.MsgSession;
import com.duowan.HUYA.SwitchMsgNotifyReq;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The wup stand-in's private messages (part of {@link WupStandIn}, which installs them):
 * huyauserui.sendIMMsg keeps the message that a signed-in user sent to another user, numbered by
 * the stand-in, with the time it came, and answers it; huyauserui.getIMMsgHistory answers the
 * user's conversations that hold messages newer than the sync key sent (one a peer, titled with the
 * peer's account name, with its messages both ways and the count of the peer's messages after the
 * last one the user marked read), with the newest message's number as the next key;
 * huyauserui.markReadIMMsg marks a conversation read up to a message; getIMMsgNotifySetting /
 * switchIMMsgNotify keep the user's notify switch of each conversation.
 */
final class ImReplies {

    private final List<MsgItem> mMessages = new CopyOnWriteArrayList<>();
    private final AtomicLong mMessageIds = new AtomicLong();
    /** The last message read, by user and peer ("uid/peer"). */
    private final Map<String, Long> mRead = new ConcurrentHashMap<>();
    /** The notify switch, by user and peer ("uid/peer"). */
    private final Map<String, Integer> mSwitches = new ConcurrentHashMap<>();

    static void install(WupStandIn standIn) {
        final ImReplies replies = new ImReplies();
        standIn.reply("huyauserui", "sendIMMsg", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.send(request.get("tReq", new MsgSendReq()));
            }
        });
        standIn.reply("huyauserui", "getIMMsgHistory", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.history(request.get("tReq", new MsgHistoryReq()));
            }
        });
        standIn.reply("huyauserui", "markReadIMMsg", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                MarkReadReq req = request.get("tReq", new MarkReadReq());
                replies.mRead.put(key(uidOf(req.tUserId), req.lId), req.lLatestMsgId);
                return new MsgSendRsp();
            }
        });
        standIn.reply("huyauserui", "switchIMMsgNotify", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                SwitchMsgNotifyReq req = request.get("tReq", new SwitchMsgNotifyReq());
                replies.mSwitches.put(key(uidOf(req.tUserId), req.lId), req.iSwitch);
                return new MsgSendRsp();
            }
        });
        standIn.reply("huyauserui", "getIMMsgNotifySetting", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                MsgNotifySettingReq req = request.get("tReq", new MsgNotifySettingReq());
                Map<Long, Integer> setting = new HashMap<>();
                if (req.vId != null) {
                    for (Long peer : req.vId) {
                        setting.put(peer, replies.switchOf(uidOf(req.tUserId), peer));
                    }
                }
                MsgNotifySettingRsp rsp = new MsgNotifySettingRsp();
                rsp.mSetting = setting;
                return rsp;
            }
        });
    }

    private static long uidOf(com.duowan.HUYA.UserId id) {
        return id == null ? 0 : id.lUid;
    }

    private static String key(long uid, long peer) {
        return uid + "/" + peer;
    }

    private int switchOf(long uid, long peer) {
        Integer on = mSwitches.get(key(uid, peer));
        return on == null ? 0 : on;
    }

    private Object send(MsgSendReq req) {
        long uid = uidOf(req.tUserId);
        if (uid == 0 || req.lRcvrUid == 0) {
            return new WupStandIn.Refused(1);
        }
        MsgItem item = new MsgItem();
        item.lMsgId = mMessageIds.incrementAndGet();
        item.lSndrUid = uid;
        item.lRcvrUid = req.lRcvrUid;
        item.iDataType = req.iDataType;
        item.vData = req.vData;
        item.lTime = System.currentTimeMillis();
        mMessages.add(item);
        MsgSendRsp rsp = new MsgSendRsp();
        rsp.tMsgItem = item;
        rsp.lClientMsgId = req.lClientMsgId;
        return rsp;
    }

    private MsgHistoryRsp history(MsgHistoryReq req) {
        long uid = uidOf(req.tUserId);
        long after = 0;
        try {
            after = Long.parseLong(req.sSyncKey);
        } catch (NumberFormatException | NullPointerException e) {
            // no key: the whole history
        }
        Map<Long, MsgSession> sessions = new LinkedHashMap<>();
        long newest = after;
        for (MsgItem item : mMessages) {
            if (uid == 0 || item.lMsgId <= after || (item.lSndrUid != uid && item.lRcvrUid != uid)) {
                continue;
            }
            long peer = item.lSndrUid == uid ? item.lRcvrUid : item.lSndrUid;
            MsgSession session = sessions.get(peer);
            if (session == null) {
                session = new MsgSession();
                session.lId = peer;
                String account = WupStandIn.accountName(peer);
                session.sTitle = account == null ? String.valueOf(peer) : account;
                session.iNotifySwitch = switchOf(uid, peer);
                session.vMsgItem = new ArrayList<>();
                sessions.put(peer, session);
            }
            session.vMsgItem.add(item);
            Long read = mRead.get(key(uid, peer));
            if (item.lSndrUid == peer && (read == null || item.lMsgId > read)) {
                session.iNewMsgCount++;
            }
            newest = Math.max(newest, item.lMsgId);
        }
        MsgHistoryRsp rsp = new MsgHistoryRsp();
        rsp.vMsgSession = new ArrayList<>(sessions.values());
        rsp.sSyncKey = String.valueOf(newest);
        rsp.bOver = true;
        return rsp;
    }
}
