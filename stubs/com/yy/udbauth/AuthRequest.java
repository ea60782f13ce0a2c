package com.yy.udbauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
 * Stand-in for the sign-in SDK's requests (com.yy.udbauth, not served by any registry). Each
 * request is marshalled to bytes that the proto login stand-in reads back (AuthSDK.toAuthRequest).
 */
public class AuthRequest {

    public static abstract class AuthBaseReq implements Serializable {
        public final String context;

        AuthBaseReq(String context) {
            this.context = context;
        }

        public byte[] marshall() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream os = new ObjectOutputStream(out)) {
                os.writeObject(this);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
    }

    /** Account and password login; strategy and strategyToken carry an extra check's answer. */
    public static class LoginReq extends AuthBaseReq {
        public final String user;
        public final String password;
        public final int strategy;
        public final String strategyToken;

        public LoginReq(String user, String password, int strategy, String strategyToken, String context) {
            super(context);
            this.user = user;
            this.password = password;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
        }
    }

    /** Asks for an SMS code to the mobile number (the first argument). */
    public static class SendSmsReq extends AuthBaseReq {
        public final String mobile;

        public SendSmsReq(String mobile, String imgCode, int type, String extra, String context) {
            super(context);
            this.mobile = mobile;
        }

        public SendSmsReq(String mobile, int type, int smsType, String extra, String context) {
            super(context);
            this.mobile = mobile;
        }
    }

    public static class RefreshPicReq extends AuthBaseReq {
        public RefreshPicReq(String user, String context) {
            super(context);
        }
    }

    public static class CheckRegisterReq extends AuthBaseReq {
        public CheckRegisterReq(String mobile, String context) {
            super(context);
        }
    }

    /** Signs in (registering a new number) with the SMS code sent to the number. */
    public static class SmsRegloginReq extends AuthBaseReq {
        public final String mobile;
        public final String smsCode;
        public final String password;

        public SmsRegloginReq(String mobile, String smsCode, String password, String context) {
            super(context);
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.password = password;
        }
    }

    public static class CheckSmsUpReq extends AuthBaseReq {
        public CheckSmsUpReq(String port, String opType, String context) {
            super(context);
        }
    }

    public static class CheckModPwdReq extends AuthBaseReq {
        public CheckModPwdReq(String mobile, String context) {
            super(context);
        }
    }

    public static class VerifySmsCodeReq extends AuthBaseReq {
        public VerifySmsCodeReq(String mobile, String smsCode, String context) {
            super(context);
        }
    }

    public static class QuickModPwdReq extends AuthBaseReq {
        public QuickModPwdReq(String mobile, String password, String context) {
            super(context);
        }
    }

    /** Signs a uid in with a credential (a sign-in token) issued to it earlier. */
    public static class CreditLoginReq extends AuthBaseReq {
        public final String uid;
        public final String credit;

        public CreditLoginReq(String uid, String credit, int type, String extra, String context) {
            super(context);
            this.uid = uid;
            this.credit = credit;
        }
    }

    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public String channel = "";
        public String thirdAppkey = "";
        public String oauthUrl = "";
        public String tokenSecret = "";
        public String partnerUid = "";
        public String oauthType = "";

        public ThirdPartyLoginReq(String source, String subSource, String bindType, String accessToken, String context) {
            super(context);
        }
    }

    public static class AnonymousReq extends AuthBaseReq {
        public AnonymousReq(String context, String mac) {
            super(context);
        }
    }

    public static class QRCodeCheckReq extends AuthBaseReq {
        public final String qrId;

        public QRCodeCheckReq(String qrId, String mobContext, String context) {
            super(context);
            this.qrId = qrId;
        }
    }

    public static class QRCodeConfirmReq extends AuthBaseReq {
        public final String qrId;

        public QRCodeConfirmReq(String qrId, String mobContext, String context) {
            super(context);
            this.qrId = qrId;
        }
    }

    public static class QRCodeCancelReq extends AuthBaseReq {
        public final String qrId;

        public QRCodeCancelReq(String qrId, String mobContext, String context) {
            super(context);
            this.qrId = qrId;
        }
    }
}
