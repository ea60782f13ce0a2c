/*
 * Hosts one video rendering view inside a FrameLayout and chooses which kind to build. Each
 * clearAndCreate method removes all children and runs the channel session's codec configuration.
 * It then picks a hardware-decode view (surface or texture), an OpenGL ES 2.0 view, or the canvas
 * YCVideoView, keeps it in mVideoView and passes it the last known layout size. onSizeChanged
 * records that size and forwards it to the current view, so a view created later still starts with
 * it.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dallevex.sdk.live.YCMediaBase;
import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.glutils.tools.GLVersionUtils;
import com.dallevex.sdk.live.video.glvideo.YCGLVideoView;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;

public class YCVideoViewLayout extends FrameLayout{
	
	private YCMediaBase mYCMedia;
	private YCSpVideoView mVideoView = null;
	/**
	 * Last size from onSizeChanged; 64x64 is what a view created before the first layout receives.
	 */
	private int width = 64;
	private int height = 64;
	public YCVideoViewLayout(Context context, AttributeSet attrs,YCMediaBase mYCMedia) {
		super(context, attrs);
		this.mYCMedia = mYCMedia ;
		// A plain SurfaceView placeholder; it does not implement YCSpVideoView, so getExistingView
		// skips it, and the first clearAndCreate call removes it.
		SurfaceView sv = new SurfaceView(context);
		this.addView(sv);
	}
	
	
	public YCVideoViewLayout(Context context, AttributeSet attrs, int defStyle,YCMediaBase mYCMedia) {
		super(context, attrs, defStyle);
		this.mYCMedia = mYCMedia ;
		SurfaceView sv = new SurfaceView(context);
		this.addView(sv);
	}
	
	public YCVideoViewLayout(Context context,YCMediaBase mYCMedia) {
		super(context);
		this.mYCMedia = mYCMedia ;
		SurfaceView sv = new SurfaceView(context);
		this.addView(sv);
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 SurfaceView
	 * @param decotherType 解码类型, 1 为硬解码, 0 为软解码
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewView(int decotherType) {
		// 1 selects the surface view without checking hardware availability; 0 selects the GL view
		// when ES 2.0 is supported, else the canvas view; other values add no view and leave
		// mVideoView unchanged.
		this.removeAllViews();
		HwCodecConfig.doCodecConfigOnce(mYCMedia.getChannelSession());
		if (decotherType == 1){
			YCSurfaceVideoView sfv = new YCSurfaceVideoView(getContext(),mYCMedia);
			this.addView(sfv);
			sfv.setKeepScreenOn(true);
			mVideoView = sfv;
			YCLog.info(this, "YCSpVideoView: YCSurfaceVideoView selected");
		} else if (decotherType == 0 && GLVersionUtils.isGLES20Supported()) {
			YCGLVideoView glv = new YCGLVideoView(getContext(),mYCMedia);
			this.addView(glv);
			glv.setKeepScreenOn(true);
			mVideoView = glv;
			YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
		} else if (decotherType == 0){
			YCVideoView vv = new YCVideoView(getContext(),mYCMedia);
			this.addView(vv);
			vv.setKeepScreenOn(true);
			mVideoView = vv;
			YCLog.info(this, "YCSpVideoView: YCVideoView selected");
		}
		// Pushes the stored size at once, since onSizeChanged only fires when the layout size
		// actually changes.
		mVideoView.onParentSizeChanged(width, height);
		return mVideoView;
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 SurfaceView
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewView() {
		this.removeAllViews();
		HwCodecConfig.doCodecConfigOnce(mYCMedia.getChannelSession());
		// Hardware decode needs both the session's config to enable it and H264DecRender to report
		// availability; otherwise ES 2.0 support decides between the GL and canvas views.
		if (HwCodecConfig.isHw264DecodeEnabled(mYCMedia.getChannelSession())&& H264DecRender.IsAvailable()) {
			YCSurfaceVideoView sfv = new YCSurfaceVideoView(getContext(),mYCMedia);
			this.addView(sfv);
			sfv.setKeepScreenOn(true);
			mVideoView = sfv;
			YCLog.info(this, "YCSpVideoView: YCSurfaceVideoView selected");
			
		} else if (GLVersionUtils.isGLES20Supported()) {
			YCGLVideoView glv = new YCGLVideoView(getContext(),mYCMedia);
			this.addView(glv);
			glv.setKeepScreenOn(true);
			mVideoView = glv;
			YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
			
		} else {
			YCVideoView vv = new YCVideoView(getContext(),mYCMedia);
			this.addView(vv);
			vv.setKeepScreenOn(true);
			mVideoView = vv;
			YCLog.info(this, "YCSpVideoView: YCVideoView selected");
		}
		mVideoView.onParentSizeChanged(width, height);
		return mVideoView;
	}
	
	/**
	 * Returns the cached view, or finds the first child implementing YCSpVideoView and caches it;
	 * null when no child qualifies.
	 */
	public YCSpVideoView getExistingView() {
		if(mVideoView==null){
			int count = this.getChildCount();
			for (int i = 0; i < count; ++i) {
				if (getChildAt(i) instanceof YCSpVideoView){
					mVideoView =  (YCSpVideoView) getChildAt(i);
					return mVideoView;
				}
			}
			return null;
		}else{
			return mVideoView ;
		}
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 SurfaceView
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewViewPreferSurfaceView() {
		return clearAndCreateNewView();
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 TextureView
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewViewPreferTextureView() {
		this.removeAllViews();
		HwCodecConfig.doCodecConfigOnce(mYCMedia.getChannelSession());
		// Same checks as clearAndCreateNewView(), but hardware decode gets a texture view instead
		// of a surface view.
		if (HwCodecConfig.isHw264DecodeEnabled(mYCMedia.getChannelSession())&& H264DecRender.IsAvailable()) {
			YCTextureVideoView tv = new YCTextureVideoView(getContext(),mYCMedia);
			this.addView(tv);
			tv.setKeepScreenOn(true);
			mVideoView = tv;
			YCLog.info(this, "YCSpVideoView: YCTextureVideoView selected");
			
		} else if (GLVersionUtils.isGLES20Supported()) {
			YCGLVideoView glv = new YCGLVideoView(getContext(),mYCMedia);
			this.addView(glv);
			glv.setKeepScreenOn(true);
			mVideoView = glv;
			YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
			
		} else {
			YCVideoView vv = new YCVideoView(getContext(),mYCMedia);
			this.addView(vv);
			vv.setKeepScreenOn(true);
			mVideoView = vv;
			YCLog.info(this, "YCSpVideoView: YCVideoView selected");
		}
		mVideoView.onParentSizeChanged(width, height);
		return mVideoView;
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 SurfaceView
	 * @param decotherType 解码类型, 1 为硬解码, 0 为软解码
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewViewPreferSurfaceView(int decotherType) {
		return clearAndCreateNewView(decotherType);
	}
	
	/**
	 * 清理所有已存在视图并创建一个新的视频渲染视图
	 * 尽可能的使用 TextureView
	 * @param decotherType 解码类型, 1 为硬解码, 0 为软解码
	 * @return 新创建的视图
	 */
	public YCSpVideoView clearAndCreateNewViewPreferTextureView(int decotherType) {
		this.removeAllViews();
		HwCodecConfig.doCodecConfigOnce(mYCMedia.getChannelSession());
		// 1 gives the texture view without checking hardware availability; 0 gives the GL view
		// when ES 2.0 is supported, else the canvas view; other values add no view.
		if (decotherType == 1) {
			YCTextureVideoView tv = new YCTextureVideoView(getContext(),mYCMedia);
			this.addView(tv);
			tv.setKeepScreenOn(true);
			mVideoView = tv;
			YCLog.info(this, "YCSpVideoView: YCTextureVideoView selected");
		} else if (decotherType == 0) {
			if (GLVersionUtils.isGLES20Supported()) {
				YCGLVideoView glv = new YCGLVideoView(getContext(),mYCMedia);
				this.addView(glv);
				glv.setKeepScreenOn(true);
				mVideoView = glv;
				YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
			}
			else {
				YCVideoView vv = new YCVideoView(getContext(),mYCMedia);
				this.addView(vv);
				vv.setKeepScreenOn(true);
				mVideoView = vv;
				YCLog.info(this, "YCSpVideoView: YCVideoView selected");
			}
		}
		mVideoView.onParentSizeChanged(width, height);
		return mVideoView;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored even when no child exists yet, so the next created view gets the real size.
		width = w;
		height = h;
		if (mVideoView != null) {
			mVideoView.onParentSizeChanged(width, height);
		}
	}
}
