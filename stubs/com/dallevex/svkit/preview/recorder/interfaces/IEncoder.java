package com.dallevex.svkit.preview.recorder.interfaces;

/**
 * Stand-in for the video-edit engine's encoder face (SvKit, no registry serves it).
 */
public interface IEncoder {
}
