package com.dallevex.live.beauty.base.event;

/**
 * Events of the beauty stream, sent through ArkUtils.
 */
public class BeautyStreamEvent {

    /**
     * The AI models that a beauty switch waited for are all there now.
     */
    public static class SwitchQuateBexEvent {
    }
}
