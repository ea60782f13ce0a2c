package com.dallevex.live.talnoto.api;

/**
 * Where a native component (e.g. the video surface) sits in the window, in pixels, as handed to the
 * mini-app layer.
 */
public class TalnoToLayoutInfo {
    public int left;
    public int top;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "TalnoToLayoutInfo{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}
