package com.dallevex.live.audiencesdk.common.im.api;

/**
 * The instant-messaging entry that the app hands to the audience SDK through SdkConfig.
 */
public interface IIMApi {
}
