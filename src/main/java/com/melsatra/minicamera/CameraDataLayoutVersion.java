package com.melsatra.minicamera;

/**
 * Version of the layout of the camera's storage: the driver packs it as major in the high and
 * minor in the low 16 bits.
 */
public class CameraDataLayoutVersion {
    public int major;
    public int minor;
}
