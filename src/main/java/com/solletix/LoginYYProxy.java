/*
 * Builds authentication requests for many login, registration and password flows and sends them
 * through the protocol login channel. Each public method generates a fresh context string with
 * AuthSDK.generateContext, fills in one AuthRequest type and hands it to sendRequest, which
 * marshals it into a LoginWithAuthReq. Only loginOut skips this path and sends a logout request
 * directly. The multi-step flows are split into separate calls that the caller must make in order,
 * waiting for the server reply between steps. The class keeps no state between steps apart from
 * its singleton instance.
 */
package com.solletix;

import com.sydarel.bean.ThirdLoginOption;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yyproto.outlet.IProtoMgr;
import com.yyproto.outlet.LoginRequest;

public class LoginYYProxy {

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static LoginYYProxy mInstance = null;

    /**
     * Synchronizing the whole method makes concurrent first calls create only one instance, at the
     * cost of taking the lock on every call.
     */
    public synchronized static LoginYYProxy getInstance() {
        if (mInstance == null) {
            mInstance = new LoginYYProxy();
        }
        return mInstance;
    }


    // 账号密码登录
    public void loginPassport(String user, String password) {
        String strContext = AuthSDK.generateContext();
        // Strategy 0 with a null token is the plain account-and-password form; the other LoginReq
        // methods below differ only in the strategy number and the token they pass.
        int strategy = 0;
        String strategyToken = null;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // 账号短信
    // 账号短信第一步：发送短信
    public void loginSecondAuth_sendsms(String mobile) {
        String strContext = AuthSDK.generateContext();
        int type = 0; // 请求短信，type填0
        String imgcode = null; // 验证码，留空
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(mobile, imgcode, type, null,
                strContext);
        sendRequest(auth);
    }

    // 账号短信第二步：登录
    public void loginSecondAuth_sms(String user, String password, String smscode) {
        String strContext = AuthSDK.generateContext();
        // Strategy 8 sends the SMS code received after loginSecondAuth_sendsms as the strategy
        // token, alongside the same account and password.
        int strategy = 8;
        String strategyToken = smscode;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // 账号图形
    //刷新图形验证码　
    public void refreshPic(String username) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.RefreshPicReq auth = new AuthRequest.RefreshPicReq(username,
                strContext);
        sendRequest(auth);
    }

    // 账号登录第二步：登录
    public void loginSecondAuth_pic(String user, String password, String code) {
        String strContext = AuthSDK.generateContext();
        // Strategy 1 carries the picture code the user typed, after refreshPic has fetched an
        // image for this username.
        int strategy = 1;
        String strategyToken = code;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // 手机短信验证
    // 手机短信验证第一步：验证手机号是否注册
    public void checkUserRegister(String mobile) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.CheckRegisterReq auth = new AuthRequest.CheckRegisterReq(mobile, strContext);
        sendRequest(auth);
    }

    // 手机短信验证第二步：发送短信
    public void register_sendsms(String mobile) {
        String strContext = AuthSDK.generateContext();
        // Unlike the request in loginSecondAuth_sendsms, this uses the overload whose second
        // argument is the int type, here 1, with 0 and null in the following slots.
        int type = 1;
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(mobile, type, 0, null, strContext);
        sendRequest(auth);
    }

    // 手机短信验证第三步：补充密码
    public void register_sms(String mobile, String smscode, String passwd) {
        String strContext = AuthSDK.generateContext();
        String passwdSha1 = passwd;
        // The mobile, the SMS code from register_sendsms and the chosen password all travel in
        // this one request.
        AuthRequest.SmsRegloginReq auth = new AuthRequest.SmsRegloginReq(mobile, smscode,
                passwdSha1, strContext);
        sendRequest(auth);
    }


    // 上行短信
    // 上行短信第一步：校验
    public void smsUpVerify(String strPort, String strOp) {
        String strContext = AuthSDK.generateContext();
        String strOpType = strOp;
        AuthRequest.CheckSmsUpReq auth = new AuthRequest.CheckSmsUpReq(strPort, strOpType,
                strContext);
        sendRequest(auth);
    }


    // 修改密码
    // 修改密码第一步：验证手机号是否存在以及是否具有修改条件
    public void checkModPwd(String mobile) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.CheckModPwdReq auth = new AuthRequest.CheckModPwdReq(mobile,
                strContext);
        sendRequest(auth);
    }

