package com.yyproto.outlet;

import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IRow;
import com.yyproto.db.ProtoTable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Set;
import java.util.UUID;

/*
 * Stand-in for the signal SDK's older password login (com.yyproto, not served by any registry),
 * behind ILogin.sendRequest: a LoginReqLogin is checked against the same accounts file as the auth
 * login (IProtoMgr.check), its password compared in ILogin.encodePassword's form. It answers
 * LoginResEvent (200, or 1000508 / 1000403); on success it writes uid and cookie into the
 * login-info table of database 0 and sends ETLoginUInfoReady. A GetIMUInfoReq for the signed-in
 * uid is answered with its id, yyno (the uid), nick (the account, or the nick set since) and empty
 * sign and logos. A third-party login (type 0xFF) has no sign-in service here: answered 1000508.
 */
public final class PasswordLogin {

    private static volatile String sUser;
    private static volatile int sUid;
    private static volatile String sNick;
    private static volatile String sWebToken;

    private PasswordLogin() {
    }

    /** The web token of the signed-in account, or null. */
    public static String webToken() {
        return sWebToken;
    }

    static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Handles the older login requests; false for any other request. */
    static boolean handle(Object request, Set<IWatcher> watchers) {
        if (request instanceof LoginRequest.LoginReqLogin) {
            login((LoginRequest.LoginReqLogin) request, watchers);
        } else if (request instanceof LoginRequest.GetIMUInfoReq) {
            answerInfo((LoginRequest.GetIMUInfoReq) request, watchers);
        } else if (request instanceof LoginRequest.ModIMUInfoReq) {
            byte[] nick = ((LoginRequest.ModIMUInfoReq) request).properties.get(2);
            if (nick != null && sUser != null) {
                sNick = new String(nick, StandardCharsets.UTF_8);
            }
        } else if (request instanceof LoginRequest.LoginReqLogout) {
            sUser = null;
            sUid = 0;
            sNick = null;
            sWebToken = null;
            return false;
        } else {
            return false;
        }
        return true;
    }

    private static void login(LoginRequest.LoginReqLogin req, Set<IWatcher> watchers) {
        if (req.loginType == 0xFF) {
            send(watchers, new LoginEvent.LoginResEvent(IProtoMgr.ERR_NO_ACCOUNT));
            return;
        }
        String user = req.user == null ? "" : req.user.trim();
        String stored = IProtoMgr.accounts().getProperty(user);
        if (user.isEmpty() || stored == null) {
            send(watchers, new LoginEvent.LoginResEvent(IProtoMgr.ERR_NO_ACCOUNT));
            return;
        }
        if (!encode(stored).equals(req.password)) {
            send(watchers, new LoginEvent.LoginResEvent(IProtoMgr.ERR_WRONG_PASSWORD));
            return;
        }
        com.yy.udbauth.AuthEvent.LoginEvent checked =
                IProtoMgr.check(new com.yy.udbauth.AuthRequest.LoginReq(user, stored, 0, null, null));
        sUser = checked.passport;
        sUid = (int) Long.parseLong(checked.uid);
        sNick = sUser;
        sWebToken = checked.token;
        IRow row = DCHelper.createDatabase(0).getRow(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal(), 1);
        row.setInt(ProtoTable.LOGINUINFO.dwUid.ordinal(), sUid);
        row.setBlob(ProtoTable.LOGINUINFO.blobCookie.ordinal(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        send(watchers, new LoginEvent.LoginResEvent(200));
        send(watchers, new LoginEvent.ETLoginUInfoReady());
    }

    private static void answerInfo(LoginRequest.GetIMUInfoReq req, Set<IWatcher> watchers) {
        java.util.List<LoginEvent.IMUInfo> infos = new java.util.ArrayList<>();
        for (int uid : req.b) {
            if (sUser == null || uid != sUid) {
                continue;
            }
            LoginEvent.IMUInfo info = new LoginEvent.IMUInfo();
            for (byte[] key : req.c) {
                String name = new String(key, StandardCharsets.UTF_8);
                String value;
                if (name.equals("id") || name.equals("yyno")) {
                    value = String.valueOf(uid);
                } else if (name.equals("nick")) {
                    value = sNick;
                } else {
                    value = "";
                }
                info.a.put(name, value.getBytes(StandardCharsets.UTF_8));
            }
            infos.add(info);
        }
        send(watchers, new LoginEvent.ETIMUInfoKeyVal(infos.toArray(new LoginEvent.IMUInfo[0])));
    }

    private static void send(Set<IWatcher> watchers, ProtoEvent event) {
        for (IWatcher watcher : watchers) {
            watcher.onEvent(event);
        }
    }
}
