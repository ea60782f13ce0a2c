package transformer;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;

import java.nio.FloatBuffer;

/**
 * Draws a 2D texture through given vertex and texture coordinates into the bound framebuffer (the
 * base of the readers that copy a frame out of GL). init and release run on the GL thread.
 */
public class FrameTransformer {

    protected boolean initialized;
    private GlDrawer drawer;

    public void init() {
        drawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        initialized = true;
    }

    public void release() {
        if (drawer != null) {
            drawer.release(true);
            drawer = null;
        }
        initialized = false;
    }

    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureCoordBuffer) {
        if (!initialized) {
            return;
        }
        drawer.drawTexture(textureId, vertexBuffer, textureCoordBuffer, -1);
    }
}
