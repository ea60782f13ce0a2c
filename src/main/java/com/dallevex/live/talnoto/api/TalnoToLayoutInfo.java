package com.dallevex.live.talnoto.api;

import java.util.Map;

/**
 * Where a native component (e.g. the video surface) sits in the window, in pixels, as handed to the
 * mini-app layer.
 */
public class TalnoToLayoutInfo {
    public int left;
    public int top;
    public int width;
    public int height;
    /** Values of what the component shows, e.g. the uid, nick and avatarUrl of a mic seat's user. */
    public Map<String, String> props;

    @Override
    public String toString() {
        return "TalnoToLayoutInfo{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}
