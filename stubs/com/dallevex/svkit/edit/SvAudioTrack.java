package com.dallevex.svkit.edit;

import com.dallevex.svkit.cache.AudioFrame;
import com.dallevex.svkit.gl.IdGenerator;
import com.dallevex.svkit.middle.SpeFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's audio track (SvKit, a native/GL editing engine that no
 * registry serves): the audio clips placed on it in order, found by their identify, and the
 * track's volume. Its player mixes the frames the clips give. A clip is the engine's own
 * SvAudioClip over its native decoder; where that decoder cannot load (on the host) no clip is
 * made and adding answers null.
 */
public class SvAudioTrack {
    private final List<SvAudioClip> clips = new ArrayList<>();
    private final IdGenerator idGen;
    private final SvAudioPlayer player;
    private float volume = 1f;
    private float volume2 = 1f;
    private boolean forVideo;

    public SvAudioTrack(IdGenerator idGen, SvAudioPlayer player) {
        this.idGen = idGen != null ? idGen : new IdGenerator();
        this.player = player;
    }

    /**
     * The track's volume (1 is unchanged).
     */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    public void setVolume(float volume, float volume2) {
        this.volume = volume;
        this.volume2 = volume2;
        synchronized (clips) {
            for (SvAudioClip clip : clips) {
                clip.setVolumeGain(volume, volume2);
            }
        }
    }

    public void setForVideo(boolean forVideo) {
        this.forVideo = forVideo;
    }

    public boolean isForVideo() {
        return forVideo;
    }

    public AudioFrame getAudioFramePool() {
        return player != null ? player.getAudioFramePool() : new AudioFrame();
    }

    private SvAudioClip create(String filePath, long trimIn, long trimOut, byte[] fastCreateInfo) {
        try {
            return new SvAudioClip(idGen, this, false, filePath, trimIn, trimOut, 1f, fastCreateInfo);
        } catch (LinkageError e) {
            // The engine's native audio decoder is not loaded.
            return null;
        }
    }

    /**
     * A clip of the whole file placed at inPoint (ms); null when it cannot be made.
     */
    public SvAudioClip addClip(String filePath, long inPoint, byte[] fastCreateInfo) {
        SvAudioClip clip = create(filePath, 0, -1, fastCreateInfo);
        if (clip != null) {
            clip.setInPoint(inPoint);
            synchronized (clips) {
                clips.add(clip);
            }
        }
        return clip;
    }

    public SvAudioClip addClipByPath(String filePath, long inPoint) {
        return addClip(filePath, inPoint, null);
    }

    /**
     * The sound of a video clip, inserted at the same index as the clip on the video track.
     */
    public SvAudioClip insertClip(String filePath, long trimIn, long trimOut, int index, byte[] fastCreateInfo) {
        SvAudioClip clip = create(filePath, trimIn, trimOut, fastCreateInfo);
        if (clip != null) {
            synchronized (clips) {
                clips.add(Math.max(0, Math.min(index, clips.size())), clip);
            }
        }
        return clip;
    }

    public SvAudioClip findClipByIdentify(int identify) {
        synchronized (clips) {
            for (SvAudioClip clip : clips) {
                if (clip.getIdentify() == identify) {
                    return clip;
                }
            }
        }
        return null;
    }

    public SvAudioClip getAudioClipByIndex(int index) {
        synchronized (clips) {
            return index >= 0 && index < clips.size() ? clips.get(index) : null;
        }
    }

    public int getClipIndex(SvAudioClip clip) {
        synchronized (clips) {
            return clips.indexOf(clip);
        }
    }

    public int getClipCount() {
        synchronized (clips) {
            return clips.size();
        }
    }

    /**
     * Removes the clip with that identify; false when the track has none.
     */
    public boolean removeAndReleaseClipById(int identify, boolean release) {
        SvAudioClip clip = findClipByIdentify(identify);
        if (clip == null) {
            return false;
        }
        synchronized (clips) {
            clips.remove(clip);
        }
        if (release) {
            clip.release();
        }
        return true;
    }

    public boolean removeAndReleaseClip(int index, boolean release) {
        SvAudioClip clip;
        synchronized (clips) {
            if (index < 0 || index >= clips.size()) {
                return false;
            }
            clip = clips.remove(index);
        }
        if (release) {
            clip.release();
        }
        return true;
    }

    public List<SvAudioClip> getClips() {
        synchronized (clips) {
            return new ArrayList<>(clips);
        }
    }

    public void clearClips() {
        List<SvAudioClip> removed;
        synchronized (clips) {
            removed = new ArrayList<>(clips);
            clips.clear();
        }
        for (SvAudioClip clip : removed) {
            clip.release();
        }
    }

    /**
     * The track's length (ms): the end of its last clip.
     */
    public long getDuration() {
        long duration = 0;
        synchronized (clips) {
            for (SvAudioClip clip : clips) {
                duration = Math.max(duration, clip.getOutPoint());
            }
        }
        return duration;
    }

    /**
     * The next frame of the clip playing at that track time (us), or null when none plays.
     */
    public SpeFrame getNextFrame(long trackTimeUs, SvAudioPlayer.PollFrameInterface listener) {
        List<SvAudioClip> snapshot = getClips();
        for (SvAudioClip clip : snapshot) {
            SpeFrame frame = clip.pollFrame(trackTimeUs, listener);
            if (frame != null) {
                return frame;
            }
        }
        return null;
    }

    public void seekTo(long trackTimeUs) {
        for (SvAudioClip clip : getClips()) {
            clip.seekTo(trackTimeUs);
        }
    }

    public void release() {
        clearClips();
    }
}
