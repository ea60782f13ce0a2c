package com.melsatra.minicamera;

/**
 * Firmware version of the camera, filled in place by the driver.
 */
public class FwVersionInfo {
    public String releaseName;
}
