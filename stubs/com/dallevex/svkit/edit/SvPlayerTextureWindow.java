package com.dallevex.svkit.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the video-edit engine's texture-backed preview view (SvKit, a native/GL editing
 * engine that no registry serves). Like SvPlayerWindow it shows no video; it is a player window
 * that the crop and scale screens can transform (pivot, scale) as a plain view.
 */
public class SvPlayerTextureWindow extends SvPlayerWindow {

    public SvPlayerTextureWindow(Context context) {
        super(context);
    }

    public SvPlayerTextureWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvPlayerTextureWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
