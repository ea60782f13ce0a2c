/*
 * Plays raw 16-bit PCM audio through one streaming AudioTrack kept in a field. start builds and
 * plays the track only when none exists, write and setVolume act on it only while the field is
 * set, and stop clears the field before stopping and releasing it, so a later start builds a fresh
 * track. Each method copies the field into a local first, so a concurrent stop cannot null it
 * between the check and the call.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dallevex.mint.common.quadenia.IQuadeNia;

import log.MintLogFacade;

public class AudioTrackRender implements IQuadeNia {
    public AudioTrack track;

    @Override
    public void start(int localType, int sampleRateInHz, int channel, boolean isLowLatency) {
        MintLogFacade.info("AudioTrackRender", "AudioTrackRender start.");
        // Repeated start calls do nothing while a track exists; if initialization fails, the
        // unplayed track still stays in the field until stop clears it.
        if (null == track) {
            int channelConfig = getChannelConfig(channel);

            int trackBufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

            track = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    trackBufferSizeInBytes,
                    AudioTrack.MODE_STREAM);

            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.play();
                MintLogFacade.infoMessage("AudioTrackRender is play.");
            } else {
                MintLogFacade.errorMessage("mAudioTrack init fail.");
            }
        }
    }

    /**
     * Maps a channel count from 1 to 7 to an output channel mask, for example 6 to 5.1; any other
     * count is logged and treated as stereo.
     */
    public final int getChannelConfig(int channel) {
        switch (channel) {
            case 1:
                return AudioFormat.CHANNEL_CONFIGURATION_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7:
                return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            default:
                MintLogFacade.logErrorArgs("AudioTrackRender", "getChannelConfig, channelCount=%d", channel);
                return AudioFormat.CHANNEL_OUT_STEREO;
        }
    }

    @Override
    public void setVolume(int localType, int value) {
        AudioTrack temp = track;
        if (null != temp) {
            // Maps a 0 to 100 percentage onto the track's gain range; getMaxVolume returns 1.0, so
            // 50 gives 0.5.
            float volume = AudioTrack.getMaxVolume() * value / 100.0f;
            temp.setVolume(volume);
        }
    }

    @Override
    public void stop(int localType) {
        AudioTrack temp = track;
        // Cleared before release so that writers reading the field afterwards skip the released
        // track.
        track = null;
        if (temp != null) {
            if (temp.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                temp.stop();
            }

            temp.release();
            MintLogFacade.info("AudioTrackRender", "AudioTrackRender stop.");
        }
    }

    @Override
    public void write(int localType, byte[] buffer, int offset, int size) {
        AudioTrack temp = track;
        if (null != temp) {
            temp.write(buffer, offset, size);
        }
    }
}
