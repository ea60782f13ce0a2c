/*
 * String tags naming the video and audio streams.
 */
package com.dallevex.force.common;

public class TagConst {
    public static final String VIDEO_STREAM = "video_stream";
    public static final String AUDIO_STREAM = "audio_stream";
}
