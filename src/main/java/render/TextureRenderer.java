package render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Surface;

import app.detect.DetectFrame;
import app.draw.DrawData;
import com.dallevex.mint.client.base.video.preview.PreviewListener;
import egl.EglCore2;

/**
 * The camera and voice-chat preview: the frame goes through the layout (DrawData) when there is
 * one; the listener sees each frame first (true means it drew the frame itself) and is told of
 * the draw with the viewport it filled.
 */
public class TextureRenderer extends PreviewRender {
    public PreviewListener listener;

    public TextureRenderer(EglCore2 eglCore, Surface surface) {
        super(eglCore, surface);
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(DetectFrame frame) {
        DrawData drawData = getDrawData();
        PreviewListener l = listener;
        if (l != null && l.onPreviewFrame(frame, drawData)) {
            return;
        }
        boolean drawn = false;
        if (drawData != null) {
            // the frame is the layout's own texture; the other elements draw around it
            drawData.setSelfTexture(frame.textureId, frame.textureTarget, frame.width, frame.height);
            drawn = drawData.draw(params.drawExt, params.draw2d, frame.transformMatrix);
        }
        if (!drawn) {
            super.onDraw(frame);
        }
        if (l != null) {
            RectF full = new RectF(0f, 0f, 1f, 1f);
            l.onPreviewDraw(previewHeight, frame, new Rect(0, 0, previewWidth, previewHeight), full, new RectF(full));
        }
    }
}
