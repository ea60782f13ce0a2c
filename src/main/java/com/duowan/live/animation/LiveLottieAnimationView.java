package com.duowan.live.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The Lottie view of the video screens (publish button, playing mark of a material).
 */
public class LiveLottieAnimationView extends LottieAnimationView {

    public LiveLottieAnimationView(Context context) {
        super(context);
    }

    public LiveLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
