/*
 * Checks frames on their way through the beauty render path. A fresh render wrapper is asked for a
 * remote invocation server, the adapter copies a face mesh into the render's face array, the
 * beauty draw works out its texture rectangle for a turned frame, and the preview handler's draw
 * loop is timed after repeated size updates. Each test builds its own objects, so no state is
 * shared between them.
 */
package app.beauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;

import app.beauty.ai.TorriTixQuateBexAdapter;
import app.beauty3.AIBeautyHardDraw;
import app.beauty3.BeautyParams;
import app.render8.VideoRenderHandler;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceMesh;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYPoint3f;
import com.dallevex.ai.adapt.DetectInfo.HYPoint3i;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBK3DFace;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import model.effect.params.EffectParams;

/** The camera room's frames on their way through the beauty render and the preview's draw loop. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFramesTest {

    @Test
    public void aRemoteInvocationBeforeTheRenderIsUpStartsNoServer() {
        // The wrapper is built and asked at once, with no render set up first, and 0 is the
        // expected answer.
        assertEquals(0, new BKRenderWrapperImpl().startRemoteInvocationServer(1));
    }

    /** A mesh of 4 vertices and 2 triangles reaches the render with its 2 triangles. */
    @Test
    public void aFaceMeshKeepsItsTriangles() {
        HYFaceMesh mesh = new HYFaceMesh();
        mesh.hVertexCount = 4;
        mesh.hTriangleCount = 2;
        mesh.hVertexs = new HYPoint3f[]{new HYPoint3f(), new HYPoint3f(), new HYPoint3f(), new HYPoint3f()};
        mesh.hTextureCoords = new HYPoint2f[]{new HYPoint2f(), new HYPoint2f(), new HYPoint2f(), new HYPoint2f()};
        // Both index triples start at 0,0,0 and only the second is set to 1,2,3, so the flattened
        // indices read 0,0,0,1,2,3 in order.
        mesh.hTriangleIndices = new HYPoint3i[]{new HYPoint3i(), new HYPoint3i()};
        mesh.hTriangleIndices[1].x = 1;
        mesh.hTriangleIndices[1].y = 2;
        mesh.hTriangleIndices[1].z = 3;
        HYDetectInfo info = new HYDetectInfo();
        info.hFace3DCount = 1;
        info.hFace3DMesh = new HYFaceMesh[]{mesh};
        BKRenderWrapper render = new BKRenderWrapper(RuntimeEnvironment.getApplication());

        new TorriTixQuateBexAdapter().apply3DFaceMesh(render, info);

        // faceMeshes is read by reflection, and index 0 holds the single 3D face that hFace3DCount
        // = 1 announces.
        HBK3DFace face = ((HBK3DFace[]) ReflectionHelpers.getField(render, "faceMeshes"))[0];
        assertEquals(2, face.triangleCount);
        // The expected array is the triangles flattened as shorts, the first triangle and then the
        // second.
        assertArrayEquals(new short[]{0, 0, 0, 1, 2, 3}, face.triangleIndices);
    }

    /** A frame turned by 90 degrees is still drawn whole. */
    @Test
    public void theBeautyDrawShowsTheWholeFrame() {
        AIBeautyHardDraw draw = new AIBeautyHardDraw(720, 1280, new Rect(0, 0, 720, 1280), null, false);
        // The 90 passed here is the frame's turn, and the texture rect must still span 0 to 1 on
        // both axes.
        draw.updateData(new BeautyParams(5, 720, 1280, 90, 0));
        assertEquals(new RectF(0, 0, 1, 1), draw.rectProcessor.texRect);
    }

    /** Two preview size changes leave one draw loop: 10 frames in 950 ms at 100 ms a frame. */
    @Test
    public void aResizedPreviewKeepsOneDrawLoop() {
        int[] draws = {0};
        // The anonymous subclass counts each drawFrame call before passing on to the real draw.
        VideoRenderHandler handler = new VideoRenderHandler(Looper.getMainLooper()) {
            @Override
            public void drawFrame() {
                draws[0]++;
                super.drawFrame();
            }
        };
        handler.videoConfig = new EffectParams();
        handler.videoConfig.offsetX = 1280;
        handler.videoConfig.offsetY = 720;
        // With 100 ms between frames, 950 ms of main looper time fits 10 draws, at 0, 100 and so
        // on up to 900 ms. A second loop left running by the second resize would push the count
        // past 10.
        handler.frameIntervalMs = 100;
        handler.updatePreviewSize(640, 360);
        handler.updatePreviewSize(1280, 720);
        // idleFor moves the paused main looper's clock forward and runs the messages that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
        assertEquals(10, draws[0]);
    }
}
