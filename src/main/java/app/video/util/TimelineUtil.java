/*
 * Rebuilds and edits a video-editing timeline from the draft data held in the ProjectData
 * singleton. It covers video clips, the music and recording audio tracks, transitions, stickers,
 * captions and clip stickers, and it also scans the draft for local files that have gone missing.
 * A full build runs in this order: create the timeline from a PlayerContext and register its hash
 * code with TimelineTracker, refill the video track, remap sticker clip ids, append audio tracks,
 * then apply the remaining data. Most methods write results back into the shared info objects,
 * such as engine ids, levels, clip identifies, fast-create info and the project start offset, so
 * later calls depend on those values. Music must be applied before recordings, because clearing
 * the music tracks also clears track 2.
 */
package app.video.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import app.monitor.report.DraftImportReporter;
import app.player.PlayerContextHolder;
import app.player.TimelineTracker;
import app.sticker.util.StickerUtil;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionColors;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.duowan.live.anchor.uploadvideo.sdk.data.LevelBean;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.RecordInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.CaptionUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvAudioClip;
import com.dallevex.svkit.edit.SvAudioTrack;
import com.dallevex.svkit.edit.SvPathMoveable;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import com.dallevex.svkit.edit.SvTimelineSticker;
import com.dallevex.svkit.edit.SvTimelineVideoSticker;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoFx;
import com.dallevex.svkit.edit.SvVideoResolution;
import com.dallevex.svkit.edit.SvVideoTrack;

