package com.dallevex.live.talnoto.module.media;

import android.util.ArrayMap;

import com.dallevex.ciku.apm.function.Func;

import java.util.Map;

import ok.BaseCodeMessage;
import util.SafeMaps;

/**
 * Function-flow codes of the multi-video (L channel) live: camera permission, and the pulled link
 * stream's start, first audio and video, and failure. Code reports each through Func.
 */
public class MultiVideoApm extends BaseCodeMessage {

    public static final MultiVideoApm PERMISSION_SUCC = new MultiVideoApm(1000, "permission success");
    public static final MultiVideoApm PERMISSION_FAIL = new MultiVideoApm(1001, "permission fail", 4);
    public static final MultiVideoApm LINK_START = new MultiVideoApm(1002, "link start");
    public static final MultiVideoApm LINK_AUDIO_FIRST = new MultiVideoApm(1003, "link first audio");
    public static final MultiVideoApm LINK_VIDEO_FIRST = new MultiVideoApm(1004, "link first video");
    public static final MultiVideoApm LINK_FAIL = new MultiVideoApm(1005, "link fail", 4);

    public MultiVideoApm(int code, String msg) {
        super(code, msg);
    }

    public MultiVideoApm(int code, String msg, int level) {
        super(code, msg, level);
    }

    @Override
    public String func() {
        return "MULTI_VIDEO";
    }

    public static class Code {
        public static void permissionSucc() {
            Func.report(PERMISSION_SUCC);
        }

        public static void permissionFail(String message) {
            Func.report(PERMISSION_FAIL, message);
        }

        /**
         * The stream, the draw route flag, the start time, the pull size and the decoder kind.
         */
        public static void linkStart(String streamName, int flag, long startTime, int width, int height, boolean hardDecode) {
            Map<String, Object> extra = new ArrayMap<>();
            SafeMaps.put(extra, "stream", streamName);
            SafeMaps.put(extra, "flag", flag);
            SafeMaps.put(extra, "start", startTime);
            SafeMaps.put(extra, "width", width);
            SafeMaps.put(extra, "height", height);
            SafeMaps.put(extra, "hardDecode", hardDecode);
            Func.report(LINK_START, extra);
        }

        /** Milliseconds from the start of the pull to its first audio packet. */
        public static void linkAudioFirst(long costMs) {
            Func.report(LINK_AUDIO_FIRST, String.valueOf(costMs));
        }

        /** Milliseconds from the start of the pull to its first video frame. */
        public static void linkVideoFirst(long costMs) {
            Func.report(LINK_VIDEO_FIRST, String.valueOf(costMs));
        }

        public static void linkFail(String reason) {
            Func.report(LINK_FAIL, reason);
        }
    }
}
