/*
 * Plain value object that carries the preview size, the encode size, a mirror type and a GlDrawer
 * for each target. Every field is set once by the constructor, but all of them stay public and
 * mutable.
 */
package app.mirror;

import com.dallevex.mint.common.gles.GlDrawer;

public class MirrorConfig {
    public int previewWidth;
    public int previewHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int mirrorType;
    public GlDrawer previewTexture;
    public GlDrawer encodeTexture;

    public MirrorConfig(int previewWidth, int previewHeight, int encodeWidth, int encodeHeight, int mirrorType, GlDrawer previewTexture, GlDrawer encodeTexture) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.mirrorType = mirrorType;
        this.previewTexture = previewTexture;
        this.encodeTexture = encodeTexture;
    }

    @Override
    public String toString() {
        // The two GlDrawer fields are left out of the string, so log lines show only the four
        // sizes and mirrorType.
        return "MirrorConfig{" +
                "previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", encodeWidth=" + encodeWidth +
                ", encodeHeight=" + encodeHeight +
                ", mirrorType=" + mirrorType +
                '}';
    }
}
