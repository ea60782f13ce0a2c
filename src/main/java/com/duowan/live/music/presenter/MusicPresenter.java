/*
 * Event-driven presenter for the music list: it registers with ArkUtils in onCreate and handles
 * song-list, search, download, cache and playback events through @IASlot methods. The cachedMusics
 * list, loaded lazily from MusicUtil, is the shared store. Lookups, adds and removals go through
 * it, and adds and removals are re-broadcast as a MusicArrayHolder. Server SongInfo entries become
 * MusicData by reusing a cached entry first, then one the downloader holds, and only then a new
 * object. Playback commands reach the MusicContainer through a weak reference, while
 * CurrentMusicHolder tracks the playing song.
 */
package com.duowan.live.music.presenter;

import android.text.TextUtils;

import app.event.MusicPlayRequest;
import json.JsonUtils;
import app.menu2.CurrentMusicHolder;
import app.menu2.DeleteMusicHolder;
import app.menu2.DownloadMusicHolder;
import app.menu2.FlagHolder;
import app.menu2.MusicListState;
import app.menu2.MusicListWrapper;
import app.menu2.MusicPair;
import app.menu2.MusicQueueHolder;
import app.menu2.MusicReadAllRequest;
import app.menu2.MusicUtil;
import app.menu2.PlayMusicHolder;
import app.menu2.PlaylistHolder;
import app.menu2.RecentMusicHolder;
import app.menu2.RemoveMusicHolder;
import app.menu2.SelectMusicHolder;
import app.menu2.ShareMusicHolder;
import app.menu2.MusicArrayHolder;
import app.song.SongListHolder;
import app.song.SongSearchHolder;

import com.duowan.HUYA.SongInfo;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.music.MusicContainer;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.MusicDownloadManager;
import com.duowan.live.music.MusicPlayEvent;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import util.SafeLists;

public class MusicPresenter extends BasePresenter {

    /**
     * Held weakly so the presenter does not keep the container alive; each use checks get() for
     * null first.
     */
    public WeakReference<MusicContainer> containerRef;
    /**
     * Created on the first download request and then reused, so toMusicDataList can also find
     * songs still in the downloader.
     */
    public MusicDownloadManager downloader = null;
    /**
     * Null until first loaded from MusicUtil. It stays null if loading returns null, except in
     * onAddCache, which falls back to an empty list.
     */
    public ArrayList<MusicData> cachedMusics = null;

    public MusicPresenter(MusicContainer container) {
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Statuses are reset to WaitPlay before saving, so the persisted JSON does not keep a
        // state such as Playing.
        if (cachedMusics != null) {
            for (MusicData music : cachedMusics) {
                if (music == null) continue;
                music.status = MusicData.Status.WaitPlay;
            }

            //保存缓存的歌曲列表
            MusicUtil.saveMusicList(JsonUtils.toJson(cachedMusics));
            MusicUtil.removeZipFiles();
            cachedMusics = null;
        }

        ArkUtils.unregister(this);
    }

    @IASlot
    public void onGetSongList(SongListHolder holder) {
        // Empty holders are ignored. The converted list may be null when vSong is empty, and it is
        // sent together with the list id and version.
        if (holder == null || holder.songList == null) {
            return;
        }
        ArrayList<MusicData> musicList = toMusicDataList(holder.songList.vSong);
        ArkUtils.send(new MusicListState(musicList, holder.songList.lId, holder.songList.iVer));
    }

    @IASlot
    public void onSearchMusic(SongSearchHolder holder) {
        if (holder == null || holder.searchResult == null){
            return;
        }
        ArrayList<MusicData> musicList = toMusicDataList(holder.searchResult.vSong);
        ArkUtils.send(new PlaylistHolder(musicList));
    }

