/*
 * Turns each incoming camera frame into a beautified 2D texture and keeps AI detection in step
 * with it. drawFrame redraws an external OES texture into an owned 2D texture and submits it to
 * the IQuateBexManager. It then draws the frame at once or, when a FrameFilterControl cache
 * exists, draws the oldest cached frame once the cache is full. drawBeautyFace applies that
 * frame's detection results to the IBKRenderWrapper, renders and copies the output into an owned
 * framebuffer, then hands the rewritten DetectFrame to the Listener. setListener must come before
 * setConfig, which allocates the GL targets and creates the wrapper, and both must come before
 * startQuateBex.
 */
package com.dallevex.mint.filter.manager;

import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import app.detect.DetectFrame;
import app.pelrevo.ImageCollector;
import app.monitor.MonitorTrackerHub;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBexManager;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.filter.api.beatuty.TorriTixListener;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;
import com.dallevex.mint.filter.manager.datawrapper.ITorriTixQuateBexDataAdapter;

import frame.detect.PreFilterConfig;


import glutil.GlUtil2;

import live.detect.DetectResultInfo;

import log.MintLogFacade;

import java.util.List;
import java.util.Map;

public class FilterManager implements IQuateBexManager.Listener {

    /**
     * Host-side hooks: builds the render wrapper and the detection manager, supplies the data
     * adapter and detect provider, and receives each processed frame plus the face, gesture and
     * cartoon results that pass through this class.
     */
    public interface Listener {

        IBKRenderWrapper createBKRenderWrapper();
        IQuateBexManager createQuateBexManager(boolean enableAsyncDetect);
        ITorriTixQuateBexDataAdapter getQuateBexDataAdapter();
        IQuateBexManager.DetectProvider getDetectProvider();
        void onFrameProcessed(DetectFrame detectFrame);
        void onFaceResult(STFaceData stFaceData);
        void onFaceGestureResult(boolean success, int requestResultType, int facePoseScore);
        void onHandGestureResult(int handGesture);
        void onCartoonImageState(boolean cartoonImageState);
    }


    /**
     * Set by setConfig and cleared by release and reset. drawFrame does nothing while it is null,
     * but initTextures, initBKBeauty's allocation and drawBeautyFace read its sizes directly, so
     * they need it set.
     */
    public PreFilterConfig mConfig;
    public IQuateBexManager mQuateBexManager;
    /**
     * Target for converting OES textures to 2D at encode size. -1 in both this and the framebuffer
     * id means not yet allocated, and that is the only state in which initTextures allocates them.
     */
    public int mTextureId2D = -1;
    public int mFrameBufferId2D = -1;
    /**
     * Handed to converted frames as their transform, because the OES transform has already been
     * applied while drawing into the 2D texture.
     */
    public final float[] mIdentityMatrix = GlUtil2.createIdentityMatrix();
    public IBKRenderWrapper mBKRenderWrapper;
    public ITorriTixQuateBexDataAdapter mBkQuateBexDataAdapter;
    public Listener mListener;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object. onDetectResult posts results to that thread when they arrive on
     * another one.
     */
    public Handler mHandler = new Handler();
    /**
     * Owned output of the beauty pass at encode size. drawBeautyFace draws into it and points the
     * outgoing frame at it, so the frame no longer refers to the wrapper's own texture.
     */
    public int mBeautyTextureId = -1;
    public int mBeautyFrameBufferId = -1;
    public ImageCollector mImageCollect;
    /**
     * Exists only while the detect config asks for more than one cached frame. While it exists,
     * frames are delayed until their detection results can be attached.
     */
    public FrameFilterControl mFrameFilterControl;

    /**
     * Frees only the OES-conversion target; the beauty target is freed in releaseBeauty and reset.
     * Each field takes whatever the GlUtil2 delete call returns.
     */
    private void resetTextureIds() {
        mTextureId2D = GlUtil2.deleteTexture(mTextureId2D);
        mFrameBufferId2D = GlUtil2.deleteFrameBuffer(mFrameBufferId2D);
    }

