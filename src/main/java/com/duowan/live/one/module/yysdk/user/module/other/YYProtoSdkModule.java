/*
 * Connects app events to the proto SDK's login service. onStart turns the YY_TOKEN meta value and
 * a log path into SDK app info, initializes the IProtoMgr singleton, then attaches the LoginProxy
 * handler manager to login. onStop detaches the handler manager and deinitializes, in the reverse
 * order. The slots pass requests through sendRequest. MyLog sends SDK log lines to L, filtered by
 * level.
 */
package com.duowan.live.one.module.yysdk.user.module.other;

import android.os.Environment;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.module.IAModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.LogToES;
import com.duowan.live.one.util.ResourceUtils;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.service.ProxyTransmitModule;
import com.duowan.mobile.utils.YLog;
import com.solletix.LoginProxy;
import com.yyproto.base.ProtoReq;
import com.yyproto.base.YYSdkService;
import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginRequest;
import com.yyproto.outlet.SDKParam;
import com.yyproto.report.ILog;

/**
 * proto sdk
 */
@IAModule(depend = ProxyTransmitModule.class)
public class YYProtoSdkModule extends BaseModule {

    private static final String TAG = "YYProtoSdkModule";

    @IASlot
    public void onLoginRequest(OtherInterface.LoginRequest loginRequest) {
        sendRequest(loginRequest.req);
    }

    /**
     * Last foreground state sent to the SDK. It starts as true, so the first notice sends a
     * request only if the app is found in the background.
     */
    private boolean mIsForeGround = true;

    @IASlot
    public void noticeForeGround(OtherInterface.NoticeForeGround notice) {
        boolean isForeGround = YYSdkService.isForeGround(ArkValue.gContext);
        // Only a change of state sends an AppStatusReq; repeated notices with the same state send
        // nothing.
        if (mIsForeGround != isForeGround) {
            mIsForeGround = isForeGround;
            sendRequest(new LoginRequest.AppStatusReq(isForeGround));
        }
    }

    public boolean isForeGround() {
        return mIsForeGround;
    }

    @Override
    public void onStart() {
        L.error(TAG, "onStart...");
        String appName = ResourceUtils.getMetaValue(ArkValue.gContext, "YY_TOKEN");
        // The log path is the external storage root followed by LogToES.sLogPath.
        initIProtoMgr(appName.getBytes(), Environment.getExternalStorageDirectory().getAbsolutePath() + LogToES.sLogPath);
        // Must run after initialization, because login() reads from the initialized IProtoMgr
        // instance.
        login().watch(LoginProxy.getInstance().getYYHandlerMgr());
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Revoked before deInit so the handler manager is detached while login is still reachable.
        login().revoke(LoginProxy.getInstance().getYYHandlerMgr());
        IProtoMgr.instance().deInit();
    }

    private void initIProtoMgr(byte[] fromToken, String logPath) {
        try {
            YLog.registerLogger(new MyLog());
            SDKParam.AppInfo info = new SDKParam.AppInfo();
            info.appname = fromToken;
            info.logPath = logPath.getBytes();
            info.appVer = "".getBytes();
            IProtoMgr.instance().init(ArkValue.gContext, info);
        } catch (Throwable throwable) {
            L.error(this, "IProtoMgr init fail: %s", Log.getStackTraceString(throwable));
        }
    }

    private void sendRequest(ProtoReq req) {
        try {
            login().sendRequest(req);
        } catch (UnsatisfiedLinkError e) {
            L.error(this, "native method miss: %s", req.getClass().getSimpleName());
        }
    }

    private ILogin login() {
        // Fetched on every call rather than cached, so it always reflects the current IProtoMgr
        // state.
        return IProtoMgr.instance().getLogin();
    }

    public static class MyLog implements ILog {
        @Override
        public void verbose(String tag, String log) {
            // Thresholds 2 to 6 run from verbose to error. With LOG_LEVEL 4, verbose and debug are
            // dropped, while info, warn and error pass. The tag is never forwarded.
            if (L.LOG_LEVEL <= 2 && L.isLogEnable()) {
                L.verbose(log);
            }
        }

        @Override
        public void debug(String tag, String log) {
            if (L.LOG_LEVEL <= 3 && L.isLogEnable()) {
                L.debug(log);
            }
        }

        @Override
        public void info(String tag, String log) {
            if (L.LOG_LEVEL <= 4 && L.isLogEnable()) {
                L.info(log);
            }
        }

        @Override
        public void warn(String tag, String log) {
            if (L.LOG_LEVEL <= 5 && L.isLogEnable()) {
                L.warn(log);
            }
        }

        @Override
        public void error(String tag, String log) {
            if (L.LOG_LEVEL <= 6 && L.isLogEnable()) {
                L.error(log);
            }
        }

        @Override
        public void error(String tag, String log, Throwable e) {
            if (L.LOG_LEVEL <= 6 && L.isLogEnable()) {
                L.error(log, e);
            }
        }
    }
}
