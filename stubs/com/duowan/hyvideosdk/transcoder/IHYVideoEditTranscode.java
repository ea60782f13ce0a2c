package com.duowan.hyvideosdk.transcoder;

import transcode.VideoEditTranscodeSetting;

/**
 * Stand-in for the video SDK's transcode API (part of the video-edit engine that no registry
 * serves): one cut of a video into an MP4 file. transcode.VideoEditTranscoder implements it over
 * the engine's remuxers.
 */
public interface IHYVideoEditTranscode {

    void startTranscode(VideoEditTranscodeSetting setting);

    void destroy();
}
