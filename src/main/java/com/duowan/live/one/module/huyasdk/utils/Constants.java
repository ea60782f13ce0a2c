/*
 * Holds shared numeric codes and small helpers. The video encode-type codes are built as a codec
 * base plus a bitrate step. Two mappers turn a bitrate into the smallest code whose step covers
 * it. Getters read the current uid, channel ids, passport and proxy flag from YY.getUid() and
 * Properties.
 */
package com.duowan.live.one.module.huyasdk.utils;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;

public class Constants {
    public static final long HUYA_LINK_SERVICE_GROUP_ID = 5L;
    /**
     * Each H.264 code is 400 plus a step; for example, the mapper returns 400 + 12 = 412 for any
     * rate from 801 to 1200.
     */
    public static final int VIDEO_264_BASE = 400;
    /**
     * Equals VIDEO_H264_100K, the lowest code, while VIDEO_H264_END equals the highest, so START
     * to END spans every H.264 code from 401 to 480.
     */
    public static final int VIDEO_264_START = 401;
    public static final int VIDEO_H264_100K = VIDEO_264_BASE + 1;
    public static final int VIDEO_H264_500K = VIDEO_264_BASE + 5;
    public static final int VIDEO_H264_800K = VIDEO_264_BASE + 8;
    public static final int VIDEO_H264_1200K = VIDEO_264_BASE + 12;
    public static final int VIDEO_H264_1500K = VIDEO_264_BASE + 15;
    public static final int VIDEO_H264_2000K = VIDEO_264_BASE + 20;
    public static final int VIDEO_H264_3000K = VIDEO_264_BASE + 30;
    public static final int VIDEO_H264_4000K = VIDEO_264_BASE + 40;
    public static final int VIDEO_H264_6000K = VIDEO_264_BASE + 60;
    public static final int VIDEO_H264_8000K = VIDEO_264_BASE + 80;
    public static final int VIDEO_H264_END = VIDEO_H264_8000K;

    /**
     * H.265 codes use base 500 and start at 503, so 300 is the smallest H.265 step and no code
     * below 503 exists.
     */
    public static final int VIDEO_265_BASE = 500;
    public static final int VIDEO_265_START = VIDEO_265_BASE + 3;
    public static final int VIDEO_H265_300K = VIDEO_265_BASE + 3;
    public static final int VIDEO_H265_500K = VIDEO_265_BASE + 5;
    public static final int VIDEO_H265_800K = VIDEO_265_BASE + 8;
    public static final int VIDEO_H265_1200K = VIDEO_265_BASE + 12;
    public static final int VIDEO_H265_1500K = VIDEO_265_BASE + 15;
    public static final int VIDEO_H265_2000K = VIDEO_265_BASE + 20;
    public static final int VIDEO_H265_3000K = VIDEO_265_BASE + 30;
    public static final int VIDEO_H265_4000K = VIDEO_265_BASE + 40;
    public static final int VIDEO_H265_6000K = VIDEO_265_BASE + 60;
    public static final int VIDEO_H265_8000K = VIDEO_265_BASE + 80;
    public static final int VIDEO_H265_END = VIDEO_H265_8000K;

    public static final int STREAM_AUDIO_RAW = 32;
    public static final int STREAM_VIDEO_RAW = 0;

    public static final int AUDIO_AACPLUS = 1;

    public static final int H264 = 0;
    public static final int H265 = 1;

    public static final int VP_NEW_AUDIENCE = 200;

    public static final int VP_NEW_PRESENTER = 201;

    public static final int MAX_VP_RETRY_TIMES = 5;

    /**
     * Set once at class load, so a later change in ArkValue.debuggable() does not change it.
     */
    public static final int APP_KEY = ArkValue.debuggable() ? 67 : 66;

    /**
     * Picks the smallest step whose ceiling is at least rate. For example, 900 gives
     * VIDEO_H264_1200K (412); 100 or any lower value, including zero and negatives, gives 401;
     * anything above 6000 gives 480.
     */
    public static int videoH264EncodeType(int rate) {
        int level;

        if (rate <= 100) {
            level = VIDEO_H264_100K;
        } else if (rate <= 500) {
            level = VIDEO_H264_500K;
        } else if (rate <= 800) {
            level = VIDEO_H264_800K;
        } else if (rate <= 1200) {
            level = VIDEO_H264_1200K;
        } else if (rate <= 1500) {
            level = VIDEO_H264_1500K;
        } else if (rate <= 2000) {
            level = VIDEO_H264_2000K;
        } else if (rate <= 3000) {
            level = VIDEO_H264_3000K;
        } else if (rate <= 4000) {
            level = VIDEO_H264_4000K;
        } else if (rate <= 6000) {
            level = VIDEO_H264_6000K;
        } else {
            level = VIDEO_H264_8000K;
        }
        return level;
    }

    /**
     * Uses the same ladder as the H.264 mapper, but the lowest step is 300. For example, 250 gives
     * 503, 301 gives 505, and anything above 6000 gives 580.
     */
    public static int videoH265EncodeType(int rate) {
        int level;

        if (rate <= 300) {
            level = VIDEO_H265_300K;
        } else if (rate <= 500) {
            level = VIDEO_H265_500K;
        } else if (rate <= 800) {
            level = VIDEO_H265_800K;
        } else if (rate <= 1200) {
            level = VIDEO_H265_1200K;
        } else if (rate <= 1500) {
            level = VIDEO_H265_1500K;
        } else if (rate <= 2000) {
            level = VIDEO_H265_2000K;
        } else if (rate <= 3000) {
            level = VIDEO_H265_3000K;
        } else if (rate <= 4000) {
            level = VIDEO_H265_4000K;
        } else if (rate <= 6000) {
            level = VIDEO_H265_6000K;
        } else {
            level = VIDEO_H265_8000K;
        }
        return level;
    }

    /**
     * These getters read the current value on every call with no caching, so callers see later
     * changes.
     */
    public static long myUid() {
        return YY.getUid();
    }

    public static long myTid() {
        return Properties.longChannelTopSid.get();
    }

    public static long mySid() {
        return Properties.longChannelSubSid.get();
    }

    public static String myPassport() {
        return Properties.passport.get();
    }

    /**
     * 获取是否使用Taf视频Proxy功能
     */
    public static boolean isVpTaf() {
        return Properties.enableTafVp.get();
    }

    /**
     * The two user modes, 0 and 1, are kept as int constants rather than an enum.
     */
    public static final class LoginUserMode {
        public static final int LOGIN_USER_AUDIENCE = 0;
        public static final int LOGIN_USER_PRESENTER = 1;
    }
}
