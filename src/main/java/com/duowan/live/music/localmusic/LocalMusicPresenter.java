/*
 * Scans a fixed set of music folders on external storage for .mp3 files when a ScanMusicRequest
 * arrives on the ArkUtils bus, and answers with a LocalMusicsResponse. The presenter must be
 * created before a request arrives, since only onCreate registers it on the bus. Before replying,
 * any file that MusicUploader still has as a pending upload is replaced by that pending entry, so
 * a rescan keeps the upload state of those rows.
 */
package com.duowan.live.music.localmusic;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.mtp.utils.FP;

import musicevent.LocalMusicsResponse;
import app.menu2.ScanMusicRequest;
import util.SafeLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalMusicPresenter extends BasePresenter {
    /**
     * Every folder is MusicFileUtils.getExternalSdCardPath() joined directly to a relative name,
     * so that path must end with a separator.
     */
    public static final String MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "Music";
    public static final String QQ_MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "qqmusic";
    public static final String KUGOU_MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "kgmusic/download";
    public static final String NETEASE_MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "netease/cloudmusic/Music";
    public static final String XIAMI_MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "xiami/audios";
    public static final String MIUI_MUSIC_DIR = MusicFileUtils.getExternalSdCardPath() + "miui/music/mp3";

    /**
     * Scan order follows this list, and so does the order of the reported files.
     */
    public List<String> musicDirs = Arrays.asList(MUSIC_DIR, QQ_MUSIC_DIR, KUGOU_MUSIC_DIR, NETEASE_MUSIC_DIR, XIAMI_MUSIC_DIR, MIUI_MUSIC_DIR);

    public ArrayList<LocalMusicInfo> scannedMusic = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The bus subscription lasts until onDestroy; ScanMusicRequests sent after that go
        // unanswered.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @IASlot()
    public void onScanMusic(ScanMusicRequest request) {
        // Each request starts a new list, so results never accumulate across scans.
        scannedMusic = new ArrayList<>();

        // The cache is loaded once per scan, before any folder is read.
        MusicFileUtils.loadMusicCache();
        for (String dir : musicDirs) {
             // Only files with the ".mp3" suffix are collected; missing or empty folders add
             // nothing.
             List<LocalMusicInfo> musicInfos = MusicFileUtils.scanMusicFiles(dir, ".mp3");
             if (!FP.isCollectionEmpty(musicInfos)) {
                 SafeLists.addAll(scannedMusic, musicInfos, false);
             }
        }

        // An empty scan turns into a null list through convertMusicInfos.
        ArkUtils.send(new LocalMusicsResponse(convertMusicInfos(scannedMusic)));
    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a new list in the same order,
     * where each file is either itself or its matching pending upload from MusicUploader.
     */
    public final ArrayList<LocalMusicInfo> convertMusicInfos(ArrayList<LocalMusicInfo> originInfos) {
        ArrayList<LocalMusicInfo> musicInfos = null;
        if (!FP.isCollectionEmpty(originInfos)) {
            musicInfos = new ArrayList<>();
            for (LocalMusicInfo musicInfo : originInfos) {
                // The match found by findPendingUpload replaces the scanned entry, so the
                // uploader's own instance, with its progress, is what the list displays.
                LocalMusicInfo syncMusicInfo = MusicUploader.getInstance().findPendingUpload(musicInfo);
                if (syncMusicInfo != null) {
                    musicInfo = syncMusicInfo;
                }
                SafeLists.add(musicInfos, musicInfo);
            }
        }
        return musicInfos;
    }
}
