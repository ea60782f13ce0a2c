/*
 * Declares the single call that asks the service to send its notice.
 */
package com.dallevex.live.pridator.api;

public interface IPridaTor {

    void sendPridaTorNotice();
}
