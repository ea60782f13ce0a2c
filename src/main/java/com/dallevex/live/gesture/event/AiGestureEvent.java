package com.dallevex.live.gesture.event;

/**
 * Events of the AI gesture feature.
 */
public class AiGestureEvent {

    /**
     * Sent by the live room after it switched to another channel type.
     */
    public static class ChannelTypeChanged {
    }

    /**
     * Sent after every selected gesture of every group was cancelled.
     */
    public static class CancelAll {
    }

    /**
     * Sent when the stored path of a gesture group went away because its items are off the shelf.
     */
    public static class GroupClearedEvent {
        public final String groupPath;

        public GroupClearedEvent(String groupPath) {
            this.groupPath = groupPath;
        }
    }

    /**
     * The group (sdkInfo) whose gesture changed, its stored path, and whether that path was
     * cleared (true) or newly set (false).
     */
    public static class GestureData {
        public final String sdkInfo;
        public final String groupPath;
        public final boolean isClear;

        public GestureData(String sdkInfo, String groupPath, boolean isClear) {
            this.sdkInfo = sdkInfo;
            this.groupPath = groupPath;
            this.isClear = isClear;
        }
    }

    /**
     * Sent when a gesture of one group was selected or deselected.
     */
    public static class GestureUpdate {
        public final GestureData data;

        public GestureUpdate(GestureData data) {
            this.data = data;
        }
    }
}
