package com.dallevex.svkit.videomerge;

/**
 * Stand-in for the video-edit engine's error codes (SvKit, no registry serves it).
 */
public class SvErrorDefine {
    public static final int ERROR_ADD_VIDEO_CLIP_FAILED = 1001;
    public static final int ERROR_SET_TRANS_FAILED = 1002;
    public static final int ERROR_AUDIO_DECODE_FAILED = 1003;
}
