package com.dallevex.component.login.api;

import com.sydarel.core.AuthEvent;

import java.util.ArrayList;

/** Answers of the login module to the screens, sent as signals. */
public interface LoginCallback {

    /** The sign-in service asks for one more check (picture, SMS or hardware code) first. */
    class LoginNextVerify {
        public final String description;
        public final ArrayList<AuthEvent.NextVerify> nextVerifies;

        public LoginNextVerify(String description, ArrayList<AuthEvent.NextVerify> nextVerifies) {
            this.description = description;
            this.nextVerifies = nextVerifies;
        }
    }

    /** The extra check failed; nextVerifies holds the check to try again. */
    class LoginNextVerifyFailed {
        public final String description;
        public final ArrayList<AuthEvent.NextVerify> nextVerifies;

        public LoginNextVerifyFailed(String description, ArrayList<AuthEvent.NextVerify> nextVerifies) {
            this.description = description;
            this.nextVerifies = nextVerifies;
        }
    }

    class DismissLoginProgress {
    }

    /** The answer to a RefreshPicCode request: the new picture code. */
    class RefreshPicCodeCallback {
        public final AuthEvent.RefreshPicEvent event;

        public RefreshPicCodeCallback(AuthEvent.RefreshPicEvent event) {
            this.event = event;
        }
    }

    /** The answer to a SendLoginPhoneSms request. */
    class RefreshSmsCodeCallBack {
        public final AuthEvent.SendSmsEvent event;

        public RefreshSmsCodeCallBack(AuthEvent.SendSmsEvent event) {
            this.event = event;
        }
    }

    /** The answer to a check whether a phone number has an account. */
    class CheckUserRegisterResult {
        public final AuthEvent.CheckRegisterEvent event;

        public CheckUserRegisterResult(AuthEvent.CheckRegisterEvent event) {
            this.event = event;
        }
    }
}
