/*
 * Wraps a VideoEditSdkParam as the IVideoEditParamApi that the editing SDK reads, copying its
 * fromPage value as the UA string and its live flag once at construction.
 */
package com.dallevex.live.videoeditsdk;

import com.dallevex.live.sdk.videoedit.api.IVideoEditParamApi;

/**
 * 后期编辑 sdk 参数
 */
public class VideoEditParams implements IVideoEditParamApi {
	public String videoEditUa;
	public boolean live = false ;

	public VideoEditParams(VideoEditSdkParam param) {
		this.videoEditUa = param.fromPage ;
		this.live = param.isLive ;
	}


	@Override
	public String getVideoEditUa() {
		return videoEditUa;
	}

	@Override
	public boolean isLive() {
		return live;
	}
}
