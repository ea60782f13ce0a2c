package kj;

import com.dallevex.anchor.gles.DecoderMessage;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;

import renderer.RenderBase;

/**
 * A render that shows cover data handed to it with updateData (a bitmap, a view...) in a region
 * of the content. It draws only while shouldRender() holds; its external-texture drawer is made on
 * the GL thread at first use and dropped by releaseDrawer().
 */
public abstract class PropCover extends RenderBase {

    private GlDrawer extDrawer;

    public abstract void draw(DecoderMessage inputGlMessage, DecoderMessage outputGlMessage, int contentWidth, int contentHeight);

    public abstract boolean shouldRender();

    public abstract void updateData(PropData coverData);

    /** Covers get their data through updateData; data of a plain render is not theirs. */
    @Override
    public void startRender(renderer.PropData propData) {
    }

    @Override
    public void drawFrame(DecoderMessage globalMessage, DecoderMessage localMessage, int width, int height) {
        if (shouldRender()) {
            draw(globalMessage, localMessage, width, height);
        }
    }

    @Override
    public boolean isEnabled() {
        return shouldRender();
    }

    /** The drawer for external (OES) textures, such as a SurfaceTexture's. GL thread only. */
    protected GlDrawer getExtDrawer() {
        if (extDrawer == null) {
            extDrawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        }
        return extDrawer;
    }

    protected void releaseDrawer() {
        if (extDrawer != null) {
            extDrawer.release(true);
            extDrawer = null;
        }
    }
}
