/*
 * Request objects that the login module takes as commands: each constructor fills public fields
 * and normalizes input on the way in. Passwords mostly pass through
 * Utils.getHashIfPassIsPlainText, and several requests get a context from
 * AuthSDK.generateContext() when built. Login fills a LoginInfo with type 0 for account, password
 * or token logins and type 2 for uid logins. PresenterChannelInfo is a JCE struct that turns into
 * a Base64 string and back using fixed tags.
 */
package com.duowan.live.one.module.yysdk.user.module.login;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.auk.util.Base64;
import com.duowan.auk.util.Utils;
import com.dallevex.component.login.Account;
import com.duowan.live.one.module.yysdk.user.model.LoginInfo;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.yy.udbauth.AuthSDK;

import org.jetbrains.annotations.NotNull;

/**
 * NOTE:使用者/模块将登录认为是一个操作结果，不会去关注过程，比如请求登录，登录失败，登录成功或者退出才可能会使用该结果
 */
public class LoginInterface {

    public static class Login {
        /**
         * Each constructor builds or adopts this object; what differs is the type code and which
         * of account, password, token, uid and strategy_type get set.
         */
        public LoginInfo loginInfo;

        /**
         * 用户名密码登录
         * @param account 用户名
         * @param password 密码，明文时会转换为哈希
         */
        public Login(String account, String password) {
            loginInfo = new LoginInfo();
            loginInfo.account = account;
            loginInfo.password = Utils.getHashIfPassIsPlainText(password);
            // Set to null outright so the password form is kept apart from the token constructor
            // below.
            loginInfo.token = null;
            loginInfo.type = 0;
        }

        /**
         * Like the two-argument form but also sets token and strategy_type; type stays 0, and the
         * other constructors leave strategy_type at its LoginInfo default.
         */
        public Login(String account, String password, int strategyType, @NotNull String token) {
            loginInfo = new LoginInfo();
            loginInfo.account = account;
            loginInfo.password = Utils.getHashIfPassIsPlainText(password);
            loginInfo.token = token;
            loginInfo.type = 0;
            loginInfo.strategy_type = strategyType;
        }

        public Login(long uid) {
            // Passing nulls makes the main constructor use the uid as the account and "" as the
            // password, for example uid 12345 gives account "12345".
            this(uid, null, null);
        }

        /**
         * 按uid登录
         * @param uid 登录uid
         * @param account 为空时使用uid作为账号
         * @param password 为空时使用空字符串
         */
        public Login(long uid, String account, String password) {
            loginInfo = new LoginInfo();
            loginInfo.type = 2;
            loginInfo.uid = uid;

            // TextUtils.isEmpty is true for both null and "", so either falls back to the uid.
            if (TextUtils.isEmpty(account)) {
                loginInfo.account = String.valueOf(uid);
            } else {
                loginInfo.account = account;
            }
            if (TextUtils.isEmpty(password)) {
                // An empty password is stored as "" and never passed to the hash helper.
                loginInfo.password = "";
            } else {
                loginInfo.password = Utils.getHashIfPassIsPlainText(password);
            }
        }

        public Login(LoginInfo loginInfo) {
            // The caller's object is used as is, with no copy and no hashing, so later changes to
            // it show through here.
            this.loginInfo = loginInfo;
        }

        /**
         * 自动登录，现阶段无法确认具体是密码登录还是token登录，兼容用
         */
        public Login(Account account) {
            loginInfo = new LoginInfo();
            loginInfo.account = account.account;
            // The password is copied as stored in the Account, without the hash helper the other
            // constructors call.
            loginInfo.password = account.password;
            loginInfo.token = null;
            loginInfo.type = 0;
        }
    }

    /**
     * 第三方登录
     */
    public static class ThirdPartyLogin {
        public int thirdType;
        public String tokenId;
        public String thirdPartyAppId;
        public String openId;

        public ThirdPartyLogin(int thirdType, String tokenId, String thirdPartyAppId, String openId) {
            this.thirdType = thirdType;
            this.tokenId = tokenId;
            this.thirdPartyAppId = thirdPartyAppId;
            this.openId = openId;
        }
    }

    public static class LoginSmsCode {
        public String user;

        public LoginSmsCode(String user) {
            this.user = user;
        }
    }

    /**
     * 检查修改密码
     */
    public static class CheckModPwd {
        public String user;
        public String context;

        public CheckModPwd(String user) {
            this.user = user;
            // The context is made once, when the request is built, so resending this same object
            // resends the same context.
            this.context = AuthSDK.generateContext();
        }
    }

    /**
     * 验证sms码信息
     */
    public static class VerifySmsCode{
        public String user;
        public String code;
        public String mStrMobile;

        /**
         * The parameter named position is stored in mStrMobile, and code comes last in the
         * arguments but second in the fields.
         */
        public VerifySmsCode(String user, String position, String code) {
            this.user = user;
            this.code = code;
            this.mStrMobile = position;
        }
    }

    /**
     * 快速修改密码接口
     */
    public static class QuickModPwd {
        public String user;
        public String password;
        public String context;

        public QuickModPwd(String user, String pwd) {
            this.user = user;
            // Hashed through the same helper as the login password, while context is generated
            // here as in CheckModPwd.
            this.password = Utils.getHashIfPassIsPlainText(pwd);
            this.context = AuthSDK.generateContext();
        }
    }

    /**
     * 登出
     */
    public static class LogOut {
    }

