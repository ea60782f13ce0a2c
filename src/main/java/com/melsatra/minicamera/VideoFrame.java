/*
 * Holds one frame's bytes, its timestamp and a still-image flag.
 */
package com.melsatra.minicamera;

public class VideoFrame {
    byte[] data;
    long timestamp;
    boolean isStillImage;
}
