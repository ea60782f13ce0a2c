package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer 2.7's PlaybackControlView, which no served ExoPlayer version has: the
 * served 2.14.2 PlayerControlView under its old name, with its VisibilityListener.
 */
public class PlaybackControlView extends PlayerControlView {

    public interface VisibilityListener extends PlayerControlView.VisibilityListener {
    }

    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
