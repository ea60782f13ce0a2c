package com.dallevex.sdk.live.video.harddecode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks the H.264 decoder that HYMHardVideoDecoder creates by name: the first hardware decoder
 * the device lists, else the first software one. The choice is made once and kept.
 */
public class OMXDecoderRank {

    private static final String AVC_MIME = "video/avc";

    private static final OMXDecoderRank sInstance = new OMXDecoderRank();

    private DecoderInfo mBestDecoder;
    private boolean mRanked;

    public static OMXDecoderRank instance() {
        return sInstance;
    }

    public synchronized DecoderInfo getBestDecoder() {
        if (!mRanked) {
            mBestDecoder = rank();
            mRanked = true;
        }
        return mBestDecoder;
    }

    private static DecoderInfo rank() {
        DecoderInfo software = null;
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (!AVC_MIME.equalsIgnoreCase(type)) {
                    continue;
                }
                String name = codecInfo.getName();
                if (!name.startsWith("OMX.google.") && !name.startsWith("c2.android.")) {
                    return new DecoderInfo(name);
                }
                if (software == null) {
                    software = new DecoderInfo(name);
                }
            }
        }
        return software;
    }

    public static class DecoderInfo {
        private final String mName;

        DecoderInfo(String name) {
            mName = name;
        }

        public String name() {
            return mName;
        }

        @Override
        public String toString() {
            return "DecoderInfo{" + mName + "}";
        }
    }
}
