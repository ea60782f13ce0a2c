/*
 * Maps a third-party login type to its platform display name and reports a success or failure
 * event carrying that name.
 */
package login.util;

import com.duowan.auk.util.L;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.mtp.utils.StringUtils2;

import app.report4.ReportUtils2;

public class LoginReportHelper {

    public static void reportThirdPartyLogin(int type, boolean isLogin) {
        L.info("LoginReportHelper", "reportIsLoginSuccess:%d,%s", type, isLogin);
        String thirdPlatform = "";
        if (type == LoginInfo.LoginType.TYPE_QQ.value) {
            thirdPlatform = "QQ";
        } else if (type == LoginInfo.LoginType.TYPE_WEI_BO.value) {
            thirdPlatform = "微博";
        } else if (type == LoginInfo.LoginType.TYPE_WE_CHAT.value) {
            thirdPlatform = "微信";
        }

        // Types other than the three mapped ones leave the name empty, so they are only logged and
        // never reported.
        if (!StringUtils2.isEmpty(thirdPlatform)) {
            if (isLogin) {
                ReportUtils2.reportEventWithValues("Status/ThirdParty/LoginSuccess", "状态/第三方登录/成功", thirdPlatform);
            } else {
                ReportUtils2.reportEventWithValues("Status/ThirdParty/LoginFail", "状态/第三方登录/失败", thirdPlatform);
            }
        }
    }
}
