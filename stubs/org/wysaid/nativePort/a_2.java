package org.wysaid.nativePort;

/**
 * Stand-in for the video-edit engine's native-library loader (the engine's fork of gpuimage-plus,
 * org.wysaid.nativePort, that no registry serves). The engine classes call a() before their first
 * native method. The engine's native libraries are not part of this build, so a() loads nothing.
 */
public class a_2 {

    public static void a() {
    }
}
