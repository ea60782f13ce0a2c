package com.duowan.live.anchor.uploadvideo.widget.rclayout.helper;

/** A round-corner layout whose stroke RCHelper recolours when the view's state changes. */
public interface RCAttrs {

    void setStrokeColor(int strokeColor);
}
