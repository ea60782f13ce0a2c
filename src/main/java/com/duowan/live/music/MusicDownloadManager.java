/*
 * Downloads songs with at most three in flight: enqueue appends to pendingList and, while playlist
 * holds fewer than three, moves the head into playlist and starts download. download fetches the
 * archive, unzips it into the song's folder, reads its duration and posts holder events through
 * ArkUtils. Every outcome ends in onSongDone, which drops the song from playlist and promotes the
 * next pending one. Songs already downloaded finish inside the call, so one enqueue can run a
 * chain of them.
 */
package com.duowan.live.music;

import android.media.MediaMetadataRetriever;

import com.duowan.HUYA.SongInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.downloader.DownLoader;
import com.duowan.auk.util.L;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.mtp.utils.FP;

import java.io.File;
import java.util.ArrayList;

import app.menu2.DownloadMusicHolder;
import app.menu2.FavoriteMusicHolder;
import app.menu2.MusicUtil;
import app.menu2.MusicWithPosition;
import app.menu2.PlayMusicHolder;
import util.SafeLists;

public class MusicDownloadManager {

    /**
     * current playlist, length of 3 maximum
     */
    public ArrayList<MusicData> playlist = new ArrayList<>();
    /**
     * list of pending songs
     */
    public ArrayList<MusicData> pendingList = new ArrayList<>();

    public synchronized void enqueue(MusicData musicData) {
        // Skips songs already in playlist, but a song waiting only in pendingList is appended
        // again.
        if (SafeLists.contains(playlist, musicData)) {
            return;
        }

        SafeLists.add(pendingList, musicData);

        // At most one song is promoted per call; with three in playlist the new song waits until
        // onSongDone frees a slot.
        if (playlist.size() < 3 && !FP.isCollectionEmpty(pendingList)) {
            MusicData focus = SafeLists.removeAt(pendingList, 0);

            SafeLists.add(playlist, focus);

            download(focus);
        }

    }

    public void download(MusicData musicData) {
        if (!(MusicUtil.isMusicDownloaded(musicData))) {
            File toFile = MusicUtil.getMusicFileWithExt(musicData);
            toFile.getParentFile().mkdirs();
            // The archive is saved at the extension path, then extracted into the folder given by
            // getMusicFile.
            DownLoader.downLoad(musicData.url, toFile, new DownLoader.DownLoaderListener() {
                @Override
                public void onSuccess(File file) {
                    // check zip next
                    File zipFile = MusicUtil.getMusicFile(musicData);

                    // Removes any earlier extraction so stale files cannot pass the existence
                    // check below.
                    FileUtils2.delete(zipFile);
                    zipFile.mkdir();

                    if (FileUtils2.unzip(file, zipFile.getPath())) {
                        // A successful unzip is not enough: without the expected music file
                        // inside, the song goes back to WaitDownload.
                        if (new File(MusicUtil.getMusicFilePath(musicData)).exists()) {
                            musicData.durtion = durationOf(MusicUtil.getMusicFilePath(musicData));
                            musicData.status = MusicData.Status.WaitPlay;
                            ArkUtils.send(new PlayMusicHolder(musicData));
                            ArkUtils.send(new FavoriteMusicHolder(musicData));
                            onSongDone(musicData);
                        } else {
                            musicData.status = MusicData.Status.WaitDownload;
                            ArkUtils.send(new DownloadMusicHolder(musicData));
                            onSongDone(musicData);
                        }
                    } else {
                        FileUtils2.delete(zipFile);
                        musicData.status = MusicData.Status.WaitDownload;
                        ArkUtils.send(new DownloadMusicHolder(musicData));
                        onSongDone(musicData);
                    }
                }

                @Override
                public void onFailed(int i, File file, String s) {
                    L.error("MusicDownloadManager", "onFailed, i=%d", i);
                    // The slot is freed before the status is reset, so the next song's events may
                    // be posted before this song's DownloadMusicHolder.
                    onSongDone(musicData);
                    musicData.status = MusicData.Status.WaitDownload;
                    ArkUtils.send(new DownloadMusicHolder(musicData));
                }

                @Override
                public void onProgress(int current, int total) {
                    ArkUtils.send(new MusicWithPosition(musicData, current, total));
                }
            });
        } else {
            musicData.durtion = durationOf(MusicUtil.getMusicFilePath(musicData));
            musicData.status = MusicData.Status.WaitPlay;
            ArkUtils.send(new PlayMusicHolder(musicData));
            onSongDone(musicData);
        }
    }

    /**
     * Reads the duration key, which MediaMetadataRetriever reports in milliseconds. Any exception
     * yields 0, and the retriever is released in every case.
     */
    public final int durationOf(String path) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);

            return DigitUtils.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized MusicData findSong(com.duowan.HUYA.SongInfo songInfo) {
        // Searches playlist before pendingList and returns the first id match, or null.
        for (MusicData data : playlist) {
            if (data != null && data.equals(songInfo)){
                return data;
            }
        }

        for (MusicData data : pendingList) {
            if (data != null && data.equals(songInfo)) {
                return data;
            }
        }

        return null;
    }

    public synchronized void onSongDone(MusicData target) {
        SafeLists.remove(playlist, target);

        // Uses the same refill rule as enqueue, so each finished song lets one pending song start.
        if (playlist.size() < 3 && !FP.isCollectionEmpty(pendingList)) {
            MusicData focus = SafeLists.removeAt(pendingList, 0);

            SafeLists.add(playlist, focus);

            download(focus);
        }
    }
}
