package com.dallevex.live.talnoto.event;

/**
 * A mini-app takes the camera (cameraOpen false: the game live's camera sleeps) or gives it back.
 */
public class GameLiveCameraEvent {
    public boolean cameraOpen;

    public GameLiveCameraEvent(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }
}
