/*
 * Scans a fixed list of folders on external storage for .mp3 files when a ScanMusic event arrives.
 * It swaps in any entry MusicUploadManager already tracks and posts the result as
 * GetLocalMusicsRsp. Every scan rebuilds the list from scratch, so files removed since the last
 * scan drop out.
 */
package com.duowan.live.live.living.music.localmusic;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.live.common.framework.AbstractPresenter;
import com.duowan.live.live.living.music.MusicEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地歌单获取
 */

public class LocalMusicPresenter extends AbstractPresenter {
    private static final String SUFFIX = ".mp3";

    /**
     * Each folder path is built by appending straight onto getSDCardPath(), so that value must end
     * with a path separator.
     */
    private static final String MUSIC = MusicFileUtils.getSDCardPath() + "Music";
    private static final String QQMUSIC = MusicFileUtils.getSDCardPath() + "qqmusic"; // QQ音乐
    private static final String KGMUSIC = MusicFileUtils.getSDCardPath() + "kgmusic/download";    // 酷狗
    private static final String WYMUSIC = MusicFileUtils.getSDCardPath() + "netease/cloudmusic/Music";
    private static final String XMMUSIC = MusicFileUtils.getSDCardPath() + "xiami/audios"; // 虾米
    private static final String MIUI = MusicFileUtils.getSDCardPath() + "miui/music/mp3"; // 小米

    /**
     * Folders are scanned in this order, and their files are appended in the same order.
     */
    private List<String> musicPath = Arrays.asList(MUSIC, QQMUSIC, KGMUSIC, WYMUSIC, XMMUSIC, MIUI);

    private ArrayList<LocalMusicInfo> musicInfos = null;


    @IASlot
    public void onScanMusic(MusicEvent.ScanMusic scanMusic) {
        musicInfos = new ArrayList<>();
        MusicFileUtils.initLocalMusicInfoCache();
        List<LocalMusicInfo> infos;
        for (String path : musicPath) {
            infos = MusicFileUtils.listFilesInDirWithFilter(path, SUFFIX);
            // A folder that is missing or has no matching files adds nothing.
            if(!FP.empty(infos)){
                musicInfos.addAll(infos);
            }
        }

        ArkUtils.send(new MusicEvent.GetLocalMusicsRsp(getMusicInfos(musicInfos)));
    }

    /**
     * Each scanned entry is replaced by MusicUploadManager's copy when it has one, so upload
     * status and progress survive a rescan. An empty scan returns null instead of an empty list,
     * and the dialog shows that as no data.
     */
    private ArrayList<LocalMusicInfo> getMusicInfos(ArrayList<LocalMusicInfo> musicInfos) {
        ArrayList<LocalMusicInfo> musicDatas = null;
        if (!FP.empty(musicInfos)) {
            musicDatas = new ArrayList<>();
            for (LocalMusicInfo musicInfo : musicInfos) {
                LocalMusicInfo data = MusicUploadManager.getInstance().getItem(musicInfo);
                if (data != null) {
                    musicInfo = data;
                }
                musicDatas.add(musicInfo);
            }
        }
        return musicDatas;
    }
}
