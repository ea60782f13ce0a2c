package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A video template's empty slot and a draft's lost clip show the bundled placeholder frames on the
 * timeline (the paths VideoNavigator and TimelineUtil give such clips).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFrameGeneratorTest {

    @Test
    public void thePlaceholderClipsHaveFrames() {
        VideoFrameGenerator generator = new VideoFrameGenerator();
        assertNotNull(generator.loadBitmap("asset://video_edit_sdk/default.png"));
        assertNotNull(generator.loadBitmap("asset://video_edit_sdk/draft.png"));
    }
}
