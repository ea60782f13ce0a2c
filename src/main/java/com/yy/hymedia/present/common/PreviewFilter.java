/*
 * Draws each incoming video frame onto an on-screen Android Surface, letterboxed or cropped into a
 * computed viewport, and can pass the frame to a downstream filter. Every public entry point
 * (init, deInit, setCanDownStream, onSurfaceChanged, onSurfaceDestroy) runs its work at once when
 * called on the GlManager thread and otherwise posts it there, so the EGL window surface, viewport
 * sizes and flags are only changed on that thread. processMediaSample is expected to run on the
 * same GL thread. It draws only after doInit has built the FullFrameRect and only while a
 * WindowSurface exists. The surface may arrive before or after init; both orders end with a live
 * window surface.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import com.duowan.auk.util.L;
import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.gles.WindowSurface;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.YYVideoSurfaceManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/*
* 预渲染 filter
* drawFrame in sample's gl thd
* */
public class PreviewFilter implements YYMediaFilter{
    private static final String TAG = "PreviewFilter";
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    public YYMediaFilter mUpStream = null; //do not addref
    public YYMediaFilter mDownStream = null; //do not addref

    /**
     * Set only at the end of doInit and cleared by doDeInit; while false, processMediaSample
     * neither draws nor forwards, so frames that arrive before init are dropped without a log.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Last surface passed to handleSurfaceChanged, kept so doInit can rebuild the window surface
     * when the surface came before init; it is cleared when the surface is destroyed.
     */
    private YYVideoSurfaceManager.SurfaceInfo mSurfaceInfo = null;
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.ClipToBounds;
    private  WindowSurface mPreviewWindowSurface = null;
    private FullFrameRect mPreviewScreen = null;
    /**
     * Holds the frame size, the surface size and the viewport derived from both by
     * updateVideoPosition.
     */
    private VideoEntities.VideoSizes mVideoSizes = new VideoEntities.VideoSizes();
    /**
     * Written only on the GL thread, through setCanDownStream; while false, frames stop at this
     * filter even if mDownStream is set.
     */
    private boolean mCanDownStream = false;//是否可传递数据数据给下级
    public Context mContext;
    public GlManager mGlManager;
    /**
     * Held weakly, so a cover manager that has been collected is simply skipped when drawing.
     */
    private final WeakReference<BitmapCoverMgr> mBitmapCoverMgr;

    public PreviewFilter(Context mContext, GlManager mGlManager, BitmapCoverMgr mBitmapCoverMgr) {
        this.mContext = mContext;
        this.mGlManager = mGlManager;
        this.mBitmapCoverMgr = new WeakReference<>(mBitmapCoverMgr);
    }

    /**
     * Repeated calls after a successful init are ignored, so a new config takes effect only after
     * deInit.
     */
    private void doInit(VideoEntities.VideoConfig config){
        if(mInited.get()){
            YMFLog.info(this,"init: intialized state now, so return");
            return;
        }
        YMFLog.info(this,"PreviewFitler doInit begin");
        mVideoConfig.assigne(config);
        mPreviewScreen = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        // Covers the case where the surface arrived first: the WindowSurface built then is
        // released and built again against the same surface.
        if(mSurfaceInfo != null){
            handleSurfaceChanged(mSurfaceInfo.mSurface,mSurfaceInfo.mWidth,mSurfaceInfo.mHeight);
        }
        mInited.set(true);
        YMFLog.info(this,"PreviewFitler doInit end");
    }



