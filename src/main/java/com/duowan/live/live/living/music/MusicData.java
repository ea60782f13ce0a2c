/*
 * Holds one song's metadata and its download and play state, built from a server SongInfo and
 * compared by id or by its local file path.
 */
package com.duowan.live.live.living.music;

import android.text.TextUtils;

import com.duowan.HUYA.SongInfo;

public class MusicData {

    enum Status {
        WaitDownload, Downloading, WaitPlay, Playing, Paused;
    }

    public long id = 0;
    public String musicName = "";
    public String authorName = "";
    public String url = "";
    public int size = 0;
    public int durtion = 0;//播放时间：毫秒
    public boolean isAccompaniment = false;//是否是伴奏
    public MusicData.Status status = MusicData.Status.WaitDownload;

    /**
     * These are overloads, not overrides of equals(Object), so list lookups such as contains and
     * remove still compare by identity.
     */
    public boolean equals(MusicData musicData) {
        if (musicData != null) {
            return id == musicData.id;
        } else {
            return false;
        }
    }

    public boolean equals(SongInfo songInfo) {
        if (songInfo != null) {
            return id == songInfo.getLId();
        } else {
            return false;
        }
    }

    /**
     * Matches when the path MusicUtil computes for this song equals the given path; an empty path
     * on either side never matches.
     */
    public boolean equals(String filePath) {
        String musicFilePath = MusicUtil.getMusicFilePath(this);
        return !TextUtils.isEmpty(musicFilePath) && !TextUtils.isEmpty(filePath) && musicFilePath.equals(filePath);
    }



    /**
     * The duration stays 0 until it is read from the downloaded file.
     */
    public MusicData(SongInfo songInfo) {
        this.id = songInfo.getLId();
        this.musicName = songInfo.getSTitle();
        this.authorName = songInfo.getSSinger();
        this.url = songInfo.getSFileUrl();
        this.size = songInfo.getISize();
        this.isAccompaniment = songInfo.getIAccompaniment()!=0;
        this.status = MusicData.Status.WaitDownload;
    }
}
