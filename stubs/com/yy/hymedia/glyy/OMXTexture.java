package com.yy.hymedia.glyy;

/**
 * Stand-in for the OMX hardware-decoder texture of the maker's old native YY media library, which
 * no registry serves (a device-side decoder output). Holds nothing to release.
 */
public class OMXTexture {
    public void release() {
    }
}
