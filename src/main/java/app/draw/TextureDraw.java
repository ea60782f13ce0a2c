/*
 * Draws one externally supplied texture with the given matrix, choosing drawer2D for 2D targets
 * and drawerExt otherwise. Its id and target arrive through setTexture, for example from
 * DrawData.setOnlyTexture. It has no viewport and makes no glViewport call of its own.
 */
package app.draw;

import android.opengl.GLES20;
import android.util.Log;

import com.dallevex.mint.common.gles.GlDrawer;
import log.MintLogFacade;

public class TextureDraw extends DrawElement {
    public int textureId = -1;
    public int target = GLES20.GL_TEXTURE_2D;

    public TextureDraw(int width, int height) {
        super(width, height, null, null);
    }

    @Override
    public boolean draw(GlDrawer drawerExt, GlDrawer drawer2D, float[] mtx) {
        // -1 means no texture has been set yet.
        if (textureId == -1) {
            Log.d("TextureDraw", "mTextureId is invalid.");
            return false;
        }

        GlDrawer overlayDrawer = target == GLES20.GL_TEXTURE_2D ? drawer2D : drawerExt;
        if (overlayDrawer == null) {
            MintLogFacade.logError("TextureDraw", "draw, drawer is null.");
            return false;
        }

        overlayDrawer.drawTexture(textureId, mtx, -1);
        return true;
    }

    @Override
    public void release() {

    }

    public void setTexture(int textureId, int target) {
        this.textureId = textureId;
        this.target = target;
    }

}
