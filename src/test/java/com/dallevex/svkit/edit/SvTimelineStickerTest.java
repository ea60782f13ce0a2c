/*
 * Creates a 720x1280, 30 timeline from the shared player context and adds a sticker built from a
 * StickerInfo through TimelineUtil.addEmptySticker. It checks the sticker's range by asking the
 * timeline which stickers cover a given position. Each test releases its timeline at the end.
 */
package com.dallevex.svkit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo;

import app.player.PlayerContextHolder;
import app.video.util.TimelineUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video editor's stickers on the engine's own sticker class: a sticker placed from its info
 * shows from its in point to its out point, and moving it moves that range.
 */
@RunWith(RobolectricTestRunner.class)
public class SvTimelineStickerTest {

    @Test
    public void stickerShowsInItsRangeAndMoves() {
        SvTimeline timeline = PlayerContextHolder.getPlayerContext().createTimeline(new SvVideoResolution(720, 1280, 30));
        StickerInfo info = new StickerInfo();
        info.setWidth(200);
        info.setHeight(100);
        info.setInPoint(1000);
        info.setOutPoint(4000);

        SvTimelineSticker sticker = TimelineUtil.addEmptySticker(timeline, info);

        assertEquals(sticker.getId(), info.getId());
        assertEquals(1000, sticker.getInPoint());
        assertEquals(4000, sticker.getOutPoint());
        // 2000 lies inside 1000..4000, and 500 lies before it.
        assertTrue(timeline.getStickersByTimelinePosition(2000).contains(sticker));
        assertFalse(timeline.getStickersByTimelinePosition(500).contains(sticker));

        sticker.setInOutPoint(5000, 6000);
        // After the move to 5000..6000, 2000 no longer falls inside while 5500 does.
        assertFalse(timeline.getStickersByTimelinePosition(2000).contains(sticker));
        assertTrue(timeline.getStickersByTimelinePosition(5500).contains(sticker));
        timeline.release();
    }

    @Test
    public void boundStickerReportsTheRangeItIsDrawnIn() {
        SvTimeline timeline = PlayerContextHolder.getPlayerContext().createTimeline(new SvVideoResolution(720, 1280, 30));
        StickerInfo info = new StickerInfo();
        info.setWidth(200);
        info.setHeight(100);
        info.setInPoint(2000);
        info.setOutPoint(3000);
        SvTimelineSticker sticker = TimelineUtil.addEmptySticker(timeline, info);
        SvVideoClip clip = new SvVideoClip("clip.mp4", 1000, 4000, null);
        clip.setInPoint(10000);

        sticker.bindTimelineEntity(clip);

        // The expected range is the sticker's own 2000..3000 moved by 9000, which is the clip's in
        // point 10000 less the 1000 given to its constructor.
        assertEquals(11000, sticker.getInPoint());
        assertEquals(12000, sticker.getOutPoint());
        assertTrue(sticker.hasDraw(11000));
        // 12000 is the out point yet is not drawn, while 11000 is drawn, so the range holds its
        // start but not its end.
        assertFalse(sticker.hasDraw(12000));
        timeline.release();
    }
}
