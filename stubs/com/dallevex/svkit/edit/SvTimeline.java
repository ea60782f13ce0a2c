package com.dallevex.svkit.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's timeline (SvKit, a native/GL editing engine that no registry
 * serves). It holds the video stickers placed on it and answers from that list; it renders and
 * plays nothing. Its duration is the end of the last item it holds (0 when empty).
 */
public class SvTimeline {

    private final List<SvTimelineVideoSticker> videoStickers = new ArrayList<>();

    /**
     * Places a video sticker of that file at inPoint (ms); its out point is set by the caller.
     * fastCreateInfo is the engine's cached probe of the file, which this stand-in does not need.
     */
    public SvTimelineVideoSticker addVideoSticker(String filePath, long inPoint, byte[] fastCreateInfo) {
        SvTimelineVideoSticker sticker = new SvTimelineVideoSticker();
        sticker.setInPointOutPoint(inPoint, inPoint);
        videoStickers.add(sticker);
        return sticker;
    }

    public long getDuration() {
        long duration = 0;
        for (SvTimelineVideoSticker sticker : videoStickers) {
            duration = Math.max(duration, sticker.getOutPoint());
        }
        return duration;
    }

    /**
     * The sticker with that engine id, or null when the timeline holds none.
     */
    public SvTimelineVideoSticker getVideoStickerById(int id) {
        for (SvTimelineVideoSticker sticker : videoStickers) {
            if (sticker.getId() == id) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * The stickers shown at that timeline position (ms), in the order they were placed.
     */
    public List<SvTimelineVideoSticker> getVideoStickerByTimelinePosition(long position) {
        List<SvTimelineVideoSticker> result = new ArrayList<>();
        for (SvTimelineVideoSticker sticker : videoStickers) {
            if (position >= sticker.getInPoint() && position < sticker.getOutPoint()) {
                result.add(sticker);
            }
        }
        return result;
    }
}
