/*
 * Plain result holders for the login module: each nested class packs the outcome of one login,
 * verification, registration, portrait, presenter-info or logout step into public fields. Many of
 * them wrap an AuthEvent from the UDB auth SDK unchanged, while the others carry a few fields set
 * in their constructors. None of them hold logic or shared state, so whoever builds an instance
 * decides every value a reader will see.
 */
package com.duowan.live.one.module.yysdk.user.module.login;

import android.graphics.Bitmap;

import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.HUYA.UserSettingItem;
import com.yy.udbauth.AuthEvent;

import java.util.ArrayList;
import java.util.List;

public class LoginCallback {
    /**
     * 登录失败的结果回调
     */
    public static class LoginFail {
        /**
         * The constructors never choose a reason, so the sender sets the category and may add a
         * numeric code next to it.
         */
        public enum Reason {
            Cancel,
            NoNetwork,
            NullAccount,
            NullPassword,
            PasswordError,
            UserNoExist,
            TimeOut,
            ServerHasNotReceivedSms,
            VerifyFail,
            Unknown
        }

        /**
         * reason is mutable while des is final, so a handler can reclassify a failure after it is
         * built but cannot change its text.
         */
        public Reason reason;
        public final String des;
        public int errorCode;

        /**
         * The errorCode is set to 0 here, so a reader cannot tell "no code given" from a code of 0
         * passed to the other constructor.
         */
        public LoginFail(Reason reason, String des) {
            this.reason = reason;
            this.des = des;
            this.errorCode = 0;
        }

        /**
         * The code comes before the description in the arguments, unlike the field order.
         */
        public LoginFail(Reason reason, int error, String des) {
            this.reason = reason;
            this.des = des;
            this.errorCode = error;
        }
    }

    public static class LoginNextVerify {
        /**
         * The list is kept by reference, so changes the sender makes afterwards show through to
         * every reader.
         */
        public ArrayList<AuthEvent.NextVerify> nextVerifies;

        public LoginNextVerify(ArrayList<AuthEvent.NextVerify> nextVerifies) {
            this.nextVerifies = nextVerifies;
        }
    }

    public static class LoginNextVerifyFailed {
        public String description;
        /**
         * Carries the same list type as LoginNextVerify plus a description, so one handler can
         * read both the message and the remaining steps.
         */
        public ArrayList<AuthEvent.NextVerify> nextVerifies;

        public LoginNextVerifyFailed(String description, ArrayList<AuthEvent.NextVerify> nextVerifies) {
            this.description = description;
            this.nextVerifies = nextVerifies;
        }
    }

    public static class CheckModPwdResult {
        /**
         * The SDK event is stored as is, and callers read its fields through event.
         */
        public AuthEvent.CheckModPwdEvent event;

        public CheckModPwdResult(AuthEvent.CheckModPwdEvent event) {
            this.event = event;
        }
    }

    public static class VerifySmsCodeResult {
        public AuthEvent.VerifySmsCodeEvent event;

        public VerifySmsCodeResult(AuthEvent.VerifySmsCodeEvent event) {
            this.event = event;
        }
    }

    public static class RegisterResult {
        public AuthEvent.RegisterEvent event;

        public RegisterResult(AuthEvent.RegisterEvent event) {
            this.event = event;
        }
    }

    public static class SmsModPwdResult {
        public AuthEvent.SmsModPwdEvent event;

        public SmsModPwdResult(AuthEvent.SmsModPwdEvent event) {
            this.event = event;
        }
    }

    /**
     * 退出登录的finish回调
     */
    public static class LogOutFinished {

        public enum Reason {
            Normal,
            NoNetwork,
            KickOff,
            Ban,
            PasswdChanged
        }

        public Reason reason;

        /**
         * The one-argument constructor sets this to "", so it is null only when a caller passes
         * null to the two-argument form.
         */
        public String ext;

        public LogOutFinished(Reason reason) {
            // Delegates with "" so that logouts given only a reason still carry a non-null ext.
            this(reason, "");
        }

        public LogOutFinished(Reason reason, String extStr) {
            this.reason = reason;
            this.ext = extStr;
        }
    }

    /**
     * 图片验证码
     */
    public static class LoginCode {
        public Bitmap  picCode;
        /**
         * picId and context are stored by reference, not copied.
         */
        public byte[] picId;
        public List<byte[]> context;

