/*
 * Abstract base for one drawable item: an id, the canvas size, a viewport Rect in canvas pixels
 * and a normalized texture RectF. Subclasses implement draw and release. onRectChanged is a hook
 * that copyFrom calls after replacing the geometry, so subclasses can rebuild buffers derived from
 * it.
 */
package app.draw;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mint.common.gles.GlDrawer;

public abstract class DrawElement {
    public long id;
    public int canvasWidth;
    public int canvasHeight;
    public Rect viewport;
    public RectF texRect;

    /**
     * DrawData.draw skips elements whose flag is false.
     */
    public boolean enabled = true;
    public DrawType drawType = DrawType.NONE;

    public DrawElement(long id, int canvasWidth, int canvasHeight, Rect viewport, RectF texRect) {
        this.id = id;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.viewport = viewport;
        this.texRect = texRect;
    }

    /**
     * This constructor leaves id at 0.
     */
    public DrawElement(int canvasWidth, int canvasHeight, Rect viewport, RectF texRect) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.viewport = viewport;
        this.texRect = texRect;
    }

    /**
     * Copies only the canvas size and the viewport and texRect references. The id, enabled and
     * drawType keep their defaults.
     */
    public DrawElement(DrawElement drawElement) {
        this(drawElement.canvasWidth, drawElement.canvasHeight, drawElement.viewport, drawElement.texRect);
    }

    /**
     * Rect objects are shared, not duplicated, so later edits to them show in both elements. A
     * null source is ignored.
     */
    public void copyFrom(DrawElement drawElement) {
        if (drawElement == null) return;

        this.id = drawElement.id;
        this.canvasWidth = drawElement.canvasWidth;
        this.canvasHeight = drawElement.canvasHeight;
        this.viewport = drawElement.viewport;
        this.texRect = drawElement.texRect;

        onRectChanged();
    }

    /**
     * 按指定的size绘制.
     *
     * @param drawerExt 非 2D 纹理的绘制器.
     * @param drawer2D  2D绘制器.
     * @param width     绘制的 width
     * @param height    绘制的 height
     */
    public void drawWithSize(GlDrawer drawerExt, GlDrawer drawer2D, int width, int height) {
    }

    /**
     * The result tells whether something was drawn. DrawData ORs it across its elements.
     */
    public abstract boolean draw(GlDrawer drawerExt, GlDrawer drawer2D, float[] mtx);

    /**
     * 必须释放所有的纹理资源和VBO
     */
    public abstract void release();

    public long getId() {
        return id;
    }

    /**
     * Returns the canvas height, not the viewport height.
     */
    public int getHeight() {
        return canvasHeight;
    }

    public int getWidth() {
        return canvasWidth;
    }

    public Rect getViewport() {
        return viewport;
    }

    public RectF getTexRect() {
        return texRect;
    }

    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    /**
     * No-op by default. BitmapDraw overrides it to rebuild its texture-coordinate buffer.
     */
    public void onRectChanged() {

    }
}
