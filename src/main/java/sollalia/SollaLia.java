/*
 * Reports two analytics events about the first-install permission prompt through ReportUtils2: one
 * when the prompt is shown and one with the user's choice.
 */
package sollalia;

import com.duowan.auk.util.L;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.ReportUtils2;

public class SollaLia {
    public static void reportPermissionShown() {
        L.info("SplashReport","showPermission:111 ");
        ReportUtils2.reportEventWithFields("sys/pageshow/get-permission","系统/页面展示/新安装获取权限", "","");
    }
    /**
     * The choice goes in the last field as JSON, either {"action":"agree"} or
     * {"action":"disagree"}. If put throws, an empty {} is sent instead.
     */
    public static void reportPermissionResult(boolean agree) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action",agree ? "agree" : "disagree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/get-permission","用户/点击/新安装获取权限", "",jsonObject.toString());
    }
}
