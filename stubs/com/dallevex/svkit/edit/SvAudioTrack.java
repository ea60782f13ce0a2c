package com.dallevex.svkit.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the video-edit engine's audio track (SvKit, a native/GL editing engine that no
 * registry serves): the audio clips placed on it, found by their identify. It plays nothing.
 */
public class SvAudioTrack {
    private final List<SvAudioClip> clips = new ArrayList<>();
    private float volume = 1f;

    /**
     * The track's volume (1 is unchanged).
     */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public SvAudioClip addClip(String filePath, long inPoint, byte[] fastCreateInfo) {
        SvAudioClip clip = new SvAudioClip(filePath, inPoint, fastCreateInfo);
        clips.add(clip);
        return clip;
    }

    public SvAudioClip addClipByPath(String filePath, long inPoint) {
        return addClip(filePath, inPoint, null);
    }

    public SvAudioClip findClipByIdentify(int identify) {
        for (SvAudioClip clip : clips) {
            if (clip.getIdentify() == identify) {
                return clip;
            }
        }
        return null;
    }

    /**
     * Removes the clip with that identify; false when the track has none.
     */
    public boolean removeAndReleaseClipById(int identify, boolean release) {
        Iterator<SvAudioClip> it = clips.iterator();
        while (it.hasNext()) {
            if (it.next().getIdentify() == identify) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public List<SvAudioClip> getClips() {
        return new ArrayList<>(clips);
    }

    public void clearClips() {
        clips.clear();
    }
}
