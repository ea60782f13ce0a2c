/*
 * Send statistics and bitrate state that an uploader exposes for quality collection.
 */
package com.duowan.live.one.library.media.manager.rtmp;

public interface IRtmpCollector {

    int getTotalSendTime();

    int getTotalSendBytes();

    int getFlowBitrate();

    int getInitBitrate();

    boolean isBadSending();

}
