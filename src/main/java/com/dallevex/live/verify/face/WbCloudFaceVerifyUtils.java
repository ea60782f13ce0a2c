package com.dallevex.live.verify.face;

public class WbCloudFaceVerifyUtils {

    /**
     * Licence of the cloud face verification used when no IWbCloudInfoProvider is registered. The
     * app ships none (WbCloudInfoImpl answers "" too), so the service refuses it.
     */
    public static final String DEFAULT_LICENCE = "";
}