    @IASlot
    public void onDownloadMusic(DeleteMusicHolder holder){
        if (holder == null || holder.music == null) return;
        // Lazily creates the shared downloader, then queues the holder's music on it.
        if (this.downloader == null) this.downloader = new MusicDownloadManager();
        this.downloader.enqueue(holder.music);
    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(DownloadMusicHolder holder) {
        if (holder == null || holder.music == null) return;
        ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_download_music_failed, holder.music.musicName));
    }

    @IASlot
    public void onAddCache(PlayMusicHolder holder){
        if (holder == null || holder.music == null) return;

        // Lazily loads the saved list and falls back to an empty one, so the first add works even
        // with nothing persisted.
        if (this.cachedMusics == null) this.cachedMusics = MusicUtil.loadMusicList();
        if (this.cachedMusics == null) this.cachedMusics = new ArrayList<>();

        // A duplicate by equals is dropped silently, with no broadcast.
        if (containsMusic(this.cachedMusics, holder.music)) return;

        SafeLists.add(this.cachedMusics, holder.music);
        // The whole list is broadcast first, then the added song as the selection.
        ArkUtils.send(new MusicArrayHolder(this.cachedMusics));
        ArkUtils.send(new SelectMusicHolder(holder.music));
    }

    @IASlot
    public void onRemoveCache(ShareMusicHolder holder){
        if (holder == null || holder.music == null || holder.music.url == null) return;

        // Compared by reference against the container's playing song; removing that song is
        // refused with a toast.
        if (containerRef.get() != null && holder.music == containerRef.get().getPlayingMusic()) {
            ArkToast.show(R.string.hyzs_can_not_delete_the_playing_music);
            return;
        }

        removeFromCache(holder.music);
        if (containerRef.get() != null) {
            containerRef.get().removeMusic(holder.music);
        }
    }

    @IASlot
    public void onReadAllReq(MusicReadAllRequest request){
        // FlagHolder is sent only on the first load and tells listeners whether any saved songs
        // exist. Later requests just resend the current list, which may still be null.
        if (this.cachedMusics == null){
            this.cachedMusics = MusicUtil.loadMusicList();
            ArkUtils.send(new FlagHolder(!FP.isCollectionEmpty(this.cachedMusics)));
        }
        ArkUtils.send(new MusicQueueHolder(this.cachedMusics));
    }

    @IASlot(executorID = 1)
    public void onPlayMusic(MusicListWrapper wrapper) {
        if (containerRef.get() != null && wrapper != null) {
            containerRef.get().setPlaylist(wrapper.musicList);
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(RemoveMusicHolder holder) {
        if (containerRef.get() != null && holder != null) {
            containerRef.get().togglePlayIfCurrent(holder.music);
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(RecentMusicHolder holder) {
        if (containerRef.get() != null && holder != null) {
            containerRef.get().onMusicClicked(holder.music);
        }
    }

    /**
     * 播放结果
     */
    @IASlot(executorID = 1)
    public void onMusicEnd(MusicPlayEvent event) {
        // Only non-music events that carry a file path are passed to the container as a play
        // result.
        if (event != null && !TextUtils.isEmpty(event.filePath) && !event.isMusic){
            if (containerRef!=null && containerRef.get()!=null){
                containerRef.get().onPlayResult(event.filePath, event.result);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMusicStarted(MusicPlayRequest request) {
        if (request == null) {
            return;
        }

        // The previous song goes back to WaitPlay before the new one is marked Playing. Both are
        // then broadcast as a MusicPair, whose previous side is null when nothing was playing.
        MusicData prevPlayingMusic = CurrentMusicHolder.getInstance().getMusic();
        if (prevPlayingMusic != null){
            prevPlayingMusic.status = MusicData.Status.WaitPlay;
        }

        CurrentMusicHolder.getInstance().setMusic(request.musicData);
        request.musicData.status = MusicData.Status.Playing;
        ArkUtils.send(new MusicPair(prevPlayingMusic, request.musicData));
    }

    public final ArrayList<MusicData> toMusicDataList(ArrayList<SongInfo> songInfoList) {
        // Returns null, not an empty list, when FP.isCollectionEmpty reports the input as empty.
        // Null entries in the input are skipped.
        if (FP.isCollectionEmpty(songInfoList)) return null;

        ArrayList<MusicData> musicList = new ArrayList<>();
        // For three songs where the first is cached and the second is in the downloader, the
        // result holds the cached object, the downloader's object and a fresh MusicData, in input
        // order. Status changes on those shared objects therefore show in both places.
        for (SongInfo info : songInfoList) {
            if (info == null) continue;

            /*--- 先从缓存里找找, 有就直接使用 ---*/
            MusicData cachedData = findCachedData(info);
            if (cachedData != null){
                SafeLists.add(musicList, cachedData);
                continue;
            }

            /*--- 再从正在下载列表找找, 有就直接使用 ---*/
            MusicData downloadingSong = this.downloader != null ? this.downloader.findSong(info) : null;
            if (downloadingSong != null){
                SafeLists.add(musicList, downloadingSong);
                continue;
            }

            /*--- 前面找不到, 就新建一个 ---*/
            SafeLists.add(musicList, new MusicData(info));
        }
        return musicList;
    }

    public final MusicData findCachedData(SongInfo info){
        if (info == null) return null;

        // Loading the saved list here lets search results match cached songs even before any add
        // or read request.
        if (this.cachedMusics == null){
            this.cachedMusics = MusicUtil.loadMusicList();
        }

        if (this.cachedMusics == null) return null;

        for (MusicData last : this.cachedMusics){
            // Matching uses MusicData.equals against the SongInfo, and the first match wins.
            if (last != null && last.equals(info)) return last;
        }

        return null;
    }

    public final boolean containsMusic(ArrayList<MusicData> musics, MusicData music){
        if (musics == null) return false;

        for (MusicData item : musics){
            // Uses equals, not identity, so a different object for the same song counts as
            // present.
            if (item != null && item.equals(music)) return true;
        }

        return false;
    }

    public void removeFromCache(MusicData music) {
        if (music == null) return;

        if (this.cachedMusics != null) {
            // Removes every equal entry. Each one has its stored file deleted and is reset to
            // WaitDownload with zero duration.
            Iterator<MusicData> it = SafeLists.iterator(cachedMusics);
            while (it.hasNext()) {
                MusicData tmp = it.next();
                if (tmp != null && tmp.equals(music)) {
                    MusicUtil.deleteMusic(tmp);
                    tmp.status = MusicData.Status.WaitDownload;
                    tmp.durtion = 0;
                    it.remove();
                }
            }
        }

        // Broadcasts even when nothing matched or the list is null, so listeners still get the
        // selection update.
        ArkUtils.send(new MusicArrayHolder(this.cachedMusics));
        ArkUtils.send(new SelectMusicHolder(music));
    }

    public void playCurrent(){
        // Replays the current song as a one-item playlist and sends a MusicPair with no previous
        // song.
        MusicData music = CurrentMusicHolder.getInstance().getMusic();
        if (music == null || this.containerRef.get() == null) return;

        ArrayList<MusicData> playlist = new ArrayList<>();
        SafeLists.add(playlist, music);
        this.containerRef.get().setPlaylist(playlist);
        ArkUtils.send(new MusicPair(null, music));
    }

}
