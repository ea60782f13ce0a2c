package com.dallevex.component.png;

import java.io.InputStream;

/**
 * One decoded frame of a PNG or APNG: its size, its delay (numerator / denominator seconds) and a
 * stream holding the frame as a standalone PNG.
 */
public interface Frame {
    int getFrameWidth();

    int getFrameHeight();

    int getDelayNumerator();

    int getDelayDenominator();

    InputStream getInputStream();
}
