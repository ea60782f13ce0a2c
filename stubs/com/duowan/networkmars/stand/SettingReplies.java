package com.duowan.networkmars.stand;

import com.duowan.HUYA.MsgCenterSettingReq;
import com.duowan.HUYA.MsgCenterSettingRsp;
import com.duowan.HUYA.SettingFetchReq;
import com.duowan.HUYA.SettingFetchRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.UserSettingItem;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wup stand-in's user settings (part of {@link WupStandIn}, which installs them):
 * liveui.setUserSetting keeps the items sent for the user (the app's own, and what the PC tool
 * writes once it is signed in, e.g. its Live_Mode and Mobile_Flv_Url); liveui.getUserSetting
 * answers the held items of the keys asked for, and refuses with 913 (no such data) a user of whom
 * it holds no settings; huyauserui.getMsgCenterSetting answers the message centre's settings of the
 * user from the held items (msgcenter_recvmsg_set, msgcenter_num_notice), empty where none was set.
 */
final class SettingReplies {

    /** No settings of the user. */
    private static final int NO_DATA = 913;

    static void install(WupStandIn standIn) {
        final Map<Long, Map<String, String>> settings = new ConcurrentHashMap<>();
        standIn.reply("liveui", "setUserSetting", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                SettingSetupReq req = request.get("tReq", new SettingSetupReq());
                long uid = req.tId == null ? 0 : req.tId.lUid;
                Map<String, String> held = settings.get(uid);
                if (held == null) {
                    settings.put(uid, held = new ConcurrentHashMap<>());
                }
                if (req.vItems != null) {
                    for (UserSettingItem item : req.vItems) {
                        held.put(item.sKey, item.sValue);
                    }
                }
                return new SettingSetupRsp();
            }
        });
        standIn.reply("liveui", "getUserSetting", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                SettingFetchReq req = request.get("tReq", new SettingFetchReq());
                Map<String, String> held = settings.get(req.tId == null ? 0 : req.tId.lUid);
                if (held == null) {
                    return new WupStandIn.Refused(NO_DATA);
                }
                ArrayList<UserSettingItem> items = new ArrayList<>();
                if (req.vKeys != null) {
                    for (String key : req.vKeys) {
                        if (held.containsKey(key)) {
                            items.add(new UserSettingItem(key, held.get(key)));
                        }
                    }
                }
                SettingFetchRsp rsp = new SettingFetchRsp();
                rsp.vItems = items;
                return rsp;
            }
        });
        standIn.reply("huyauserui", "getMsgCenterSetting", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                MsgCenterSettingReq req = request.get("tReq", new MsgCenterSettingReq());
                Map<String, String> held = settings.get(req.tId == null ? 0 : req.tId.lUid);
                MsgCenterSettingRsp rsp = new MsgCenterSettingRsp();
                if (held != null) {
                    rsp.sMsgRecvSet = held.containsKey("msgcenter_recvmsg_set") ? held.get("msgcenter_recvmsg_set") : "";
                    rsp.sMsgNumNotice = held.containsKey("msgcenter_num_notice") ? held.get("msgcenter_num_notice") : "";
                }
                return rsp;
            }
        });
    }
}
