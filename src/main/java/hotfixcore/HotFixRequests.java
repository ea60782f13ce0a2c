/*
 * Builds the two request bodies of the hotfix servant: the report of one patch rule's event, and
 * the ask for update info, which carries the app's and device's version details in a string map.
 */
package hotfixcore;

import android.content.Context;
import android.os.Build;

import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.dallevex.mtp.hyhotfix.jce.ReportMobileUpdateResultReq;
import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.duowan.live.utils.SystemInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the requests of HotFixWupApi.
 */
public final class HotFixRequests {

    /**
     * Only static builders, so no instance is made.
     */
    private HotFixRequests() {
    }

    /**
     * iType is the event: 0/1 download succeeded/failed, 2/3 install succeeded/failed, 4 applied.
     * The device string is model & release & android id.
     */
    public static ReportMobileUpdateResultReq buildReportRequest(Context context, UserId userId, int ruleId, int event) {
        ReportMobileUpdateResultReq req = new ReportMobileUpdateResultReq();
        req.setTId(userId);
        req.setIRuleId(ruleId);
        req.setIType(event);
        // If reading the Android id throws, the catch leaves it empty, so the device string still
        // has its three & separated parts, e.g. MODEL&RELEASE& with no id at the end.
        String androidId = "";
        try {
            androidId = SystemInfoUtils.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        req.setSSystemMobileInfo(Build.MODEL + "&" + Build.VERSION.RELEASE + "&" + androidId);
        return req;
    }

    public static GetDynamicConfigHotFixUpdateInfoReq buildUpdateInfoReq(UserId userId, String unionId, boolean enabled,
            String versionName, int versionCode, String hotfixVersionCode) {
        // Null strings go in as empty strings and the boolean as "1" or "0", so every key is
        // present with a non-null value; versionCode and sdkInt are written as decimal text.
        Map<String, String> info = new HashMap<>();
        info.put("unionId", unionId == null ? "" : unionId);
        info.put("enabled", enabled ? "1" : "0");
        info.put("versionName", versionName == null ? "" : versionName);
        info.put("versionCode", String.valueOf(versionCode));
        info.put("hotfixVersionCode", hotfixVersionCode == null ? "" : hotfixVersionCode);
        info.put("model", Build.MODEL);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return new GetDynamicConfigHotFixUpdateInfoReq(userId, info);
    }
}
