/*
 * Wraps a native audio file player: the constructor creates the native side, and each public
 * control forwards to a matching native method. The seek, mic-feedback mode, equalizer and volume
 * setters also cache their last value, with -1 meaning never set. The first successful Open
 * re-applies any cached settings made before it. End-of-playback events reach the registered
 * PlayerEndNotify with the URL stored by SetUrl.
 */
package com.dallevex.sdk.live;

public class AudioFilePlayer {
    /**
     * url
     */
    private String mUrl = "";
    private long mTargetMS = -1;//设置播放进度
    private long mMicMode = -1;//设置反馈到麦克风模式
    private long mEnableEqualizer = -1;//EQ设置
    private long mVolume = -1;//音量设置
    public PlayerEndNotify mPlayerEndNotify = null;
    /**
     * Becomes true after the first successful Open, so later opens skip re-applying the cached
     * settings.
     */
    private boolean isInit = false;

    public interface PlayerEndNotify {
        void OnPlayerEnd(String url);
    }

    public AudioFilePlayer() {
        nativeCreateAudioFilePlayer();
    }

    /**
     * Does nothing when no handler is registered; otherwise it passes mUrl, not the URL last given
     * to Open.
     */
    private void OnAudioFilePlayerEvent() {
        if (this.mPlayerEndNotify != null) {
            this.mPlayerEndNotify.OnPlayerEnd(this.mUrl);
        }
    }

    private void postAudioFilePlayerEvent() {
        OnAudioFilePlayerEvent();
    }

    public String GetUrl() {
        return this.mUrl;
    }

    /**
     * Returns the native open result. A failed open leaves isInit unchanged, so the next
     * successful open still applies the cached settings.
     */
    public boolean Open(String url) {
        boolean ret = nativeOpen(url);
        if (ret) {
            if(!isInit){
                if(mTargetMS!=-1){
                    Seek(mTargetMS);
                }
                if(mMicMode!=-1){
                    SetFeedBackToMicMode(mMicMode);
                }
                if(mEnableEqualizer!=-1){
                    // The cached flag is 0 for disabled and 1 for enabled, as EnableEqualizer
                    // writes it.
                    if (mEnableEqualizer == 0) {
                        EnableEqualizer(false);
                    } else {
                        EnableEqualizer(true);
                    }
                }
                if(mVolume!=-1){
                    SetPlayerVolume(mVolume);
                }
            }
            isInit = true;
            return true;
        }
        return false;
    }



    public void SetUrl(String url) {
        this.mUrl = url;
    }

    public void SetPlayerEndHandle(PlayerEndNotify handle) {
        this.mPlayerEndNotify = handle;
    }

    public void Destroy() {
        nativeDestroy();
    }

    public void Play() {
        nativePlay();
    }

    public void SetPlayerVolume(long volume) {
        mVolume = volume;
        nativeSetPlayerVolume(volume);
    }

    /**
     * Stores the flag as 0 or 1 in a long so that -1 can still mean unset.
     */
    public void EnableEqualizer(boolean enable) {
        if (!enable) {
            mEnableEqualizer = 0;
        } else {
            mEnableEqualizer = 1;
        }
        nativeEnableEqualizer(enable);
    }

    public void SetFeedBackToMicMode(long mode) {
        mMicMode = mode;
        nativeSetFeedBackToMicMode(mode);
    }

    public void Pause() {
        nativePause();
    }

    public void Resume() {
        nativeResume();
    }

    public void Stop() {
        nativeStop();
    }

    public long GetCurrentPlayTimeMS() {
        return nativeGetCurrentPlayTimeMS();
    }

    public long GetTotalPlayLengthMS() {
        return nativeGetTotalPlayLengthMS();
    }

    public void Seek(long ms) {
        mTargetMS = ms;
        nativeSeek(ms);
    }

    private native void nativeCreateAudioFilePlayer();

    private native boolean nativeOpen(String url);

    private native void nativeDestroy();

    private native void nativePlay();

    private native void nativeSetPlayerVolume(long volume);

    private native void nativeEnableEqualizer(boolean enable);

    private native void nativeSetFeedBackToMicMode(long mode);

    private native void nativePause();

    private native void nativeResume();

    private native void nativeStop();

    private native long nativeGetCurrentPlayTimeMS();

    private native long nativeGetTotalPlayLengthMS();

    private native void nativeSeek(long ms);
}
