package com.dallevex.live.sdk.videoedit.api;

/**
 * The host's handle that the video-edit SDK is started with (VideoEditSdkParam.videoEditSdkApi);
 * the SDK's activity monitor keeps it.
 */
public interface IVideoEditSdkApi {
}
