package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer 2.7's SimpleExoPlayerView (inflated by activity_video_play,
 * activity_video_point_edit and activity_vr_live), which no served ExoPlayer version has: the
 * served 2.14.2 PlayerView under its old name.
 */
public class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
