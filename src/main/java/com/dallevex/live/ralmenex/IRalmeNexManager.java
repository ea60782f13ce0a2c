package com.dallevex.live.ralmenex;

/**
 * Takes the encoder's bitrate callbacks and picks the resolution for them; RalmeNexManager
 * implements it.
 */
public interface IRalmeNexManager {

    void onAutoBitrate(int curCodeRate, int minCodeRate, int maxCodeRate, boolean autoChange);
}
