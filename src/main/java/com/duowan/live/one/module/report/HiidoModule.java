/*
 * Forwards app-wide report signals to the HiidoSDK statistics library. Each @IASlot method takes
 * one ReportInterface message and calls the matching SDK method, tagged with the current YY uid.
 * Any Throwable from a call is caught and only logged. onStart runs init first, which sets SDK
 * options, launches it with the app key and channel from the module arguments, and installs
 * HiidoUeh as the default crash handler. isReportEnabled is a static gate the SDK calls here never
 * consult.
 */
package com.duowan.live.one.module.report;

import android.os.Bundle;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.YY;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;

public class HiidoModule extends BaseModule {

    public static final String REPORT_CONFIG_KEY = "record_app_status_disable_report";

    public static final String KeyHiidoKey = "hiidoKey";
    public static final String KeyChannel = "channel";

    @IASlot
    public void onReportActivity(ReportInterface.ReportActivity reportActivity) {
        try {
            // A true resume flag maps to onResume with the uid, and false maps to onPause with the
            // REPORT_ON_FUTURE_RESUME option.
            if (reportActivity.resume) {
                HiidoSDK.instance().onResume(YY.getUid(), reportActivity.activity);
            } else {
                HiidoSDK.instance().onPause(reportActivity.activity, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
            }
        } catch (Throwable e) {
            // Catching Throwable rather than Exception keeps even SDK errors from escaping the
            // slot; a failed report is logged and dropped.
            L.error(this, e);
        }
    }

    @IASlot
    public void onReportEvent(ReportInterface.ReportEvent reportEvent) {
        try {
            // Only id and type are sent; the event's desc field never reaches the SDK.
            HiidoSDK.instance().reportTimesEvent(YY.getUid(), reportEvent.id, reportEvent.type);
        } catch (Throwable e) {
            L.error(this, e);
        }
    }

    @IASlot
    public void onReportValue(ReportInterface.ReportValue reportValue) {
        try {
            // The int value is passed to the count event.
            HiidoSDK.instance().reportCountEvent(YY.getUid(), reportValue.id, reportValue.value, reportValue.type);
        } catch (Throwable e) {
            L.error(this, e);
        }
    }

    @IASlot
    public void onReportError(ReportInterface.ReportError reportError) {
        try {
            // The message goes to the SDK together with the id and type.
            HiidoSDK.instance().reportErrorEvent(YY.getUid(), reportError.id, reportError.message, reportError.type);
        } catch (Throwable e) {
            L.error(this, e);
        }
    }

    @Override
    public void onStart() {
        // init runs before super.onStart, so the SDK is configured and launched before the base
        // module's own start steps.
        init();
        super.onStart();
    }

    private void init() {
        HiidoSDK hiidoSDK = HiidoSDK.instance();

        HiidoSDK.Options hiidoOption = hiidoSDK.getOptions();
        // The options are read, changed and written back before appStartLaunchWithAppKey, so crash
        // monitoring and SDK logging are off from launch.
        hiidoOption.isOpenCrashMonitor = false;
        hiidoOption.isLogOn = false;
        hiidoSDK.setOptions(hiidoOption);

        L.info("HiidoSDK", String.format("deviceid:%s,mac:%s",
                        HiidoSDK.instance().getDeviceId(ArkValue.gContext),
                        HiidoSDK.instance().getMac(ArkValue.gContext)
                )
        );
        // getArguments must be non-null here. A missing key makes getString return null, which is
        // then passed on as the key or channel.
        Bundle bundle = getArguments();
        hiidoSDK.appStartLaunchWithAppKey(ArkValue.gContext, bundle.getString(KeyHiidoKey), null,
                bundle.getString(KeyChannel), new OnStatisListener() {
                    @Override
                    public long getCurrentUid() {
                        // The SDK asks for the uid through this callback, so it gets the uid at
                        // the time of asking rather than a value fixed at launch.
                        return YY.getUid();
                    }
                });
        // HiidoUeh captures the handler that is default when it is built, so it chains to whatever
        // handler was installed before this line.
        Thread.setDefaultUncaughtExceptionHandler(new HiidoUeh());
    }

    public static boolean isReportEnabled() {
        // The ternary binds after ||. Only snapshot or debuggable builds read the disable flag,
        // which defaults to false; all other builds always report.
        return ArkValue.gIsSnapshot || ArkValue.debuggable() ? !Config.getInstance(ArkValue.gContext).getBoolean(REPORT_CONFIG_KEY, false) : true;
    }
}
