package render;

import android.graphics.Bitmap;

import app.draw.DrawData;
import com.dallevex.mint.common.gles.GlDrawer;

/**
 * What a preview renderer draws with: the layout (null draws the frame alone), the external and 2D
 * drawers, the background colour and picture, the zoom ratio, and the surface size (0 keeps the
 * size that setPreviewSize gives).
 */
public class PreviewRenderParams {
    public DrawData drawData;
    public GlDrawer drawExt;
    public GlDrawer draw2d;
    public int backgroundColor;
    public Bitmap backgroundBitmap;
    public float zoomRatio;
    public int width;
    public int height;

    public PreviewRenderParams(DrawData drawData, GlDrawer drawExt, GlDrawer draw2d, int backgroundColor, Bitmap backgroundBitmap, float zoomRatio) {
        this.drawData = drawData;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
        this.backgroundColor = backgroundColor;
        this.backgroundBitmap = backgroundBitmap;
        this.zoomRatio = zoomRatio;
    }
}
