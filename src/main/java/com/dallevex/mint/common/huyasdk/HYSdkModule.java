/*
 * Wraps the SDK's startup and login behind one shared instance. init6 asks the SDK to initialize
 * with an app key and, only on success, sets the signal GUID from the launch API and two global
 * config entries before passing the result to the caller. login2 builds monitoring and client
 * info, logs in with HYSDKConstant.SDK_MODE and forwards two login-session events. The time-sync
 * event goes to the callback field, which only init6 sets, so init6 must run before login2 for
 * those events to arrive. Login-verify results go to the per-call listener instead.
 */
package com.dallevex.mint.common.huyasdk;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import app.AppEnvironment;
import log.MintLogFacade;
import sdk.listener.EmptyLoginSessionListener;
import sdk.listener.EmptySdkEventListener;

public class HYSdkModule {
    public SdkCallback callback;

    public static HYSdkModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface SdkCallback {
        void onSdkInitResult(boolean result);

        void onHYStreamServerTimeSync(long svrTimeUs, long localTimeUs);
    }

    /**
     * 调用hysdk的初始化接口
     * @param callback 初始化结果通知
     */
    public void init6(String appKey, SdkCallback callback) {
        HYSDK.getInstance().init(AppEnvironment.getInstance().getApplication(), appKey, new EmptySdkEventListener() {
            @Override
            public void onSdkInitResult(final boolean result) {
                // The SDK-specific setup below runs only when initialization succeeded; the caller
                // is told the result in either case.
                super.onSdkInitResult(result);
                MintLogFacade.info("HYSdkModule", "onSdkInitResult: " + result);
                if (result) {
                    HYSDK.getInstance().setSignalGuid(NS.get(NSLaunchApi.class).getGuid());
                    HYSDK.getInstance().setGlobalConfig(403, 1);
                    HYSDK.getInstance().setGlobalConfig(405, 1);
                }
                // This is the method parameter, not the field, so the result reaches the caller
                // even if the SDK answers before the field is assigned below.
                if (callback != null) {
                    callback.onSdkInitResult(result);
                }
            }
        });

        // Kept for login2, whose session listener reads this field to deliver server time sync
        // events.
        this.callback = callback;
    }

    /**
     * INSTANCE is created once, when this holder class is first initialized, such as by the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final HYSdkModule INSTANCE = new HYSdkModule();
    }

    public interface ILoginCallback {
        void onLoginVerify(int verify);
    }

    /**
     * Returns whatever the SDK's login call returns; verification arrives later through
     * loginCallback, and a null loginCallback just drops it.
     */
    public boolean login2(String UA, long uid, String token, final ILoginCallback loginCallback) {
        MintLogFacade.info("HYSdkModule", "login: UA=" + UA + " uid=" + uid);
        HYConstant.MonitorReportInfo monitorReportInfo = new HYConstant.MonitorReportInfo();
        monitorReportInfo.appName = "show";
        monitorReportInfo.configUrl = "https://config.example";
        monitorReportInfo.reportUrl = "https://stat.example";

        HYConstant.SignalClientInfo signalClientInfo = new HYConstant.SignalClientInfo(
                UA,
                "huya&CN&2052",
                AppEnvironment.getInstance().isDebugEnabled() ? HYConstant.RunEnvType.domesticDebug : HYConstant.RunEnvType.domesticOfficial,
                true);
        boolean b = HYSDK.getInstance().login(HYSDKConstant.SDK_MODE, uid, token, signalClientInfo, monitorReportInfo, new EmptyLoginSessionListener() {
            @Override
            public void onHYStreamServerTimeSync(final long svrTime, final long localTimeUs) {
                super.onHYStreamServerTimeSync(svrTime, localTimeUs);
                // Null when init6 was never called, in which case time sync events are dropped.
                if (callback != null) {
                    callback.onHYStreamServerTimeSync(svrTime, localTimeUs);
                }
            }

            @Override
            public void onLoginVerify(final int result) {
                super.onLoginVerify(result);
                if (loginCallback != null) {
                    loginCallback.onLoginVerify(result);
                }
            }
        });
        MintLogFacade.info("HYSdkModule", "login: " + b);
        return b;
    }

    /**
     * Static accessor that reads the callback field of the given instance; it may be null before
     * init6.
     */
    public static SdkCallback getCallback(HYSdkModule instance) {
        return instance.callback;
    }
}
