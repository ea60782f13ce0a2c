package com.oplus.ocs.base.common;

/**
 * Stand-in for the OPPO OCS SDK's connection result (vendor SDK, no served artifact): why a
 * client could not connect to its vendor service.
 */
public class ConnectionResult {

    /** The vendor service is not on this device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
