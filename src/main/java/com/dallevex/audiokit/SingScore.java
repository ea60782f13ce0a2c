/*
 * Declares native bindings into hyaudiokit. Init is built from a lyric file path, a MIDI file path
 * and a user audio path, and the handle it returns is kept in nativeHandle. Process takes audio
 * bytes and returns a float. The getters return per-sentence score arrays, lyric timing and text,
 * and MIDI note start, end and pitch arrays. Only the three time-lookup natives are public, so
 * code elsewhere can call them with the public handle, while the rest are private.
 */
package com.dallevex.audiokit;

public class SingScore {
    /**
     * kSolo has ordinal 0 and kChorus 1, and SetChorusParam takes the mode as a plain int.
     */
    public enum SingMode {
        kSolo,
        kChorus
    }

    public long nativeHandle = 0;

    /**
     * Public, unlike the other natives, and it maps a float time to an int index.
     */
    public native int GetIndexFromTime(long obj, float time);

    public native int GetSentIndexFromTime(long obj, float time);

    public native float GetCurrentScoreFromTime(long obj, float time);


    private native long Init(String lrcFile, String midiFile, String userAudio, int sampleRate, int channels);

    private native float Process(long obj, byte[] data);

    private native void Uninit(long obj);

    private native int AudioEncoder(long obj, String inPath, String outPath);

    private native int AudioDecoder(long obj, String inPath, String outPath);

    private native float[] GetLyricsStartTime(long obj);

    private native int GetLyricsSentenceCount(long obj);

    private native String[] GetLyricsLyric(long obj);

    private native int GetMidiBeatCount(long obj);

    private native float[] GetMidiStartTime(long obj);

    private native float[] GetMidiEndTime(long obj);

    private native int[] GetMidiPitch(long obj);

    private native int GetSentenceCount(long obj);

    private native float[] GetSentenceScore(long obj);

    private native float[] GetSentencePitchScore(long obj);

    private native float[] GetSentenceRhythmScore(long obj);

    private native float[] GetSemitone(long obj);

    private native float GetCurrentScore(long obj);

    private native float GetCurrentSemitone(long obj);

    private native float GetSkipAccompanyTime(long obj, float time);

    private native int GetSkipAccompanyIndex(long obj, float time);

    private native int GetCurrentIndex(long obj);

    private native void SetCurrentIndex(long obj, int currentIndex);

    /**
     * The mode goes in as an int next to an int array of indices.
     */
    private native void SetChorusParam(long obj, int singMode, int[] duetIdxes);

    private native float GetTotalTime(long obj);

    private native void Enable(long obj, boolean enable);

    private native void SetPitchFactor(long obj, float pitchFactor);

    private native void SetPitchWeight(long obj, float pitchWeight);

    static {
        // Loads hyaudiokit when the class is initialised, so the natives above are linked before
        // first use.
        System.loadLibrary("hyaudiokit");
    }
}
