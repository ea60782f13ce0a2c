package com.duowan.networkmars.stand;

import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.AuditorItem;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wup stand-in's room managers (part of {@link WupStandIn}, which installs them):
 * liveui.getYYUserInfo finds one of this machine's anchors by account name or uid (another key is
 * refused: no such user); liveui.alterAuditor adds (action 1) or removes (action 2) a user as a
 * manager of the presenter's room, kept by presenter; liveui.getAuditorList answers the managers
 * held for the presenter.
 */
final class SuperviseReplies {

    static void install(WupStandIn standIn) {
        final Map<Long, List<Long>> auditors = new ConcurrentHashMap<>();
        standIn.reply("liveui", "getYYUserInfo", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                GetYYUserInfoReq req = request.get("tReq", new GetYYUserInfoReq());
                for (Map.Entry<String, Long> anchor : LinkReplies.anchors().entrySet()) {
                    if (anchor.getKey().equals(req.sUserId) || String.valueOf(anchor.getValue()).equals(req.sUserId)) {
                        GetYYUserInfoRsp rsp = new GetYYUserInfoRsp();
                        rsp.lUid = anchor.getValue();
                        rsp.lYYID = anchor.getValue();
                        rsp.sNick = anchor.getKey();
                        rsp.sHuyaId = anchor.getKey();
                        return rsp;
                    }
                }
                return new WupStandIn.Refused(1);
            }
        });
        standIn.reply("liveui", "alterAuditor", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                AlterAuditorReq req = request.get("tReq", new AlterAuditorReq());
                AlterAuditorRsp rsp = new AlterAuditorRsp();
                List<Long> held = auditors.get(req.lPresenterUid);
                if (held == null) {
                    auditors.put(req.lPresenterUid, held = new CopyOnWriteArrayList<>());
                }
                if (req.iAction == 1 && LinkReplies.anchors().containsValue(req.lAuditorUid) && req.lAuditorUid != req.lPresenterUid) {
                    if (!held.contains(req.lAuditorUid)) {
                        held.add(req.lAuditorUid);
                    }
                } else if (!(req.iAction == 2 && held.remove(req.lAuditorUid))) {
                    rsp.iRetCode = 1;
                    rsp.sMsg = "no such user";
                }
                return rsp;
            }
        });
        standIn.reply("liveui", "getAuditorList", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                GetAuditorListReq req = request.get("tReq", new GetAuditorListReq());
                GetAuditorListRsp rsp = new GetAuditorListRsp();
                rsp.vAuditorItem = new ArrayList<>();
                List<Long> held = auditors.get(req.lPresenterUid);
                if (held != null) {
                    Map<String, Long> anchors = LinkReplies.anchors();
                    for (Long uid : held) {
                        for (Map.Entry<String, Long> anchor : anchors.entrySet()) {
                            if (anchor.getValue().equals(uid)) {
                                AuditorItem item = new AuditorItem();
                                item.lUid = uid;
                                item.lYYID = uid;
                                item.sNick = anchor.getKey();
                                item.sHuyaId = anchor.getKey();
                                rsp.vAuditorItem.add(item);
                            }
                        }
                    }
                }
                return rsp;
            }
        });
    }
}
