package com.dallevex.anchor.vap;

/**
 * The layout of one animation video: the output size, the decoded video size, and where the
 * colour picture lies in a frame.
 */
public class AnimParams {
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public VapRect rgbPointRect;
}
