package com.duowan.live.music.constants;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

/**
 * Reverb types of the sound effect list, as stored by MusicConfig.setSoundEffect.
 */
public class MusicConst {
    /** Old record (phonograph). */
    public static final int a = IAudioCapture.ReverbType.rPhonograph.index();
    /** Ethereal. */
    public static final int b = IAudioCapture.ReverbType.kEthereal.index();
    /** Magnetic. */
    public static final int c = IAudioCapture.ReverbType.kMagnetic.index();
    /** Distant. */
    public static final int d = IAudioCapture.ReverbType.kDistant.index();
    /** KTV. */
    public static final int e = IAudioCapture.ReverbType.kKtv.index();
    /** Piano room. */
    public static final int f = IAudioCapture.ReverbType.kPianoRoom.index();
    /** Concert hall. */
    public static final int g = IAudioCapture.ReverbType.kConcertHall.index();
}
