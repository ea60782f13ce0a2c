package com.dallevex.mint.upload.api.auto;

/**
 * Receives the code rate chosen by AutoBitrateHelper (kbps) and whether it changed.
 */
public interface IAutoBitrate {
    void onAutoBitrate(int bitrate, int min, int max, boolean changed);
}
