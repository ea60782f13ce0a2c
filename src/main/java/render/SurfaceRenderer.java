package render;

import android.view.Surface;

import java.util.List;

import app.detect.DetectFrame;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import egl.EglCore2;

/**
 * The screen-record preview: a surface at the encode size showing the frame, then the texture
 * that the preview beauty UI rendered for it (setRequestRenderResult, -1 for none) over it. The
 * smart assistant's items (setDrawItemData) are kept for the frame they came with.
 */
public class SurfaceRenderer extends PreviewRender {
    public volatile int requestRenderResult = -1;
    public volatile List<DalvaNixDrawData> drawItemData;

    public SurfaceRenderer(EglCore2 eglCore, Surface surface) {
        super(eglCore, surface);
    }

    public void setRequestRenderResult(int textureId) {
        requestRenderResult = textureId;
    }

    public void setDrawItemData(List<DalvaNixDrawData> drawItemData) {
        this.drawItemData = drawItemData;
    }

    @Override
    protected void onDraw(DetectFrame frame) {
        super.onDraw(frame);
        int overlay = requestRenderResult;
        if (overlay > 0 && params.draw2d != null) {
            params.draw2d.drawTexture(overlay, 1f);
        }
    }
}
