/*
 * Defines the video-player backend that HYCMediaPlayer forwards its calls to. Layout, render,
 * screenshot, listener, transform, data-source and play-control methods are abstract and must be
 * implemented. Optional features such as observer data sources, plugin filters, mosaic, export,
 * enhancement, auto bitrate and multi-view have default bodies that do nothing, return false or
 * return 0, so a subclass overrides only what it supports.
 */
package com.dallevex.hyrender.api;

import android.content.Context;

import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.HYRPluginFilter;

import app.render7.EnhanceConfig;
import render.BeautyRenderWrapper;

public abstract class HYCMVideoPlayer {
	
	public abstract void addVideoLayout(Context context, HYMVideoLayout layout, int index, boolean isProjection);

	public abstract void addVideoLayout(Context context, HYMVideoLayout layout, boolean isProjection);

	public void addOBDataSource(HYMDataSource dataSource) {}

	public void addOBDecoderBufferCtx(long decoder) {}

	public void removeOBDataSource(long decoder) {}

	/**
	 * Both plugin-filter defaults report false, which HYCMediaPlayer passes straight back to its
	 * caller.
	 */
	public boolean addPluginFilter(HYRPluginFilter filter) { return false; }

	public boolean removePluginFilter(HYRPluginFilter filter) { return false; }

	public abstract boolean enablePluginFilter(boolean enable);

	public abstract void enableRender(boolean enable);

	/**
	 * The int arrives unchanged from HYCMediaPlayer.getScreenshot, where it is named delay.
	 */
	public abstract void getScreenshot(HYCMediaPlayer.OnScreenshotListener listener, int top);

	/**
	 * Gets the value HYCMediaPlayer.getVideoPosition calls displayTime.
	 */
	public abstract int[] getVideoPosition(int top);


	public abstract void release();

	public abstract void removeVideoLayout(HYMVideoLayout layout);


	public abstract void setDataSource(HYMDataSource dataSource);


	public abstract void setErrorListener(HYCMediaPlayer.OnErrorListener listener);

	public abstract void setMediaEventListener(HYCMediaPlayer.OnMediaEventListener listener);

	public abstract void setMonitorListener(HYCMediaPlayer.OnMonitorListener listener);

	public abstract void setRenderListener(HYCMediaPlayer.OnRenderListener renderListener);

	public abstract void setRotate(float x, float y, float z);

	public abstract void setScale(float scale);

	public abstract void setSeiDataListener(HYCMediaPlayer.OnSeiDataListener listener);

	public abstract void setUseAsteroid(boolean useAsteroid);

	public abstract void setUseDoubleScreen(boolean isFull);

	public abstract void setVideoSizeListener(HYCMediaPlayer.OnVideoSizeListener listener);

	public void setVideoRenderedPtsListener(HYCMediaPlayer.OnVideoRenderedPtsListener videoRenderedPtsListener) {}

	public void removeVideoRenderedPtsListener(){}

	public abstract void startPlay();

	public abstract void stopPlay();

	public void updateStreamInfo(HYStreamInfo streamInfo, EnhanceConfig config) {}

	/**
	 * Both PTS getters default to 0, the same value HYCMediaPlayer returns when it holds no
	 * backend.
	 */
	public long getRenderPTS() { return 0; }
	public long getRenderOriginPTS() { return 0; }

	public void setVideoEnhanceListener(HYCMediaPlayer.OnVideoEnhanceListener videoEnhanceListener) {}

	/**
	 * Default false is also what HYCMediaPlayer.checkIsEnhance returns without a backend.
	 */
	public boolean checkIsEnhance() { return false; }

	public void updateMosaicBlurriness(int blurriness) {}
	public void setRenderMosaic(long streamId, long timestamp, BeautyRenderWrapper param) {}
	public void clearAllMosaicInfo() {}

	/**
	 * The default ignores the config and never calls the listener, so with a subclass that keeps
	 * it no export result arrives.
	 */
	public void exportMedia(GifExportConfig config, HYRGIFExportListener listener) {}
	public void stopExport(boolean isDeleteFile) {}

	public void setVideoFormatListener(HYCMediaPlayer.OnVideoFormatListener listener) {}

	public void enableAutoBitrate(boolean enable) {}

	public void openAutoSwitch() {}

	public void enableMultiView(boolean enable) {}

	public void enableEnhance(boolean enable) {}

	/**
	 * HYCMediaPlayer.updateMediaConfig calls this only when the config holds a non-null "VRStyle".
	 */
	public abstract void setVRStyle(HYRDefine.VRStyle style);
}
