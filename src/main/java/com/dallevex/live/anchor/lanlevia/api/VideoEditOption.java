package com.dallevex.live.anchor.lanlevia.api;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The views the highlight-clip tool shows on the live screen: the clip point marker.
 */
public class VideoEditOption {
    public WeakReference<View> mViewLanleViaPoint = new WeakReference<>(null);
}
