/*
 * Declares an optional app version code, which is -1 unless an implementer overrides it.
 */
package com.dallevex.live.audiencesdk.common.report;

public interface ILiveSdkFeedbackProvider {
    default int getAppVersionCode() {
        return -1;
    }
}
