package com.dallevex.anchor.gles;

/**
 * The GL target a render draws a frame into: the frame buffer and its texture (0 and -1 for the
 * screen itself) and its size.
 */
public class DecoderMessage {
    public int frameBuffer;
    public int textureId = -1;
    public int width;
    public int height;
}
