package com.dallevex.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * Live player of the first SDK API: here the stream parameters of auto bitrate and a lenient int
 * parser that the player callbacks share.
 */
public class HYLivePlayer {

    /**
     * One stream that auto bitrate may switch to: code rate in kbps, line, url, FLV ips, p2p extras,
     * stream mode and codec.
     */
    public static class HyAutoBitrateStreamParam {
        public int codeRate;
        public int lineId;
        public String playUrl;
        public List<String> flvIpList;
        public Map<String, String> p2pMap;
        public HYConstant.STREAM_MODE_TYPE streamType;
        public HYConstant.CODEC_MIME_TYPE codecType;
    }

    /**
     * Parses a decimal int; null or non-numeric text gives defaultValue.
     */
    public static int myStringtoInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
