package com.duowan.live.one;

import com.dallevex.component.login.api.LoginApi;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

/**
 * The old framework's shortcuts to the app's state: its default config store and the login.
 */
public class Ln {

    /** The app's default config store. */
    public static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isUserLogined() {
        return LoginApi.isLogined();
    }

    public static long getUid() {
        return LoginApi.getUid();
    }

    /** The signal SDK's login channel (watch/revoke a handler for its answers). */
    public static ILogin login() {
        return IProtoMgr.instance().getLogin();
    }

    /** The signal SDK's channel session. */
    public static IProtoMgr.Session session() {
        return IProtoMgr.instance().getSess();
    }

    /** The signal SDK's service channel. */
    public static IProtoMgr.Svc svc() {
        return IProtoMgr.instance().getSvc();
    }

    /** The signal SDK's media side. */
    public static IMediaVideo mediaVideo() {
        return IProtoMgr.instance().getMedia();
    }
}
