package com.dallevex.live.sdk.videoedit.api;

import java.util.List;

/**
 * Custom error report of the video-edit module; the host hands an implementation in through
 * VideoEditSdkParam.reportErrorApi.
 */
public interface IReportCustomErrorApi {

    /**
     * @param stack  the stack lines to send, or null
     * @param upload whether to send the report at once
     */
    void reportCustomError(String tag, String errorName, String errorReason, List<String> stack, boolean upload);
}
