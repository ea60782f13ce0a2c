package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's texture handle (the SDK is not served by any registry): the
 * Java handle of one native texture.
 */
public class HTTexture extends HTObject {
    public HTTexture(long ptr) {
        super(ptr);
    }

    public HTTexture create() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public void setPath(String path) {
    }
}
