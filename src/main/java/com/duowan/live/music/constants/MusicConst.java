package com.duowan.live.music.constants;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

/**
 * Reverb types of the sound effect list, as stored by MusicConfig.setSoundEffect.
 */
public class MusicConst {
    /** Old record (phonograph). */
    public static final int REVERB_OLD_RECORD = IAudioCapture.ReverbType.rPhonograph.index();
    /** Ethereal. */
    public static final int REVERB_ETHEREAL = IAudioCapture.ReverbType.kEthereal.index();
    /** Magnetic. */
    public static final int REVERB_MAGNETIC = IAudioCapture.ReverbType.kMagnetic.index();
    /** Distant. */
    public static final int REVERB_DISTANT = IAudioCapture.ReverbType.kDistant.index();
    /** KTV. */
    public static final int REVERB_KTV = IAudioCapture.ReverbType.kKtv.index();
    /** Piano room. */
    public static final int REVERB_PIANO_ROOM = IAudioCapture.ReverbType.kPianoRoom.index();
    /** Concert hall. */
    public static final int REVERB_CONCERT_HALL = IAudioCapture.ReverbType.kConcertHall.index();
}
