package com.dallevex.mint.upload.api.auto;

/**
 * A bitrate window in kbps: the encoder runs at curCodeRate between minCodeRate and maxCodeRate.
 */
public class AutoBitrateConfig {
    public int curCodeRate;
    public int minCodeRate;
    public int maxCodeRate;
}
