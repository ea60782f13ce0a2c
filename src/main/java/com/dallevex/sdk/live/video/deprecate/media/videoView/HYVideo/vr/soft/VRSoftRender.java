/*
 * Base for software VR rendering that binds the native entry points: createNativeRender returns
 * the handle from CreateSoftRender, and DrawFrame hands one frame's bytes and plane geometry to
 * native code. All other AbsRender hooks here are empty or return null or false, and subclasses
 * such as VRHYSoftRender fill them in.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender {

    protected static String TAG = "[KWMediaModule]Render";
    public VRSoftRender(WeakReference<GLSurfaceView> view) {
        super(view);
    }

    @Override
    protected void onGLContextDestroy() {

    }

    @Override
    protected void createRenderAgent() {

    }

    @Override
    public long createNativeRender(long style) {
        return CreateSoftRender(style);
    }

    @Override
    public void release() {

    }

    public native long CreateSoftRender(long style);
    /**
     * VRHYSoftRender passes getOffsetY, getOffsetU and getOffsetV in the dstWidth, dstOffset and
     * startOffset positions, and its render() result as dataFull.
     */
    public native void DrawFrame(int format, int w, int h, int pixWidth,
                                 int dataW, int dataH, int uvw, int uvh,
                                 int dstWidth, int dstOffset, int startOffset, boolean dataFull,
                                 ByteBuffer data, long ptr);

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {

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
    protected void setPlayNotify(PlayNotify notify) {

    }


    @Override
    protected boolean drawFrame() {
        // False tells the caller that nothing was drawn.
        return false;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
