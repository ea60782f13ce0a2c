/*
 * Posted when a MusicTrack playback ends, carrying the file path, its PlayResult and whether it
 * was music rather than atmosphere.
 */
package com.duowan.live.music;

public class MusicPlayEvent {

    public String filePath = "";
    public MusicTrack.PlayResult result = MusicTrack.PlayResult.RESULT_OK;
    // 是否是音乐, 音乐和氛围互斥
    public boolean isMusic = false;

    public MusicPlayEvent(String filePath, MusicTrack.PlayResult result, boolean isMusic) {
        this.filePath = filePath;
        this.result = result;
        this.isMusic = isMusic;
    }
}
