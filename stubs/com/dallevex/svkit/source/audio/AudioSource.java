package com.dallevex.svkit.source.audio;

/**
 * Stand-in for the video-edit engine's audio source face (SvKit, no registry serves it).
 */
public interface AudioSource {
}
