/*
 * Keeps the streamer's downloaded-music list and relays music events between the event bus and a
 * MusicContainer. The list is loaded lazily from a saved JSON string the first time a handler
 * needs it. Add and remove events change it, and onDestroy writes it back with every status reset.
 * Playback commands go to the container through a weak reference, so each is dropped once the
 * container is gone. Song lists from server callbacks are matched to existing MusicData objects
 * where possible before being posted back as events.
 */
package com.duowan.live.live.living.music;

import android.text.TextUtils;

import com.duowan.HUYA.SongInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class MusicPresenter extends BasePresenter {
    /**
     * Held weakly so the presenter does not keep the container alive; each use checks get() for
     * null first.
     */
    private WeakReference<MusicContainer> mMusicContainer;

    private static final String TAG = "MusicPresenter";
    private MusicDownloadManager mMusicDownloadManager = null;
    /**
     * Downloaded music list; null until first loaded from the saved JSON, and set back to null in
     * onDestroy so the next access reloads it.
     */
    private ArrayList<MusicData> mMusicDatas = null;

    /**
     * Track most recently reported as started; replay() plays it again, and onMusicStarted moves
     * it back to WaitPlay when another one starts.
     */
    private MusicData mLastMusicData = null;

    public MusicPresenter(MusicContainer container) {
        mMusicContainer = new WeakReference<>(container);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (mMusicDatas != null) {
            for (MusicData musicData : mMusicDatas) {
                if (musicData != null) {
                    musicData.status = MusicData.Status.WaitPlay;
                }
            }

            String musicListJson = ArkUtils.toJson(mMusicDatas);
            MusicUtil.saveMusicList(musicListJson);
            MusicUtil.removeZipFiles();
            mMusicDatas = null;
        }

    }

    /**
     * Duplicate check by equals(), skipping null entries; a null list counts as not containing the
     * item.
     */
    private boolean hasItem(ArrayList<MusicData> list, MusicData data) {
        boolean ret = false;
        if (null != list) {
            for (MusicData temp : list) {
                if (null != temp && temp.equals(data)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    @IASlot
    public void onAddCache(MusicEvent.AddCache addCache) {
        if (null == addCache || null == addCache.musicData) {
            return;
        }

        if (null == mMusicDatas) {
            mMusicDatas = readMusicsFromCache();
        }

        if (null == mMusicDatas) {
            mMusicDatas = new ArrayList<>();
        }

        if (!hasItem(mMusicDatas, addCache.musicData)) {
            // 加入我的音乐列表中
            mMusicDatas.add(addCache.musicData);
            ArkUtils.send(new MusicEvent.UpdateMyMusics(mMusicDatas));

            // 通知更新该热门音乐
            ArkUtils.send(new MusicEvent.UpdateOneHotMusic(addCache.musicData));
        }
    }


    /**
     * Deletes the file of each entry equal to data, resets its status and duration and drops it
     * from the list; both update events are sent even when nothing matched or the list is not
     * loaded yet.
     */
    public void removeMusic(MusicData data) {
        if (data == null) {
            return;
        }

        if (mMusicDatas != null) {
            Iterator<MusicData> itr = mMusicDatas.iterator();
            while (itr.hasNext()) {
                MusicData cacheData = itr.next();
                if (cacheData != null && cacheData.equals(data)) {
                    MusicUtil.deleteMusic(cacheData);
                    cacheData.status = MusicData.Status.WaitDownload;//没有下载或者下载未完成都置为可下载状态
                    cacheData.durtion = 0;//没有下载或者下载未完成都清空时长
                    itr.remove();
                }
            }
        }

        // 通知更新我的音乐列表
        ArkUtils.send(new MusicEvent.UpdateMyMusics(mMusicDatas));

        // 通知更新该热门音乐
        ArkUtils.send(new MusicEvent.UpdateOneHotMusic(data));
    }

    @IASlot
    public void onRemoveCache(MusicEvent.RemoveCache removeCache) {
        if(null == removeCache || null == removeCache.musicData || null == removeCache.musicData.url){
            return;
        }

        // 当前播放的音乐不能删除
        if (mMusicContainer.get() != null && removeCache.musicData == mMusicContainer.get().getPlayingMusic()) {
            ArkToast.show(R.string.can_not_delete_the_playing_music);
            return;
        }

        removeMusic(removeCache.musicData);
    }

    /**
     * Parses the saved JSON list and drops null entries and those whose MusicUtil.getMusicFilePath
     * is empty; a failed parse gives an empty list, so the result is never null.
     */
    private ArrayList<MusicData> readMusicsFromCache() {
        ArrayList<MusicData> musicDatas = null;

        String jsonString = MusicUtil.readMusicList();
        musicDatas = ArkUtils.parseJson(jsonString, new TypeToken<ArrayList<MusicData>>() {
        }.getType());
        if (null == musicDatas) {
            musicDatas = new ArrayList<>();
        } else {
            Iterator<MusicData> itr = musicDatas.iterator();
            while (itr.hasNext()) {
                MusicData data = itr.next();
                if (data == null || TextUtils.isEmpty(MusicUtil.getMusicFilePath(data))) {
                    itr.remove();
                }
            }
        }
        return musicDatas;
    }

    @IASlot
    public void onReadAllReq(MusicEvent.ReadAllReq req) {
        if (null == mMusicDatas) {
            mMusicDatas = readMusicsFromCache();
            ArkUtils.send(new MusicEvent.SwitchPage(!FP.empty(mMusicDatas)));
        }
        ArkUtils.send(new MusicEvent.ReadAllRsp(mMusicDatas));
    }

    @IASlot(executorID = 1)
    public void onPlayMusic(MusicEvent.PlayMusic event) {
        if (mMusicContainer.get() != null && event != null) {
            mMusicContainer.get().play(event.musicDatas);
        }
    }

    public void setLastMusicData(MusicData data) {
        mLastMusicData = data;
    }

    @IASlot(executorID = 1)
    public void onMusicStarted(LiveEvent.StartMusic event) {
        if (event != null) {
            MusicData lastPlayingData = mLastMusicData;
            if (lastPlayingData != null) {
                lastPlayingData.status = MusicData.Status.WaitPlay;
            }

            mLastMusicData = event.musicData;
            mLastMusicData.status = MusicData.Status.Playing;

            ArkUtils.send(new MusicEvent.PlayingMusicChanged(lastPlayingData, mLastMusicData));
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicEvent.PauseMusic event) {
        if (mMusicContainer.get() != null && event != null) {
            mMusicContainer.get().resume(event.musicData);
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicEvent.ResumeMusic event) {
        if (mMusicContainer.get() != null && event != null) {
            mMusicContainer.get().pause(event.musicData);
        }
    }

    @IASlot
    public void onDownloadMusic(MusicEvent.DownloadMusic event) {
        if (event != null && event.musicData != null) {
            // Created on the first download request and then reused; getMusicDatas also looks up
            // items in it.
            if (mMusicDownloadManager == null) {
                mMusicDownloadManager = new MusicDownloadManager();
            }

            mMusicDownloadManager.download(event.musicData);
        }

    }

    @IASlot(executorID = 1)
    public void onMusicEnd(MusicEvent.MusicEnd end) {
        if (end != null && !TextUtils.isEmpty(end.filePath) && mMusicContainer.get() != null) {
            mMusicContainer.get().onMusicEnd(end.filePath, end.playResult);
        }
    }


    /**
     * Returns the cached MusicData equal to the given SongInfo, loading the list first if needed,
     * or null when nothing matches.
     */
    private MusicData getPlayItem(SongInfo songInfo) {
        MusicData playItem = null;
        if (songInfo == null) {
            return playItem;
        }

        if (mMusicDatas == null) {
            mMusicDatas = readMusicsFromCache();
        }

        if (mMusicDatas == null) {
            return playItem;
        }

        for (MusicData item : mMusicDatas) {
            if (item != null && item.equals(songInfo)) {
                return item;
            }
        }
        return playItem;
    }

    /**
     * Maps server songs to MusicData, preferring the instance already in the downloaded list, then
     * the one the download manager holds, and only then a new MusicData, so status set on shared
     * objects shows in these results. For songs A (downloaded) and B (unknown) the result is
     * [cached A, new MusicData(B)]. Null songs are skipped; a null or empty input returns null,
     * not an empty list.
     */
    private ArrayList<MusicData> getMusicDatas(ArrayList<SongInfo> songInfos) {
        ArrayList<MusicData> datas = null;
        if (!FP.empty(songInfos)) {
            datas = new ArrayList<>();
            for (SongInfo item : songInfos) {
                if (item == null) {
                    continue;
                }

                MusicData playItem = getPlayItem(item);
                if (playItem != null) {
                    datas.add(playItem);
                    continue;
                }

                playItem = (mMusicDownloadManager != null)
                        ? mMusicDownloadManager.getItem(item) : null;
                if (playItem != null) {
                    datas.add(playItem);
                    continue;
                }

                datas.add(new MusicData(item));
            }

        }
        return datas;
    }

    @IASlot
    public void onGetSongList(LiveCallback.GetSongList req) {
        if (req == null || req.songListRsp == null) {
            return;
        }

        ArrayList<MusicData> datas = getMusicDatas(req.songListRsp.getVSong());
        // Page id and version pass through unchanged with the mapped list.
        long lastPageId = req.songListRsp.getLId();
        int ver = req.songListRsp.getIVer();
        ArkUtils.send(new MusicEvent.GetSongListResp(datas, lastPageId, ver));
    }

    @IASlot
    public void onSearchMusic(LiveCallback.SearchMusic req) {
        if (req == null || req.resp == null) {
            return;
        }

        ArrayList<MusicData> datas = getMusicDatas(req.resp.getVSong());
        ArkUtils.send(new MusicEvent.SearchMusic(datas));
    }

    /**
     * Plays the last started track again as a one-item list; does nothing before any track has
     * started or after the container is gone.
     */
    public void replay(){
        if(mLastMusicData != null && mMusicContainer.get() != null){
            ArrayList<MusicData> list = new ArrayList<>();
            list.add(mLastMusicData);
            mMusicContainer.get().play(list);
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(MusicEvent.DownloadFailed event){
        if(event != null && event.musicData != null){
            String msg = BaseApp.gContext.getString(R.string.download_music_failed, event.musicData.musicName);
            ArkToast.show(msg);
        }
    }

}
