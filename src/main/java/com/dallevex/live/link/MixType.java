package com.dallevex.live.link;

/**
 * Which tracks of a linked stream go into the mix.
 */
public enum MixType {
    VIDEO_AND_AUDIO,
    ONLY_VIDEO,
    ONLY_AUDIO
}
