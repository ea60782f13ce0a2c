package com.dallevex.live.share.event;

/**
 * Share events of the live room.
 */
public class ShareEvent {

    /** The live was shared count more times (from the server's share notices). */
    public static class ShareCountEvent {
        public int count;

        public ShareCountEvent(int count) {
            this.count = count;
        }
    }

    /** The portrait share panel was closed. */
    public static class ShareFragmentDismissedEvent {
    }

    /** The landscape share panel was closed. */
    public static class LandShareDismissedEvent {
    }

    /** A share dialog was closed. */
    public static class ShareDialogDismiss {
    }
}
