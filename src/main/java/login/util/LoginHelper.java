/*
 * Starts automatic login and drives the account-upgrade web page. autoLogin tries the stored
 * last-login uid, then the most recent saved account, and returns true only when neither exists,
 * leaving the caller to ask for a login. Logins are started by posting LoginInterface.Login events
 * through ArkUtils.call. The upgrade page is opened with request code 18 and an open id marker
 * that isAccountUpgradeResult checks on return.
 */
package login.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.List;

public class LoginHelper {
    /**
     * Returns false whenever a login was posted. Example: last login uid 0 and latestLoginAccount
     * null gives true with no login attempt.
     */
    public static boolean autoLogin(List<Account> accounts, Account latestLoginAccount) {
        if (LoginApi.getLastLoginUid() != 0) {
            long lastLoginUid = LoginApi.getLastLoginUid();
            L.info("LoginHelper", "autoLogin:TYPE_CREDIT_LOGIN " + lastLoginUid);
            Account account = findAccountByUid(accounts, lastLoginUid);
            loginWithUid(account, lastLoginUid);
            return false;
        } else if (latestLoginAccount != null) {
            // Type 1 accounts log in by their H5Uid, resolved to a saved account where possible;
            // any other type uses the stored account name and password.
            if (latestLoginAccount.type == 1) {
                long h5Uid = latestLoginAccount.H5Uid();
                L.info("LoginHelper", "autoLogin:TYPE_H5_DATA " + h5Uid);
                Account account = findAccountByUid(accounts, h5Uid);
                loginWithUid(account, h5Uid);
            } else {
                L.info("LoginHelper", "autoLogin:TYPE_PASSPORT");
                loginWithPassport(latestLoginAccount.account, latestLoginAccount.password);
            }
            return false;
        } else {
            L.info("LoginHelper", "autoLogin:mRequestLogin = true");
            return true;
        }
    }

    /**
     * Null entries are skipped and the first match wins when several accounts share a uid; a null
     * list or no match gives null.
     */
    public static Account findAccountByUid(List<Account> accounts, long uid) {
        if (accounts == null) {
            return null;
        }

        for (Account account : accounts) {
            if (account != null && uid == account.uid) {
                return account;
            }
        }

        return null;
    }

    /**
     * Keeps the entry with the strictly highest lastLoginTime, starting from the given account.
     * Example: account time 5 and list times 3, 8, 8 returns the first 8 entry; a null account
     * takes the first item.
     */
    public static Account latestAccount(Account account, List<Account> accounts) {
        Account ret = account;
        for (Account item : accounts) {
            if (ret == null || item.lastLoginTime > ret.lastLoginTime) {
                ret = item;
            }
        }
        return ret;
    }

    public static void loginWithPassport(String account, String password) {
        ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
        // Any current session is logged out before the new login is posted.
        if (loginModule != null) {
            loginModule.forceLogout();
        }
        ArkUtils.call(new LoginInterface.Login(account, password));
    }

    public static void loginWithUid(Account account, long uid) {
        if (account == null) {
            ArkUtils.call(new LoginInterface.Login(uid));
        } else {
            ArkUtils.call(new LoginInterface.Login(uid, account.account, account.password));
        }
    }

    /**
     * data is only read when the result is OK and the request code is 18, so a cancelled result
     * with null data returns false.
     */
    public static boolean isAccountUpgradeResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        } else if (requestCode == 18) {
            String openId = data.getStringExtra("open_id");
            return StringUtils2.isEqual(openId, "huyaAccountUpgradeTips");
        } else {
            return false;
        }
    }

    public static void emptyHook() {

    }

    public static void reportLoginFail(LoginEvent.LoginFail loginFail) {
        if (!TextUtils.isEmpty(loginFail.des) && loginFail.loginType != null) {
            if (loginFail.loginType.type == 255) {
                LoginReportHelper.reportThirdPartyLogin(loginFail.loginType.thirdType, false);
            }
        }
    }

    /**
     * Stores the current uid as the last login uid before anything else, and returns true whenever
     * an upgrade URL is set, even if no web view service is registered. The URL is reset after
     * use, so the tip is shown once per stored value.
     */
    public static boolean showAccountUpgradeTips(Activity activity) {
        if (LoginApi.getUid() != 0) {
            LoginApi.setLastLoginUid(LoginApi.getUid());
        }
        IDynamicConfigService configService = ServiceManager.getInstance().getService(IDynamicConfigService.class);
        if (configService != null) {
            configService.initPresenterConfigCache();
        }

        if (!StringUtils2.isEmpty(LoginProperties.huyaAccountUpgradeTips.get())) {
            //需要跳转升级页面
            String title = ArkValue.gContext.getString(R.string.hyzs_account_migrate);
            IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
            if (webViewService != null) {
                WebViewInfo webViewInfo = new WebViewInfo.Builder()
                        .setUrl(LoginProperties.huyaAccountUpgradeTips.get())
                        .setTitle(title)
                        .setOpenId("huyaAccountUpgradeTips")
                        .build();
                webViewService.openWebViewActivityForResult(activity, webViewInfo, 18);
            }
            LoginProperties.huyaAccountUpgradeTips.reset();
            return true;
        } else {
            return false;
        }
    }
}
