/*
 * Plain holder that pairs a texture format and index with the drawers for the previous and current
 * texture.
 */
package gles.texture;

import com.dallevex.mint.common.gles.GlDrawer;

public class TextureSlot {

    public int format;

    public int index;

    public GlDrawer previousTexture;

    public GlDrawer currentTexture;

    public TextureSlot(int format, int index, GlDrawer previousTexture, GlDrawer currentTexture) {
        this.format = format;
        this.index = index;
        this.previousTexture = previousTexture;
        this.currentTexture = currentTexture;
    }
}
