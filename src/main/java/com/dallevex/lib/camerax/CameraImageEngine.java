package com.dallevex.lib.camerax;

/**
 * The image loader that the gallery's camera screen shows its pictures with; the host hands one in.
 */
public interface CameraImageEngine {
}
