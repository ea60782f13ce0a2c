package com.melsatra.minicamera;

/**
 * Whether the camera stream carries the camera's timestamps (the driver's TIMESTAMP_CARRY_CTRL_*
 * codes): NOT_CONTROL leaves the camera's setting as it is.
 */
public enum TimestampCarryOption {
    NOT_CONTROL,
    OFF,
    ON
}
