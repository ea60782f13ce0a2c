package com.hy.component.im.events;

/**
 * Sent when the interaction notification settings change, so the conversation list reloads.
 */
public class InteractStateChangeEvent {
}
