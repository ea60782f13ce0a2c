/*
 * Carries video, audio and destination settings as public mutable fields, and derives the encode
 * size for the current orientation. autoEncodeWidth and autoEncodeHeight always return the same
 * two numbers, only in swapped roles.
 */
package com.dallevex.mint.upload.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;



public class UploadConfig {

    public int encodeWidth;
    public int encodeHeight;
    public int fps;
    public int realVideoBitrateInbps;
    public int maxVideoBitrateInbps;
    public int minVideoBitrateInbps;
    public boolean autoBitrate = false;
    public float rateScal = 0.2f;
    public int codecType;
    public boolean isSydaLin = true;
    public int audioBitrateInbps;
    public int sampleRate;
    public int channels;
    public int bitsPerSample;
    public String roomId;
    public String extParam;
    public int uploadType = UploadType.HUYA;
    public long baseTimestamp = 0;
    public long seqNum;
    public boolean autoOrientation = false;
    public boolean isLandOrientation = false;

    /**
     * Source-retention IntDef: the constants are checked only by tooling at compile time, and no
     * constant uses the value 1.
     */
    @IntDef({UploadType.HUYA, UploadType.RTSP, UploadType.HY_RTMP, UploadType.WEB_RTC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadType {
        int HUYA = 0;
        int RTSP = 2;
        int HY_RTMP = 3;
        int WEB_RTC = 4;
    }

    /**
     * Returns true only when codecType is exactly 1; every other value, including the field
     * default 0, gives false.
     */
    public boolean isH265() {
        return codecType == 1;
    }

    /**
     * With autoOrientation on, landscape takes the longer side as the width. For example, 720 by
     * 1280 gives a width of 1280 in landscape and 720 in portrait.
     */
    public int autoEncodeWidth() {
        if (autoOrientation){
            if (isLandOrientation) {
                return Math.max(encodeWidth, encodeHeight);
            } else {
                return Math.min(encodeWidth, encodeHeight);
            }
        }else {
            return encodeWidth;
        }
    }

    public int autoEncodeHeight() {
        if (autoOrientation){
            if (isLandOrientation) {
                return Math.min(encodeWidth, encodeHeight);
            } else {
                return Math.max(encodeWidth, encodeHeight);
            }
        }else {
            return encodeHeight;
        }
    }
}
