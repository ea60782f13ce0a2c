/*
 * Holds the login session as static Property values, each built with a default and a name. The
 * uid, yy and lastLoginUid values start at 0, which LoginApi reads as no user. The account and
 * loginInfo values start null. The token value starts as an empty TokenInfo, so readers get a
 * non-null token before any sign-in.
 */
package com.dallevex.component.login;

import com.dallevex.component.login.api.TokenInfo;
import com.duowan.auk.asignal.Property;

/**
 * The state of the current login. The login module writes it; LoginApi and the screens read it.
 */
public class LoginProperties {

    /**
     * LoginApi.isLogined is true only for LoggedIn, so a login still under way (Logining) counts
     * as not logged in.
     */
    public enum LoginState {
        NoLogin, Logining, LoggedIn
    }

    public static final Property<LoginState> loginState = new Property<>(LoginState.NoLogin, "loginState");
    public static final Property<Long> uid = new Property<>(0L, "uid");
    /**
     * Only a memory copy: LoginApi.getLastLoginUid fills it from Config while it is 0, and
     * setLastLoginUid writes both.
     */
    public static final Property<Long> lastLoginUid = new Property<>(0L, "lastLoginUid");
    public static final Property<Long> yy = new Property<>(0L, "yy");
    public static final Property<String> passport = new Property<>("", "passport");
    public static final Property<Account> account = new Property<>(null, "account");
    public static final Property<LoginInfo> loginInfo = new Property<>(null, "loginInfo");
    public static final Property<TokenInfo> token = new Property<>(new TokenInfo(), "token");
    public static final Property<Integer> loginType = new Property<>(0, "loginType");
    public static final Property<Boolean> cancelParams = new Property<>(false, "cancelParams");
    public static final Property<Boolean> uidPhoneBind = new Property<>(false, "uidPhoneBind");
    public static final Property<String> huyaAccountUpgradeTips = new Property<>("", "huyaAccountUpgradeTips");
}
