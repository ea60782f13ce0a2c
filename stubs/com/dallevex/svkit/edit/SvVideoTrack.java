package com.dallevex.svkit.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video-edit engine's video track (SvKit, a native/GL editing engine that no
 * registry serves): the clips in play order, one after another from 0 ms, the transition package
 * that leads into each clip (by clip index, so index 0 never has one), the track volume, and the
 * companion audio track. It renders nothing.
 */
public class SvVideoTrack {
    private final List<SvVideoClip> clips = new ArrayList<>();
    private final Map<Integer, String> transitions = new HashMap<>();
    private final Map<Integer, Integer> transitionDurations = new HashMap<>();
    private final SvAudioTrack audioTrack = new SvAudioTrack();
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    /**
     * Adds the file at the end with its whole length; null when it is no readable file.
     */
    public SvVideoClip append(String videoPath, byte[] extraInfo) {
        return insert(clips.size(), videoPath, 0, -1, extraInfo);
    }

    /**
     * Adds the file before the clip at index (at the end when index is past it), trimmed to
     * [trimIn, trimOut] ms; null when it is no readable file.
     */
    public SvVideoClip insert(int index, String videoPath, long trimIn, long trimOut, byte[] extraInfo) {
        SvVideoClip clip = new SvVideoClip(videoPath, trimIn, trimOut, extraInfo);
        if (!clip.isInitSucc()) {
            return null;
        }
        int at = Math.max(0, Math.min(index, clips.size()));
        clips.add(at, clip);
        layout();
        return clip;
    }

    /**
     * Places the clips one after another; called after trims or speeds change.
     */
    public void layout() {
        long position = 0;
        for (SvVideoClip clip : clips) {
            clip.setInPoint(position);
            position += clip.getDuration();
        }
    }

    public long getDuration() {
        layout();
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }

    public int getClipCount() {
        return clips.size();
    }

    public SvVideoClip getClipAtIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public SvVideoClip getClipById(int id) {
        for (SvVideoClip clip : clips) {
            if (clip.getId() == id) {
                return clip;
            }
        }
        return null;
    }

    /**
     * The clip shown at that timeline time (ms), or null when none covers it.
     */
    public SvVideoClip getClipByTime(long time) {
        layout();
        for (SvVideoClip clip : clips) {
            if (time >= clip.getInPoint() && time < clip.getOutPoint()) {
                return clip;
            }
        }
        return null;
    }

    public List<SvVideoClip> getClips() {
        return new ArrayList<>(clips);
    }

    /**
     * Removes the clip at index; false when there is none.
     */
    public boolean removeClip(int index) {
        if (index < 0 || index >= clips.size()) {
            return false;
        }
        clips.remove(index);
        transitions.clear();
        transitionDurations.clear();
        layout();
        return true;
    }

    public void removeAllFilter() {
        for (SvVideoClip clip : clips) {
            clip.removeAllFx();
        }
    }

    /**
     * The transition package that leads into the clip at clipIndex, lasting duration ms.
     */
    public void setTransitionPackage(int clipIndex, String packagePath, int duration) {
        if (clipIndex <= 0 || clipIndex >= clips.size()) {
            return;
        }
        transitions.put(clipIndex, packagePath);
        transitionDurations.put(clipIndex, duration);
    }

    public String getTransitionPackage(int clipIndex) {
        return transitions.get(clipIndex);
    }

    public void removeAllTransition() {
        transitions.clear();
        transitionDurations.clear();
    }

    public void setTrackVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        // The clips' sound plays through the companion audio track.
        audioTrack.setVolume(Math.max(leftVolume, rightVolume));
    }

    public float[] getTrackVolume() {
        return new float[]{leftVolume, rightVolume};
    }

    public SvAudioTrack getAudioTrack() {
        return audioTrack;
    }

    public void release() {
        clips.clear();
        transitions.clear();
        transitionDurations.clear();
        audioTrack.clearClips();
    }
}
