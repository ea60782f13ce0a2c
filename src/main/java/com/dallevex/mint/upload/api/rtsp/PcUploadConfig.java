/*
 * Upload settings layered on UploadConfig: target url, AAC encoder flag, data dump switch and
 * path, transport type, and a JSON info string.
 */
package com.dallevex.mint.upload.api.rtsp;

import com.dallevex.mint.upload.api.UploadConfig;

public class PcUploadConfig extends UploadConfig {

    public static final int TRANS_TYPE_QUIC = 0;
    public static final int TRANS_TYPE_TCP = 1;
    public static final int TRANS_TYPE_UDP = 2;

    public String url;

    public boolean useAacEncoder = true;

    public boolean isDumpData = false;

    public String dumpPath = "";

    /**
     * Holds one of the TRANS_TYPE_ constants; QUIC (0) is the default.
     */
    public int transType = TRANS_TYPE_QUIC;

    public String jsonInfo = "{}";
}
