package com.dallevex.sdk.api;

import java.util.List;

/**
 * Data and request status of a signal stream, registered per stream through
 * HYMedia.setSignalStreamReqListener.
 */
public interface IHYSignalStreamReqListener {
    void onSignalStreamData(List<byte[]> signalStreamDatas, int lossCnt);

    void onSignalStreamReqStatus(int status);
}
