package com.duowan.live.anchor.uploadvideo.view.squareprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress frame around the cover of the release screen (activity_video_release,
 * square_progress_bar). The screen only holds it through its binding.
 */
public class SquareProgressBar extends View {

    public SquareProgressBar(Context context) {
        super(context);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
