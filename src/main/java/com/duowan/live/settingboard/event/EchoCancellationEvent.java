package com.duowan.live.settingboard.event;

/**
 * Sent by the setting boards when the anchor switches echo cancellation; the camera live applies
 * it to its audio session.
 */
public class EchoCancellationEvent {
    public boolean enabled;

    public EchoCancellationEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
