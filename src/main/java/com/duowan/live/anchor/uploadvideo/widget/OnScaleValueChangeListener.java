package com.duowan.live.anchor.uploadvideo.widget;

/** Told the value that a VideoScaleView shows after its scale changed (fromUser: changed by a gesture). */
public interface OnScaleValueChangeListener {

    void onValueChange(int value, boolean fromUser);
}
