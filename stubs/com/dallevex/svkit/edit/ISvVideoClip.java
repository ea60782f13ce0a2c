package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's video clip face (SvKit, no registry serves it).
 */
public interface ISvVideoClip extends ISvResolution {
}
