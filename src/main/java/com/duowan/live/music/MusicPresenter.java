/*
 * Handles music events: it keeps the cached song list, converts server song lists to MusicData,
 * and relays playback requests to a MusicContainer held weakly. The cached list is loaded from
 * MusicCacheStore on first use, changed by AddCache and RemoveCache, and served to
 * ReadAllMusicRequest; onDestroy saves it with all statuses reset. Song lists and search results
 * arriving as callbacks are mapped to MusicData that reuses cached or downloading objects, then
 * reposted as SongListLoaded or SearchResult. Slots receive events only between the register in
 * onCreate and the unregister in onDestroy.
 */
package com.duowan.live.music;

import android.text.TextUtils;

import com.duowan.HUYA.SongInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.music.callback.SearchMusicCallback;
import com.duowan.live.music.callback.SongListCallback;
import com.duowan.live.music.event.MusicStartedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class MusicPresenter extends BaseManager {

    /**
     * Created on the first download request; until then toMusicDataList cannot reuse downloading
     * entries.
     */
    private MusicDownloader downloader = null;
    /**
     * Null until loaded from MusicCacheStore; the same list object is posted in CacheListChanged
     * and ReadAllMusicResponse, so receivers see later edits.
     */
    private ArrayList<MusicData> musicList = null;

    /**
     * Weak, so each use checks get() for null.
     */
    private WeakReference<MusicContainer> containerRef;

    public MusicPresenter(MusicContainer container) {
        containerRef = new WeakReference<MusicContainer>(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every entry goes back to WaitPlay before saving so no Playing state is stored; the list
        // is then dropped and reloaded on next use.
        if (musicList != null) {
            for (MusicData musicData : musicList) {
                if (musicData != null) {
                    musicData.status = MusicData.Status.WaitPlay;
                }
            }
            MusicCacheStore.save(ArkUtils.toJson(musicList));
            MusicCacheStore.commit();
            musicList = null;
        }

        ArkUtils.unregister(this);
    }

    /**
     * Matches with equals and skips null items.
     */
    private boolean containsMusic(ArrayList<MusicData> _list, MusicData data) {
        if (_list != null) {
            Iterator<MusicData> iterator = _list.iterator();
            while (iterator.hasNext()) {
                MusicData item = iterator.next();
                if (item == null || !item.equals(data)) {
                    continue;
                }

                return true;
            }
        }

        return false;
    }

    @IASlot
    public void onAddCache(MusicEvents.AddCache event) {
        if (event == null || event.music == null) {
            return;
        }

        if (musicList == null) {
            musicList = MusicCacheStore.load();
        }

        // Falls back to an empty list when the store has nothing, so the add below always has a
        // list.
        if (musicList == null) {
            musicList = new ArrayList<MusicData>();
        }

        // A duplicate returns without posting any events.
        if (containsMusic(musicList, event.music)) {
            return;
        }

        musicList.add(event.music);

        ArkUtils.send(new MusicEvents.CacheListChanged(musicList));
        ArkUtils.send(new MusicEvents.OneMusicUpdated(event.music));
    }

    /**
     * Removes every entry equal to data, not just the first. Each is deleted from the store and
     * has its status and duration reset, so the same object shown elsewhere reads as not
     * downloaded. Events are posted even when nothing matched, with a null list if the cache was
     * never loaded.
     */
    public void removeFromCache(MusicData data) {
        if (data == null) {
            return;
        }

        if (musicList != null) {

            Iterator<MusicData> iterator = musicList.iterator();
            while (iterator.hasNext()) {
                MusicData item = iterator.next();
                if (item == null || !item.equals(data)) {
                    continue;
                }

                MusicCacheStore.delete(item);
                item.status = MusicData.Status.WaitDownload;
                item.durtion = 0;
                iterator.remove();

            }
        }

        ArkUtils.send(new MusicEvents.CacheListChanged(musicList));
        ArkUtils.send(new MusicEvents.OneMusicUpdated(data));

    }

    @IASlot
    public void onRemoveCache(MusicEvents.RemoveCache event) {
        if ((event == null) || (event.music == null) || (event.music.url == null)) {
            return;
        }
        // Compared by reference with the container's playing music; that song is refused with a
        // toast and stays cached.
        if (containerRef.get() != null && event.music == containerRef.get().getPlayingMusic()) {
            ArkToast.show(R.string.can_not_delete_the_playing_music);
            return;
        }
        removeFromCache(event.music);

        if (containerRef.get() != null) {
            containerRef.get().onMusicRemoved(event.music);
        }

    }

    @IASlot
    public void onReadAllReq(MusicEvents.ReadAllMusicRequest event) {
        // CacheEmptyState is posted only on the first load; its flag is true when the loaded list
        // has entries.
        if (musicList == null) {
            musicList = MusicCacheStore.load();
            ArkUtils.send(new MusicEvents.CacheEmptyState(!FP.empty(musicList)));
        }

        ArkUtils.send(new MusicEvents.ReadAllMusicResponse(musicList));
    }

    @IASlot(executorID = 1)
    public void onPlayMusic(MusicEvents.PlayAllMusicEvent event) {
        if (containerRef.get() != null && event != null) {
            containerRef.get().playMusicList(event.musicList);
        }
    }

    @IASlot(executorID = 1)
    public void onMusicStarted(MusicStartedEvent event) {
        if (event != null) {
            // Order matters: the old song is reset to WaitPlay before the new one is stored and
            // marked Playing, and PlayingMusicChanged then carries both so list views can redraw
            // the two rows.
            MusicData preMusic = MusicPlayerManager.getInstance().getPlayingMusic();
            if (preMusic != null) {
                preMusic.status = MusicData.Status.WaitPlay;
            }
            MusicPlayerManager.getInstance().setPlayingMusic(event.music);

            MusicData musicData = event.music;
            musicData.status = MusicData.Status.Playing;
            ArkUtils.send(new MusicEvents.PlayingMusicChanged(preMusic, musicData));

        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicEvents.PauseMusic event) {
        if (containerRef.get() != null && event != null) {
            containerRef.get().pauseMusic(event.music);
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicEvents.ResumeMusic event) {
        if (containerRef.get() != null && event != null) {
            containerRef.get().resumeMusic(event.music);
        }
    }

    @IASlot
    public void onDownloadMusic(MusicEvents.DownloadMusicReq event) {
        if (event == null || event.music == null) {
            return;
        }

        if (downloader == null) {
            downloader = new MusicDownloader();
        }

        downloader.download(event.music);
    }

    @IASlot(executorID = 1)
    public void onMusicEnd(MusicEvents.MusicEnd event) {
        MusicContainer container = containerRef.get();
        // Ignored without a container or a music id.
        if (event == null || TextUtils.isEmpty(event.musicId) || container == null) {
            return;
        }
        container.onMusicEnd(event.musicId, event.result);
    }

    /**
     * Compares each cached MusicData to the SongInfo through MusicData.equals, loading the cache
     * first if needed.
     */
    private MusicData findMusic(SongInfo songInfo) {
        if (songInfo == null) {
            return null;
        }

        if (musicList == null) {
            musicList = MusicCacheStore.load();
        }

        if (musicList != null) {
            Iterator<MusicData> iterator = musicList.iterator();
            while (iterator.hasNext()) {
                MusicData item = iterator.next();
                if (item == null || !item.equals(songInfo)) {
                    continue;
                }

                return item;
            }
        }

        return null;
    }

    /**
     * Returns null for a null or empty input and skips null songs. Example: three songs, one
     * cached, one downloading and one new, give the cached object, the downloader's object and a
     * new MusicData, in that order, so status changes stay shared with those lists.
     */
    private ArrayList<MusicData> toMusicDataList(ArrayList<SongInfo> songInfoList) {
        if (FP.empty(songInfoList)) {
            return null;
        }

        ArrayList<MusicData> list = new ArrayList<MusicData>();

        for (SongInfo songInfo : songInfoList) {
            if (songInfo == null) {
                continue;
            }

            // prefer the cached entry, then the one being downloaded, else a new one
            MusicData data = findMusic(songInfo);
            if (data != null) {
                list.add(data);
            } else {
                data = null;
                if (downloader != null) {
                    data = this.downloader.find(songInfo);
                }

                if (data != null) {
                    list.add(data);
                } else {
                    list.add(new MusicData(songInfo));
                }
            }

        }

        return list;
    }

    @IASlot
    public void onGetSongList(SongListCallback event) {
        if (event == null || event.response == null) {
            return;
        }
        // A null result from an empty song list leaves HotRecommendContainer's rows unchanged,
        // while listId and version are still passed on.
        ArrayList<MusicData> result = toMusicDataList(event.response.getVSong());
        long listId = event.response.getLId();
        int listVersion = event.response.getIVer();
        ArkUtils.send(new MusicEvents.SongListLoaded(result, listId, listVersion));
    }

    @IASlot
    public void onSearchMusic(SearchMusicCallback event) {
        if (event == null || event.response == null) {
            return;
        }

        ArrayList<MusicData> result = toMusicDataList(event.response.getVSong());
        ArkUtils.send(new MusicEvents.SearchResult(result));
    }

    /**
     * The null previous song means receivers only redraw the current one.
     */
    public void showPlayingMusic() {
        MusicData playingMusic = MusicPlayerManager.getInstance().getPlayingMusic();
        if (playingMusic != null && containerRef.get() != null) {
            ArrayList<MusicData> _list = new ArrayList<MusicData>();
            _list.add(playingMusic);
            containerRef.get().playMusicList(_list);
            ArkUtils.send(new MusicEvents.PlayingMusicChanged(null, playingMusic));
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(MusicEvents.DownloadFailed event) {
        if (event == null || event.music == null) {
            return;
        }
        // Shows the song's name in the failure toast.
        ArkToast.show(ArkValue.gContext.getString(R.string.download_music_failed, event.music.musicName));

    }

}