    // 修改密码第二步：发送短信
    public void modPwd_sendSms(String mobile) {
        String strContext = AuthSDK.generateContext();
        // Same SendSmsReq shape as loginSecondAuth_sendsms: no image code, with type 0 passed
        // directly.
        String imgcode = null;
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(mobile, imgcode, 0, null,
                strContext);
        sendRequest(auth);
    }

    // 修改密码第三步：验证短信码
    public void modPwd_verifySms(String mobile, String smscode) {
        String strContext = AuthSDK.generateContext();
        // modPwd_verifySms and findPwd_verifySms build identical requests; the two flows differ
        // only in their other steps.
        AuthRequest.VerifySmsCodeReq auth = new AuthRequest.VerifySmsCodeReq(mobile, smscode,
                strContext);
        sendRequest(auth);
    }

    // 修改密码第四步：提交新密码
    public void modPwd(String mobile, String passwd) {
        String strContext = AuthSDK.generateContext();
        String passwdSha1 = passwd;
        // Same request type and arguments as findPwd: both submit the new password in a
        // QuickModPwdReq keyed by mobile.
        AuthRequest.QuickModPwdReq auth = new AuthRequest.QuickModPwdReq(mobile, passwdSha1,
                strContext);
        sendRequest(auth);
    }

    // 找回密码
    // 找回密码第一步：发送短信
    public void findPwd_sendSms(String port, String mobile) {
        String strContext = AuthSDK.generateContext();
        // Takes a port as well as the mobile, placed in the first two slots of SendSmsReq.
        AuthRequest.SendSmsReq auth = new AuthRequest.SendSmsReq(port, mobile, 0, null,
                strContext);
        sendRequest(auth);
    }

