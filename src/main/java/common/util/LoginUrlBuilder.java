/*
 * Builds login-related URLs by delegating to LoginApi. buildBusinessJumpUrl first builds the
 * business URL with the user agent and uid from WupHelper, then wraps it as a jump URL through
 * buildLgnJumpUrl.
 */
package common.util;

import android.text.TextUtils;

import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;

public class LoginUrlBuilder {

    public static String buildBusinessUrl(String businessLoginUrl) {
        String curLoginSource = "";
        return LoginApi.getBusinessUrl(businessLoginUrl, curLoginSource, WupHelper.getUa(), WupHelper.getUid());
    }

    public static String buildJumpUrl(String finalUrl) {
        return buildLgnJumpUrl("", finalUrl);
    }

    /**
     * @param curLoginSource: 当前页/当前模块登陆用的来源
     * @param loginJumpUrl:   跳转链接
     */
    public static String buildLgnJumpUrl(String curLoginSource, String loginJumpUrl) {
        // A null or empty source is replaced by a literal, so LoginApi never receives null; the
        // same source is passed as its first and last argument.
        if (TextUtils.isEmpty(curLoginSource)) {
            curLoginSource = "";
        }
        return LoginApi.getLgnJumpUrl(curLoginSource, "", loginJumpUrl, curLoginSource);
    }

    public static String buildBusinessJumpUrl(String businessLoginUrl) {
        return buildLgnJumpUrl("", buildBusinessUrl(businessLoginUrl));
    }
}
