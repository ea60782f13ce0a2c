/*
 * Lifecycle calls SDKVideoView implements to start, stop and tear down playback.
 */
package com.duowan.live.live.living.linkvideo.videoplayer;

public interface VideoViewLifCycle {
	public void start();
	public void stop();
	public void destroy();
}
