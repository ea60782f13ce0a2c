/*
 * Holds the state of one video-editing project in a process-wide singleton: clips, captions,
 * stickers, clip stickers, music, recordings and transitions, plus values such as position, volume
 * and speed. The setters for captions, stickers, clip stickers and music group the incoming items
 * by track id into a matching map, then renumber the tracks from 0 in place before storing the
 * list, so each map and its list share the same objects. setRecords reads the size of the music
 * map, so music must be set before recordings. updateTrackId moves matching items onto a given
 * track, and clear empties the project so it can be reused.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.util.Size;
import android.util.SparseArray;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.dallevex.svkit.edit.SvFx;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvVideoResolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import util.SafeLists;
import util.SafeMaps;

public class ProjectData {

    /**
     * Shared project. It is null until the first getInstance call and again after releaseInstance.
     */
    public static ProjectData instance;

    /**
     * Lazily creates the project on first use. The method itself is synchronized, so the inner
     * locked check always runs while the class lock is already held.
     */
    public static synchronized ProjectData getInstance() {
        if (instance == null) {
            synchronized (ProjectData.class) {
                if (instance == null) {
                    instance = new ProjectData();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared project, and the next getInstance builds a new empty one. Code that kept
     * the old reference still sees the old data.
     */
    public static synchronized void releaseInstance() {
        instance = null;
    }

    /**
     * These lists start empty in the constructor but can be replaced through the setters.
     * setMusicInfos can leave musicInfos null, which is why clear checks each list before using
     * it.
     */
    public ArrayList<CaptionInfo> captions;
    public ArrayList<StickerInfo> stickers;
    public ArrayList<StickerInfo> extraStickers;
    public ArrayList<ClipInfo> clips;
    public ArrayList<ClipStickerInfo> clipStickers;
    public ArrayList<RecordInfo> records;
    public ArrayList<TransitionInfo> transitions;
    public ArrayList<MusicInfo> musicInfos;
    public SvVideoResolution resolution;
    public float volume = 1f;
    public int position;
    public double speed;
    public int selectedIndex = 0;
    /**
     * Track layout keyed by an int. Only clear touches it here, and getTrackData returns it
     * without copying.
     */
    public SparseArray<ArrayList<TrackData>> trackData = new SparseArray<>();

    public long startOffset;
    public long endOffset;
    public boolean enabled;

    /**
     * Maps from a track id to the items on that track. Each one is rebuilt by its organize method,
     * so the keys are always 0 up to the number of tracks minus 1.
     */
    public Map<Integer, ArrayList<MusicInfo>> musicInfoMap = new HashMap<>();
    public Map<Integer, ArrayList<CaptionInfo>> captionInfoMap = new HashMap<>();
    public Map<Integer, ArrayList<StickerInfo>> stickerInfoMap = new HashMap<>();
    public Map<Integer, ArrayList<ClipStickerInfo>> clipStickerInfoMap = new HashMap<>();

    /**
     * Only the lists are created here; resolution stays null until setResolution is called, and
     * volume starts at 1.
     */
    public ProjectData() {
        captions = new ArrayList<>();
        stickers = new ArrayList<>();
        extraStickers = new ArrayList<>();
        clips = new ArrayList<>();
        records = new ArrayList<>();
        transitions = new ArrayList<>();
        musicInfos = new ArrayList<>();
        clipStickers = new ArrayList<>();
    }

    /**
     * Organizes before storing, so the trackIds of the caller's items are changed in place and
     * clipStickerInfoMap matches the new list.
     */
    public void setClipStickers(ArrayList<ClipStickerInfo> clipStickers) {
        organizeClipStickers(clipStickers);
        this.clipStickers = clipStickers;
    }

    public void setExtraStickers(ArrayList<StickerInfo> extraStickers) {
        this.extraStickers = extraStickers;
    }

    public void setSelectedIndex(int currentIndex) {
        selectedIndex = currentIndex;
    }

    /**
     * For a null argument, the entries of the old list are removed in place and then the field is
     * set to null, so getMusicInfos returns null afterwards. For a non-null argument, the music is
     * organized first, which also resets musicInfoMap to its tracks.
     */
    public void setMusicInfos(ArrayList<MusicInfo> musicInfo) {
        if (musicInfo == null) {
            if (this.musicInfos != null) {
                this.musicInfos.clear();
            }
        } else {
            organizeMusic(musicInfo);
        }
        this.musicInfos = musicInfo;
    }

    public void setCaptions(ArrayList<CaptionInfo> captions) {
        organizeCaptions(captions);
        this.captions = captions;
    }


    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Negative positions are clamped, so -5 is stored as 0. There is no upper bound.
     */
    public void setPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        this.position = position;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Puts every recording on the track just after the music tracks. If organizeMusic produced
     * tracks 0 and 1, the map size is 2, so each record whose trackId is not 2 is logged and set
     * to 2. The list must be non-null.
     */
    public void setRecords(ArrayList<RecordInfo> records) {
        for (RecordInfo recordInfo : records) {
            if (recordInfo.getTrackId() != musicInfoMap.size()) {
                L.info("recordInfo.getTrackId()===" + recordInfo.getTrackId() + ",musicInfoAndData.size=" + musicInfoMap.size());
                recordInfo.setTrackId(musicInfoMap.size());
            }
        }
        this.records = records;
    }

    /**
     * Organizes before storing, so the caller's items get new trackIds and stickerInfoMap matches
     * this list.
     */
    public void setStickers(ArrayList<StickerInfo> stickers) {
        organizeStickers(stickers);
        this.stickers = stickers;
    }

    public void setTransitions(ArrayList<TransitionInfo> transitions) {
        this.transitions = transitions;
    }

    /**
     * Stored as given, with no grouping; copyClips, resetClipLinks and getVideoSize all read this
     * list.
     */
    public void setClips(ArrayList<ClipInfo> clips) {
        this.clips = clips;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setResolution(SvVideoResolution resolution) {
        this.resolution = resolution;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * Groups captions by their current track id, then renumbers the groups 0, 1, 2... in the map's
     * iteration order, closing gaps: if the groups come out as track 3 then track 7, they become 0
     * and 1. The map is emptied first, so only the given list is grouped. Null entries are
     * skipped; the list itself must be non-null.
     */
    public void organizeCaptions(ArrayList<CaptionInfo> captions) {
        int captionTrackId = 0;
        SafeMaps.clear(captionInfoMap);
        for (int i = 0; i < captions.size(); i++) {
            CaptionInfo captionInfo = SafeLists.get(captions, i, null);
            if (captionInfo == null) {
                continue;
            }
            // The first item on a track creates that track's group, and later items with the same
            // trackId join it in list order.
            if (SafeMaps.containsKey(captionInfoMap, captionInfo.getTrackId(), false)) {
                ArrayList<CaptionInfo> captionInfos = SafeMaps.get(captionInfoMap, captionInfo.getTrackId(), null);
                SafeLists.add(captionInfos, captionInfo);
            } else {
                ArrayList<CaptionInfo> captionInfos = new ArrayList<>();
                SafeLists.add(captionInfos, captionInfo);
                SafeMaps.put(captionInfoMap, captionInfo.getTrackId(), captionInfos);
            }
        }

        L.info("setCaptionData==" + captionInfoMap.size());
        // 按分组顺序重新编号轨道
        for (ArrayList<CaptionInfo> captionInfos : SafeMaps.values(captionInfoMap)) {
            for (CaptionInfo captionInfo : captionInfos) {
                captionInfo.setTrackId(captionTrackId);
            }
            captionTrackId++;
        }
    }

    /**
     * Same grouping and gap-closing renumbering as organizeCaptions, applied to music. For
     * example, music on tracks 2 and 5 ends up on tracks 0 and 1, and musicInfoMap then has size
     * 2, which is the value setRecords uses.
     */
    public void organizeMusic(ArrayList<MusicInfo> musicInfos) {
        int musicTrackId = 0;
        SafeMaps.clear(musicInfoMap);
        for (int i = 0; i < musicInfos.size(); i++) {
            MusicInfo musicInfo = SafeLists.get(musicInfos, i, null);
            if (musicInfo == null) {
                continue;
            }
            if (SafeMaps.containsKey(musicInfoMap, musicInfo.getTrackId(), false)) {
                ArrayList<MusicInfo> musicInfoList = SafeMaps.get(musicInfoMap, musicInfo.getTrackId(), null);
                SafeLists.add(musicInfoList, musicInfo);
            } else {
                ArrayList<MusicInfo> musicInfoList = new ArrayList<>();
                SafeLists.add(musicInfoList, musicInfo);
                SafeMaps.put(musicInfoMap, musicInfo.getTrackId(), musicInfoList);
            }
        }

        L.info("setCaptionData==" + musicInfoMap.size());
        for (ArrayList<MusicInfo> musicInfoList : SafeMaps.values(musicInfoMap)) {
            for (MusicInfo musicInfo : musicInfoList) {
                musicInfo.setTrackId(musicTrackId);
            }
            musicTrackId++;
        }
    }

    /**
     * Same grouping and renumbering as organizeCaptions, applied to stickers and stickerInfoMap.
     * Items in extraStickers are not included.
     */
    public void organizeStickers(ArrayList<StickerInfo> stickers) {
        int stickTrackId = 0;
        SafeMaps.clear(stickerInfoMap);
        for (int i = 0; i < stickers.size(); i++) {
            StickerInfo stickerInfo = SafeLists.get(stickers, i, null);
            if (stickerInfo == null) {
                continue;
            }
            if (SafeMaps.containsKey(stickerInfoMap, stickerInfo.getTrackId(), false)) {
                ArrayList<StickerInfo> stickerInfoList = SafeMaps.get(stickerInfoMap, stickerInfo.getTrackId(), null);
                SafeLists.add(stickerInfoList, stickerInfo);
            } else {
                ArrayList<StickerInfo> stickerInfoList = new ArrayList<>();
                SafeLists.add(stickerInfoList, stickerInfo);
                SafeMaps.put(stickerInfoMap, stickerInfo.getTrackId(), stickerInfoList);
            }
        }

        L.info("setStickerData==" + stickerInfoMap.size());
        for (ArrayList<StickerInfo> stickerInfoList : SafeMaps.values(stickerInfoMap)) {
            for (StickerInfo stickerInfo : stickerInfoList) {
                stickerInfo.setTrackId(stickTrackId);
            }
            stickTrackId++;
        }
    }


    /**
     * Same grouping and renumbering as organizeCaptions, applied to clip stickers. It also logs
     * each old and new track id.
     */
    public void organizeClipStickers(ArrayList<ClipStickerInfo> clipStickers) {
        int clipStickTrackId = 0;
        SafeMaps.clear(clipStickerInfoMap);
        for (int i = 0; i < clipStickers.size(); i++) {
            ClipStickerInfo clipStickerInfo = SafeLists.get(clipStickers, i, null);
            if (clipStickerInfo == null) {
                continue;
            }
            if (SafeMaps.containsKey(clipStickerInfoMap, clipStickerInfo.getTrackId(), false)) {
                ArrayList<ClipStickerInfo> clipStickerInfoList = SafeMaps.get(clipStickerInfoMap, clipStickerInfo.getTrackId(), null);
                SafeLists.add(clipStickerInfoList, clipStickerInfo);
            } else {
                ArrayList<ClipStickerInfo> clipStickerInfoList = new ArrayList<>();
                SafeLists.add(clipStickerInfoList, clipStickerInfo);
                SafeMaps.put(clipStickerInfoMap, clipStickerInfo.getTrackId(), clipStickerInfoList);
            }
        }
        L.info("setclipStickerInfoData==" + clipStickerInfoMap.size());
        for (ArrayList<ClipStickerInfo> clipStickerInfoList : SafeMaps.values(clipStickerInfoMap)) {
            for (ClipStickerInfo clipStickerInfo : clipStickerInfoList) {
                L.info("原先轨道ClipStickerInfo.Id，=" + clipStickerInfo.getTrackId() + ",替换成=" + clipStickTrackId);
                clipStickerInfo.setTrackId(clipStickTrackId);
            }
            clipStickTrackId++;
        }
    }


    // type: 0 字幕, 1 贴纸, 2 音乐/录音, 5 片段贴纸
    public void updateTrackId(TrackData trackData, int type, SvTimeline timeline) {
        // Captions and stickers are matched by getId equal to trackData.id. Every item that
        // matches is moved, and any type code not in the list above changes nothing.
        if (type == 0) {
            for (CaptionInfo captionInfo : captions) {
                if (captionInfo == null) {
                    continue;
                }
                if (captionInfo.getId() == trackData.id) {
                    L.info("updateTrackId 原先captionInfo.getTrackId=" + captionInfo.getTrackId() + "更新为:" + trackData.trackId);
                    captionInfo.setTrackId(trackData.trackId);
                }
            }
        } else if (type == 1) {
            for (StickerInfo stickerInfos : stickers) {
                if (stickerInfos == null) {
                    continue;
                }
                if (stickerInfos.getId() == trackData.id) {
                    L.info("updateTrackId 原先stickerInfo.getTrackId=" + stickerInfos.getTrackId() + "更新为:" + trackData.trackId);
                    stickerInfos.setTrackId(trackData.trackId);
                }
            }
        } else if (type == 2) {
            // Recordings are not matched by id: every recording not already on trackData.trackId
            // is moved there, so all of them always share one track.
            if (trackData.isRecord) {
                for (RecordInfo recordInfo : records) {
                    if (recordInfo == null) {
                        continue;
                    }
                    if (recordInfo.getTrackId() != trackData.trackId) {
                        L.info("updateTrackId recordInfo.getTrackId=" + recordInfo.getTrackId() + "更新为:" + trackData.trackId);
                        recordInfo.setTrackId(trackData.trackId);
                    }
                }
            } else {
                for (MusicInfo musicInfo : musicInfos) {
                    if (musicInfo == null) {
                        continue;
                    }
                    // Music is matched by its hashCode, so trackData.id for a music entry must
                    // have been built from that MusicInfo's hashCode.
                    if (musicInfo.hashCode() == trackData.id) {
                        L.info("updateTrackId musicInfo.getTrackId=" + musicInfo.getTrackId() + "更新为:" + trackData.trackId);
                        musicInfo.setTrackId(trackData.trackId);
                    }
                }
            }
        } else if (type == 5) {
            // Reads the clip stickers of the shared instance through getInstance(), not
            // necessarily this object's list. The timeline is optional.
            for (ClipStickerInfo clipStickerInfo : getInstance().getClipStickers()) {
                SvFx fx = null;
                if (timeline != null) {
                    fx = timeline.getVideoStickerById(clipStickerInfo.getVideoId());
                }
                // When the timeline has an effect for the sticker's video id, the effect's own id
                // is compared; otherwise the raw video id is compared.
                int resourceId = fx != null ? fx.getId() : clipStickerInfo.getVideoId();
                if (resourceId == trackData.id) {
                    L.info("updateTrackId clipStickerInfo.getTrackId=" + clipStickerInfo.getTrackId() + "更新为:" + trackData.trackId);
                    clipStickerInfo.setTrackId(trackData.trackId);
                }
            }
        }
    }

    /**
     * Empties each list in place and clears its grouping map, so code holding these list objects
     * sees them empty.
     */
    public void clear() {
        if (clips != null) {
            clips.clear();
        }
        if (records != null) {
            records.clear();
        }
        if (transitions != null) {
            transitions.clear();
        }
        if (captions != null) {
            captions.clear();
            SafeMaps.clear(captionInfoMap);
        }
        if (stickers != null) {
            stickers.clear();
            SafeMaps.clear(stickerInfoMap);
        }

        if (extraStickers != null) {
            extraStickers.clear();
        }

        if (musicInfos != null) {
            musicInfos.clear();
            SafeMaps.clear(musicInfoMap);
        }
        if (clipStickers != null) {
            clipStickers.clear();
            SafeMaps.clear(clipStickerInfoMap);
        }
        // Resets position, volume, enabled, selectedIndex, track data and endOffset. startOffset,
        // speed and resolution keep their values.
        position = 0;
        volume = 1f;
        enabled = false;
        selectedIndex = 0;
        trackData.clear();
        endOffset = 0;
    }

    /**
     * Clears both normal ROIs on every clip and skips null entries.
     */
    public void resetClipLinks() {
        for (ClipInfo clip : clips) {
            if (clip == null) {
                continue;
            }
            clip.setNormalStartROI(null);
            clip.setNormalEndROI(null);
        }
    }

    /**
     * Returns a new list of clones, so adding or removing clips in the copy leaves clips
     * unchanged. A null entry causes a NullPointerException.
     */
    public ArrayList<ClipInfo> copyClips() {
        ArrayList<ClipInfo> arrayList = new ArrayList<>();

        for (ClipInfo clip : clips) {
            arrayList.add(clip.clone());
        }
        return arrayList;
    }

    public SparseArray<ArrayList<TrackData>> getTrackData() {
        return trackData;
    }

    public ArrayList<CaptionInfo> getCaptions() {
        return captions;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<ClipInfo> getClips() {
        return clips;
    }

    public ArrayList<ClipStickerInfo> getClipStickers() {
        return clipStickers;
    }

    public ArrayList<StickerInfo> getExtraStickers() {
        return extraStickers;
    }


    /**
     * Uses the first clip's width and height. With no clips the size is 16:9 from the default
     * height: with a height of 720, the width is 16 * 720 / 9 = 1280. The multiplication is done
     * first, so integer division only truncates the final result.
     */
    public Size getVideoSize() {
        if (clips != null && !clips.isEmpty()) {
            return new Size(clips.get(0).getWidth(), clips.get(0).getHeight());
        }
        // 无片段时按 16:9 的默认尺寸
        return new Size(16 * SvVideoResolution.DEFAULT_HEIGHT / 9, SvVideoResolution.DEFAULT_HEIGHT);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public float getVolume() {
        return volume;
    }

    public double getSpeed() {
        return speed;
    }

    public ArrayList<RecordInfo> getRecords() {
        return records;
    }

    public ArrayList<StickerInfo> getStickers() {
        return stickers;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public ArrayList<TransitionInfo> getTransitions() {
        return transitions;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public SvVideoResolution getResolution() {
        return resolution;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
