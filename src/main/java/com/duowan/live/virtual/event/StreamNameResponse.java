/*
 * Carries a stream name with the same type, mode and flag fields as PushStreamNameRequestEvent.
 */
package com.duowan.live.virtual.event;

public class StreamNameResponse {
    /**
     * Intended values for the mode field, though neither constructor checks mode against them.
     */
    public static final int MODE_LIVE = 0;
    public static final int MODE_PREVIEW = 1;

    public String streamName;
    public boolean isMyImage;
    public boolean isRestart;
    public int type;
    public int mode;

    public StreamNameResponse(String streamName, int type, int mode, boolean isMyImage, boolean isRestart) {
        this.streamName = streamName;
        this.type = type;
        this.mode = mode;
        this.isMyImage = isMyImage;
        this.isRestart = isRestart;
    }

    /**
     * Here isMyImage and isRestart stay false.
     */
    public StreamNameResponse(String streamName, int type, int mode) {
        this.streamName = streamName;
        this.type = type;
        this.mode = mode;
    }
}
