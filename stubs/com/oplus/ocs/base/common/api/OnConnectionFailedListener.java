package com.oplus.ocs.base.common.api;

import com.oplus.ocs.base.common.ConnectionResult;

/**
 * Stand-in for the OPPO OCS SDK's connection-failed listener (vendor SDK, no served artifact).
 */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
