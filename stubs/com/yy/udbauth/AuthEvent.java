package com.yy.udbauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
 * Stand-in for the sign-in SDK's answers (com.yy.udbauth, not served by any registry). uiAction 0
 * is success, 1 a failure with errCode and description.
 */
public class AuthEvent {

    public static class AuthBaseEvent implements Serializable {
        public int uiAction;
        public int errCode;
        public String description = "";
        public String context = "";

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

    /**
     * One more check the service asks for before it signs the account in. strategy names the check
     * (1 is a picture code, whose picture is in data); promptTitle is the text shown with it.
     */
    public static class NextVerify implements Serializable {
        public int strategy;
        public String data = "";
        public String promptTitle = "";
    }

    /** The answer to whether the account may change its password. */
    public static class CheckModPwdEvent extends AuthBaseEvent {
    }

    /** The answer to whether a mobile number is registered yet. */
    public static class CheckRegisterEvent extends AuthBaseEvent {
    }

    /** The answer to a new picture code. */
    public static class RefreshPicEvent extends AuthBaseEvent {
    }

    /** The answer to registering a new account. */
    public static class RegisterEvent extends AuthBaseEvent {
    }

    /** The answer to sending an SMS code. */
    public static class SendSmsEvent extends AuthBaseEvent {
    }

    /** The answer to changing the password with an SMS code. */
    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    /** The answer to checking an SMS code. */
    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }

    /** Third-party account data that a third-party login hands on with its answer. */
    public static class ThirdPartyInfo implements Serializable {
    }

    /** The answer to a login: on success the account's uid, YY number, passport and sign-in token. */
    public static class LoginEvent extends AuthBaseEvent {
        public String uid = "";
        public String yyid = "";
        public String passport = "";
        public String mobileMask = "";
        public String token = "";
        public int tokenType;
        public ThirdPartyInfo thirdPartyInfo;

        public String getUid() {
            return uid;
        }
    }

    /**
     * The answer to a scanned QR code: the app that shows the code (authAppId, authAppInfo), or
     * uiAction 1 when no such code waits for a login (errCode 1140026: expired).
     */
    public static class QRCodeCheckEvent extends AuthBaseEvent {
        public String authAppId = "";
        public String authAppInfo = "";
    }

    /** The answer to confirming the login of a scanned QR code. */
    public static class QRCodeConfirmEvent extends AuthBaseEvent {
    }

    /** The answer to cancelling the login of a scanned QR code. */
    public static class QRCodeCancelEvent extends AuthBaseEvent {
    }

    /** A request that got no answer in time. */
    public static class TimeoutEvent extends AuthBaseEvent {
    }
}
