package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's sticker placement (SvKit, no registry serves it): where a
 * sticker sits on the canvas when it is added.
 */
public enum Gravity {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
    CENTER_TOP, CENTER_CENTER, CENTER_BOTTOM,
    RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
}
