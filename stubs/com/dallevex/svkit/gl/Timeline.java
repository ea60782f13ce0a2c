package com.dallevex.svkit.gl;

/**
 * Stand-in for the video-edit engine's play clock (SvKit, no registry serves it).
 */
public interface Timeline {
    long getCurrentTimeNs();
}
