package com.dallevex.webp;

import java.nio.ByteBuffer;

/**
 * The Java side of the native WebP decoder library ("webp"): animated WebP data in, frames out.
 */
public class WebpJni {

    static {
        // If the library cannot be loaded, the class fails to initialize and no method here is usable.
        System.loadLibrary("webp");
    }

    /** Creates the native holder of the WebP data; 0 when that fails. */
    public static final native long createWebpData();

    /** Reads the animation (frame count, size) and creates its decoder (WebpInfo.pWebpAnimDecoder). */
    public static final native WebpInfo initWebpAnim(long pWebpData, byte[] webpData, int webpDataSize);

    /** Decodes the next frame into pRGBAData (imageWidth x imageHeight RGBA). */
    public static final native WebpFrameData decodeWebpAnimNextFrame(long pWebPAnimDecoder, Object pRGBAData, int imageWidth, int imageHeight);

    /** Rewinds the decoder to the first frame. */
    public static final native void resetWebpAnimDecoder(long pWebPAnimDecoder);

    /** Frees the data holder and the decoder. */
    public static final native void deinitWebpAnim(long pWebpData, long pWebPAnimDecoder);

    /** A direct buffer of the given size in native memory. */
    public static final native ByteBuffer allocNativeBuffer(long capacity);

    /** Frees a buffer of allocNativeBuffer. */
    public static final native void freeNativeBuffer(ByteBuffer buffer);
}
