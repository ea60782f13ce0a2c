/*
 * Holds one song's details and its download or play status, built from a SongInfo or field by
 * field, and compares itself with another song, a SongInfo or a file path.
 */
package com.duowan.live.music;

import android.text.TextUtils;

import com.duowan.HUYA.SongInfo;
import com.duowan.auk.NoProguard;

import app.menu2.MusicUtil;

public class MusicData implements NoProguard {
    public enum Status {
        WaitDownload,
        Downloading,
        WaitPlay,
        Playing,
        Paused;
    }

    public long id = 0;
    public String musicName = "";
    public String authorName = "";
    public String url = "";
    public int size = 0;
    public int durtion = 0;
    public boolean isAccompaniment = false;
    public Status status = Status.WaitDownload;
    public String label;

    public MusicData() {
    }

    /**
     * Overloads Object.equals rather than overriding it, so it runs only when the argument is
     * typed as MusicData. Equal nonzero ids match; otherwise the urls decide, so ids 5 and 7 with
     * the same url are equal.
     */
    public boolean equals(MusicData target) {
        if (target != null) {
            if (id != 0 && target.id != 0 && id == target.id)
                return true;
        } else
            return false;
        return url.equals(target.url);
    }

    public boolean equals(com.duowan.HUYA.SongInfo target) {
        if (target != null) {
            // Ids alone decide, so the default id 0 matches an lId of 0.
            return id == target.lId;
        }
        return false;
    }

    public boolean equals(String path) {
        String temp = MusicUtil.getMusicFilePath(this);
        return !TextUtils.isEmpty(temp) &&  !TextUtils.isEmpty(path) && temp.equals(path);
    }

    public MusicData(com.duowan.HUYA.SongInfo info) {
        this.id = info.lId;
        this.musicName = info.sTitle;
        this.authorName = info.sSinger;
        this.url = info.sFileUrl;
        this.size = info.iSize;
        this.isAccompaniment = info.iAccompaniment != 0;
        this.status = Status.WaitDownload;
        this.label = info.sLabel;
    }
}
