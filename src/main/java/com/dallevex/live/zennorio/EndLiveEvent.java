package com.dallevex.live.zennorio;

/**
 * liveRoom主动end Live
 */
public class EndLiveEvent {
}
