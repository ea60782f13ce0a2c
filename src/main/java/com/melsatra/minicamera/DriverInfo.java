/*
 * Integer constants for two camera frame formats and four power-line frequency modes, from
 * disabled (0) to auto (3).
 */
package com.melsatra.minicamera;

public class DriverInfo {

    public static final int CAMERA_FRAME_FORMAT_MJPEG = 7;
    public static final int CAMERA_FRAME_FORMAT_FRAME_BASED_H264 = 8;

    public static final int POWER_LINE_FREQUENCY_DISABLE = 0;
    public static final int POWER_LINE_FREQUENCY_50 = 1;
    public static final int POWER_LINE_FREQUENCY_60 = 2;
    public static final int POWER_LINE_FREQUENCY_AUTO = 3;
}
