package com.melsatra.arcompose;

/**
 * The kind of a source texture: an external (OES) texture, as a camera or decoder fills it, or a
 * plain 2D texture.
 */
public enum TextureType {
    GL2_OES,
    GL2_2D
}
