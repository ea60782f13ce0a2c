/*
 * Turns a list of pixel rectangles inside a canvas rect into indexed quad geometry and draws it
 * with a GlDrawer. Each rectangle becomes four vertices and two triangles. Positions are mapped
 * into -1..1 and texture coordinates into texRect, both with the y axis flipped. updateRects
 * builds the vertex, index and texture buffers together. updateSize rebuilds only the texture
 * coordinates, against the rectangles stored by the last updateRects.
 */
package app.draw;

import android.graphics.Rect;
import android.graphics.RectF;

import app.glbuffer.GlUtil2;
import app.util.RangeUtils;
import com.dallevex.mint.common.gles.GlDrawer;
import log.MintLogFacade;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IxleVikDrawHelper {
    public volatile FloatBuffer vertexBuffer;
    public volatile ByteBuffer indexBuffer;
    public volatile FloatBuffer texBuffer;
    public volatile int vertexCount;

    /**
     * Defaults to the whole texture. updateSize overwrites it in place rather than replacing the
     * object.
     */
    public RectF texRect = new RectF(0, 0, 1, 1);
    /**
     * Holds the rectangles from the last non-empty updateRects, which updateSize reuses.
     */
    public final List<Rect> rects = new ArrayList<>();
    public int width = 0;
    public int height = 0;

    public void draw(GlDrawer drawer2D, float[] mtx, int textureId) {
        // Each volatile field is read once into a local, so the null checks and the draw call use
        // the same references even if updateRects swaps them in between.
        final int vertexCount = this.vertexCount;
        final FloatBuffer verBuffer = vertexBuffer;
        final FloatBuffer texBuffer = this.texBuffer;
        final ByteBuffer indexBuffer = this.indexBuffer;

        // Geometry is ready only after updateRects has received a non-empty list. An empty list
        // sets vertexCount to 0, which this check rejects.
        if (verBuffer == null || texBuffer == null || indexBuffer == null || vertexCount == 0) {
            MintLogFacade.logError("IxleVikDrawHelper", "draw, is not ready.");
            return;
        }

        // vertexCount is the number of indices (6 per rectangle). Each vertex has 2 floats, so the
        // stride is 2 * 4 = 8 bytes.
        drawer2D.drawIndexed(textureId, verBuffer, vertexCount, 2,
                2 * 4, texBuffer, mtx, indexBuffer);
    }

    /**
     * Same geometry as draw, but the view width and height are passed on to drawIndexedWithSize.
     */
    public void drawAt(GlDrawer drawer2D, float[] mtx, int textureId,
                       int viewWidth, int viewHeight) {
        final int vertexCount = this.vertexCount;
        final FloatBuffer verBuffer = vertexBuffer;
        final FloatBuffer texBuffer = this.texBuffer;
        final ByteBuffer indexBuffer = this.indexBuffer;

        if (verBuffer == null || texBuffer == null || indexBuffer == null || vertexCount == 0) {
            MintLogFacade.logError("IxleVikDrawHelper", "draw, is not ready.");
            return;
        }

        drawer2D.drawIndexedWithSize(textureId, viewWidth, viewHeight, verBuffer, vertexCount, 2,
                2 * 4, texBuffer, mtx, indexBuffer);
    }

    /**
     * Maps each rectangle from canvas pixels (y down) into the range x1..x2, y1..y2 with y
     * flipped. Vertices go bottom-left, bottom-right, top-left, top-right. For canvas
     * (0,0,1000,500), rectangle (250,0,750,250) and range -1..1, this gives x -0.5..0.5, top 1 and
     * bottom 0.
     */
    public final float[] buildVertexCoords(List<Rect> rectList, Rect canvasRect, float x1, float x2,
                                           float y1, float y2, byte[] indexBuffer) {
        float[] vertexCoords = new float[4 * 2 * rectList.size()];
        int vi = 0;
        int ii = 0;
        int i = 0;
        for (Rect rect : rectList) {
            //canvas coordinate
            //  0------- x
            //  |
            //  |
            //  y
            float cl = rect.left - canvasRect.left;
            float cr = rect.right - canvasRect.left;
            float ct = rect.top - canvasRect.top;
            float cb = rect.bottom - canvasRect.top;

            //camera coordinate
            //  y
            //  |
            //  |
            //  0------- x
            float ratioL = cl * 1f / canvasRect.width();
            float ratioR = cr * 1f / canvasRect.width();
            float ratioT = ct * 1f / canvasRect.height();
            float ratioB = cb * 1f / canvasRect.height();
            float cl2 = ratioL * (x2 - x1) + x1;
            float cr2 = ratioR * (x2 - x1) + x1;
            // y2 minus the ratio flips the axis, so the rectangle's top edge maps to y2.
            float ct2 = y2 - ratioT * (y2 - y1);
            float cb2 = y2 - ratioB * (y2 - y1);

            cl2 = RangeUtils.clamp(cl2, x1, x2);
            cr2 = RangeUtils.clamp(cr2, x1, x2);
            ct2 = RangeUtils.clamp(ct2, y1, y2);
            cb2 = RangeUtils.clamp(cb2, y1, y2);

            vertexCoords[vi + 0] = cl2;
            vertexCoords[vi + 1] = cb2;

            vertexCoords[vi + 2] = cr2;
            vertexCoords[vi + 3] = cb2;

            vertexCoords[vi + 4] = cl2;
            vertexCoords[vi + 5] = ct2;

            vertexCoords[vi + 6] = cr2;
            vertexCoords[vi + 7] = ct2;

            // Triangles (0,1,2) and (2,1,3) cover the quad. Each index is stored in one byte, so
            // indices above 255 (more than 64 rectangles) do not fit.
            if (indexBuffer != null) {
                indexBuffer[ii + 0] = (byte) (4 * i + 0);
                indexBuffer[ii + 1] = (byte) (4 * i + 1);
                indexBuffer[ii + 2] = (byte) (4 * i + 2);
                indexBuffer[ii + 3] = (byte) (4 * i + 2);
                indexBuffer[ii + 4] = (byte) (4 * i + 1);
                indexBuffer[ii + 5] = (byte) (4 * i + 3);

                ii += 6;
            }

            // Eight floats per rectangle: four vertices of two coordinates each.
            vi += 8;
            i++;
        }

        return vertexCoords;
    }

    public List<Rect> getRects() {
        return rects;
    }

    public void updateRects(List<Rect> rectList, Rect canvasRect) {
        // The old list is cleared first, so an empty or null input leaves rects empty as well as
        // clearing the vertex data.
        rects.clear();
        if (rectList == null || rectList.isEmpty()) {
            vertexCount = 0;
            vertexBuffer = null;
            texBuffer = null;
            return;
        }

        float[] vertexCoords;
        byte[] indexBuffer = new byte[6 * rectList.size()];
        // Positions use -1..1, the full clip range, so canvasRect fills whatever viewport is
        // active when drawing.
        vertexCoords = buildVertexCoords(rectList, canvasRect, -1f, 1f, -1f, 1f, indexBuffer);
        MintLogFacade.infoArgs("IxleVikDrawHelper", "updateVertexArray, vertexCoords=%s",
                Arrays.toString(vertexCoords));
        vertexBuffer = GlUtil2.createFloatBuffer(vertexCoords);
        this.indexBuffer = GlUtil2.createByteBuffer(indexBuffer);
        updateTexCoords(rectList, canvasRect);

        // vertexCount is assigned after the buffers are built and equals the index count, 6 per
        // rectangle.
        vertexCount = indexBuffer.length;
        rects.addAll(rectList);
    }

    public final void updateTexCoords(List<Rect> rectList, Rect canvasRect) {
        float[] texCoords;
        // texRect top and bottom serve as y1 and y2, so texture v runs opposite to canvas y.
        texCoords = buildVertexCoords(rectList, canvasRect, texRect.left, texRect.right,
                texRect.top, texRect.bottom, null);
        MintLogFacade.infoArgs("IxleVikDrawHelper", "updateTexArray, texCoords=%s",
                Arrays.toString(texCoords));
        texBuffer = GlUtil2.createFloatBuffer(texCoords);
    }

    public void updateSize(int newWidth, int newHeight, Rect canvasRect, RectF texRect) {
        // The width and height are kept only to detect a change. A null texRect never equals the
        // current one, so it always triggers a rebuild while keeping the old texRect values.
        if (this.width != newWidth || this.height != newHeight
                || !this.texRect.equals(texRect)) {
            this.width = newWidth;
            this.height = newHeight;
            if (texRect != null) {
                this.texRect.set(texRect.left, texRect.top, texRect.right, texRect.bottom);
            }
            // Rebuilds against the stored rects with the canvasRect passed now.
            updateTexCoords(rects, canvasRect);
        }
    }

}
