package app.report4;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.utils.SystemInfoUtils;

public class AppInfoUtils {

    /**
     * Returns -1 on any lookup failure, including a null PackageInfo.
     */
    public static int getVersionCode(Context context){
        int versionCode = -1;
        try {
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    // Release builds always report; snapshot and debuggable builds read the switch from config.
    public static boolean isReportEnabled() {
        if (ArkValue.gIsSnapshot || ArkValue.debuggable()) {
            // A missing key reads as false, so reporting stays on by default.
            return !Config.getInstance(ArkValue.gContext).getBoolean("record_app_status_disable_report", false);
        } else {
            return true;
        }
    }
}
