package com.sydarel.core;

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
}
