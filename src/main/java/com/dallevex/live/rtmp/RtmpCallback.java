package com.dallevex.live.rtmp;

/**
 * Events sent while pushing over RTMP.
 */
public interface RtmpCallback {

    /**
     * Upload statistics of the last second: time spent sending, bytes sent and the network state
     * worked out from them.
     */
    class RtmpUploadInfo {
        public int sendMs;
        public long sendBytes;
        public int netState;
        public int blockMS;

        public RtmpUploadInfo(int sendMs, long sendBytes, int netState) {
            this.sendMs = sendMs;
            this.sendBytes = sendBytes;
            this.netState = netState;
        }

        public RtmpUploadInfo(int sendMs, long sendBytes, int netState, int blockMS) {
            this(sendMs, sendBytes, netState);
            this.blockMS = blockMS;
        }
    }

    /**
     * Time in ms that RTMP sending took over the last sample.
     */
    class RtmpSendMS {
        public int value;

        public RtmpSendMS(int value) {
            this.value = value;
        }
    }
}
