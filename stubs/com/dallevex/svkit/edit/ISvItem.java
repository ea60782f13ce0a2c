package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's timeline item (SvKit, a native/GL editing engine that no
 * registry serves): something placed on the timeline from an in point for a duration (ms).
 */
public interface ISvItem {
    int getId();

    long getInPoint();

    long getOutPoint();
}
