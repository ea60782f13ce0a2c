package com.dallevex.live.liveroom.baselive.api;

/**
 * Reports the outcome of a start-live attempt (error codes, bit rate, message).
 */
public interface ReportLiveDetApi {

    void ReportLiveDetItem(boolean addErrorCodePrefix, int errorCode, int iRetCode, long lCodeRate, String errorMessage);
}