    // 找回密码第二步：验证短信码
    public void findPwd_verifySms(String mobile, String smscode) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.VerifySmsCodeReq auth = new AuthRequest.VerifySmsCodeReq(mobile, smscode,
                strContext);
        sendRequest(auth);
    }

    // 找回密码第三步：发送新密码
    public void findPwd(String mobile, String passwd) {
        String strContext = AuthSDK.generateContext();
        String passwdSha1 = passwd;
        AuthRequest.QuickModPwdReq auth = new AuthRequest.QuickModPwdReq(mobile, passwdSha1,
                strContext);
        sendRequest(auth);
    }

    // 验证器登陆
    public void credLogin(long uid, String cred) {
        String strContext = AuthSDK.generateContext();
        // The numeric uid is sent as its decimal string, so uid 12345 becomes "12345"; the last
        // two arguments before the context are fixed at 0 and an empty string.
        AuthRequest.CreditLoginReq auth = new AuthRequest.CreditLoginReq(String.valueOf(uid), cred, 0,
                "", strContext);
        sendRequest(auth);
    }

    // 滑动验证码登录
    public void slideLogin(String user, String password, String token) {
        String strContext = AuthSDK.generateContext();
        // Strategy 16 passes the token from the slide check as the strategy token.
        int strategy = 16;
        String strategyToken = token;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // hwToken登录
    public void hwLogin(String user, String password, String token) {
        String strContext = AuthSDK.generateContext();
        // Strategy 4 passes the caller's hardware token as the strategy token.
        int strategy = 4;
        String strategyToken = token;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // 手机token登录
    public void mobileTokenLogin(String user, String password, String token) {
        String strContext = AuthSDK.generateContext();
        int strategy = 2;//手机TOKEN登录
        String strategyToken = token;
        String passwdSha1 = password;
        AuthRequest.LoginReq auth = new AuthRequest.LoginReq(user, passwdSha1, strategy, strategyToken,
                strContext);
        sendRequest(auth);
    }

    // 第三方登录
    public void thirdLogin(int iBusinessType, String strAccessToken, ThirdLoginOption option) {
        String strContext = AuthSDK.generateContext();
        String strTpSource = "";
        String strTpSubSource = "";
        // The bind type is fixed to "Oauth" for every third-party request sent from here.
        String strTpBindType = "Oauth";
        // 根据业务类型选择来源
        strTpSource = getSource(iBusinessType);
        strTpSubSource = getSubSource(iBusinessType);
        AuthRequest.ThirdPartyLoginReq auth = new AuthRequest.ThirdPartyLoginReq(strTpSource, strTpSubSource, strTpBindType, strAccessToken, strContext);
        // A null option sends the request with only the constructor fields. Otherwise each
        // optional field is copied only when it is non-null and non-empty, so an empty string
        // never replaces what ThirdPartyLoginReq already holds.
        if (option != null) {
            if (option.channel != null && !option.channel.isEmpty()) {
                auth.channel = option.channel;
            }

            if (option.thirdAppkey != null && !option.thirdAppkey.isEmpty()) {
                auth.thirdAppkey = option.thirdAppkey;
            }
            if (option.oauthUrl != null && !option.oauthUrl.isEmpty()) {
                auth.oauthUrl = option.oauthUrl;
            }
            if (option.tokenSecret != null && !option.tokenSecret.isEmpty()) {
                auth.tokenSecret = option.tokenSecret;
            }
            if (option.partnerUid != null && !option.partnerUid.isEmpty()) {
                auth.partnerUid = option.partnerUid;
            }
            if (option.oauthType != null && !option.oauthType.isEmpty()) {
                auth.oauthType = option.oauthType;
            }
        }
        sendRequest(auth);
    }

    //退出Login
    public void loginOut() {
        // Logout carries no auth payload, so it goes straight to the login module rather than
        // through sendRequest.
        LoginRequest.LoginReqLogout request = new LoginRequest.LoginReqLogout();
        IProtoMgr.instance().getLogin().sendRequest(request);
    }

    //匿名登录
    public void loginAnonymous(String mac) {
        String strContext = AuthSDK.generateContext();
        // AnonymousReq takes the context first and the mac second, the reverse of most
        // constructors here.
        AuthRequest.AnonymousReq auth = new AuthRequest.AnonymousReq(strContext, mac);
        sendRequest(auth);
    }

    //扫码检查
    public void QRCodeCheckReq(String qrId, String mobContext) {
        // The three QR methods share one shape: the QR id and the mobile-side context come from
        // the caller, plus a freshly generated local context.
        String strContext = AuthSDK.generateContext();
        AuthRequest.QRCodeCheckReq auth = new AuthRequest.QRCodeCheckReq(qrId, mobContext, strContext);
        sendRequest(auth);
    }

    //扫码确定
    public void QRCodeConfirmReq(String qrId, String mobContext) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.QRCodeConfirmReq auth = new AuthRequest.QRCodeConfirmReq(qrId, mobContext, strContext);
        sendRequest(auth);
    }

    //扫码取消
    public void QRCodeCancelReq(String qrId, String mobContext) {
        String strContext = AuthSDK.generateContext();
        AuthRequest.QRCodeCancelReq auth = new AuthRequest.QRCodeCancelReq(qrId, mobContext, strContext);
        sendRequest(auth);
    }

    /**
     * Maps the business type to the third-party source name: 3 gives "qq", 4 gives "newqq", 5
     * gives "sina", and anything else gives "". Its case values must stay in step with
     * getSubSource.
     */
    private String getSource(int businessType) {
        String strTpSource = "";
        switch (businessType) {
            case 3: {
                strTpSource = "qq";
                break;
            }
            case 4: {
                strTpSource = "newqq";
                break;
            }
            case 5: {
                strTpSource = "sina";
                break;
            }
            default: {
                break;
            }
        }
        return strTpSource;
    }

    /**
     * Subsource for the same business types: 3 gives "wechatU", 4 gives "huya", 5 gives "weibo",
     * and anything else gives "".
     */
    private String getSubSource(int businessType) {
        String strTpSubSource = "";
        switch (businessType) {
            case 3: {
                strTpSubSource = "wechatU";
                break;
            }
            case 4: {
                strTpSubSource = "huya";
                break;
            }
            case 5: {
                strTpSubSource = "weibo";
                break;
            }
            default: {
                break;
            }
        }
        return strTpSubSource;
    }

    /**
     * Every AuthRequest except logout goes through here. marshall produces the payload, which is
     * stored in mAuthData of a new LoginWithAuthReq and sent over IProtoMgr's login module. No
     * reply is returned to the caller.
     */
    public void sendRequest(AuthRequest.AuthBaseReq auth) {
        LoginRequest.LoginWithAuthReq req = new LoginRequest.LoginWithAuthReq();
        req.mAuthData = auth.marshall();
        IProtoMgr.instance().getLogin().sendRequest(req);
    }

}
