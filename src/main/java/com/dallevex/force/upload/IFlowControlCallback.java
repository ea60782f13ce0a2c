/*
 * Receives flow-control state codes; RtmpUpload hands it to native Start.
 */
package com.dallevex.force.upload;

public interface IFlowControlCallback {
    void onFlowControl(int state);
}