    /**
     * 刷新验证码
     */
    public static class RefreshPicCode {
        public String user;
        public String context;

        public RefreshPicCode(String user) {
            this.user = user;
            this.context = AuthSDK.generateContext();
        }
    }

    public static class CheckSmsUp {
        public String user;
        public String context;
        public String password;

        public CheckSmsUp(String user, String password) {
            this.user = user;
            this.password = Utils.getHashIfPassIsPlainText(password);
            this.context = AuthSDK.generateContext();
        }
    }

    /**
     * 刷新短信
     */
    public static class RefreshSmsCode {
        public String user;
        public String context;
        public String mobile;
        public boolean isRegister;

        /**
         * The parameter spelled modbile ends up in mobile; isRegister is passed along unchanged
         * for the sender to use.
         */
        public RefreshSmsCode(String user, String modbile, boolean isRegister) {
            this.user = user;
            this.mobile = modbile;
            this.isRegister = isRegister;
            this.context = AuthSDK.generateContext();
        }
    }

    /**
     * 修改主播信息
     */
    public static class ModifyMyInfo {
        public String nickname;
        public String signature;
        public String sex;

        public ModifyMyInfo(String nickname, String signature, String sex) {
            this.nickname = nickname;
            this.signature = signature;
            this.sex = sex;
        }
    }

    public static class ModifyMyPortrait {
        public Bitmap portrait;

        public ModifyMyPortrait(Bitmap portrait) {
            this.portrait = portrait;
        }
    }

    /**
     * 通知升级UI显示
     */
    public static class upgradeDialogShow {
    }

    /**
     * 忽略该版本/取消
     */
    public static class UpgradeIgnore {
    }

    public static class UpgradeDismiss {
    }

    /**
     * 升级可用
     */
    public static class UpgradeAvalibal {
    }

    public static class ModifyHuyaPortrait{
        public Bitmap portrait;

        public ModifyHuyaPortrait(Bitmap portrait) {
            this.portrait = portrait;
        }
    }

    public static class Register{
        public String mobile;
        public String smsCode;
        public String context;

        public Register(String mobile, String smsCode){
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.context = AuthSDK.generateContext();
        }
    }

    public static class CheckUserRegister{
        public String mobile;
        public String context;
        public CheckUserRegister(String mobile){
            this.mobile = mobile;
            this.context = AuthSDK.generateContext();
        }
    }

    public static class RequestPresenterVeriInfo {
        /**
         * Both flags default to false, which is what the no-argument constructor leaves.
         */
        public boolean isStartLive = false;
        public boolean isQRScan = false;

        public RequestPresenterVeriInfo() {
        }

        public RequestPresenterVeriInfo(boolean isStartLive, boolean isQRScan) {
            this.isStartLive = isStartLive;
            this.isQRScan = isQRScan;
        }
    }

    public static class GetPresenterPCAuthInfo {
    }

    public static class PresenterChannelInfo extends JceStruct {
        /**
         * These initial values also serve as read defaults: readFrom passes the current value with
         * required set to false, so a missing tag keeps it.
         */
        private int iAuth = 0;
        private long lTid = 0L;
        private long lSid = 0L;

        public PresenterChannelInfo() {
        }

        public PresenterChannelInfo(int iAuth, long lTid, long lSid) {
            this.iAuth = iAuth;
            this.lTid = lTid;
            this.lSid = lSid;
        }

        public int getiAuth() {
            return iAuth;
        }

        public void setiAuth(int iAuth) {
            this.iAuth = iAuth;
        }

        public long getlTid() {
            return lTid;
        }

        public void setlTid(long lTid) {
            this.lTid = lTid;
        }

        public long getlSid() {
            return lSid;
        }

        public void setlSid(long lSid) {
            this.lSid = lSid;
        }

        @Override
        public void display(StringBuilder sb, int i) {
        }

        @Override
        public void writeTo(JceOutputStream jceOutputStream) {
            // Tags 0, 1 and 2 must match the ones used in readFrom, or the fields would swap or be
            // dropped when read back.
            jceOutputStream.write(this.iAuth, 0);
            jceOutputStream.write(this.lTid, 1);
            jceOutputStream.write(this.lSid, 2);
        }

        @Override
        public void readFrom(JceInputStream jceInputStream) {
            // The required flag is false, so a stream without a tag leaves that field unchanged
            // instead of failing.
            this.iAuth = jceInputStream.read(this.iAuth, 0, false);
            this.lTid = jceInputStream.read(this.lTid, 1, false);
            this.lSid = jceInputStream.read(this.lSid, 2, false);
        }

        /**
         * Encodes the JCE bytes as Base64 text; fromBase64String reverses it, so writing then
         * reading gives back the same three values.
         */
        public String toBase64String() {
            JceOutputStream os = new JceOutputStream();
            this.writeTo(os);
            return Base64.encodeToString(os.toByteArray());
        }

        public void fromBase64String(String strBase64) {
            // Calling getBytes on a null argument throws NullPointerException, and fields not
            // found in the decoded bytes keep their current values.
            JceInputStream is = new JceInputStream(Base64.decode(strBase64.getBytes()));
            this.readFrom(is);
        }
    }

    public static class SetPresenterPCAuthInfo {
        /**
         * Stored by reference, so changes to the struct after construction are seen by whoever
         * handles this request.
         */
        public PresenterChannelInfo data;

        public SetPresenterPCAuthInfo(PresenterChannelInfo info) {
            this.data = info;
        }
    }
}