    /**
     * Applies one detection type's result to the render wrapper. Nothing happens when the running
     * detect config reports isOnlyRun for the type, or when the wrapper or data adapter is missing
     * (initBKBeauty only warns about a missing adapter). drawBeautyFace calls it while drawing,
     * and onDetectResult calls it on mHandler's thread.
     */
    public final void dispatchDetectResult(final int detectType, final HYDetectInfo detectInfo){
        if(mQuateBexManager != null && mQuateBexManager.getConfig() != null){
            QuateBexConfig quateBexConfig = mQuateBexManager.getConfig();
            if(quateBexConfig.isOnlyRun(detectType)){
				return;
            }
        }
        if(mBKRenderWrapper == null){
            return;
        }
        if(mBkQuateBexDataAdapter == null){
            return;
        }
        switch (detectType){
            // hand gesture
            case 8:
                // The adapter turns type 8 into a single gesture code that goes to both the
                // wrapper and the listener. Unlike every other type, it never reaches
                // dispatchDetectInfo.
                int handGesture = mBkQuateBexDataAdapter.applyHandInfo(mBKRenderWrapper, detectInfo);
                mBKRenderWrapper.setHandGestureInfo(handGesture);
                if(mListener != null){
                    mListener.onHandGestureResult(handGesture);
                }
                break;
            // cartoon image; the result is also passed on to the adapter below
            case 128:
                if(mListener != null){
                    // True only when the info, its cartoon style info and the cartoon image are
                    // all non-null; a result with style info but no image reports false.
                    mListener.onCartoonImageState(detectInfo != null && detectInfo.hCartoonStyleInfo != null && detectInfo.hCartoonStyleInfo.hCartoonImage != null);
                }
            default:
                mBkQuateBexDataAdapter.dispatchDetectInfo(detectType, mBKRenderWrapper, detectInfo);
                break;
        }
    }

    /**
     * Order matters here. initTextures needs the encode size from this config, and initBKBeauty
     * needs both the config and mListener, so calling this before setListener leaves no render
     * wrapper and no beauty target. The image collector is taken from the config and gets the
     * wrapper's beauty info provider only if the wrapper exists.
     */
    public void setConfig(final PreFilterConfig config){
        mConfig = config;
        initTextures();
        initBKBeauty();
        mImageCollect = mConfig.filterOptions;//初始化取图模块
        if(mImageCollect != null&& mBKRenderWrapper != null) {
            mImageCollect.setBeautyInfoProvider(mBKRenderWrapper.getBeautyInfoProvider());
        }
    }

    /**
     * 开始Ai 检测
     */
    public final void startQuateBex(final QuateBexConfig quateBexConfig){
        // Needs setConfig and setListener first; otherwise detection is not started and only an
        // error is logged.
        if(mConfig == null || quateBexConfig == null || mListener == null){
            MintLogFacade.logError("PreprocessManager", "startQuateBex, config or mListener  is null");
            return;
        }
        // A cache size above one turns on delayed drawing. With 3, drawFrame draws nothing for the
        // first two frames and from then on draws the frame queued two calls earlier. The control
        // is created once, so a later config only reruns applyConfig and keeps the first cache
        // size. A size of one or less releases the control, and frames are drawn at once.
        if(quateBexConfig.maxFrameCacheSize > 1) {
            if(mFrameFilterControl == null){
                mFrameFilterControl = new FrameFilterControl(mConfig, quateBexConfig.maxFrameCacheSize);
                mFrameFilterControl.setListener(new FrameFilterControl.Listener() {
                });
            }

            mFrameFilterControl.applyConfig(quateBexConfig);
        }
        else{
            if(mFrameFilterControl != null){
                mFrameFilterControl.release();
                mFrameFilterControl = null;
            }
        }

        // A running manager is only reconfigured with switchDetect. useAsyncDetect from a new
        // config takes effect only when a manager is created after stopQuateBex.
        if(mQuateBexManager != null){
            // Update detect
            mQuateBexManager.switchDetect(quateBexConfig);
            return;
        }
        mQuateBexManager = mListener.createQuateBexManager(quateBexConfig.useAsyncDetect);
        EGLContext eglContext = null;
        // The config's EGL context is passed on only when the manager asks for one; otherwise null
        // is used.
        if(mQuateBexManager.needCreateEglContext()){
            eglContext = mConfig.eglContext;
        }
        // A fresh config carries the app context, encode size and video mode, and switchDetect
        // then copies the requested detection selection onto it.
        QuateBexConfig temp = new QuateBexConfig(mConfig.contextRef.get(), eglContext, mConfig.encodeWidth, mConfig.encodeHeight, quateBexConfig.videoMode);
        temp.switchDetect(quateBexConfig);
        // This object is registered as the manager's listener before start, so detection results
        // arrive through onDetectResult.
        mQuateBexManager.setListener(FilterManager.this);
        mQuateBexManager.start(temp, mListener.getDetectProvider());
    }

