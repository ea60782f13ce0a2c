package com.dallevex.svkit.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's audio mixer of a timeline (SvKit, a native/GL editing engine
 * that no registry serves): the audio tracks beside the video, numbered from 1 in the order they
 * were appended. It plays nothing.
 */
public class SvAudioPlayer {
    private final List<SvAudioTrack> tracks = new ArrayList<>();

    public SvAudioTrack appendAudioTrack() {
        SvAudioTrack track = new SvAudioTrack();
        tracks.add(track);
        return track;
    }

    /**
     * The track with that number (1 is the first appended), or null.
     */
    public SvAudioTrack getExistAudioTrack(int trackId) {
        return trackId >= 1 && trackId <= tracks.size() ? tracks.get(trackId - 1) : null;
    }

    public int getTrackCount() {
        return tracks.size();
    }

    public void release() {
        for (SvAudioTrack track : tracks) {
            track.clearClips();
        }
        tracks.clear();
    }
}
