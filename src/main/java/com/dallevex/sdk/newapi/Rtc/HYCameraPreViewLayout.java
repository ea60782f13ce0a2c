package com.dallevex.sdk.newapi.Rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that a publisher shows its camera preview in: the publisher adds the preview view
 * when the camera preview is created and removes it when the preview stops.
 */
public class HYCameraPreViewLayout extends FrameLayout {

    public HYCameraPreViewLayout(Context context) {
        super(context);
    }

    public HYCameraPreViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
