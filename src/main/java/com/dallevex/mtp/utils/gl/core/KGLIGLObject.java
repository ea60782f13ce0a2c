package com.dallevex.mtp.utils.gl.core;

/**
 * A GL object whose GL side is released on the GL thread when its last user lets go.
 */
public interface KGLIGLObject {
    void onRelease();
}
