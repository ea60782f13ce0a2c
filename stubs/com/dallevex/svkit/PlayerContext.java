package com.dallevex.svkit;

/**
 * Stand-in for the video-edit engine's player context (SvKit, a native/GL editing engine that no
 * registry serves): what every item of a timeline is created with. The playing part is
 * com.dallevex.svkit.edit.PlayerContext; this base renders nothing.
 */
public class PlayerContext {
}
