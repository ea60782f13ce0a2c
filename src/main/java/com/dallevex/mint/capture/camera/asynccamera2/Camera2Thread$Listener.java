/*
 * Empty listener interface that declares no callbacks, so implementers must provide nothing.
 */
package com.dallevex.mint.capture.camera.asynccamera2;

public interface Camera2Thread$Listener {
}
