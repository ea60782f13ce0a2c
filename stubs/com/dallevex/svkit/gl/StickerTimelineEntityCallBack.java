package com.dallevex.svkit.gl;

import com.dallevex.svkit.edit.ISvTimelineEntity;
import com.dallevex.svkit.edit.SvTimelineSticker;

/**
 * Stand-in for the video-edit engine's sticker follower (SvKit, no registry serves it): when the
 * entity a sticker follows changes, the sticker is placed again (its times are read from the
 * entity).
 */
public class StickerTimelineEntityCallBack implements ISvTimelineEntity.TimelineEntityCallBack {
    public final SvTimelineSticker sticker;

    public StickerTimelineEntityCallBack(SvTimelineSticker sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onTimelineEntityChanged(ISvTimelineEntity entity) {
        sticker.initPosition();
    }
}
