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

    /** Third-party account data that a third-party login hands on with its answer. */
    public static class ThirdPartyInfo implements Serializable {
    }

    /** The answer to a login: on success the account's uid, passport and sign-in token. */
    public static class LoginEvent extends AuthBaseEvent {
        public String uid = "";
        public String passport = "";
        public String mobileMask = "";
        public String token = "";
        public int tokenType;
        public ThirdPartyInfo thirdPartyInfo;

        public String getUid() {
            return uid;
        }
    }
}
