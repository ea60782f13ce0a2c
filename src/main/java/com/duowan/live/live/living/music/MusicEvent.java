/*
 * Groups the event payloads the music feature posts through ArkUtils.send; each is a plain holder
 * whose public fields are set by its constructor. In the code shown, MusicDownloadManager posts
 * AddCache, DownloadSuccess, DownloadFailed and DownloadProgress, and MusicEnd carries the same
 * two values that MusicContainer.onMusicEnd takes.
 */
package com.duowan.live.live.living.music;

import java.util.ArrayList;
import java.util.List;

public class MusicEvent {
    public MusicEvent() {

    }

    public static class DownloadMusic {
        public MusicData musicData = null;

        public DownloadMusic(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * Carries a list reference, not a copy; MusicContainer.play, which takes such a list, removes
     * finished tracks from it in place.
     */
    public static class PlayMusic {
        public List<MusicData> musicDatas = null;

        public PlayMusic(List<MusicData> musicDatas) {
            this.musicDatas = musicDatas;
        }
    }

    /**
     * Pause and resume carry the track; MusicContainer.pause and resume act only when given the
     * same object that heads their queue.
     */
    public static class PauseMusic {
        public MusicData musicData = null;

        public PauseMusic(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    public static class ResumeMusic {
        public MusicData musicData = null;

        public ResumeMusic(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * Posted once a song's mp3 is unpacked and its duration read, including when an earlier unpack
     * is reused.
     */
    public static class AddCache {
        public MusicData musicData = null;

        public AddCache(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    public static class RemoveCache {
        public MusicData musicData = null;

        public RemoveCache(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * Carries no data; the type alone is the message.
     */
    public static class ReadAllReq {

    }

    public static class ReadAllRsp {
        public ArrayList<MusicData> musicDatas = null;

        public ReadAllRsp(ArrayList<MusicData> musicDatas) {
            this.musicDatas = musicDatas;
        }
    }

    public static class UpdateMyMusics {
        public ArrayList<MusicData> musicDatas = null;

        public UpdateMyMusics(ArrayList<MusicData> musicDatas) {
            this.musicDatas = musicDatas;
        }
    }


    /**
     * 歌曲播放结束
     * RESULT_OK,					//播放完成
     * OPEN_FILE_ERROR,		//打开音乐文件失败
     * DECODER_ERROR, 		//创建mp3解码器失败
     * FILE_NAME_ERROR, 	    //文件名为空
     */
    public static class MusicEnd {
        public String filePath = "";
        public MusicTrack.PlayResult playResult = MusicTrack.PlayResult.RESULT_OK;

        public MusicEnd(String filePath, MusicTrack.PlayResult playResult) {
            this.filePath = filePath;
            this.playResult = playResult;
        }
    }

    /**
     * getSongList 返回结果
     */
    public static class GetSongListResp {
        public ArrayList<MusicData> musicDatas = null;
        public long nextPageId = -2L;
        public int ver = 0;

        public GetSongListResp(ArrayList<MusicData> musicDatas, long nextPageId, int ver) {
            this.musicDatas = musicDatas;
            this.nextPageId = nextPageId;
            this.ver = ver;
        }
    }

    /**
     * Holds both the previous and the new track.
     */
    public static class PlayingMusicChanged {
        public MusicData oldMusic = null;
        public MusicData newMusic = null;

        public PlayingMusicChanged(MusicData oldMusic,MusicData newMusic) {
            this.oldMusic = oldMusic;
            this.newMusic = newMusic;
        }
    }

    public static class UpdateHotMusics {

    }

    public static class UpdateOneHotMusic {
        public MusicData musicData = null;
        public UpdateOneHotMusic(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * Posted only after the mp3 was found in a freshly unpacked folder, never when an existing
     * folder is reused.
     */
    public static class DownloadSuccess {
        public MusicData musicData = null;
        public DownloadSuccess(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * Posted when the download fails, the zip cannot be unpacked, or the mp3 is missing after
     * unpacking.
     */
    public static class DownloadFailed {
        public MusicData musicData = null;
        public DownloadFailed(MusicData musicData) {
            this.musicData = musicData;
        }
    }

    /**
     * The defaults 0 and 1 are replaced by the constructor's values, which in MusicDownloadManager
     * come straight from the downloader callback.
     */
    public static class DownloadProgress {
        public MusicData musicData = null;
        public int currValue = 0;
        public int maxValue = 1;
        public DownloadProgress(MusicData musicData, int currValue, int maxValue) {
            this.musicData = musicData;
            this.currValue = currValue;
            this.maxValue = maxValue;
        }
    }

    /**
     * Carries only whether any music exists.
     */
    public static class SwitchPage{
        public boolean hasMusic = false;

        public SwitchPage(boolean hasMusic) {
            this.hasMusic = hasMusic;
        }
    }

    public static class SearchMusic{
        public ArrayList<MusicData> musicDatas = null;
        public SearchMusic(ArrayList<MusicData> musicDatas) {
            this.musicDatas = musicDatas;
        }
    }

}
