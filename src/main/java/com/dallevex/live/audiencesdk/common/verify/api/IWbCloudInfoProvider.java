package com.dallevex.live.audiencesdk.common.verify.api;

/**
 * Identifies this client to the face verification: its client type and licence.
 */
public interface IWbCloudInfoProvider {

    String getClientType();

    String getWBLicence();
}
