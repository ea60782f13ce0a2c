/*
 * Holds a ZoomSeekBar by weak reference so code such as CameraLiveApiImpl can reach the view
 * without keeping it alive.
 */
package com.duowan.liveroom.live.living.cameralive;

import com.duowan.liveroom.live.living.widget.ZoomSeekBar;

import java.lang.ref.WeakReference;

public class ZoomSeekBarHolder {

    /**
     * Starts as an empty reference, so get() returns null before binding instead of the field
     * being null.
     */
    public WeakReference<ZoomSeekBar> seekBarRef = new WeakReference<>(null);

    public ZoomSeekBarHolder bindZoomSeekBar(ZoomSeekBar zoomSeekBar){
        // Returns this for chaining; CameraLiveApiImpl reads seekBarRef on each use, so a rebound
        // bar is reached, though its zoom listener is set only at construction.
        seekBarRef = new WeakReference<>(zoomSeekBar);
        return this;
    }

}
