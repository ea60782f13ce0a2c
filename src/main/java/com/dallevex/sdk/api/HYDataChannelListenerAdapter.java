package com.dallevex.sdk.api;

/**
 * The handler a live player hands its data-channel events to (HYLivePlayer.setDataChannelHandler).
 */
public class HYDataChannelListenerAdapter {
}