import util.SafeLists;
import util.SafeMaps;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TimelineUtil {

    public static String TAG = "HyTimelineUtil";

    /**
     * Creates a blank sticker sized from the info, spanning inPoint to outPoint (the length is
     * outPoint minus inPoint). It always stores the engine id back into the info. It then copies
     * scale, rotation, optional translation and path keys onto the sticker.
     */
    public static SvTimelineSticker addEmptySticker(SvTimeline timeline, StickerInfo stickerInfo) {
        L.info(TAG, "addEmptySticker:" + stickerInfo);
        long inPoint = stickerInfo.getInPoint();
        long outPoint = stickerInfo.getOutPoint();
        SvTimelineSticker sticker = timeline.createEmptySticker(stickerInfo.getWidth(), stickerInfo.getHeight(), inPoint, outPoint - inPoint);
        stickerInfo.setId(sticker.getId());

        PointF translation = stickerInfo.getTranslation();
        float scaleFactor = stickerInfo.getScaleFactor();
        float rotation = stickerInfo.getRotation();
        sticker.setScale(scaleFactor);
        sticker.setRotatoinZ(rotation);
        if (translation != null) {
            sticker.setTransition(translation);
        }
        sticker.setPathKeyList(StickerUtil.toPathKeyItems(stickerInfo.getPathItems()));

        return sticker;
    }

    /**
     * 取媒体文件长度
     */
    public static long getMediaDuration(String path) {
        // Image files are given a fixed constant duration instead of being probed; every other
        // path is read through VideoMetadataRetriever.
        return BitmapUtils.isImageFile(path) ? 300000L : VideoMetadataRetriever.readDuration(path);

    }

    /**
     * 获取总素材数量
     * 音乐 + 录音
     */
    public static int getTotalMaterialCount() {
        // The count covers only music and recording entries. Both lists are read from ProjectData
        // and must be non-null.
        List<MusicInfo> activeMusic = ProjectData.getInstance().getMusicInfos();
        List<RecordInfo> records = ProjectData.getInstance().getRecords();
        return activeMusic.size() + records.size();
    }

    /**
     * 获取所有裁剪素材的总时长
     */
    public static long getClipsTotalDuration(ArrayList<ClipInfo> clipInfos) {
        // A null or empty list yields 0, and null entries are skipped.
        if (FP.isCollectionEmpty(clipInfos)) {
            return 0;
        }
        long total = 0;
        for (ClipInfo clipInfo : clipInfos) {
            if (clipInfo == null) {
                continue;
            }

            // Each clip adds its trimmed length divided by its playback speed, truncated to long.
            // For example, trimIn 1000, trimOut 5000 and speed 2 add 2000.
            total += (long) ((clipInfo.getTrimOut() - clipInfo.getTrimIn()) / clipInfo.getSpeed());
        }
        return total;
    }

    /**
     * Clamps at zero: index 3 gives 2, while index 0 (or any negative index) gives 0.
     */
    public static int getPreviousIndex(int index) {
        int previousIndex = index - 1;
        if (previousIndex < 0) {
            previousIndex = 0;
        }
        return previousIndex;
    }

    /**
     * 按索引获取视频轨道上的裁剪片段
     */
    public static SvVideoClip getVideoClipAtIndex(SvTimeline timeline, int videoIndex) {
        if (timeline == null) {
            return null;
        }
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        // Only the upper bound is checked, so an index at or past the clip count yields null.
        // Negative indexes are handed to the track unchanged.
        if (videoIndex >= videoTrack.getClipCount()) {
            return null;
        }
        return videoTrack.getClipAtIndex(videoIndex);
    }

    public static SvVideoClip getVideoClipById(SvTimeline timeline, int videoId) {
        if (timeline == null) {
            return null;
        }
        SvVideoClip videoClip = timeline.getVideoTrack().getClipById(videoId);
        return videoClip;
    }

    public static float getTrackVolume(SvTimeline timeline) {
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        // Falls back to a gain of 1.0 when the timeline has no video track. The timeline itself
        // must be non-null.
        return videoTrack != null ? videoTrack.getAudioTrack().getVolume() : 1.0F;
    }

    /**
     * 检测裁剪列表中是否存在无效片段
     */
    public static boolean hasEmptyClipPath(ArrayList<ClipInfo> clipInfos) {
        // An empty or null list counts as having an empty path, so callers treat a draft with no
        // clips as invalid.
        if (FP.isCollectionEmpty(clipInfos)) {
            return true;
        }
        for (ClipInfo clipInfo : clipInfos) {
            // Null entries are skipped. A path counts as empty when it is blank or equals the
            // default placeholder asset; the draft placeholder does not count.
            if (clipInfo != null && isEmptyPath(clipInfo.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    public static void appendAudioTracks(SvTimeline timeline) {
        // Appends exactly two tracks. The music helpers read track 1 and the recording helpers
        // read track 2, so this must run before music or recordings are applied.
        for (int i = 1; i <= 2; i++) {
            timeline.getAudioPlayer().appendAudioTrack();
        }
    }

    /**
     * 检测是否存在丢失的素材
     */
    public static boolean markLostResources() {
        // Every check runs before the results are combined, so each list is scanned and cleaned
        // even after an earlier loss has been found. The reporter receives all five flags.
        boolean clipLost = markLostVideos();
        boolean stickerLost = markLostStickers();
        boolean musicLost = markLostMusic();
        boolean isRecordLost = markLostRecords();
        boolean isClipStickerLost = markLostClipStickers();
        DraftImportReporter.getInstance().setLocalFileError(stickerLost, clipLost, musicLost, isRecordLost, isClipStickerLost);
        return stickerLost || clipLost || musicLost || isRecordLost || isClipStickerLost;
    }

    /**
     * Missing clip sticker files are not removed. Their path is swapped for the draft placeholder,
     * so the list keeps its size and order.
     */
    public static boolean markLostClipStickers() {
        List<ClipStickerInfo> clipStickerInfos = ProjectData.getInstance().getClipStickers();
        boolean isClipStickerLost = false;
        for (ClipStickerInfo clipStickerInfo : clipStickerInfos) {
            if (clipStickerInfo == null) {
                continue;
            }

            // Entries that already point at either placeholder asset are skipped, using a
            // case-insensitive match, so they are never probed as real files.
            if (clipStickerInfo.getFilePath().equalsIgnoreCase("asset://video_edit_sdk/default.png")
                    || clipStickerInfo.getFilePath().equalsIgnoreCase("asset://video_edit_sdk/draft.png")) {
                continue;
            }

            if (!FileUtil.isFileExists(clipStickerInfo.getFilePath())) {
                L.info(TAG, "isClipStickerLost:" + clipStickerInfo.getFilePath());
                clipStickerInfo.setFilePath("asset://video_edit_sdk/draft.png");
                isClipStickerLost = true;
            }
        }
        return isClipStickerLost;
    }

    public static boolean isEmptyPath(String filePath) {

        // Only a blank path or the default placeholder asset counts as empty; the draft
        // placeholder used for lost files is not matched here.
        return TextUtils.isEmpty(filePath) || TextUtils.equals(filePath, "asset://video_edit_sdk/default.png");
    }

    /**
     * 检测所有素材时长是否超过最大时长限制
     */
    public static boolean isDurationExceeded(ArrayList<ClipInfo> clipInfos) {
        // Sums durations the same way as getClipsTotalDuration and lets DurationChecker decide the
        // limit. A null or empty list is never over the limit.
        if (FP.isCollectionEmpty(clipInfos)) {
            return false;
        }
        long total = 0;
        for (ClipInfo clipInfo : clipInfos) {
            if (clipInfo == null) {
                continue;
            }

            total += (long) ((clipInfo.getTrimOut() - clipInfo.getTrimIn()) / clipInfo.getSpeed());
        }
        return DurationChecker.isOverLimit(total);
    }

    public static boolean markLostMusic() {
        List<MusicInfo> musicInfos = ProjectData.getInstance().getMusicInfos();
        boolean musicLost = false;
        for (Iterator<MusicInfo> iterator = musicInfos.iterator(); iterator.hasNext(); ) {
            MusicInfo musicInfo = iterator.next();
            if (musicInfo == null) {
                continue;
            }
            L.info(TAG, "isMusicLost:" + musicInfo.getFilePath());
            // Paths starting with "assets" are bundled resources and are exempt from the file
            // check. Other missing files are removed through the iterator, which avoids a
            // ConcurrentModificationException while looping.
            if (!musicInfo.getFilePath().startsWith("assets") && !FileUtil.isFileExists(musicInfo.getFilePath())) {
                L.info(TAG, "isMusicLost:" + musicInfo.getFilePath());
                iterator.remove();
                musicLost = true;
            }
        }
        return musicLost;
    }

    public static boolean markLostRecords() {
        // Missing recordings are removed from the project list outright, not replaced with a
        // placeholder.
        List<RecordInfo> recordInfos = ProjectData.getInstance().getRecords();
        boolean recordLost = false;
        for (Iterator<RecordInfo> iter = recordInfos.iterator(); iter.hasNext(); ) {
            RecordInfo recordInfo = iter.next();
            if (recordInfo == null) {
                continue;
            }

            if (!FileUtil.isFileExists(recordInfo.getFilePath())) {
                L.info(TAG, "isRecordLost:" + recordInfo.getFilePath());
                iter.remove();
                recordLost = true;
            }
        }
        return recordLost;
    }

    public static boolean markLostStickers() {
        List<StickerInfo> stickerInfos = ProjectData.getInstance().getStickers();
        boolean stickerLost = false;
        for (Iterator<StickerInfo> iterator = stickerInfos.iterator(); iterator.hasNext(); ) {
            StickerInfo stickerInfo = iterator.next();
            if (stickerInfo == null) {
                continue;
            }

            // Mosaic stickers are not backed by a package file, so they are never checked or
            // removed.
            if (stickerInfo.isMosaic()) {
                continue;
            }

            if (!FileUtil.isFileExists(stickerInfo.getPackagePath())) {
                L.info(TAG, "isStickerLost:" + stickerInfo.getPackagePath());
                iterator.remove();
                stickerLost = true;
            } else {
                // The package path exists at this point. If it is a directory, it must hold at
                // least two image or JSON files, otherwise the sticker is treated as lost. A
                // package path that is a plain file passes.
                File stickerFolder = new File(stickerInfo.getPackagePath());
                if (stickerFolder.exists() && stickerFolder.isDirectory()) {
                    // The filter keeps a file when its suffix is an image suffix or ends with
                    // ".json". The count of kept files is what decides loss.
                    File[] files = stickerFolder.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            String name = pathname.getName();
                            String suffix = VideoFileUtils.getSuffix(name);
                            return VideoFileUtils.isImageSuffix(suffix) || suffix.endsWith(".json");
                        }
                    });
                    if (files.length < 2) {
                        L.info(TAG, "isStickerLost:" + stickerInfo.getPackagePath());
                        iterator.remove();
                        stickerLost = true;
                    }
                }
            }
        }
        return stickerLost;
    }

    /**
     * 检测是否存在丢失视频素材
     */
    public static boolean markLostVideos() {
        // Lost video clips keep their slot in the clip list: their path becomes the draft
        // placeholder so clip indexes and ids stay aligned with stickers and transitions.
        ArrayList<ClipInfo> clipInfos = ProjectData.getInstance().getClips();
        boolean clipLost = false;
        for (Iterator<ClipInfo> iterator = clipInfos.iterator(); iterator.hasNext(); ) {
            ClipInfo clipInfo = iterator.next();
            if (clipInfo == null) {
                continue;
            }

            if (clipInfo.getFilePath().equalsIgnoreCase("asset://video_edit_sdk/default.png")
                    || clipInfo.getFilePath().equalsIgnoreCase("asset://video_edit_sdk/draft.png")) {
                continue;
            }

            if (!FileUtil.isFileExists(clipInfo.getFilePath())) {
                L.info(TAG, "isVideoLost:" + clipInfo.getFilePath());
                clipInfo.setFilePath("asset://video_edit_sdk/draft.png");
                clipLost = true;
            }
        }
        return clipLost;
    }

    /**
     * 创建时间轴
     *
     * @param context         PlayerContext对象
     * @param videoResolution 编辑分辨率
     * @return 空时间轴
     */
    public static SvTimeline createTimelineFromContext(PlayerContext context, SvVideoResolution videoResolution) {
        // Returns null, after logging, when either argument is missing. Every caller that builds a
        // timeline goes through this check.
        if (context == null) {
            L.info(TAG, "failed to get PlayerContext");
            return null;
        }

        if (videoResolution == null) {
            L.info(TAG, "failed to get SvVideoResolution");
            return null;
        }

        return context.createTimeline(videoResolution);
    }

    /**
     * 恢复时间轴数据
     *
     * @param timeline      时间轴对象
     * @param isClipResFull 是否应用全部草稿数据
     */
    public static boolean restoreTimelineState(SvTimeline timeline, boolean isClipResFull, boolean withSticker) {
        // Refills the video track with new ids, then remaps sticker clip references before any
        // sticker is attached. If isClipResFull is false, only transitions and clip-bound extra
        // stickers are applied on top of the clips.
        if (timeline == null) {
            return false;
        }

        // A false result from fillVideoTrack means there is no timeline or no video track; nothing
        // else is applied in that case.
        if (!fillVideoTrack(timeline, true)) {
            return false;
        }

        syncClipAndStickerIds();

        if (isClipResFull) {
            applyTimeline(timeline);
        } else {
            applyTransitions(timeline, ProjectData.getInstance().getTransitions());
            bindStickersToClips(timeline, ProjectData.getInstance().getExtraStickers());
        }
        return true;
    }

    public static boolean releaseTimeline(SvTimeline timeline) {
        if (timeline == null) {
            return false;
        }
        long time = System.currentTimeMillis();
        L.info(TAG, "removeTimeline begin");
        // The hash code is read before release, because TimelineTracker entries are keyed by the
        // hash code registered at creation.
        int hashCode = timeline.hashCode();
        timeline.release();
        TimelineTracker.getInstance().removeTimeline(hashCode);
        L.info(TAG, "removeTimeline finish,use time %d", System.currentTimeMillis() - time);
        return true;
    }

    public static int removeVideoClip(SvTimeline timeline, int deletedClipIndex) {
        // Returns -1 for a null timeline, a negative index, a missing track or an index at or past
        // the clip count. Otherwise it returns the id of the removed clip.
        if (timeline == null || deletedClipIndex < 0) {
            return -1;
        }
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return -1;
        }
        if (videoTrack.getClipCount() <= deletedClipIndex) {
            return -1;
        }
        int deletedVideoId = -1;
        SvVideoClip videoClip = getVideoClipAtIndex(timeline, deletedClipIndex);
        if (videoClip != null) {
            deletedVideoId = videoClip.getId();
        }

        // The start offset is refreshed from the new timeline duration after removal, so it always
        // reflects the shortened timeline.
        videoTrack.removeClip(deletedClipIndex);
        ProjectData.getInstance().setStartOffset(timeline.getDuration());
        return deletedVideoId;
    }

    /**
     * 刷新Timeline
     *
     * @param timeline Timeline实例
     * @return Timeline实例
     */
    public static SvTimeline refreshTimeline(SvTimeline timeline) {

        // Runs the same rebuild sequence as createTimeline, but on an existing timeline. If the
        // video track cannot be filled, the timeline is returned unchanged.
        if (!fillVideoTrack(timeline, true)) {
            return timeline;
        }

        syncClipAndStickerIds();
        appendAudioTracks(timeline);
        applyTimeline(timeline);
        return timeline;
    }

    /**
     * Attaches each sticker to the video clip whose id equals its anim item index. The
     * stickerInfos list must be non-null. Stickers whose clip cannot be found are skipped
     * silently.
     */
    public static boolean bindStickersToClips(SvTimeline timeline, ArrayList<StickerInfo> stickerInfos) {
        if (timeline == null) {
            return false;
        }

        SvVideoClip videoClip = null;
        for (StickerInfo stickerInfo : stickerInfos) {
            // Caches the last clip found, so consecutive stickers bound to the same clip skip the
            // lookup.
            if (videoClip == null || videoClip.getId() != stickerInfo.getAnimItemIndex()) {
                videoClip = getVideoClipById(timeline, stickerInfo.getAnimItemIndex());
            }

            if (videoClip == null) {
                continue;
            }
            // Passes true, so each sticker info receives the new engine id.
            addStickerToClip(timeline, videoClip, stickerInfo, true);
        }
        return true;
    }

    /**
     * The flag is inverted on the way down: when regenId is true, clip sticker ids in the project
     * data are left untouched.
     */
    public static void applyClipStickers(SvTimeline timeline, ArrayList<ClipStickerInfo> clipStickerInfos, boolean regenId) {
        for (ClipStickerInfo clipStickerInfo : clipStickerInfos) {
            addVideoSticker(timeline, clipStickerInfo, !regenId);
        }
    }

    public static ArrayList<SvTimelineSticker> rebuildStickers(SvTimeline timeline, ArrayList<StickerInfo> stickerInfos) {
        if (timeline == null) {
            return null;
        }

        // Clears every sticker first, so the list fully replaces what the timeline held.
        timeline.removeAllSticker();
        ArrayList<SvTimelineSticker> brandingStickers = new ArrayList<>();
        for (StickerInfo stickerInfo : stickerInfos) {
            long inPoint = stickerInfo.getInPoint();
            long outPoint = stickerInfo.getOutPoint();

            SvTimelineSticker sticker;
            // Stickers without an image path become blank stickers and are collected into the
            // returned list for the caller. The rest are loaded from their package path, with a
            // length of outPoint minus inPoint.
            if (TextUtils.isEmpty(stickerInfo.getImagePath())) {
                sticker = timeline.createEmptySticker(stickerInfo.getWidth(), stickerInfo.getHeight(), inPoint, outPoint - inPoint);
                brandingStickers.add(sticker);
            } else {
                sticker = timeline.addSticker(stickerInfo.getPackagePath(), inPoint, outPoint - inPoint);
            }

            if (sticker == null) {
                continue;
            }

            // Always regenerates ids, so each info ends up with the id of the sticker just
            // created.
            updateStickerInfo(stickerInfo, sticker, true);
        }
        return brandingStickers;
    }

    public static boolean addStickerToClip(SvTimeline timeline, SvVideoClip videoClip, StickerInfo stickerInfo, boolean regenId) {
        long inPoint = stickerInfo.getInPoint();
        long outPoint = stickerInfo.getOutPoint();
        // The sticker length is outPoint minus inPoint. For example, in 2000 and out 5000 give a
        // length of 3000 starting at 2000.
        SvTimelineSticker sticker = timeline.addSticker(stickerInfo.getPackagePath(), inPoint, outPoint - inPoint);

        if (sticker == null) {
            return false;
        }

        // Binds the sticker to the given clip before its transform is applied.
        sticker.bindTimelineEntity(videoClip);
        updateStickerInfo(stickerInfo, sticker, regenId);
        return true;
    }

    /**
     * 设置画布尺寸比例
     *
     * @param ratioType   画布比例
     * @param videoWidth  宽
     * @param videoHeight 高
     */
    public static void setVideoRatio(SvTimeline timeline, int ratioType, int videoWidth, int videoHeight) {
        if (timeline == null) {
            return;
        }

        // Every target size is derived from CaptionColors' base size, so one edge always equals
        // baseSize.
        int baseSize = CaptionColors.getBaseSize();
        int newVideoWidth;
        int newVideoHeight;
        // 为0表示16：9横屏，为1表示9：16竖屏。
        if (ratioType == 0) {
            // 横屏 16：9
            newVideoWidth = baseSize * 16 / 9;
            newVideoHeight = baseSize;
        } else if (ratioType == 1) {
            // 竖屏 9：16
            newVideoWidth = baseSize;
            newVideoHeight = baseSize * 16 / 9;
        } else {
            //以原始尺寸为比例
            if (videoWidth > videoHeight) {
                // Keeps the source aspect with the short edge at baseSize, using integer division.
                // With baseSize 720, a 1920x1080 source gives 1280x720, and 1080x1920 gives
                // 720x1280. A square source takes the else branch and becomes baseSize by
                // baseSize.
                newVideoWidth = baseSize * videoWidth / videoHeight;
                newVideoHeight = baseSize;
            } else {
                newVideoHeight = baseSize * videoHeight / videoWidth;
                newVideoWidth = baseSize;
            }
            L.info("setRatio width =" + newVideoWidth);
            L.info("setRatio height =" + newVideoHeight);

        }
        timeline.changeVideoSize(newVideoWidth, newVideoHeight);
    }

    public static SvTimelineVideoSticker addVideoSticker(SvTimeline timeline, ClipStickerInfo clipStickerInfo, boolean resetId) {
        // Delegates with both trim and scale applied, forwarding resetId as the flag that decides
        // whether the new id is written back.
        return createVideoSticker(timeline, clipStickerInfo, true, true, resetId);
    }

    public static void applyStickersAndCaptions(SvTimeline timeline, ArrayList<StickerInfo> stickerInfos, ArrayList<CaptionInfo> captionInfos,
                                                ArrayList<StickerInfo> extraStickerInfos, boolean regenId) {
        if (timeline == null) {
            return;
        }

        // Maps each clip's last video id to its current video id. It is only built when extra
        // stickers exist and regenId is true, and it is used to re-point head-swap stickers.
        HashMap<Integer, Integer> clipIds = new HashMap<>();
        int packageCount = 0;
        ArrayList<LevelBean> levels = new ArrayList<>();
        // packageCount counts how many of the three lists are non-empty. Their entries are merged
        // in the order stickers, captions, extra stickers.
        if (stickerInfos != null && !stickerInfos.isEmpty()) {
            packageCount++;
            SafeLists.addAll(levels, stickerInfos, false);
        }
        if (captionInfos != null && !captionInfos.isEmpty()) {
            packageCount++;
            SafeLists.addAll(levels, captionInfos, false);
        }
        if (extraStickerInfos != null && !extraStickerInfos.isEmpty()) {
            packageCount++;
            SafeLists.addAll(levels, extraStickerInfos, false);
            if (regenId) {
                ArrayList<ClipInfo> clipInfos = ProjectData.getInstance().getClips();
                if (clipInfos != null) {
                    for (int i = 0; i < clipInfos.size(); i++) {
                        ClipInfo clipInfo = SafeLists.get(clipInfos, i, null);
                        SafeMaps.put(clipIds, clipInfo.getLastVideoId(), clipInfo.getVideoId());
                    }
                }
            }
        }

        // Sorting only happens when at least two sources contribute. The sort is stable and
        // ascending by level, so equal levels keep the merge order, and lower levels are added to
        // the timeline first.
        if (packageCount >= 2) {
            Collections.sort(levels, new Comparator<LevelBean>() {
                @Override
                public int compare(LevelBean lhs, LevelBean rhs) {
                    int diff = lhs.getLevel() - rhs.getLevel();
                    if (diff > 0) {
                        return 1;
                    } else if (diff < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
        }

        // Removes every sticker and caption before re-adding them in level order, so nothing from
        // an earlier apply survives.
        timeline.removeAllSticker();
        timeline.removeAllCaption();
        SvVideoClip videoClip = null;
        for (LevelBean level : levels) {
            if (level instanceof StickerInfo) {
                StickerInfo stickerInfo = (StickerInfo) level;
                if (stickerInfo.isAnimActive()) {
                    L.debug(TAG, "setStickerAndCaption 换头贴纸 level " + level.getLevel());
                    Integer animItemIndex = stickerInfo.getAnimItemIndex();
                    // With regenId set, the stored clip id is translated through the map. A
                    // missing entry yields null and the sticker is skipped.
                    if (regenId) {
                        animItemIndex = SafeMaps.get(clipIds, animItemIndex, null);
                    }
                    if (animItemIndex == null) {
                        continue;
                    }
                    // Reuses the previously found clip when the id matches, to avoid repeated
                    // lookups.
                    if (videoClip == null || videoClip.getId() != animItemIndex) {
                        videoClip = getVideoClipById(timeline, animItemIndex);
                    }
                    if (videoClip == null) {
                        continue;
                    }
                    // The inverted flag means a regenerating pass (such as copyTimeline) leaves
                    // the sticker info ids in ProjectData untouched.
                    addStickerToClip(timeline, videoClip, stickerInfo, !regenId);
                } else {
                    L.debug(TAG, "setStickerAndCaption 贴纸 level " + level.getLevel());
                    addSticker(timeline, (StickerInfo) level, !regenId);
                }
            } else if (level instanceof CaptionInfo) {
                L.debug(TAG, "setStickerAndCaption 字幕 level " + level.getLevel());
                CaptionInfo captionInfo = (CaptionInfo) level;
                SvTimelineEnhanceCaption caption = CaptionUtils.addCaptionFromInfo(captionInfo, timeline);
                if (caption == null) {
                    continue;
                }
                // Caption ids are written back only when ids are not being regenerated, mirroring
                // the sticker handling.
                if (!regenId) {
                    captionInfo.setId(caption.getId());
                }
                updateCaptionAttribute(caption, captionInfo);
            }
        }

    }

    /**
     * The order matters: speed is applied before in and out points, and trims are optional. Crop,
     * scale, rotation, translation, filter, opacity and volume follow. The id is written back into
     * the info only when regenId is true.
     */
    public static SvTimelineVideoSticker createVideoSticker(SvTimeline timeline, ClipStickerInfo clipStickerInfo, boolean updateTrim, boolean updateScale, boolean regenId) {
        SvTimelineVideoSticker videoSticker = timeline.addVideoSticker(clipStickerInfo.getFilePath(), clipStickerInfo.getInPoint(), clipStickerInfo.getFastCreateInfo());
        if (videoSticker == null) {
            return null;
        }
        videoSticker.changeSpeed(clipStickerInfo.getSpeed());
        videoSticker.setInPointOutPoint(clipStickerInfo.getInPoint(), clipStickerInfo.getOutPoint());
        if (updateTrim) {
            videoSticker.changeTrimInPoint(clipStickerInfo.getTrimIn(), true);
            videoSticker.changeTrimOutPoint(clipStickerInfo.getTrimOut(), true);
        }
        if (clipStickerInfo.getCropRectF() != null) {
            videoSticker.setCutRectF(clipStickerInfo.getCropRectF());
        }
        if (updateScale) {
            videoSticker.setScale(clipStickerInfo.getScale());
        }
        videoSticker.setRotatoinZ(clipStickerInfo.getRotation());
        if (clipStickerInfo.getTranslation() != null) {
            videoSticker.setTransition(clipStickerInfo.getTranslation());
        }
        // A filter is added only when a config with a non-empty path exists. Unlike
        // applyClipFilter, the file's existence is not checked here.
        if (clipStickerInfo.getFilterConfig() != null && !TextUtils.isEmpty(clipStickerInfo.getFilterConfig().getFilterPath())) {
            videoSticker.addVideoFxPackage(clipStickerInfo.getFilterConfig().getFilterPath(), clipStickerInfo.getFilterConfig().getFilterIntensity());
        }
        videoSticker.setOpacity(clipStickerInfo.getOpacity());
        videoSticker.setVolumeGain(clipStickerInfo.getVideoVolume(), clipStickerInfo.getVideoVolume());
        if (regenId) {

            clipStickerInfo.changeVideoId(videoSticker.getId());
        }
        // Fast-create info is always stored back, so the next build of this sticker passes it to
        // addVideoSticker.
        clipStickerInfo.setFastCreateInfo(videoSticker.getFastCreateInfo());

        return videoSticker;
    }

    /**
     * 设置片段模式
     *
     * @param videoTrack 视频轨道
     * @param withBG     是否设置背景模式
     */
    public static void setClipsBackgroundMode(SvVideoTrack videoTrack, boolean withBG) {
        if (videoTrack == null) {
            return;
        }
        // A null track is ignored. Every clip gets mode 1 when withBG is true and mode 0
        // otherwise; null clips are skipped.
        int clipCount = videoTrack.getClipCount();
        for (int i = 0; i < clipCount; i++) {
            SvVideoClip videoClip = videoTrack.getClipAtIndex(i);
            if (videoClip != null) {
                if (withBG) {
                    videoClip.setBackgroundMode(1);
                } else {
                    videoClip.setBackgroundMode(0);

                }
            }
        }

    }

    public static boolean addSticker(SvTimeline timeline, StickerInfo stickerInfo, boolean regenId) {
        SvPathMoveable sticker;
        // Mosaic stickers are created as blur stickers, which take the out point directly. Regular
        // stickers take a length of outPoint minus inPoint.
        if (stickerInfo.isMosaic()) {
            sticker = timeline.addBlurSticker(stickerInfo.getPackagePath(), stickerInfo.getInPoint(), stickerInfo.getOutPoint());
        } else {
            sticker = timeline.addSticker(stickerInfo.getPackagePath(), stickerInfo.getInPoint(), stickerInfo.getOutPoint() - stickerInfo.getInPoint());
        }

        if (sticker == null) {
            return false;
        }

        updateStickerInfo(stickerInfo, sticker, regenId);

        return true;
    }
    /**
     * 应用Timeline数据
     *
     * @param timeline SvTimeline对象
     */
    public static void applyTimeline(SvTimeline timeline) {

        // Uses the project data as stored: it recomputes the start offset and keeps the existing
        // ids (regenId false).
        applyAllData(timeline, true, false);
    }

    /**
     * 添加音乐素材轨道片段
     *
     * @param timeline SvTimeline对象
     */
    public static boolean addMusicClip(SvTimeline timeline, MusicInfo musicInfo) {
        // Music goes onto audio track 1. A missing track or a zero-length trim (trimOut equal to
        // trimIn) adds nothing and returns false.
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(1);
        if (audioTrack == null || musicInfo.getTrimOut() == musicInfo.getTrimIn()) {
            return false;
        }
        SvAudioClip audioClip = audioTrack.addClip(musicInfo.getFilePath(), musicInfo.getInPoint(), musicInfo.getFastCreateInfo());
        // The clip identify is stored right after adding, so removeAudioClip can find the clip if
        // initialization failed.
        musicInfo.setClipIdentify(audioClip.getIdentify());

        if (musicInfo.getOutPoint() > 0) {
            audioClip.setOutPoint(musicInfo.getOutPoint());
        }
        audioClip.setVolumeGain(musicInfo.getVolume(), musicInfo.getVolume());
        boolean valid = audioClip.isInited();
        // A clip that failed to initialize is removed from track 1 again. Fast-create info is
        // saved only for a clip that initialized.
        if (!valid) {
            removeAudioClip(timeline, 1, musicInfo.getInPoint(), musicInfo.getClipIdentify());
        }else{
            musicInfo.setFastCreateInfo(audioClip.getFastCreateInfo());
        }
        return valid;
    }

    public static void applyAllData(SvTimeline timeline, boolean calcStartOffset, boolean regenId) {
        if (timeline == null) {
            return;
        }

        // Music is applied before recordings because applyMusicTracks clears both tracks 1 and 2.
        // Applying recordings afterwards refills track 2.
        applyMusicTracks(timeline, ProjectData.getInstance().getMusicInfos());
        applyTransitions(timeline, ProjectData.getInstance().getTransitions());
        applyStickersAndCaptions(timeline, ProjectData.getInstance().getStickers(), ProjectData.getInstance().getCaptions(),
                ProjectData.getInstance().getExtraStickers(), regenId);
        applyRecordTrack(timeline, ProjectData.getInstance().getRecords());
        applyClipStickers(timeline, ProjectData.getInstance().getClipStickers(), regenId);
        // The start offset is set last, so it reflects the duration after every element has been
        // added.
        if (calcStartOffset) {
            ProjectData.getInstance().setStartOffset(timeline.getDuration());
        }
    }

    /**
     * 添加录音素材轨道片段
     *
     * @param timeline SvTimeline对象
     */
    public static boolean addRecordClip(SvTimeline timeline, RecordInfo recordInfo) {
        // Recordings go onto audio track 2. A missing track or a zero-length trim returns false.
        // Unlike addMusicClip, a clip that fails to initialize is left on the track.
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(2);
        if (audioTrack == null || recordInfo.getTrimOut() == recordInfo.getTrimIn()) {
            return false;
        }
        SvAudioClip audioClip = audioTrack.addClipByPath(recordInfo.getFilePath(), recordInfo.getInPoint());
        if (recordInfo.getOutPoint() > 0) {
            audioClip.setOutPoint(recordInfo.getOutPoint());
        }
        recordInfo.setClipIdentify(audioClip.getIdentify());
        audioClip.setVolumeGain(recordInfo.getVolume(), recordInfo.getVolume());
        recordInfo.setFastCreateInfo(audioClip.getFastCreateInfo());
        return audioClip.isInited();
    }

    /**
     * 绑定音乐轨道
     */
    public static void applyMusicTracks(SvTimeline timeline, List<MusicInfo> musicInfos) {
        // Clears tracks 1 and 2, including any recordings, before re-adding music. Callers must
        // re-apply recordings afterwards.
        for (int i = 1; i <= 2; i++) {
            SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(i);
            if (audioTrack == null) {
                continue;
            }
            audioTrack.clearClips();
        }

        // Null entries are skipped. Each remaining entry goes through addMusicTrackClip, which
        // applies trims but not fast-create info.
        for (int i = 0; i < musicInfos.size(); i++) {
            MusicInfo musicInfo = musicInfos.get(i);
            if (musicInfo == null) {
                continue;
            }
            addMusicTrackClip(timeline, musicInfo);
        }
    }

    /**
     * 给视频轨道添加视频裁剪片段
     *
     * @param videoTrack 视频轨道操作器
     * @param clipInfo   裁剪信息数据
     * @param useTrimOut 是否使用TrimOut
     * @param insertPos  插入位置
     * @return 视频片段真实Id
     */
    public static int appendClip(SvVideoTrack videoTrack, ClipInfo clipInfo, boolean useTrimOut, int insertPos) {
        // Passes null ROIs, so photo motion falls back to the ROIs stored in the clip info.
        return addVideoClip(videoTrack, clipInfo, useTrimOut, insertPos, null, null);
    }

    /**
     * 给录音轨道添加录音片段
     *
     * @param timeline    时间轴
     * @param recordInfos 录音片段数据
     */
    public static void applyRecordTrack(SvTimeline timeline, ArrayList<RecordInfo> recordInfos) {
        if (timeline == null) {
            return;
        }

        // Clearing happens before the empty-list check, so passing an empty or null list removes
        // every recording from track 2.
        SvAudioTrack recordTrack = timeline.getAudioPlayer().getExistAudioTrack(2);
        if (recordTrack == null) {
            return;
        }

        recordTrack.clearClips();

        if (FP.isCollectionEmpty(recordInfos)) {
            return;
        }

        for (RecordInfo recordInfo : recordInfos) {
            // Null entries and zero-length trims are skipped.
            if (recordInfo == null || recordInfo.getTrimOut() == recordInfo.getTrimIn()) {
                continue;
            }

            SvAudioClip audioClip = recordTrack.addClipByPath(recordInfo.getFilePath(), recordInfo.getInPoint());
            if (recordInfo.getOutPoint() > 0) {
                audioClip.setOutPoint(recordInfo.getOutPoint());
            }

            // The clip identify is kept so later volume, trim and in/out edits can find this clip
            // by identify.
            recordInfo.setClipIdentify(audioClip.getIdentify());
            audioClip.changeTrimInPoint(recordInfo.getTrimIn(), true);
            audioClip.changeTrimOutPoint(recordInfo.getTrimOut(), true);
            audioClip.setVolumeGain(recordInfo.getVolume(), recordInfo.getVolume());
        }

    }

    /**
     * 给视频轨道增加视频裁剪片段.可选择是否插入特定位置
     *
     * @param videoTrack 视频轨道操作器
     * @param clipInfo   裁剪信息数据
     * @param useTrimOut 是否使用TrimOut
     * @param index      插入位置.-1表示使用默认位置（即时间轴最后）
     * @return 视频片段真实Id
     */
    public static int addVideoClip(SvVideoTrack videoTrack, ClipInfo clipInfo, boolean useTrimOut, int index, RectF srcROI, RectF dstROI) {
        // Returns -1 when the track, the info or the file path is missing, and when the engine
        // fails to create or initialize the clip.
        if (videoTrack == null || clipInfo == null || TextUtils.isEmpty(clipInfo.getFilePath())) {
            return -1;
        }
        String path = clipInfo.getFilePath();
        SvVideoClip videoClip;
        // Index -1 appends using only the path and fast-create info, with trims applied later by
        // type. Any other index inserts at that position and passes the trims directly.
        if (index == -1) {
            videoClip = videoTrack.append(path, clipInfo.getFastCreateInfo());
        } else {
            videoClip = videoTrack.insert(index, clipInfo.getFilePath(), clipInfo.getTrimIn(), clipInfo.getTrimOut(), clipInfo.getFastCreateInfo());
        }

        if (videoClip == null || !videoClip.isInitSucc()) {
            L.info(TAG, "failed to append video clip");
            return -1;
        }

        // When the project flag is enabled, new clips get background mode 1, matching
        // setClipsBackgroundMode with withBG set.
        if (ProjectData.getInstance().isEnabled()) {
            videoClip.setBackgroundMode(1);
        }

        applyClipFilter(videoClip, clipInfo);

        int type = videoClip.getType();
        // Type 2 clips are handled by the photo-motion branch and type 1 clips by the volume,
        // speed and audio-effect branch. Any other type gets only the filter and the fast-create
        // info.
        if (type == 2) {
            // 支持照片的移动
            long newOutPoint = clipInfo.getTrimOut();
            long newInPoint = clipInfo.getTrimIn();
            // The out point is set before the in point and only when it is positive and greater
            // than trimIn. The in point is set only when positive.
            if (newOutPoint > 0 && newOutPoint > newInPoint) {
                videoClip.changeTrimOutPoint(newOutPoint, true);
            }
            if (newInPoint > 0) {
                videoClip.changeTrimInPoint(newInPoint, true);
            }

            videoClip.setCutRectF(clipInfo.getCropRectF());

            boolean openPhotoMove = clipInfo.isOpenPhotoMove();
            RectF startROI = clipInfo.getNormalStartROI();
            RectF endROI = clipInfo.getNormalEndROI();
            if (openPhotoMove) {
                videoClip.setImageMotionMode(2);
                // Explicit source and destination ROIs win over the ones stored in the clip info.
                // Both of a pair must be non-null to be used. If neither pair is complete, motion
                // mode 2 is set without ROIs.
                if (srcROI != null && dstROI != null) {
                    videoClip.setImageMotionROI(srcROI, dstROI);
                } else if (startROI != null && endROI != null) {
                    videoClip.setImageMotionROI(startROI, endROI);
                }
            } else {
                videoClip.setImageMotionMode(1);
            }

        } else if (type == 1) {
            float volume = clipInfo.getVideoVolume();
            videoClip.setVolumeGain(volume, volume);
            float speed = clipInfo.getSpeed();

            // Non-positive speeds are ignored, so the clip keeps the engine's default speed.
            if (speed > 0) {
                videoClip.changeSpeed(speed);
            }

            videoClip.setOpacity(clipInfo.getOpacity());

            Changes changes = clipInfo.getChanges();
            if (changes != null) {
                // Voice changes always go to the first audio effect: an existing one is reused,
                // otherwise one is added and then read back at index 0.
                if (videoClip.getAudioFxCount() > 0) {
                    if (videoClip.getAudioFxByIndex(0) != null) {
                        videoClip.getAudioFxByIndex(0).setChange(changes);
                    }
                } else {
                    if (videoClip.addAudioFx() != null){
                        videoClip.getAudioFxByIndex(0).setChange(changes);
                    }
                }
            }

            videoClip.setCutRectF(clipInfo.getCropRectF());

            // Without useTrimOut, the method returns here, before trims are applied and before
            // fast-create info is saved.
            if (!useTrimOut) {
                return videoClip.getId();
            }

            long trimIn = clipInfo.getTrimIn();
            long trimOut = clipInfo.getTrimOut();

            // Here the in point is applied before the out point. The out point is applied only
            // when it is positive and greater than trimIn, for example trimIn 500 with trimOut
            // 3000.
            if (trimIn > 0) {
                videoClip.changeTrimInPoint(trimIn, true);
            }
            if (trimOut > 0 && trimOut > trimIn) {
                videoClip.changeTrimOutPoint(trimOut, true);

            }
        }

        clipInfo.setFastCreateInfo(videoClip.getFastCreateInfo());
        return videoClip.getId();

    }

    /**
     * 设置转场
     */
    public static boolean applyTransitions(SvTimeline timeline, ArrayList<TransitionInfo> transitionInfoList) {
        // Returns false for a missing timeline, track or list, or for fewer than two clips, since
        // a transition needs a clip before it.
        if (timeline == null) {
            return false;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return false;
        }

        if (transitionInfoList == null) {
            return false;
        }

        int clipCount = videoTrack.getClipCount();
        if (clipCount <= 1) {
            return false;
        }

        if (!FP.isCollectionEmpty(transitionInfoList)) {
            for (int i = 0; i < transitionInfoList.size(); i++) {
                // Transition i is placed on clip i+1. With 3 clips and 5 transitions, only the
                // first two are used, on clips 1 and 2, and the loop stops at clip index 3.
                int clipIndex = i + 1;
                if (clipIndex >= clipCount) {
                    break;
                }
                TransitionInfo transitionInfo = transitionInfoList.get(i);
                videoTrack.setTransitionPackage(clipIndex, transitionInfo.getPackagePath(), 500);
            }
        } else {
            // A non-null empty list removes every transition.
            videoTrack.removeAllTransition();
        }
        return true;
    }

    /**
     * 增加裁剪文件,并同步更新片段Id
     *
     * @param videoTrack 视频轨道
     * @param clipInfo   裁剪信息
     * @param applyTrim  是否调用TrimIn，TrimOut
     * @param insertIndx 插入位置.-1代表默认位置
     * @param id         是否更新片段Id
     * @return 视频片段真实Id
     */
    public static int addVideoClipAndRecord(SvVideoTrack videoTrack, ClipInfo clipInfo, boolean applyTrim, int insertIndx, boolean id) {
        // Delegates with null ROIs; the id flag picks between changing the clip info's video id
        // and recording it as the last video id.
        return addVideoClipWithId(videoTrack, clipInfo, applyTrim, insertIndx, id, null, null);
    }

    public static void setTrackVolume(SvTimeline timeline, float volume) {
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return;
        }

        // The volume is also saved to ProjectData, so fillVideoTrack reapplies it on every
        // rebuild.
        videoTrack.setTrackVolume(volume, volume);
        ProjectData.getInstance().setVolume(volume);
    }

    /**
     * 增加裁剪文件,并同步更新片段Id
     *
     * @param videoTrack 视频轨道
     * @param clipInfo   裁剪信息
     * @param applyTrim  是否调用TrimIn，TrimOut
     * @param insertPos  插入位置.-1代表默认位置
     * @param resetId    是否更新片段Id
     * @return 视频片段真实Id
     */
    public static int addVideoClipWithId(SvVideoTrack videoTrack, ClipInfo clipInfo, boolean applyTrim, int insertPos, boolean resetId, RectF srcROI, RectF dstROI) {
        // The returned id is stored even when it is -1 for a failed add. resetId chooses whether
        // it becomes the clip's video id or its last video id.
        int videoId = addVideoClip(videoTrack, clipInfo, applyTrim, insertPos, srcROI, dstROI);
        if (resetId) {
            clipInfo.changeVideoId(videoId);
            L.info(TAG, "addVideoClip:" + videoId);
        } else {
            clipInfo.setLastVideoId(videoId);

        }
        return videoId;
    }

    public static void updateCaptionAttribute(SvTimelineEnhanceCaption enhanceCaption, CaptionInfo captionTest) {
        if (enhanceCaption == null || captionTest == null) {
            return;
        }

        // A caption with zero scale, zero rotation and no translation is left at its engine
        // defaults, and its level is not written back.
        if (captionTest.getScaleFactor() == 0 && captionTest.getRotation() == 0 && captionTest.getTranslation() == null) {
            return;
        }
        enhanceCaption.setScale(captionTest.getScaleFactor());
        enhanceCaption.setRotatoinZ(captionTest.getRotation());
        PointF translation = captionTest.getTranslation();
        if (translation != null) {
            enhanceCaption.setTransition(translation);
        }

        // The engine-assigned level is copied back, so a later applyStickersAndCaptions sorts this
        // caption at that level.
        captionTest.setLevel(enhanceCaption.getLevel());
        L.debug(TAG, "updateCaptionAttribute level " + enhanceCaption.getLevel() + "text=" + captionTest.getText() + " getScaleFactor=" + captionTest.getScaleFactor() + ",getRotation=" + captionTest.getRotation());
    }

    /**
     * 添加视频裁剪片段到视频轨道尾部
     */
    public static boolean appendVideoClip(SvTimeline timeline, ClipInfo clipInfo) {
        if (timeline == null) {
            return false;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null || clipInfo == null) {
            return false;
        }

        // Inserts at the end, with trims and fast-create info, as a plain clip: no filter, speed,
        // volume or photo-motion settings are applied here.
        SvVideoClip clip = videoTrack.insert(videoTrack.getClipCount(), clipInfo.getFilePath(), clipInfo.getTrimIn(), clipInfo.getTrimOut(), clipInfo.getFastCreateInfo());
        if (clip == null) {
            return false;
        }
        if (ProjectData.getInstance().isEnabled()) {

            clip.setBackgroundMode(1);
        }

        clipInfo.setFastCreateInfo(clip.getFastCreateInfo());

        // The start offset is refreshed from the new duration and the clip info takes the new
        // engine id.
        ProjectData.getInstance().setStartOffset(timeline.getDuration());
        L.info(TAG, "addVideoClip:" + clip.getId());
        clipInfo.changeVideoId(clip.getId());
        return true;
    }

    /**
     * 更新视频裁剪ID和贴纸绑定ID
     */
    public static void syncClipAndStickerIds() {
        // Builds a map from each clip's last video id to its current video id. Duplicate last ids
        // keep the later clip's value. Entries must be non-null.
        ArrayList<ClipInfo> clipInfos = ProjectData.getInstance().getClips();
        int i;
        Map<Integer, Integer> clipInfoIds = new HashMap<>();
        for (i = 0; i < clipInfos.size(); i++) {
            ClipInfo clipInfo = clipInfos.get(i);
            clipInfoIds.put(clipInfo.getLastVideoId(), clipInfo.getVideoId());
            L.info(TAG, "updateClipInfoVideoId put %d to %d", clipInfo.getLastVideoId(),
                    clipInfo.getVideoId());
        }

        for (StickerInfo stickerInfo : ProjectData.getInstance().getStickers()) {
            // A sticker bound to an old clip id is moved to the new one. For example, with last id
            // 7 and new id 12, an anim item index of 7 becomes 12. Unmatched normal stickers are
            // left as they are.
            Integer fixIndex = clipInfoIds.get(stickerInfo.getAnimItemIndex());
            if (fixIndex != null) {
                L.info(TAG, "更新普通贴纸 %d to %d", stickerInfo.getAnimItemIndex(), fixIndex);
                stickerInfo.setAnimItemIndex(fixIndex);
            }
        }

        // Extra (head-swap) stickers are remapped the same way, but a failed lookup is logged as
        // an error.
        for (StickerInfo stickerInfo : ProjectData.getInstance().getExtraStickers()) {
            Integer fixIndex = clipInfoIds.get(stickerInfo.getAnimItemIndex());
            if (fixIndex != null) {
                L.info(TAG, "更新换头贴纸" + stickerInfo.getAnimItemIndex() + " to " + fixIndex);
                stickerInfo.setAnimItemIndex(fixIndex);
            } else {
                L.error(TAG, "更新换头贴纸失败" + stickerInfo.getAnimItemIndex());
            }
        }
    }

    /**
     * 为Timeline裁剪添加滤镜效果
     */
    public static boolean applyClipFilter(SvVideoClip videoClip, ClipInfo clipInfo) {
        FilterConfig videoFilter = clipInfo.getFilterConfig();
        // Adds nothing when there is no config, the filter path is empty or the filter file is
        // missing. True means the filter was applied.
        if (videoFilter == null || TextUtils.isEmpty(videoFilter.getFilterPath())) {
            return false;
        }

        if (!FileUtil.isFileExists(videoFilter.getFilterPath())) {
            return false;
        }

        videoClip.addVideoFxPackage(videoFilter.getFilterPath(), videoFilter.getFilterIntensity());
        return true;
    }

    public static void setFxStrength(SvTimeline timeline, float strength) {
        if (timeline == null) {
            return;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return;
        }

        // Sets the same strength on every effect of every clip. Missing clips and effects are
        // skipped.
        for (int videoIndex = 0; videoIndex < videoTrack.getClipCount(); videoIndex++) {
            SvVideoClip videoClip = videoTrack.getClipAtIndex(videoIndex);
            if (videoClip != null) {
                int fxCount = videoClip.getFxCount();
                for (int fxIndex = 0; fxIndex < fxCount; fxIndex++) {
                    SvVideoFx videoFx = videoClip.getFxByIndex(fxIndex);
                    if (videoFx != null) {
                        videoFx.setStrength(strength);
                    }
                }
            }
        }
    }

    /**
     * 重置视频轨道
     */
    public static boolean resetVideoTrack(SvTimeline timeline, ClipInfo clipInfo, boolean useTrimOut) {
        if (timeline == null) {
            return false;
        }

        if (clipInfo == null) {
            return false;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            L.info(TAG, "failed to append video track");
            return false;
        }
        // Releases all clips on the track, then appends only the given clip at the end, leaving a
        // single-clip track.
        videoTrack.release();
        appendClip(videoTrack, clipInfo, useTrimOut, -1);

        return true;
    }

    /**
     * 同步贴纸属性
     */
    public static void updateStickerInfo(StickerInfo stickerInfo, SvPathMoveable sticker, boolean regenId) {
        // The engine id is copied into the info only when regenId is true. The level is always
        // copied back.
        if (regenId) {
            stickerInfo.setId(sticker.getId());
        }

        stickerInfo.setLevel(sticker.getLevel());
        L.debug(TAG, "updateStickerInfo level " + sticker.getLevel());

        // The transform is applied only when at least one of translation, scale or rotation
        // differs from its default; otherwise the sticker keeps the engine's transform.
        if (stickerInfo.getTranslation() != null || stickerInfo.getScaleFactor() != 0 || stickerInfo.getRotation() != 0) {
            sticker.setScale(stickerInfo.getScaleFactor());
            sticker.setRotatoinZ(stickerInfo.getRotation());
            if (stickerInfo.getTranslation() != null) {
                sticker.setTransition(stickerInfo.getTranslation());
            }

            // Mosaic 区分横纵缩放
            if (stickerInfo.isMosaic()) {
                sticker.setScale(stickerInfo.getScaleX(), stickerInfo.getScaleY());
            }
        }

        L.debug(TAG, "updateStickerInfo isFlipHorizontal " + stickerInfo.isFlipHorizontal() + ",isFlipVertical " + stickerInfo.isFlipVertical());
        // Flip and path keys are applied whether or not the transform block ran.
        sticker.setFlip(stickerInfo.isFlipHorizontal(), stickerInfo.isFlipVertical());
        sticker.setPathKeyList(StickerUtil.toPathKeyItems(stickerInfo.getPathItems()));

    }

    /**
     * 修改全局滤镜效果
     */
    public static boolean applyFilter(SvTimeline timeline, FilterConfig fxConfig) {
        if (timeline == null) {
            return false;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return false;
        }

        if (fxConfig == null) {
            return false;
        }

        // Removes every filter on the track, then adds the new one only to the first clip. The
        // track must therefore hold at least one clip.
        videoTrack.removeAllFilter();
        SvVideoClip videoClip = videoTrack.getClipAtIndex(0);
        videoClip.addVideoFxPackage(fxConfig.getFilterPath(), fxConfig.getFilterIntensity());
        return true;
    }

    /**
     * 添加音乐轨道素材
     *
     * @param timeline  SvTimeline对象
     * @param musicInfo 音乐信息
     */
    public static boolean addMusicTrackClip(SvTimeline timeline, MusicInfo musicInfo) {
        if (timeline == null) {
            return false;
        }
        // Like addMusicClip, but it adds by path without fast-create info and applies trims
        // explicitly. It does not check whether the clip initialized.
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(1);
        if (audioTrack == null || musicInfo.getTrimOut() == musicInfo.getTrimIn()) {
            return false;
        }
        SvAudioClip audioClip = audioTrack.addClipByPath(musicInfo.getFilePath(), musicInfo.getInPoint());
        musicInfo.setClipIdentify(audioClip.getIdentify());

        if (musicInfo.getOutPoint() > 0) {
            audioClip.setOutPoint(musicInfo.getOutPoint());
        }
        audioClip.changeTrimInPoint(musicInfo.getTrimIn(), true);
        audioClip.changeTrimOutPoint(musicInfo.getTrimOut(), true);
        audioClip.setVolumeGain(musicInfo.getVolume(), musicInfo.getVolume());
        return true;
    }

    /**
     * 应用Timeline轨道信息
     *
     * @param timeline Timeline
     */
    public static boolean fillVideoTrack(SvTimeline timeline, boolean changeId) {
        if (timeline == null) {
            return false;
        }

        // 视频轨道信息
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            L.info(TAG, "failed to get video track");
            return false;
        }

        // 删除原有的视频裁剪片段
        videoTrack.release();

        // Clips are re-added in project order, each appended at the end with trims applied.
        // changeId decides whether the new ids replace each clip's video id or are only recorded
        // as its last video id.
        ArrayList<ClipInfo> clipInfoList = ProjectData.getInstance().getClips();
        for (int i = 0; i < clipInfoList.size(); i++) {
            ClipInfo clipInfo = clipInfoList.get(i);
            addVideoClipAndRecord(videoTrack, clipInfo, true, -1, changeId);
        }
        // The project volume is reapplied to the whole track after all clips exist.
        float volume = ProjectData.getInstance().getVolume();
        videoTrack.setTrackVolume(volume, volume);
        return true;
    }

    public static void changeAudioClipInOutPoint(SvTimeline timeline, int trackId, long playSceneTime, long newInpoint, long newOutPoint, long trimIn, long trimOut, int clipIdentify) {
        // Finds the clip on the given track by its identify. A missing track or clip makes the
        // call do nothing.
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(trackId);
        L.info("changeAudioClipInOutPoint.....newInpoint=" + newInpoint + ",newOutPoint=" + newOutPoint + ",trimIn=" + trimIn + ",trimOut=" + trimOut + ",trackData.trackId=" + trackId + ",audioTrack=" + audioTrack);

        if (audioTrack == null) {
            return;
        }
        SvAudioClip audioClip = audioTrack.findClipByIdentify(clipIdentify);
        L.info("changeAudioClipInOutPoint.....,mAudioClips=" + audioClip);
        if (audioClip != null) {
            // A trim in of zero or more is applied. The trim out is applied only when it is
            // greater than trimIn. The new in and out points are always set afterwards.
            if (trimIn >= 0) {
                audioClip.changeTrimInPoint(trimIn, true);
            }

            if (trimOut > trimIn) {
                audioClip.changeTrimOutPoint(trimOut, true);
            }

            audioClip.setInPoint(newInpoint);
            audioClip.setOutPoint(newOutPoint);

        }
    }

    public static void setAudioClipVolume(SvTimeline timeline, int trackId, float volume, int clipIdentify) {
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(trackId);
        if (audioTrack == null) {
            return;
        }
        // Sets left and right gain alike on the clip with this identify; a missing track or clip
        // is ignored.
        SvAudioClip audioClip = audioTrack.findClipByIdentify(clipIdentify);
        if (audioClip != null) {
            audioClip.setVolumeGain(volume, volume);
        }

    }
    public static void changeVideoClipTrim(SvTimeline timeline, int index, long newTrimIn, long newTrimOut) {
        if(timeline == null){
            return;
        }
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return;
        }
        SvVideoClip videoClip = videoTrack.getClipAtIndex(index);

        if(videoClip == null){
            return;
        }
        // The out point is changed before the in point and only when it is positive and greater
        // than newTrimIn. For example, 1000 to 4000 applies both.
        if (newTrimOut > 0 && newTrimOut > newTrimIn) {
            videoClip.changeTrimOutPoint(newTrimOut, true);
        }
        if (newTrimIn >= 0) {
            videoClip.changeTrimInPoint(newTrimIn, true);
        }

        // The start offset is recomputed from the new duration after trimming.
        ProjectData.getInstance().setStartOffset(timeline.getDuration());

    }

    /**
     * 复制一个全新的Timeline
     *
     * @param context PlayerContext对象，用于Timeline对象创建
     * @return 复制所得的Timeline
     */
    public static SvTimeline copyTimeline(PlayerContext context) {
        // Builds a separate timeline at the project resolution and registers it with the tracker,
        // so releaseTimeline can later remove it.
        SvTimeline timeline = createTimelineFromContext(context, ProjectData.getInstance().getResolution());
        if (timeline == null) {
            L.info(TAG, "failed to create timeline");
            return null;
        }
        TimelineTracker.getInstance().addTimeline(timeline.hashCode(), "copyTimeline");

        // Passing false records the copy's clip ids as each clip's last video id, so the project's
        // video ids stay unchanged. No sticker remapping is run.
        if (!fillVideoTrack(timeline, false)) {
            return timeline;
        }

        appendAudioTracks(timeline);
        // Applies everything with regenId true and without recomputing the start offset, so the
        // shared project data keeps the main timeline's ids and offset.
        applyAllData(timeline, false, true);
        return timeline;
    }

    /**
     * 创建只包含选中片段的Timeline
     *
     * @param context PlayerContext对象
     * @return Timeline实例
     */
    public static SvTimeline createSingleClipTimeline(PlayerContext context, ClipInfo clipInfo, boolean isImageSet) {

        // Builds a timeline holding only this clip. isImageSet is passed through as the useTrimOut
        // flag of resetVideoTrack.
        SvTimeline timeline = createTimelineFromContext(context, ProjectData.getInstance().getResolution());
        TimelineTracker.getInstance().addTimeline(timeline.hashCode(), "createSingleClipTimeline");
        resetVideoTrack(timeline, clipInfo, isImageSet);
        return timeline;
    }

    public static SvTimeline createSingleClipTimelineWithResolution(PlayerContext context, ClipInfo clipInfo, boolean isImageSet, SvVideoResolution resolution) {

        // Same as createSingleClipTimeline, but with a caller-chosen resolution instead of the
        // project's.
        SvTimeline timeline = createTimelineFromContext(context, resolution);
        TimelineTracker.getInstance().addTimeline(timeline.hashCode(), "createSingleClipTimelineResolution");
        resetVideoTrack(timeline, clipInfo, isImageSet);
        return timeline;
    }
    /**
     * 根据草稿数据创建Timeline
     *
     * @param context PlayerContext对象
     * @return Sv Timeline对象
     */
    public static SvTimeline createTimeline(PlayerContext context) {
        // Full build from the draft: fill the clips with new ids, remap sticker clip references,
        // append the two audio tracks, then apply all remaining data.
        SvTimeline timeline = createTimelineFromContext(context, ProjectData.getInstance().getResolution());
        if (timeline == null) {
            L.info(TAG, "failed to create timeline");
            return null;
        }
        TimelineTracker.getInstance().addTimeline(timeline.hashCode(), "createTimeline");

        if (!fillVideoTrack(timeline, true)) {
            return timeline;
        }

        syncClipAndStickerIds();
        appendAudioTracks(timeline);
        applyTimeline(timeline);
        return timeline;
    }

    public static SvTimeline createDefaultTimeline() {
        // Same as createTimeline, using the PlayerContext held by PlayerContextHolder.
        SvTimeline timeline = createTimelineFromContext(PlayerContextHolder.getPlayerContext(), ProjectData.getInstance().getResolution());
        if (timeline == null) {
            L.info(TAG, "failed to create timeline");
            return null;
        }
        TimelineTracker.getInstance().addTimeline(timeline.hashCode(), "createTimeline");

        if (!fillVideoTrack(timeline, true)) {
            return timeline;
        }

        syncClipAndStickerIds();
        appendAudioTracks(timeline);
        applyTimeline(timeline);
        return timeline;
    }
    public static void removeAudioClip(SvTimeline timeline, int trackId, long inPoint, int clipIdentify) {
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(trackId);
        if (audioTrack == null) {
            return;
        }
        // Removes and releases the clip with this identify from the given track; a missing track
        // is ignored.
        audioTrack.removeAndReleaseClipById(clipIdentify, true);
    }

    public static SvAudioClip getAudioClipByIdentify(SvTimeline timeline, int trackId, int clipIdentify) {
        SvAudioTrack audioTrack = timeline.getAudioPlayer().getExistAudioTrack(trackId);
        if (audioTrack == null) {
            return null;
        }
        // Returns the clip found by identify on the given track, or null when the track or clip is
        // missing.
        SvAudioClip svAudioClip = audioTrack.findClipByIdentify(clipIdentify);
        if (svAudioClip!=null){
            return svAudioClip;
        }
        return null;
    }


}