    /**
     * 开启图像取流模块
     */
    public final void startImageCollect(){
        // A collector that is already ready is left alone. stopImageCollect drops the collector
        // reference, so after a stop nothing restarts until setConfig supplies a collector again.
        if(mImageCollect != null && mImageCollect.isReady()) {
            MintLogFacade.logError("PreprocessManager", "mImageCollect has already started.");
            return;
        }
        if(mImageCollect != null) {
            mImageCollect.start();
        }
    }

    /**
     * Full teardown: drops the config, stops detection and image collection, frees the GL targets,
     * and stops and drops the render wrapper, so the next setConfig builds a new wrapper through
     * the listener.
     */
    public void release(){
        mConfig = null;
        stopQuateBex();
        stopImageCollect();
        resetTextureIds();
        releaseBeauty();
    }

    public final void stopQuateBex(){
        // The frame cache is released before the null check, so it is freed even when no manager
        // exists.
        if(mFrameFilterControl != null){
            mFrameFilterControl.release();
            mFrameFilterControl = null;
        }
        if(mQuateBexManager == null){
            MintLogFacade.logError("PreprocessManager", "ai detect has already stop.");
            return;
        }
        // Clearing the listener and the reference means the next startQuateBex creates a new
        // manager through the listener instead of calling switchDetect.
        mQuateBexManager.setListener(null);
        mQuateBexManager.stop();
        mQuateBexManager = null;
    }

