package render.mosaic;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.render7.MaskShapes;

/**
 * The mosaic state of one render: the timed mask shapes the player hands in, the pictures that
 * sticker shapes are drawn with, and the blur strength. For each frame it picks the shapes whose
 * time span holds the frame's pts (MosaicRenderHelper) and gives them in the render's form: areas,
 * colours, the style priority (shapeIndices), the style of each area, its texture index and the
 * picture textures. Runs on the render thread, which owns the textures.
 */
public class MosaicRenderer {

    /** A mosaic picture (RGBA, 4 bytes a pixel) uploaded as a 2D texture. */
    public static class MosaicTexture {
        private int textureId;

        public MosaicTexture(long width, long height, byte[] rgba) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int) width, (int) height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(rgba));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        public int getTextureId() {
            return textureId;
        }

        public void release() {
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
        }
    }

    private final MosaicRenderHelper helper = new MosaicRenderHelper();
    private final LinkedList<MaskShapes> shapeList = new LinkedList<>();
    private MaskShapes current;
    private int blurriness = 100;
    private boolean strategyEnabled;
    private boolean mosaicHit;
    private boolean hasBlurType;

    /** Keeps a copy: the caller clears its shapes after handing them in. */
    public void addShape(MaskShapes shapes) {
        if (shapes == null || shapes.shapes == null) {
            return;
        }
        MaskShapes copy = new MaskShapes(shapes.width, shapes.height);
        copy.switchType = shapes.switchType;
        copy.setShapes(shapes.beginPts, shapes.endPts, shapes.shapes);
        shapeList.add(copy);
    }

    public void setShapeMap(Map<Integer, MaskShapes.MaskPicture> pictures) {
        if (pictures != null) {
            helper.addImageCache(pictures);
        }
    }

    public void updateBlurriness(int blurriness) {
        this.blurriness = blurriness;
    }

    public int getBlurriness() {
        return blurriness;
    }

    public void setMosaicStrategy(boolean enabled) {
        strategyEnabled = enabled;
    }

    public boolean isStrategyEnabled() {
        return strategyEnabled;
    }

    /** Whether shapes cover the frame at pts; builds them for getMosaicShape. Spans that ended are dropped. */
    public boolean testMosaicAt(long pts) {
        Iterator<MaskShapes> it = shapeList.iterator();
        while (it.hasNext()) {
            if (it.next().endPts < pts) {
                it.remove();
            }
        }
        MosaicRenderHelper.MosaicResult result = helper.buildMosaic(pts, shapeList);
        mosaicHit = helper.isMosaicReady();
        hasBlurType |= mosaicHit;
        if (result == null || !result.prepare()) {
            current = null;
            return false;
        }
        helper.countFrame();
        MaskShapes shapes = new MaskShapes(0, 0);
        shapes.areas = result.rects;
        shapes.colors = result.colors;
        shapes.shapeIndices = result.styles;
        shapes.styles = result.states;
        shapes.pictureIndex = result.texIndices;
        shapes.textureInfo = result.textureIds;
        current = shapes;
        return true;
    }

    /** The shapes built by the last testMosaicAt of this pts. */
    public MaskShapes getMosaicShape(long pts) {
        return current;
    }

    /** Whether a blur (frosted glass) shape was drawn since the last clear. */
    public boolean hasMosaicType() {
        return hasBlurType;
    }

    /** Whether the current frame has a blur shape. */
    public boolean isMosaicHit() {
        return mosaicHit;
    }

    public void clear() {
        shapeList.clear();
        current = null;
        mosaicHit = false;
        hasBlurType = false;
    }

    public void release() {
        clear();
        helper.release();
    }
}
