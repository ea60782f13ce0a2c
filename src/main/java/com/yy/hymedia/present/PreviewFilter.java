/*
 * Shows each incoming video texture in an on-screen window surface, fitted into the view, and then
 * passes the sample downstream. Camera textures of the external OES type are first drawn into an
 * offscreen 2D texture attached to a framebuffer. That copy is drawn to the window and also
 * replaces the sample's texture id and target, so later filters get a plain 2D texture. Other
 * textures are drawn straight to the window with a bitmap cover layered on top. The window surface
 * is built from surface-change events, kept in mSurfaceInfo so that an init arriving later can
 * rebuild it, and torn down on destroy or on any drawing error.
 */
package com.yy.hymedia.present;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.Surface;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.gles.WindowSurface;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.YYVideoSurfaceManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PreviewFilter implements YYMediaFilter {

	public GlManager mGlManager = null;
	public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
	/**
	 * -1 until doInit creates it; doDeInit deletes the texture and framebuffer only when their ids
	 * are above 0, then resets them to -1.
	 */
	private int mOffScreenTextureId = -1;
	private FullFrameRect mOffScreen = null;
	private int  mOffScreenFrameBuffer = -1;
	public YYMediaFilter mUpStream = null;
	public YYMediaFilter mDownStream = null;
	private AtomicBoolean mInited = new AtomicBoolean(false);
	/**
	 * Kept so that doInit can create the window surface for a surface that was reported before
	 * init ran.
	 */
	private YYVideoSurfaceManager.SurfaceInfo mSurfaceInfo = null;
	
	private static final float []mSrcTransform = new float[]{1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f};
	/**
	 * Built in doInit and used only for strategy 2 on the front camera.
	 */
	private static final float [] mMirrorTransform = new float[]{1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f};
	private Constant.ScaleMode mScaleMode = Constant.ScaleMode.ClipToBounds;
	private float [] mPreviewTransform = null;
	private WindowSurface mPreviewWindowSurface = null;
	private FullFrameRect mPreviewScreen = null;
	/**
	 * Holds the video size, the surface size and the viewport that updateVideoPosition derives
	 * from them.
	 */
	private VideoEntities.VideoSizes mVideoSizes = new VideoEntities.VideoSizes(); 
	/**
	 * False by default, so no sample reaches downstream until setCanDownStream(true).
	 */
	private boolean mCanDownStream = false;
	public Context mContext = null;
	/**
	 * Weak reference, read again on every direct draw; the cover is skipped once it has been
	 * collected.
	 */
	private WeakReference<BitmapCoverMgr> mBitmapCoverMgr = null;
	
	PreviewFilter(Context context, GlManager glMgr, BitmapCoverMgr coverMgr) {
		this.mContext = context;
		this.mGlManager = glMgr;
		mBitmapCoverMgr = new WeakReference<BitmapCoverMgr>(coverMgr);
	}

	private void doInit(final VideoEntities.VideoConfig vconfig) {
		if (mInited.get()) {
			YMFLog.info(this, "init: intialized state now, so return");
			return;
		}
					
		mVideoConfig.assigne(vconfig);
		YMFLog.info(this, "PreviewFitler.doInit begin");

		// The 2D program draws to the window; the external program at mOffScreen samples the
		// camera texture into the offscreen copy.
		mPreviewScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
		
		// The offscreen copy is sized to the preview size from the config, not to each sample's
		// size.
		mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
		int [] args = {-1};
		GLES20.glGenFramebuffers(1, args, 0);
		mOffScreenFrameBuffer = args[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mOffScreenFrameBuffer);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
		
		mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

		
		// Same mirror as the encoder filter builds: x becomes 1-x, so the image flips left to
		// right.
		Matrix.rotateM(mMirrorTransform, 0, Constant.mtxIdentity, 0, 180, 0, 1, 0);
		Matrix.translateM(mMirrorTransform, 0, -1, 0, 0);
		
		// Replays a surface change that arrived before init, so the preview appears without
		// waiting for another event.
		if (mSurfaceInfo != null) {
			handleSurfaceChanged(this.mSurfaceInfo.mSurface,  mSurfaceInfo.mWidth,  mSurfaceInfo.mHeight);
		}
		
		mInited.set(true);
		
		YMFLog.info(this, "PreviewFitler.doInit end");
	}
	
	
	public void init(final VideoEntities.VideoConfig vconfig) {
		if (this.mGlManager.checkSameThread()) {
			doInit(vconfig);
		} else {
			mGlManager.post(new Runnable() {
					public void run() {
						doInit(vconfig);
					}
				}
			);
		}
	}
	
	void setCanDownStream(final boolean downStream) {
		if (mGlManager.checkSameThread()) {
			this.mCanDownStream = downStream;
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					mCanDownStream = downStream;
				}
			});
		}
	}

	private void doDeInit() {
	
		if (!mInited.getAndSet(false)) {
			YMFLog.info(this, "deInit: no Initialied state now, so return");
			return;
		}
		
	
		// Releases the GL objects first, then the window surface and both programs; the transform
		// is cleared so the next init copies it again.
		if (mOffScreenTextureId > 0) {
			int []texs = {this.mOffScreenTextureId};
			GLES20.glDeleteTextures(1, texs, 0);
			mOffScreenTextureId = -1;
		}

		if (mOffScreenFrameBuffer > 0) {
			int []frameBuffers = {mOffScreenFrameBuffer};
			GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
			mOffScreenFrameBuffer = -1;
		}
		
		this.releasePreviewStaffs();
		
		if (mPreviewScreen != null) {
			mPreviewScreen.release(false);
			mPreviewScreen = null;
		}
		
		if (mOffScreen != null) {
			mOffScreen.release(false);
			mOffScreen = null;
		}
	
		this.mPreviewTransform  = null;
	}
	

	
	public void deInit() {
		if (this.mGlManager.checkSameThread()) {
			doDeInit();
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doDeInit();
				}
			});
		}
	}
	
	
	private void updateTransform(YYMediaSample sample) {
		// Copied only once after init, from the first external-texture sample; if that sample has
		// no transform the matrix stays all zeros.
		if (this.mPreviewTransform == null) {
			mPreviewTransform = new float[16];
			if (sample.mTransform != null) {
				System.arraycopy(sample.mTransform, 0, mPreviewTransform, 0, sample.mTransform.length);
			}
		}
	}
	
	@Override
	public boolean processMediaSample(YYMediaSample sample, Object upstream) {
		if (this.mInited.get()) {
			long timeBeg = SystemClock.uptimeMillis();
					
			sample.addRef();
			// A size change recomputes the view rectangle before drawing.
			if (sample.mWidth != mVideoSizes.mVideoWidth || sample.mHeight != mVideoSizes.mVideoHeight) {
				mVideoSizes.mVideoHeight = sample.mHeight;
				mVideoSizes.mVideoWidth = sample.mWidth;
				updateVideoPosition();
			}
			
			// mirror only for trans strategy 2 with the front camera
			boolean isMirror = (sample.mTransStrategy == 2) && 
					(sample.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
			float[] transform;
			if (isMirror) {
				transform = mMirrorTransform;
			} else {
				transform = mSrcTransform;
			}
			
			if (sample.mTextureTaget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
				// The offscreen pass covers the whole preview-sized texture, unlike the window
				// pass, which uses the fitted view rectangle.
				GLES20.glViewport(0, 0, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
				
		        // Rebound every frame because the end of this pass switches back to framebuffer 0
		        // and the window surface.
		        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mOffScreenFrameBuffer);
	            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
	            
	            this.updateTransform(sample);
	            this.mOffScreen.drawFrame(sample.mTextureId, transform, -1);
	            // Unbinding sends the window draw below to the default framebuffer.
	            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	            
	            if (this.mPreviewWindowSurface != null) {
	            	try {
		            	this.mPreviewWindowSurface.makeCurrent();
		            	
		            	// Clearing to black fills the area outside the view rectangle, e.g.
		            	// letterbox bars.
		            	GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		                GLES20.glViewport(this.mVideoSizes.mViewX, this.mVideoSizes.mViewY, this.mVideoSizes.mViewWidth, this.mVideoSizes.mViewHeight);
		                mPreviewScreen.drawFrame(mOffScreenTextureId, transform, -1);
		                this.mPreviewWindowSurface.swapBuffers();
	            	} catch (Throwable t) {
	            		t.printStackTrace();
	            		releasePreviewStaffs();
	            	}
	            }

				// Downstream now reads the 2D copy instead of the camera texture.
				sample.mTextureId = mOffScreenTextureId;
				sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
			} else {
				// No clear or offscreen pass here; the texture is drawn as is and the cover goes
				// on top.
				if (this.mPreviewWindowSurface != null) {
					try {
						this.mPreviewWindowSurface.makeCurrent();
						
						GLES20.glViewport(this.mVideoSizes.mViewX, this.mVideoSizes.mViewY, this.mVideoSizes.mViewWidth, this.mVideoSizes.mViewHeight);
			            mPreviewScreen.drawFrame(sample.mTextureId, transform, -1);
			            	
		                //draw bitmap cover on top
		                if (mBitmapCoverMgr.get() != null) {
		                	mBitmapCoverMgr.get().onPreview(mPreviewScreen, mVideoSizes);
		                }
			            
			            mPreviewWindowSurface.swapBuffers();
					} catch (Throwable t) {
	            		t.printStackTrace();
	            		releasePreviewStaffs();
	            	}
				}
			}
			
			
			
			// Time spent in this filter, in milliseconds, recorded before the sample goes
			// downstream.
			sample.mVideoReport.previewTime = (int)(SystemClock.uptimeMillis() - timeBeg);
			if (this.mDownStream != null && this.mCanDownStream) {
					this.mDownStream.processMediaSample(sample, this);
			}
			
			sample.decRef();
		}

		return false;
	}
	
	/**
	 * Used on destroy, on surface change, in deInit and after draw failures; once the surface is
	 * null, later calls do nothing.
	 */
	private void releasePreviewStaffs() {
		if (this.mPreviewWindowSurface!= null ) {
			mGlManager.resetContext();
			mPreviewWindowSurface.release();
			mPreviewWindowSurface = null;
		}
	}
	
	/*
	 * calc view position, width and height
	 */
	private void updateVideoPosition() {
		
		// Fits the video size into the surface size using mScaleMode, which is always ClipToBounds
		// here.
		VideoSizeUtils.Size si = VideoSizeUtils.CalcFitSize(this.mVideoSizes.mVideoWidth, mVideoSizes.mVideoHeight, 
				mVideoSizes.mVideoSurfaceWidth, mVideoSizes.mVideoSurfaceHeight,
				this.mScaleMode);
		
		mVideoSizes.mViewX = si.x;
		mVideoSizes.mViewY = si.y;
		mVideoSizes.mViewWidth = si.width;
		mVideoSizes.mViewHeight = si.height;
	}
	
	private void handleSurfaceChanged(Surface sf, int width, int height) {
		try {
			// The old window surface is released before the new one is built; if building fails,
			// mSurfaceInfo is still recorded but no surface is drawn to.
			this.releasePreviewStaffs();
			this.mSurfaceInfo = new YYVideoSurfaceManager.SurfaceInfo(sf, width, height);
			mPreviewWindowSurface = new WindowSurface(mGlManager.getEglCore(), sf, false);
				
			mVideoSizes.mVideoSurfaceWidth = width;
			mVideoSizes.mVideoSurfaceHeight = height;
			updateVideoPosition();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public void onSurfaceChanged(final Surface sf, final int width, final int height) {
		// Same thread test as checkSameThread elsewhere, done here by comparing thread ids.
		if (Thread.currentThread().getId() == mGlManager.getThreadId()) {
			handleSurfaceChanged(sf, width, height);
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					handleSurfaceChanged(sf, width, height);
				}				
			});
		}
		
	}

	/**
	 * The passed surface is not checked; whichever window surface is current is released.
	 */
	private void handleSurfaceDestroy(Surface sf) {
		releasePreviewStaffs();
		mSurfaceInfo = null;
	}
	public void onSurfaceDestroy(final Surface sf) {
		if (Thread.currentThread().getId() == mGlManager.getThreadId()) {
			handleSurfaceDestroy(sf);
		} else {
			mGlManager.post(new Runnable() {

				@Override
				public void run() {
					handleSurfaceDestroy(sf);
				}
				
			});
		}
	}
}
