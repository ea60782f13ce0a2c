package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Stand-in for ExoPlayer 2.7's ExoPlayerFactory, which no served ExoPlayer version has: it hands on
 * to the served 2.14.2 SimpleExoPlayer.Builder with the given track selector, load control and
 * extension renderer mode. (The 2.7 DRM session manager argument has no builder counterpart; the
 * callers pass none.)
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
                                                    LoadControl loadControl, DrmSessionManager drmSessionManager,
                                                    int extensionRendererMode) {
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(context).setExtensionRendererMode(extensionRendererMode);
        return new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }
}
