package com.sydarel.core;

import java.util.ArrayList;

/*
 * Stand-in for the event types of the sign-in SDK (not served by any registry). Holds only what
 * the login screens read: the "next verify" step a sign-in answer can ask for.
 */
public class AuthEvent {

    /** One more check the sign-in service asks for before it accepts a login. */
    public static class NextVerify {
        /** 1 picture code, 2 SMS code, 4 hardware code, 8 web verify, 32 SMS sent upward. */
        public int strategy;
        /** The check's payload, e.g. the picture as Base64. */
        public String data = "";
        public String promptTitle = "";
        /** What the check shows, e.g. the masked mobile number an SMS code goes to. */
        public String promptContent = "";

        public NextVerify() {
        }

        public NextVerify(int strategy, String data, String promptTitle) {
            this.strategy = strategy;
            this.data = data;
            this.promptTitle = promptTitle;
        }
    }

    /** A new picture code, as Base64 (empty when none came). */
    public static class RefreshPicEvent {
        public String pic = "";

        public RefreshPicEvent(String pic) {
            this.pic = pic;
        }
    }

    /**
     * The answer to a login SMS request: uiAction 0 sent, 1 failed (with description and errCode);
     * a code that asks for one more check comes with nextVerifies.
     */
    public static class SendSmsEvent {
        public int uiAction;
        public int errCode;
        public String description = "";
        public ArrayList<NextVerify> nextVerifies = new ArrayList<>();

        public SendSmsEvent(int uiAction, int errCode, String description, ArrayList<NextVerify> nextVerifies) {
            this.uiAction = uiAction;
            this.errCode = errCode;
            this.description = description;
            if (nextVerifies != null) {
                this.nextVerifies = nextVerifies;
            }
        }
    }

    /** The answer to a check whether a phone number has an account: uiAction and its text. */
    public static class CheckRegisterEvent {
        public int uiAction;
        public String description = "";

        public CheckRegisterEvent(int uiAction, String description) {
            this.uiAction = uiAction;
            this.description = description;
        }
    }
}