    /**
     * The config reference is captured by the posted task, so changes the caller makes before the
     * task runs are seen by doInit.
     */
    public void init(final VideoEntities.VideoConfig config){
        if(mGlManager.checkSameThread()){
            doInit(config);
        }else{
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doInit(config);
                }
            });
        }
    }

    public void setCanDownStream(final boolean downStream){
        if(mGlManager.checkSameThread()){
            mCanDownStream = downStream;
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    mCanDownStream = downStream;
                }
            });
        }
    }

    /**
     * getAndSet makes teardown happen at most once per init, even if deInit is posted several
     * times.
     */
    private void doDeInit(){
        if(!mInited.getAndSet(false)){
            YMFLog.info(this,"deInit: no Initialied state now, so return");
        }else {
            L.error(TAG,"doDeInit");
            // The window surface is released before the draw program, and the saved mSurfaceInfo
            // is kept, so a later init can rebuild the window surface.
            releasePreviewStaffs();
            if(mPreviewScreen != null){
                mPreviewScreen.release(false);
                mPreviewScreen = null;
            }
        }
    }
    public void deInit(){
        if(mGlManager.checkSameThread()){
            doDeInit();;
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeInit();
                }
            });
        }
    }

    /*
    * must run on GL thd
    * */
    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        if(mInited.get()){
            long start = SystemClock.uptimeMillis();
            // The reference taken here is dropped at the end of this block, after any downstream
            // filter has returned, so the sample stays valid while it is drawn and forwarded.
            sample.addRef();
            // check video szie
            if( sample.mWidth != mVideoSizes.mVideoWidth
                    || sample.mHeight != mVideoSizes.mVideoHeight){
                mVideoSizes.mVideoHeight = sample.mHeight;
                mVideoSizes.mVideoWidth = sample.mWidth;
                updateVideoPosition();
            }
            // draw gl
            if(mPreviewWindowSurface != null){
                try {
                    mPreviewWindowSurface.makeCurrent();
                    GLES20.glViewport(mVideoSizes.mViewX, mVideoSizes.mViewY,
                            mVideoSizes.mViewWidth, mVideoSizes.mViewHeight);
                    mPreviewScreen.drawFrame(sample.mPreviewTextureId,Constant.mtxIdentity,-1);
                    if(mBitmapCoverMgr.get() != null){
                        mBitmapCoverMgr.get().onPreview(mPreviewScreen, mVideoSizes);
                    }
                    mPreviewWindowSurface.swapBuffers();
                }catch (Throwable t){
                    t.printStackTrace();
                    // After a draw failure the window surface is dropped, and later frames skip
                    // drawing until onSurfaceChanged supplies a new surface; forwarding still
                    // continues.
                    releasePreviewStaffs();
                }
            }
            // Includes the time spent in resizing and drawing but not the downstream call.
            sample.mVideoReport.previewTime = (int)(SystemClock.uptimeMillis() - start);
            // pass to down
            if(mDownStream != null && mCanDownStream){
                mDownStream.processMediaSample(sample,this);
            }
            sample.decRef();
        }
        // Returns false on every path.
        return false;
    }

    private void updateVideoPosition(){
            L.error(TAG,"updateVideoPosition");
        // Fits the frame into the surface with mScaleMode; the returned rectangle becomes the
        // glViewport used by processMediaSample.
        VideoSizeUtils.Size size = VideoSizeUtils.CalcFitSize(
                    mVideoSizes.mVideoWidth,mVideoSizes.mVideoHeight,
                    mVideoSizes.mVideoSurfaceWidth,mVideoSizes.mVideoSurfaceHeight,mScaleMode);
            mVideoSizes.mViewX = size.x;
            mVideoSizes.mViewY = size.y;
            mVideoSizes.mViewWidth = size.width;
            mVideoSizes.mViewHeight = size.height;
    }



    private void releasePreviewStaffs(){
        L.error(TAG,"releasePreviewStaffs");
        if(mPreviewWindowSurface != null){
            // The GlManager context is reset before the window surface is released, and the
            // reference is nulled so processMediaSample stops drawing to it.
            mGlManager.resetContext();
            mPreviewWindowSurface.release();
            mPreviewWindowSurface = null;
        }
    }


    private void handleSurfaceChanged(Surface surface,int width,int height){
        L.error(TAG, "handleSurfaceChanged width=%d, height=%d", width, height);
        try{
            // The old window surface is released before the new one is made, so only one exists at
            // a time.
            releasePreviewStaffs();
            // Recorded before the WindowSurface is created, so if creation throws, doInit can
            // still retry with this surface later.
            mSurfaceInfo = new YYVideoSurfaceManager.SurfaceInfo(surface,width,height);
            mPreviewWindowSurface = new WindowSurface(mGlManager.getEglCore(),surface,false);
            mVideoSizes.mVideoSurfaceWidth = width;
            mVideoSizes.mVideoSurfaceHeight = height;
            updateVideoPosition();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    public void onSurfaceChanged(final Surface surface, final int width, final int height){
        L.error(TAG, "onSurfaceChanged width=%d, height=%d", width, height);

        if(mGlManager.checkSameThread()){
            handleSurfaceChanged(surface,width,height);
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    handleSurfaceChanged(surface,width,height);
                }
            });
        }
    }

    /**
     * The surface argument is not used; whatever window surface is current is released.
     */
    private void handleSurfaceDestroy(Surface surface){
        L.error(TAG,"handleSurfaceDestroy");
            releasePreviewStaffs();
            mSurfaceInfo = null;
    }


    public void onSurfaceDestroy(final Surface surface){
        L.error(TAG,"onSurfaceDestroy");
        if(mGlManager.checkSameThread()){
            handleSurfaceDestroy(surface);
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    handleSurfaceDestroy(surface);
                }
            });
        }
    }

}
