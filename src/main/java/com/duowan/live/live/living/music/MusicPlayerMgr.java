/*
 * Lazily created, process-wide holder for one MusicData, the track last played, which callers read
 * and overwrite during a live session.
 */
package com.duowan.live.live.living.music;

public class MusicPlayerMgr {
    private MusicData mLastMusicData; //用于记录直播过程中切换观众手机所播放的音乐

    private static MusicPlayerMgr sInstance;

    /**
     * Creates the single instance on the first call and returns the same object after that.
     */
    public static MusicPlayerMgr getInstance(){
        if(sInstance==null) sInstance = new MusicPlayerMgr();
        return sInstance;
    }

    public MusicData getLastMusicData() {
        return mLastMusicData;
    }

    public void setLastMusicData(MusicData lastMusicData) {
        mLastMusicData = lastMusicData;
    }
}
