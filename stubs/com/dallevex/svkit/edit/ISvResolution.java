package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's source size (SvKit, no registry serves it): the pixel size
 * of an item's source and its rotation in degrees.
 */
public interface ISvResolution {
    int getSrcWidth();

    int getSrcHeight();

    int getSrcRotation();
}
