package com.dallevex.svkit.gl.filter;

import com.dallevex.svkit.PlayerContext2;

/**
 * Stand-in for the video-edit engine's packaged transition (SvKit's GL layer, no registry serves
 * it): the transition package folder and its duration (ms); draws nothing.
 */
public class AssetTransitionFilter extends TransitionFilter {
    public final String packagePath;

    public AssetTransitionFilter(PlayerContext2 context, String packagePath, long durationMs) {
        super(null, null);
        this.packagePath = packagePath;
        setTime(0, durationMs);
    }
}
