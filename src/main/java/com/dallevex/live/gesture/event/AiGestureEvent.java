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
     * The gesture effect of one group (name) to set on the stream: its effect path, and whether it
     * is removed (true) or set (false).
     */
    public static class GesturePath {
        public final String name;
        public final String path;
        public final boolean isRemove;

        public GesturePath(String name, String path, boolean isRemove) {
            this.name = name;
            this.path = path;
            this.isRemove = isRemove;
        }
    }

    /**
     * Asks the gesture service to set (or remove) one gesture effect; a null item asks nothing.
     */
    public static class Request {
        public final GesturePath item;

        public Request(GesturePath item) {
            this.item = item;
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
