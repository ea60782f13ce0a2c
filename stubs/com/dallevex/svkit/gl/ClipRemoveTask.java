package com.dallevex.svkit.gl;

import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoTrack;

/**
 * Stand-in for the video-edit engine's clip removal task (SvKit's GL layer, no registry serves
 * it): releases the removed clip and lays the track out again.
 */
public class ClipRemoveTask implements Runnable {
    private final SvVideoTrack track;
    private final SvVideoClip clip;

    public ClipRemoveTask(SvVideoTrack track, SvVideoClip clip) {
        this.track = track;
        this.clip = clip;
    }

    @Override
    public void run() {
        if (clip != null) {
            clip.release();
        }
        if (track != null) {
            track.refresh();
        }
    }
}
