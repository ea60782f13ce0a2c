/*
 * Static helpers that link an SvTimeline to StickerInfo records. Two add methods place a normal or
 * a blur sticker at a start time, with a 3 second default clamped to the timeline's length. The
 * lookups find a StickerInfo by id or by time in a list, or a sticker or filter sticker on the
 * timeline by id. toStickerInfo copies a timeline sticker's timing, transform, level, id and path
 * keys into a new StickerInfo.
 */
package app.sticker.util;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerAnimItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;
import com.dallevex.svkit.edit.SvBlurFilterSticker;
import com.dallevex.svkit.edit.SvFilterSticker;
import com.dallevex.svkit.edit.SvPathMoveable;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineSticker;

import java.util.ArrayList;

public class StickerUtils {

    /**
     * 创建贴纸
     *  @param  startTimeMs           开始时间
     * @param svTimeline             svTimeline
     * @param  stickerPath            贴纸路径
     */
    public static SvTimelineSticker addSticker(long startTimeMs, SvTimeline svTimeline, String stickerPath) {
        long maxDurationMs = svTimeline.getDuration();
        //贴纸默认时长  3s
        long defaultDurationMs = 3000;
        // Example: on a 10000 ms timeline, a start of 8000 ms gives a duration of 2000 ms instead
        // of 3000, so the sticker ends at the timeline's end.
        if (startTimeMs + defaultDurationMs > maxDurationMs) {
            defaultDurationMs = maxDurationMs - startTimeMs;
        }
       // The third argument here is a duration, not an end time.
       return  svTimeline.addSticker(stickerPath, startTimeMs, defaultDurationMs);
    }

    /**
     * 创建贴纸（模糊贴纸）
     *
     * @param  startTimeMs   开始时间
     * @param  svTimeline    svTimeline
     * @param  blurUrl       模糊贴纸资源
     */
    public static SvBlurFilterSticker addBlurSticker(long startTimeMs, SvTimeline svTimeline, String blurUrl) {
        long maxDurationMs = svTimeline.getDuration();
        //贴纸默认时长  3s，结束时间不超过总时长
        long endTimeMs = startTimeMs + 3000;
        if (endTimeMs > maxDurationMs) {
            endTimeMs = maxDurationMs;
        }
        return svTimeline.addBlurSticker(blurUrl, startTimeMs, endTimeMs);
    }

    public static StickerInfo findStickerById(int stickerId, ArrayList<StickerInfo> allStickerInfo) {
        if (allStickerInfo == null) {
            return null;
        }
        StickerInfo stickerInfo = null;
        for (int i = 0; i < allStickerInfo.size(); i++) {
            // Returns the first match in list order, so later entries with the same id are never
            // reached.
            if (stickerId == allStickerInfo.get(i).getId()) {
                stickerInfo = allStickerInfo.get(i);
                return stickerInfo;
            }
        }
        return null;
    }

    public static StickerInfo findStickerByTime(long cursorTimeMs, ArrayList<StickerInfo> allStickerInfo) {
        if (allStickerInfo == null) {
            return null;
        }
        StickerInfo stickerInfo = null;
        for (int i = 0; i < allStickerInfo.size(); i++) {
            // The interval is half-open: a sticker from 1000 to 4000 matches at 1000 and at 3999
            // but not at 4000. Hidden stickers are skipped, and the first match in list order
            // wins.
            if (cursorTimeMs >= allStickerInfo.get(i).getInPoint() && cursorTimeMs < allStickerInfo.get(i).getOutPoint() && !allStickerInfo.get(i).isHidden()) {
                stickerInfo = allStickerInfo.get(i);
                L.info("getStickerByCurTime==");
                return stickerInfo;
            }
        }
        return null;
    }

    public static SvTimelineSticker getStickerById(int stickerId, SvTimeline svTimeline) {
        return svTimeline.getStickerById(stickerId);
    }

    public static SvPathMoveable findMoveableById(int id, SvTimeline svTimeline) {
        // Normal stickers are searched first, so if both kinds share an id the normal sticker is
        // returned.
        SvTimelineSticker sticker = svTimeline.getStickerById(id);
        if (sticker != null) {
            return sticker;
        }
        SvFilterSticker filterSticker = svTimeline.getFilterStickerById(id);
        if (filterSticker != null) {
            return filterSticker;
        }
        return null;
    }

    public static StickerInfo toStickerInfo(SvPathMoveable pathMoveable){
        if(pathMoveable == null){
            return null;
        }
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.setLevel(pathMoveable.getLevel());
        // Other subtypes leave the in and out points at StickerInfo's defaults; for the two
        // handled types, the out point is the in point plus the duration.
        if (pathMoveable instanceof SvTimelineSticker){
            stickerInfo.setInPoint(((SvTimelineSticker) pathMoveable).getStartTimeMs());
            stickerInfo.setOutPoint(stickerInfo.getInPoint() + ((SvTimelineSticker) pathMoveable).getDurationTimeMs());
        }else if(pathMoveable instanceof SvBlurFilterSticker){
            stickerInfo.setInPoint(((SvBlurFilterSticker) pathMoveable).getInPoint());
            stickerInfo.setOutPoint(stickerInfo.getInPoint() + ((SvBlurFilterSticker) pathMoveable).getDurationMs());
        }
        stickerInfo.setTranslation(pathMoveable.getTranslation());
        stickerInfo.setRotation(pathMoveable.getRotationZ());
        stickerInfo.setScaleFactor(pathMoveable.getScale());
        stickerInfo.setId(pathMoveable.getId());
        StickerAnimItem stickerAnimItem = new StickerAnimItem();
        // The moveable's path keys become the anim item's path items, so the returned info carries
        // its motion path.
        stickerAnimItem.setPathItems(StickerUtil.toStickerPathItems(pathMoveable.getPathKeyList()));
        stickerInfo.setStickerAnimItem(stickerAnimItem);
        return stickerInfo;
    }

}
