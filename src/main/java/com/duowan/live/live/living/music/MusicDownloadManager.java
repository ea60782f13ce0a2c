/*
 * Runs song downloads with at most three in flight and a first-in, first-out wait queue for the
 * rest. download() queues a song and promotes the queue head when a slot is free. doDownload()
 * either reuses an already unpacked folder, or downloads the zip, unpacks it, checks that the mp3
 * exists, reads its duration and posts events. Each finished attempt calls onDownloadOneEnd(),
 * which frees the slot and promotes the next waiting song; the two lists are guarded by this
 * object's lock in the synchronized methods.
 */
package com.duowan.live.live.living.music;

import android.media.MediaMetadataRetriever;

import com.duowan.HUYA.SongInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.http.downloader.DownLoader;
import com.duowan.live.one.module.props.PropResUtil;
import com.duowan.live.one.module.props.PropsPathUtil;
import com.duowan.live.one.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MusicDownloadManager {

    private static final String TAG = "MusicDownloadManager";
    /**
     * Example: with three downloading, a fourth call to download() leaves its song waiting until
     * one of the three ends.
     */
    private static final int MAX_PARALLEL_SIZE = 3;// 支持同时下载多少个音乐

    /**
     * contains and remove here rely on equals(Object), which MusicData does not override, so
     * entries match by identity.
     */
    private ArrayList<MusicData> mDownloadingMusics = new ArrayList<MusicData>();
    private ArrayList<MusicData> mWaittingMusics = new ArrayList<MusicData>();

    public MusicDownloadManager() {

    }

    //使用MediaMetadataRetriever 获取mp3的时长
    private int getDurtion(String fileName) {
        // Returns 0 when the retriever throws, and the retriever is released in every case.
        int milliSecond = 0;

        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(fileName);

            String durtion = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            milliSecond = Utils.parseInt(durtion);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return milliSecond;
    }

    /**
     * A song already downloading is skipped; otherwise it goes to the end of the queue, and the
     * queue head, which may be another song, starts if fewer than three are active.
     */
    public synchronized void download(MusicData musicData) {
        if (mDownloadingMusics.contains(musicData)) {
            return;
        } else {
            mWaittingMusics.add(musicData);
            if (mDownloadingMusics.size() < MAX_PARALLEL_SIZE && !FP.empty(mWaittingMusics)) {
                MusicData waitMusicData = mWaittingMusics.remove(0);
                mDownloadingMusics.add(waitMusicData);
                doDownload(waitMusicData);
            }
        }
    }

    /**
     * When the file was already unpacked, doDownload calls this on the same thread while
     * download() still holds the lock, which Java's reentrant monitors allow.
     */
    public synchronized void onDownloadOneEnd(MusicData musicData) {
        mDownloadingMusics.remove(musicData);
        if (mDownloadingMusics.size() < MAX_PARALLEL_SIZE && !FP.empty(mWaittingMusics)) {
            MusicData waitMusicData = mWaittingMusics.remove(0);
            mDownloadingMusics.add(waitMusicData);
            doDownload(waitMusicData);
        }

    }

    public synchronized MusicData getItem(SongInfo songInfo) {
        for (Iterator iterator = mDownloadingMusics.iterator(); iterator.hasNext(); ) {
            MusicData musicData = (MusicData) iterator.next();
            if (musicData != null && musicData.equals(songInfo)) {
                return musicData;
            }
        }

        for (Iterator iterator = mWaittingMusics.iterator(); iterator.hasNext(); ) {
            MusicData musicData = (MusicData) iterator.next();
            if (musicData != null && musicData.equals(songInfo)) {
                return musicData;
            }
        }
        return null;
    }

    /**
     * Not synchronized itself; it touches only the song and the file system. In the download path
     * the zip is saved to one location and unpacked into another, which is wiped first so that old
     * contents cannot mix in.
     */
    public void doDownload(final MusicData musicData) {

        File musicFile = MusicUtil.getMusicUnzipFileDir(musicData);
        if (!musicFile.exists()) {

            File dirFile = MusicUtil.getMusicZipFileDir(musicData);
            dirFile.getParentFile().mkdirs();
            DownLoader.downLoad(musicData.url, dirFile, new DownLoader.DownLoaderListener() {
                @Override
                public void onSuccess(File file) {

                    File unZipDirFile = MusicUtil.getMusicUnzipFileDir(musicData);

                    PropsPathUtil.removeDirOrFile(unZipDirFile);
                    unZipDirFile.mkdir();
                    boolean isUnZip = PropResUtil.unZipResFile(file, unZipDirFile.getPath());

                    if (!isUnZip) {//解压失败，把解压后的目录及其子目录一并删除
                        PropsPathUtil.removeDirOrFile(unZipDirFile);
                    } else {//解压成功，检查mp3文件是否存在
                        File musicFileMp3 = new File(MusicUtil.getMusicFilePath(musicData));
                        if (musicFileMp3.exists()) {

                            // Duration and WaitPlay are set before AddCache and DownloadSuccess
                            // are posted, so receivers get a song that is ready to play.
                            musicData.durtion = getDurtion(MusicUtil.getMusicFilePath(musicData));
                            musicData.status = MusicData.Status.WaitPlay;
                            ArkUtils.send(new MusicEvent.AddCache(musicData));

                            ArkUtils.send(new MusicEvent.DownloadSuccess(musicData));
                            onDownloadOneEnd(musicData);
                            return;
                        }
                        // The unpacked folder is removed when the mp3 is missing, so the next
                        // attempt downloads again instead of taking the exists branch.
                        PropsPathUtil.removeDirOrFile(unZipDirFile);
                    }




                    //以上条件不成立，就发送onDownloadFailed
                    ArkUtils.send(new MusicEvent.DownloadFailed(musicData));
                    onDownloadOneEnd(musicData);
                }

                @Override
                public void onFailed(int i, File file) {
                    L.error(TAG, "onFailed, i=%d", i);
                    onDownloadOneEnd(musicData);
                    ArkUtils.send(new MusicEvent.DownloadFailed(musicData));

                }

                @Override

                public void onProgress(int n, int i) {
                    // The downloader's two ints are passed on as current and maximum progress, in
                    // the order they were received.
                    ArkUtils.send(new MusicEvent.DownloadProgress(musicData, n, i));
                }
            });

        } else {
            //已解压过，不再下载
            musicData.durtion = getDurtion(MusicUtil.getMusicFilePath(musicData));
            // This branch posts AddCache but no DownloadSuccess.
            musicData.status = MusicData.Status.WaitPlay;
            ArkUtils.send(new MusicEvent.AddCache(musicData));
            onDownloadOneEnd(musicData);
        }


    }
}