        public LoginCode(Bitmap picCode, byte[] picId, List<byte[]> context) {
            this.picCode = picCode;
            this.picId = picId;
            this.context = context;
        }
    }

    public static class RefreshSmsCodeCallBack {
        public AuthEvent.SendSmsEvent event;

        public RefreshSmsCodeCallBack(AuthEvent.SendSmsEvent event) {
            this.event = event;
        }
    }

    /**
     * 刷新验证码的callback
     */
    public static class RefreshPicCodeCallback {
        public AuthEvent.RefreshPicEvent event;

        public RefreshPicCodeCallback(AuthEvent.RefreshPicEvent event) {
            this.event = event;
        }
    }

    public static class ModifyMyPortraitResult {
        public boolean success;

        public ModifyMyPortraitResult(boolean success) {
            this.success = success;
        }
    }

    public static class ModifyHuyaPortraitResult {
        public boolean success;
        /** The server's status code of a failed upload; 929 is not shown to the user. */
        public int status;
        /**
         * The constructor sets only success, so status stays 0 and msg stays null until a sender
         * assigns them.
         */
        public String msg;

        public ModifyHuyaPortraitResult(boolean success) {
            this.success = success;
        }
    }

    public static class RefreshPresenterVerifyInfoResp {
        public int mVerified;
        public String mAvatar;

        public RefreshPresenterVerifyInfoResp(int verified, String avatar) {
            this.mVerified = verified;
            this.mAvatar = avatar;
        }
    }

    public static class CheckUserRegisterResult {
        public AuthEvent.CheckRegisterEvent event;

        public CheckUserRegisterResult(AuthEvent.CheckRegisterEvent event) {
            this.event = event;
        }
    }

    public static class GetPresenterVeriInfo {
        public GetPresenterVeriInfoRsp data;
        public boolean isForceVerify;
        /**
         * Both flags default to false; the two-argument constructor leaves them so, while the
         * four-argument one copies them. They match the flags of
         * LoginInterface.RequestPresenterVeriInfo, so a handler can pass request flags through to
         * the result.
         */
        public boolean isStartLive = false;
        public boolean isQRScan = false;

        public GetPresenterVeriInfo(GetPresenterVeriInfoRsp data, boolean isForceVerify) {
            this.data = data;
            this.isForceVerify = isForceVerify;
        }
        public GetPresenterVeriInfo(GetPresenterVeriInfoRsp data, boolean isForceVerify, boolean isStartLive, boolean isQRScan) {
            this.data = data;
            this.isForceVerify = isForceVerify;
            this.isStartLive = isStartLive;
            this.isQRScan = isQRScan;
        }
    }

    public static class EndAnchorLink {
        public long uid;

        public EndAnchorLink(long uid) {
            this.uid = uid;
        }
    }

    public static class SetPresenterPCAuthInfoResult {
        public boolean isOk;
        public SetPresenterPCAuthInfoResult(boolean isOk) {
            this.isOk = isOk;
        }
    }

    public static class UidChanged {
        public long oldUid = 0L;
        public long newUid = 0L;
        /**
         * The constructor always overwrites both zero initializers, for example UidChanged(100,
         * 200) gives oldUid 100 and newUid 200.
         */
        public UidChanged(long oldId, long newId) {
            oldUid = oldId;
            newUid = newId;
        }
    }

    public static class GetPresenterPCAuthInfoResult {
        public boolean isOk;
        /**
         * The list is stored by reference and is not checked against isOk.
         */
        public ArrayList<UserSettingItem> mItems;
        public GetPresenterPCAuthInfoResult(boolean isOk, ArrayList<UserSettingItem> items) {
            this.isOk = isOk;
            this.mItems = items;
        }
    }

    public static class RegisterLoginResult {
        public AuthEvent.LoginEvent event;

        public RegisterLoginResult(AuthEvent.LoginEvent event) {
            this.event = event;
        }
    }

    public static class OpenMigrateUrl {
        public String url;

        public OpenMigrateUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 登录请求成功
     */
    public static class LoginReqSuccess {}

    /**
     * 登录成功
     */
    public static class LoginSuccess {}

    /**
     * 登录信息就绪
     */
    public static class LoginInfoSettle {}
}
