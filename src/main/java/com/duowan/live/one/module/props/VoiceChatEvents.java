package com.duowan.live.one.module.props;

/**
 * Events of the voice-chat live props.
 */
public class VoiceChatEvents {

    /**
     * The result of publishing a recorded video: success, and the server's message when it refused
     * (null otherwise).
     */
    public static class PublishResultEvent {
        public final boolean success;
        public final String msg;

        public PublishResultEvent(boolean success) {
            this(success, null);
        }

        public PublishResultEvent(boolean success, String msg) {
            this.success = success;
            this.msg = msg;
        }
    }
}
