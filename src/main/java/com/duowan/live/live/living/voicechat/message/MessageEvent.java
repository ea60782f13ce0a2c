/*
 * Groups event payloads; SystemMessageEvent carries a single message string.
 */
package com.duowan.live.live.living.voicechat.message;

public class MessageEvent {

    public static class SystemMessageEvent {
        public String message;

        public SystemMessageEvent(String msg) {
            this.message = msg;
        }
    }
}
