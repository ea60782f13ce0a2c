package com.dallevex.live.gesture.event;

/**
 * Events of the AI gesture feature.
 */
public class AiGestureEvent {

    /**
     * Sent by the live room after it switched to another channel type.
     */
    public static class ChannelTypeChanged {
    }
}
