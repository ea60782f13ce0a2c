/*
 * Starts a MirrorManager with a 16x16 config and puts one frame before any listener is added, then
 * checks that the frame leaves with the manager's encode texture id.
 */
package com.dallevex.mint.client.base.video.mirror;

import static org.junit.Assert.assertEquals;

import android.opengl.GLES20;

import com.dallevex.mint.common.gles.GlDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.detect.DetectFrame;
import app.mirror.MirrorConfig;

@RunWith(RobolectricTestRunner.class)
public class MirrorManagerTest {

    @Test
    public void frameBeforeAnyListenerIsStillDrawnForEncode() {
        MirrorManager manager = new MirrorManager(true);
        // One drawer serves both drawer slots of the config.
        GlDrawer drawer = new GlDrawer(null);
        manager.start(new MirrorConfig(16, 16, 16, 16, 0, drawer, drawer));
        DetectFrame frame = new DetectFrame(5, GLES20.GL_TEXTURE_2D, 16, 16, new float[16], 0);

        manager.put(frame);

        assertEquals(manager.encodeTextureId, frame.textureId);
    }
}
