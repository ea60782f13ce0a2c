package com.oplus.ocs.base.common.api;

/**
 * Stand-in for the OPPO OCS SDK's connection listener (vendor camera SDK, no served artifact):
 * told when the client has connected to the vendor camera service and is authorised.
 */
public interface OnConnectionSucceedListener {
    void onConnectionSucceed();
}
