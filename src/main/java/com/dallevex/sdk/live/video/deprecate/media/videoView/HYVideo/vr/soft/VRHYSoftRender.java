/*
 * Shows software-decoded video on a GLSurfaceView. When the GL surface is created it builds a
 * fresh RenderFrameBuffer, calls onRelease then onCreate with the saved style, and then connects a
 * HYSoftRenderAgent to that buffer, a pooled decoder and the decoder callback. Each drawFrame
 * clears the screen, asks the buffer to render, and passes the frame bytes and plane layout to the
 * native DrawFrame. Rotation, scale type, double-screen and asteroid settings are kept in fields
 * so initRender can apply them again after onCreate.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender{

    protected static String TAG = "[KWMediaModule]Render";
    private RenderFrameBuffer   mFrameBuffer;
    /**
     * Style from setVideoStyle, kept so initRender can pass it to onCreate again on each new
     * surface.
     */
    private long                mStyle;
    /**
     * The rotation, flags and scale type below are cached by their setters so initRender can apply
     * them again.
     */
    private float               mRotateX = 0.0f;
    private float               mRotateY = 0.0f;
    private float               mRotateZ = 0.0f;
    private boolean             mUseDoubleScreen = false;
    private boolean             mUseAsteroid = false;
    private IRender.ScaleType        mScaleType = IRender.ScaleType.Fit;
    /**
     * Set true by the first render() that returns true and never reset in this class, so DrawFrame
     * is skipped only until a first frame has rendered.
     */
    private boolean isRealDrawFrame = false;

    public GLSurfaceView mGLSurfaceView;

    public VRHYSoftRender(WeakReference<GLSurfaceView> view) {
        super(view);
        mGLSurfaceView = view.get();
    }

    @Override
    protected void createRenderAgent()
    {
        YCLog.info(TAG, "VRHYSoftRender createRenderAgent");
        // The buffer is built before the agent, but it is only attached to the agent later, in
        // setRenderAgent.
        genRenderFrameBuffer();
        mRenderAgent = new HYSoftRenderAgent();
    }

    /**
     * Needs mRenderAgent to exist already, or this throws a NullPointerException; it attaches
     * whatever mFrameBuffer holds at the time of the call.
     */
    public void setRenderAgent()
    {
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void setPlayNotify(PlayNotify notify)
    {
        mPlayNotify = notify;
    }

    private void genRenderFrameBuffer() {
        YCLog.info(TAG, "call gen render frame buffer native");
        // Releasing first frees any buffer left from an earlier surface and calls onRenderDestroy
        // on an existing agent.
        releaseFrameBuffer();
        mFrameBuffer = new RenderFrameBuffer(true);
    }


    @Override
    protected void onGLContextDestroy() {

        release();
    }

    @Override
    public void captureFrame(int width, int height, final IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Captures synchronously on the caller's thread and hands the result straight to the
        // callback.
        captureFrameCallback.onCaptureFrame(captureFrame(width, height));
    }

    @Override
    public void setRotate(float x, float y, float z) {
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    @Override
    public void setScaleType(IRender.ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    public void release()
    {
        // The agent and buffer are torn down before onRelease, so the agent stops using the buffer
        // before it is freed.
        releaseFrameBuffer();
        onRelease();
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        setVideoScaleType(scaleType);
    }

    @Override
    protected void onRotateChanged(float rotate) {

    }

    @Override
    protected void onOffsetChanged(int x, int y, int width, int height) {

    }

    @Override
    protected void refreshFrame() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setUseDoubleScreen(boolean x) {
        mUseDoubleScreen = x;
        super.setUseDoubleScreen(x);
    }

    @Override
    public void setUseAsteroid(boolean x) {
        mUseAsteroid = x;
        super.setUseAsteroid(x);
    }

    public void releaseFrameBuffer()
    {
        // The agent is notified even when no buffer exists; because the field is set to null, a
        // second call skips the buffer release.
        if(mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }

        if(mFrameBuffer  != null) {
            YCLog.info(TAG, "call release render frame buffer native");
            mFrameBuffer.release();
            mFrameBuffer  = null;
        }
    }

    private void initRender()
    {
        // onRelease drops the previous native render before onCreate; each setter below writes the
        // same cached value back and forwards it to super.
        onRelease();
        onCreate(mRenderListener, mStyle);
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setScaleType(mScaleType);
        setRotate(mRotateX, mRotateY, mRotateZ);
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "onSurfaceCreated");
        // Continuous mode keeps calling onDrawFrame without requestRender.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Order matters: the new buffer must exist before setRenderAgent attaches it, and
        // initRender runs before the agent gets a decoder.
        genRenderFrameBuffer();
        initRender();
        setRenderAgent();
    }

    public void onDestroy() {
        YCLog.info(TAG, "onDestroy");
        // Only the native render is released here; unlike release(), the buffer and agent stay
        // alive.
        onRelease();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        onDrawFrame();
    }


    @Override
    protected boolean drawFrame()
    {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        boolean ret = false;
        // The field is read once, so a concurrent releaseFrameBuffer cannot null it between the
        // check and its use.
        RenderFrameBuffer render = mFrameBuffer;
        if(render == null)
        {
            ret = false;
        }
        else
        {
            ret = render.render();
            ByteBuffer y = render.getFrame();

            if (ret) {
                isRealDrawFrame = true;
            }

            // Trace: frame 1 render false means nothing is drawn; frame 2 true draws with dataFull
            // true; frame 3 false with non-null bytes still draws with dataFull false. An mPtr of
            // 0 skips the native call.
            if(y != null && 0!= mPtr && isRealDrawFrame)
            {
                DrawFrame(render.getFrameFormat(),
                        render.getWidth(), render.getHeight(), render.getPixWidth(),
                        render.getWidthY(), render.getHeightY(),
                        render.getWidthUV(), render.getHeightUV(),
                        render.getOffsetY(), render.getOffsetU(), render.getOffsetV(),ret,
                        y, mPtr);
            }
        }

        return ret;
    }

    @Override
    public Surface getSurface()
    {
        return null;
    }

    @Override
    public void setVideoStyle(long style)
    {
        mStyle = style;
        setStyle(style);
    }
}
