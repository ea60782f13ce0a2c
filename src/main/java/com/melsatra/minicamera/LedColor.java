package com.melsatra.minicamera;

/**
 * The camera's LEDs (the driver's LED_COLOR_RED, _GREEN and _BLUE).
 */
public enum LedColor {
    Red,
    Green,
    Blue
}
