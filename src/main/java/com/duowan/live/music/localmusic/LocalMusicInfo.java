/*
 * Serializable record of one scanned audio file together with its upload and playlist state. New
 * entries start as WaitUpload and WaitPlayList, and entries are matched by their hash.
 */
package com.duowan.live.music.localmusic;

import android.text.TextUtils;

import com.duowan.live.music.MusicData;

import java.io.Serializable;

public class  LocalMusicInfo implements Serializable {

    public enum Status {
        WaitUpload, Uploading, UploadError, WaitPlayList, InPlayList // 待上传，上传中，上传失败， 待进歌曲谱，已进入歌单
    }

    public String musicName;
    public String authorName;
    /**
     * Size in bytes; the adapter shows it in megabytes and an upload-progress update may overwrite
     * it with the upload's maximum value.
     */
    public int size;
    public int duration;
    public String hash;
    public String path;
    public Status status = Status.WaitUpload;
    public Status playListStatus = Status.WaitPlayList;
    public int currValue; //上传进度
    public long lastModified;

    /**
     * Overloads equals rather than overriding Object.equals, so collections do not use it. Two
     * entries match only when both hashes are non-empty and equal, and the argument must not be
     * null.
     */
    public boolean equals(LocalMusicInfo musicInfo) {
        if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(musicInfo.hash) && hash.equals(musicInfo.hash)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new MusicData marked WaitPlay from the name, author, path, duration and size. Hash
     * and upload state are not carried over.
     */
    public static MusicData transformInfo(LocalMusicInfo info) {
        MusicData data = new MusicData();
        data.authorName = info.authorName;
        data.url = info.path;
        data.durtion = info.duration;
        data.musicName = info.musicName;
        data.status = MusicData.Status.WaitPlay;
        data.size = info.size;
        return data;
    }
}
