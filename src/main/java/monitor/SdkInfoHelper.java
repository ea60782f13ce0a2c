package monitor;

import android.app.Application;

import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.core.UserInfoProvider;

import app.lazy.MetricReporter;

/**
 * Sets up the named metric reporter of an SDK that runs inside the app (e.g. "video_editor"): its
 * reports carry the user that the given provider answers, and the SDK's and its monitor's versions.
 */
public class SdkInfoHelper {
    private static final SdkInfoHelper instance = new SdkInfoHelper();

    private String sdkName;
    private String sdkVersion;
    private String monitorVersion;

    public static SdkInfoHelper getInstance() {
        return instance;
    }

    public synchronized void init(String sdkName, Application application, UserInfoProvider userInfoProvider,
                                  String sdkVersion, String monitorVersion) {
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.monitorVersion = monitorVersion;
        MetricReporter.ReportConfig config = new MetricReporter.ReportConfig(application, sdkName, "", "",
                0L, 0, 0, 0L, true, userInfoProvider, new ReportDataCallback() {
            @Override
            public void onReportDataProvider(int zipSize, int size, int priority) {
            }
        }, false);
        MetricReporterBinder.getInstance(sdkName).init(config, sdkName);
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getMonitorVersion() {
        return monitorVersion;
    }
}