    /**
     * Frees the beauty target and stops the wrapper. mBkQuateBexDataAdapter is kept, and the next
     * initBKBeauty call creates a new wrapper.
     */
    public final void releaseBeauty(){
        mBeautyTextureId = GlUtil2.deleteTexture(mBeautyTextureId);
        mBeautyFrameBufferId = GlUtil2.deleteFrameBuffer(mBeautyFrameBufferId);
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.stopBKBeauty();
            mBKRenderWrapper = null;
        }
    }
    /**
     * 停止图像取流模块
     */
    public final void stopImageCollect(){
        if(mImageCollect == null){
            MintLogFacade.logError("PreprocessManager", "mImageCollect has already stop.");
            return;
        }
        mImageCollect.stop();
        mImageCollect = null;
    }
    /**
     * 清除缓存的记录。
     */
    public void clearFrameCache(){
        // Queued frames are discarded without being drawn or reported; the cache textures stay
        // allocated.
        if(mFrameFilterControl != null){
            mFrameFilterControl.clearFrames();
        }
    }
    /**
     * 更新Ai Detect的动态配置
     */
    public void updateQuateBex(QuateBexConfig quateBexConfig){
        // A null config stops detection and its frame cache; any other config starts or
        // reconfigures detection through startQuateBex.
        if(quateBexConfig == null){
            stopQuateBex();
        }
        else{
            startQuateBex(quateBexConfig);
        }
    }
    /**
     * 切换美颜的开关
     */
    public void switchBeauty(boolean isOn){
        // Like the other setters here, the call goes to the render wrapper and is dropped with a
        // log line when no wrapper has been created.
        if(mBKRenderWrapper == null){
            MintLogFacade.info("PreprocessManager", "switchBeauty, mBKRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.switchBeauty(isOn);
    }
    /**
     * 设置人脸变形的 开关
     */
    public void switchFaceDeform(boolean isOn){
        if(mBKRenderWrapper == null){
            return;
        }
        mBKRenderWrapper.switchFaceDeform(isOn);
    }
    /**
     * 切换滤镜开关
     * @param isOn, 是否开启
     * @param useNewFilter，是否使用新滤镜
     */
    public void switchFilter(boolean isOn, boolean useNewFilter){
        if(mBKRenderWrapper == null){
            MintLogFacade.info("PreprocessManager", "switchFilter, mBKRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.switchFilter(isOn, useNewFilter);
    }
    /**
     * 开启取流的功能
     */
    public void switchImageCollect(boolean isOn){
        // Starting works only while a collector from setConfig is still held.
        if(isOn){
            startImageCollect();
        }
        else{
            stopImageCollect();
        }
    }
    /**
     * 切换新脸、旧脸的开关
     */
    public void switchNewOldVersion(boolean isNew){
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "switchNewOldVersion, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.switchNewOldVersion(isNew);
    }

    /**
     * Same teardown as release except that the render wrapper is kept alive, so the next setConfig
     * goes through updateBKBeauty instead of creating a new wrapper.
     */
    public void reset(){
        mConfig = null;
        stopQuateBex();
        stopImageCollect();
        resetTextureIds();
        mBeautyTextureId = GlUtil2.deleteTexture(mBeautyTextureId);
        mBeautyFrameBufferId = GlUtil2.deleteFrameBuffer(mBeautyFrameBufferId);
    }

    /**
     * Renders one frame through the beauty pass. The frame may be the current one or a delayed one
     * from the cache; a delayed frame's stored detection results are applied first, so the effects
     * match the image being drawn. The elapsed time, including the final glFinish wait for the
     * GPU, is recorded as bkCost.
     */
    public void drawBeautyFace(DetectFrame detectFrame){
        long beginUptime = SystemClock.uptimeMillis();

        // Results stored by FrameFilterControl.setDetectData are keyed by detect type, and each
        // one is dispatched in ascending key order before rendering.
        if(detectFrame.resultInfo instanceof DetectResultInfo){
            SparseArray<HYDetectInfo> detectInfo = ((DetectResultInfo) detectFrame.resultInfo).getDetectInfos();
            if(detectInfo!=null){
                for(int i = 0; i < detectInfo.size();i++){
                    final HYDetectInfo mInfo = detectInfo.valueAt(i);
                    dispatchDetectResult(detectInfo.keyAt(i),mInfo);
                }
            }
        }
        if(mBKRenderWrapper != null) {

            // The wrapper renders from the frame's texture and returns the id of its output
            // texture. That output is then drawn with an identity matrix into mBeautyTextureId at
            // encode size.
            int beautyID = mBKRenderWrapper.requestRender(detectFrame.textureId);

            app.gl.GlUtil2.checkGlError("subBeautyFace, mBKRenderWrapper.draw");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mBeautyFrameBufferId);
            app.gl.GlUtil2.checkGlError("subBeautyFace, glBindFramebuffer mBeautyFrameBufferId");
            GLES20.glViewport(0, 0, mConfig.encodeWidth, mConfig.encodeHeight);
            app.gl.GlUtil2.checkGlError("subBeautyFace, glViewport");
            mConfig.draw2d.drawFrame(beautyID, app.gl.GlUtil2.IDENTITY_MATRIX, -1);
            app.gl.GlUtil2.checkGlError("subBeautyFace, drawFrame resultTextureId");
            // The collector receives both the untouched input texture and the beauty output.
            if (mImageCollect != null){
                mImageCollect.drawFrame(mConfig.draw2d, detectFrame.textureId, beautyID,mConfig.encodeWidth,mConfig.encodeHeight);
            }

            // The result texture set the show texture.
            detectFrame.textureId = mBeautyTextureId;
            // From here on, the frame describes the owned 2D beauty target, so consumers see the
            // encode size and this framebuffer rather than the input.
            detectFrame.textureTarget = GLES20.GL_TEXTURE_2D;
            detectFrame.width = mConfig.encodeWidth;
            detectFrame.height =  mConfig.encodeHeight;
            detectFrame.frameBufferId = mBeautyFrameBufferId;
        }
        app.gl.GlUtil2.checkGlError("draw end");
        // Unbinding restores the default framebuffer for whoever draws next. glFinish blocks until
        // the GPU has finished, so the texture is complete before the listener sees the frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glFinish();
        long endUptime = SystemClock.uptimeMillis();
        MonitorTrackerHub.getInstance().getStatistics().recordValue("bkCost", (endUptime-beginUptime));
        // When no wrapper exists, the listener still gets the frame, unchanged apart from any 2D
        // conversion done in drawFrame.
        if(mListener != null){
            mListener.onFrameProcessed(detectFrame);
        }
    }


    /**
     * The first call creates the wrapper and data adapter through the listener; later calls only
     * push the current context and beauty config to the existing wrapper. The beauty target is
     * allocated only while both ids are -1, so it keeps the encode size it was first created with.
     * A missing adapter is only warned about, and dispatchDetectResult then ignores every result.
     */
    public final void initBKBeauty(){
        if(mBKRenderWrapper == null){
            if(mConfig == null || mListener == null){
                MintLogFacade.logError("PreprocessManager", "initBKBeauty, mConfig or mListener is null");
                return ;
            }

            mBKRenderWrapper = mListener.createBKRenderWrapper();
            mBkQuateBexDataAdapter = mListener.getQuateBexDataAdapter();
            if(mBkQuateBexDataAdapter == null){
                MintLogFacade.warn("PreprocessManager","mBkQuateBexDataAdapter == null");
            }
            if(mBKRenderWrapper != null){
                mBKRenderWrapper.initBKBeauty(mConfig.contextRef.get(), mConfig.beautyConfig,true);
            }
        }
        else{
            mBKRenderWrapper.updateBKBeauty(mConfig.contextRef.get(), mConfig.beautyConfig);
        }

        if(mBeautyTextureId == -1 && mBeautyFrameBufferId == -1){
            mBeautyTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mConfig.encodeWidth, mConfig.encodeHeight);
            mBeautyFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.attachTextureToFrameBuffer(GLES20.GL_FRAMEBUFFER, mBeautyFrameBufferId,
                    GLES20.GL_TEXTURE_2D, mBeautyTextureId);
        }
    }


    /**
     * Must run with mConfig set and on the thread whose GL context is current. Like the beauty
     * target, it keeps the size it was first created with.
     */
    public final void initTextures() {
        if(mTextureId2D == -1 && mFrameBufferId2D == -1){
            mTextureId2D = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mConfig.encodeWidth, mConfig.encodeHeight);
            mFrameBufferId2D = GlUtil2.createFrameBuffer();
            GlUtil2.attachTextureToFrameBuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId2D,
                    GLES20.GL_TEXTURE_2D, mTextureId2D);
        }
    }

    /**
     * Per-frame entry point. The frame is rewritten to the converted texture before anything else
     * sees it, then passed to detection and either drawn now or cached. AICost is recorded only
     * when a frame is actually drawn.
     */
    public void drawFrame(DetectFrame detectFrame){
        if(mConfig == null){
            MintLogFacade.logError("PreprocessManager", "mConfig == null");
            return;
        }
        long beginUptime = SystemClock.uptimeMillis();

        int faceTextureId = detectFrame.textureId;
        int faceFrameBufferId = detectFrame.frameBufferId;
        int textureTarget = detectFrame.textureTarget;
        int faceWidth = detectFrame.width;
        int faceHeight = detectFrame.height;
        float[] tansformMatrix = detectFrame.transformMatrix;

        // An external OES texture is drawn with its transform into mTextureId2D, so downstream
        // code only handles plain 2D textures with an identity transform.
        if(textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES){
            GLES20.glViewport(0, 0, mConfig.encodeWidth, mConfig.encodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId2D);
            app.gl.GlUtil2.checkGlError("glBindFramebuffer m2DFrameBufferId");
            mConfig.drawExt.drawFrame(detectFrame.textureId, detectFrame
                    .transformMatrix, -1);
            // The replace params after draw in.
            faceTextureId = mTextureId2D;
            faceFrameBufferId = mFrameBufferId2D;
            textureTarget = GLES20.GL_TEXTURE_2D;
            faceWidth = mConfig.encodeWidth;
            faceHeight = mConfig.encodeHeight;
            tansformMatrix = mIdentityMatrix;
        }


        // The frame is updated in place, so both the cache copy and the drawing below read the
        // converted texture.
        detectFrame.textureId = faceTextureId;
        detectFrame.frameBufferId = faceFrameBufferId;
        detectFrame.textureTarget = textureTarget;
        detectFrame.width = faceWidth;
        detectFrame.height = faceHeight;
        detectFrame.transformMatrix = tansformMatrix;

        // The frame is cached before detection is requested, and then the oldest cached frame is
        // polled. With a cache of 3 and frames 1 to 4, the third call returns frame 1 and the
        // fourth returns frame 2. putFrame may block briefly waiting for earlier results.
        // Detection gets the converted texture captured above, not the cache slot that putFrame
        // writes into the frame.
        if(mQuateBexManager != null){
            if(mFrameFilterControl != null){
                mFrameFilterControl.putFrame(detectFrame);
            }

            mQuateBexManager.draw(faceTextureId, detectFrame.frameId);

            if(mFrameFilterControl != null){
                DetectFrame detectFrameTemp = mFrameFilterControl.pollFrame();
                if(detectFrameTemp != null){
                    long endUptime = SystemClock.uptimeMillis();
                    MonitorTrackerHub.getInstance().getStatistics().recordValue("AICost", (endUptime-beginUptime));
                    detectFrame = detectFrameTemp;
                    drawBeautyFace(detectFrame);
                    return;
                }
            }
        }

        // Without detection or without a cache, the frame is drawn at once. With both present,
        // reaching here means the cache was not yet full, so this call draws nothing and the
        // listener is not told.
        if(mQuateBexManager == null || mFrameFilterControl == null){
            long endUptime = SystemClock.uptimeMillis();
            MonitorTrackerHub.getInstance().getStatistics().recordValue("AICost", (endUptime-beginUptime));
            drawBeautyFace(detectFrame);
        }
    }

    //--------------------------------------------------------------------------------------------
    //飞虹动图
    /**
     * 设置动图素材路径
     * String path     动图素材文件夹路径,注意不是子文件夹路径
     */
    public void setIxnoVan(String path, float x, float y, boolean circle, int sceneType){
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setIxnoVan, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setIxnoVan(path, x, y,circle, sceneType);
    }


    public void setSingleFilterValue(BeautyFilterConfigBean beautyFilter, float value) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setSingleFilterValue, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setSingleFilterValue(beautyFilter, value);
    }

    public void setTextSticker(String content, String style, int index) {
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.setTextSticker(content, style, index);
        }
    }

    public void setAiFaceUEffect(String path, int index) {
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.setAiFaceUEffect(path, index);
        }
    }

    public void onGameTouch(int eventCount, float x, float y, int index) {
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.doGameTouch(eventCount, x, y, index);
        }
    }

    /**
     * Returns null when no wrapper exists, so callers must handle a missing result.
     */
    public GameControlData dealGameControl(GameControlData target) {
        if(mBKRenderWrapper != null){
            return mBKRenderWrapper.getGameControl().dealControl(target);
        }
        return null;
    }

    public void setMirror(boolean isMirror) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setMirror, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setMirror(isMirror);
    }



    /**
     * Ai detect 回调
     */
    @Override
    public void onDetectResult(final int frameId,  final int detectType, final HYDetectInfo detectInfo) {
        // The field is read once into a local, so a concurrent stopQuateBex that nulls it cannot
        // land between the check and the call. With a cache, the result is attached to the cached
        // frame with the same id and applied when that frame is drawn. Without a cache, it is
        // applied right away on mHandler's thread, and is posted there when this is called from
        // another thread.
        FrameFilterControl frameFilterControl = this.mFrameFilterControl;
        if(frameFilterControl != null){
            frameFilterControl.setDetectData(frameId, detectType, detectInfo);
        }
        else if(Looper.myLooper() != mHandler.getLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchDetectResult(detectType, detectInfo);
                }
            });
        }else {
            dispatchDetectResult(detectType, detectInfo);
        }

    }

    /**
     * Face and gesture callbacks from the manager are passed to the host listener unchanged, on
     * the calling thread.
     */
    @Override
    public void onFaceGestureResult(boolean success, int requestResultType, int facePoseScore) {
        if(mListener != null){
            mListener.onFaceGestureResult(success,requestResultType,facePoseScore);
        }
    }

    @Override
    public void onFaceResult(STFaceData stFaceData) {
        if(mListener != null){
            mListener.onFaceResult(stFaceData);
        }
    }

    public void setBeautyLogLevel(int logLevel) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "enableBeautyLog, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyLogLevel(logLevel);
    }

    public IQuateBexManager getQuateBexManager(){
        return mQuateBexManager;
    }

    public IBKRenderWrapper getBKRenderWrapper(){
        return mBKRenderWrapper;
    }

    public void setAiMusicEffect(String musicEffectPath) {

        if(mBKRenderWrapper != null){
            mBKRenderWrapper.setAiMusicEffect(musicEffectPath);
        }
    }

    public void setFacialAlgorithm(int algorithm) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setFacialAlgorithm, mBKRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setFacialAlgorithm(algorithm);
    }

    public void setTorriTixListener(TorriTixListener listener){
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.setListener(listener);
        }
    }

    public void setAiGesture(int gestureType, String path, boolean bHighPriority) {
        if(mBKRenderWrapper != null){
            mBKRenderWrapper.setAiGesture(gestureType, path, bHighPriority);
        }
    }

    public void setCurrentFilterValue(float value){
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setCurrentFilterValue, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setCurrentFilterValue(value);
    }
    /**
     * Forwards the single key to the wrapper's single-key setBeautyAlgorithm.
     */
    public void setThinFaceAlgorithm(BeautyKey algorithm) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setThinFaceAlgorithm, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyAlgorithm(algorithm);
    }

    /**
     * 设置美颜算法
     * @param facealgorithm  人脸美颜
     * @param bodyalgorithm  美体算法
     */
    public void setBeautyAlgorithm(List<BeautyKey> facealgorithm, Map<BeautyKey, Float> bodyalgorithm){
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setBeautyAlgorithm, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyAlgorithm(facealgorithm, bodyalgorithm);

    }

    public void setBeautyValueMap(Map<BeautyKey, Float> mValueMap) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setBeautyValueMap, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyValueMap(mValueMap);
    }

    public void setBeautyMakeupEffect(String type, String path, float value) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setBeautyMakeupEffect, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyMakeupEffect(type, path, value);
    }

    public void setBeautyMakeupValueMap(Map<Integer, Float> mValueMap) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setBeautyMakeupValueMap, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setBeautyMakeupValueMap(mValueMap);
    }

    public void setSingleBeautyValue(BeautyKey algorithm, float value) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setSingleBeautyValue, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setSingleBeautyValue(algorithm, value);
    }

    public void setExtraIxnoVan(String resPath, int type) {
        if(mBKRenderWrapper == null){
            MintLogFacade.logError("PreprocessManager", "setExtraIxnoVan, mIRenderWrapper == null");
            return;
        }
        mBKRenderWrapper.setExtraIxnoVan(resPath,type);
    }

    /**
     * Must be set before setConfig and startQuateBex, since both read it to create the wrapper and
     * the detection manager.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

}
