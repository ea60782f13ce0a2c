package com.dallevex.svkit.gl.filter;

import com.dallevex.svkit.PlayerContext2;

/**
 * Stand-in for the video-edit engine's copy filter (SvKit's GL layer, no registry serves it).
 */
public class PassThroughFilter extends ProgressFilter {
    public PassThroughFilter(PlayerContext2 context) {
    }
}
