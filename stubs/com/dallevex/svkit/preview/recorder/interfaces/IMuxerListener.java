package com.dallevex.svkit.preview.recorder.interfaces;

/**
 * Stand-in for the video-edit engine's muxer listener (SvKit, no registry serves it).
 */
public interface IMuxerListener {
    void onStart(String outputPath);

    void onStop(String outputPath);
}
