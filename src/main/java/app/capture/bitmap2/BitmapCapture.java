/*
 * Paints one bitmap into an offscreen texture, then hands that same texture to the capture
 * listener again and again at a fixed frame rate. start checks the config and draws the bitmap
 * through a framebuffer with drawBitmapToTexture. It then calls drawFrame, which posts message 0
 * to TimerHandler so that drawFrame runs again after the frame interval. changeBitmap drops queued
 * frames, deletes the GL objects and runs start again, while stop removes queued frames and nulls
 * mHandler, which ends the loop. GLES20 calls act on the GL context current on the calling thread,
 * so these methods and the looper's thread need that context.
 */
package app.capture.bitmap2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.detect.DetectFrame;
import app.draw.DrawUtils;
import app.gl.GlUtil2;
import app.monitor.MonitorTrackerHub;
import app.stats.StatsNode;
import app.stats.StatsSample;
import app.texture.BitmapTextureUploader;
import log.MintLogFacade;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

import java.lang.ref.WeakReference;

public class BitmapCapture extends IVideoCapture {

    private static final String TAG = "BitmapCapture";

    /**
     * Null until start accepts a BitmapCaptureConfig, and null again after stop; changeBitmap uses
     * it to tell whether capture has started.
     */
    public BitmapCaptureConfig mConfig;

    /**
     * Holds the capture only weakly, so a queued message does not keep it alive; once the capture
     * is collected, messages are logged and dropped. Message 0 is the only one handled, and
     * drawFrame posts it again each time.
     */
    public static class TimerHandler extends Handler {
        public final WeakReference<BitmapCapture> mWrapper;

        public TimerHandler(Looper looper, BitmapCapture wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper == null) {
                return;
            }
            BitmapCapture captureWrapper = mWrapper.get();
            if (captureWrapper == null) {
                MintLogFacade.logError(TAG + ".TimerHandler", "mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case 0:
                    captureWrapper.drawFrame();
                    break;
            }
        }
    }

    // -1 表示尚未创建
    public int mTextureId = -1;
    public int mFrameBufferId = -1;
    public Bitmap mBitmap;
    /**Bitmap的宽高*/
    public int mBitmapWidth = 0;
    public int mBitmapHeight = 0;
    /**帧间隔时间*/
    public int mFrameInterval = 41;
    /**
     * Created only in the constructor. stop sets it to null, after which drawFrame returns at
     * once, so a stopped instance does not resume even if start is called again.
     */
    public TimerHandler mHandler;

    public BitmapCapture(Looper looper) {
        mHandler = new TimerHandler(looper, this);
    }

    /**
     * 更换Bitmap，重新绘制
     */
    public void changeBitmap(Bitmap bitmap) {
        if (mConfig == null) {
            // 未start的话直接return
            MintLogFacade.logError(TAG, "changeBitmap, mConfig is null.");
            return;
        }

        // 如果是同一个Bitmap就直接返回
        if (mBitmap == bitmap) {
            return;
        }

        // The bitmap is only read inside drawBitmapToTexture, so the texture shows the old image
        // until start below redraws it.
        mBitmap = bitmap;
        // 先清掉mHandler里面的消息，重新绘制
        mHandler.removeMessages(0);
        // 先删除原来的Texture和FrameBufferId，然后重新绘制
        deleteGlResources();
        // 重新绘制
        start(mConfig);
    }

    /**
     * <p>
     * 四步重要操作:
     * 一： 更新 {@link #mTextureId}
     * 二：更新{@link #mFrameBufferId}
     * 三：更新{@link #mBitmapWidth}
     * 四：更新{@link #mBitmapHeight}
     * </p>
     */
    public final void drawBitmapToTexture(GlDrawer drawExt) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            MintLogFacade.logError(TAG, "drawToTextureId, mBitmap == null || mBitmap.isRecycled()");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -2, "BitmapCapture Bitmap为空");
            return;
        }
        int sourceTexId;
        // A temporary texture holding the bitmap pixels; it is deleted once the bitmap has been
        // drawn into mTextureId, and also on the incomplete-framebuffer path.
        sourceTexId = BitmapTextureUploader.loadTexture(mBitmap, -1, false);


        // Then use that texture, and bitmap height and width size to create off screen procedure
        mTextureId = app.gl2.GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mConfig.width, mConfig.height);
        // The target texture is sized to the config's width and height, not to the bitmap's; the
        // viewport below fits the bitmap into it.
        mFrameBufferId = app.gl2.GlUtil2.createFrameBuffer();
        app.gl2.GlUtil2.bindFrameBufferTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);

        // On failure the source texture and the new texture and framebuffer are all deleted and a
        // pause with code -2 is reported, and the bitmap size fields keep their old values.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            app.gl2.GlUtil2.deleteTexture(sourceTexId);
            deleteGlResources();
            MintLogFacade.logError(TAG, "start, Framebuffer is not complete: " + java.lang.Integer.toHexString(status));
            MonitorTrackerHub.getInstance().onCapturePaused(true, -2, "BitmapCapture Framebuffer is not complete");
            return;
        }
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();
        // 准备完毕，绑定FBO为当前绘制Frame Buffer，开始绘制到FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");
        // The viewport is the fit rectangle for the bitmap size inside the config size, so drawing
        // covers only that rectangle of the target texture.
        Rect rect = DrawUtils.computeFitRect(mConfig.width, mConfig.height, mBitmapWidth, mBitmapHeight, 6, null);
        GLES20.glViewport(rect.left, rect.top, rect.width(), rect.height());
        MintLogFacade.infoArgs(TAG, "glViewport textureWidth=%d,textureHeight=%d,x=%d,y=%d,w=%d,h=%d",
                mBitmapWidth, mBitmapHeight, rect.left, rect.top,
                rect.width(), rect.height());
        GlUtil2.checkGlError("glViewport live2d draw frame");
        drawExt.draw(sourceTexId, app.gl2.GlUtil2.DEFAULT_TEXTURE_MATRIX, -1);//绘制到FBO，真正开始绘制

        // 用完了release重新create的Texture
        app.gl2.GlUtil2.deleteTexture(sourceTexId);

        // Binding framebuffer 0 sends later GL drawing back to the default target. Success is then
        // reported through onCaptureStopped with error 0, which in MonitorTrackerHub sets
        // liveStarted.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        MonitorTrackerHub.getInstance().onCaptureStopped(true, 0, TAG);

        return;
    }

    /**
     * 绘制一帧Bitmap
     */
    private void drawFrame() {
        if (mHandler == null) {// 停止的时候不再处理渲染事件
            Log.e(TAG, "onDrawFrame, video has stop.");
            return;
        }
        {
            long startDrawTimeMillis = SystemClock.uptimeMillis();

            if (mListener != null) {
                // 要保证当前的FBO的绑定是default
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                // Each frame is a new DetectFrame around the same mTextureId, stamped with
                // System.nanoTime. The stats node takes uptime for totalTime and wall-clock time
                // for child.sum.
                long presentationTimeNs = System.nanoTime();
                DetectFrame detectFrame = new DetectFrame(mTextureId, GLES20.GL_TEXTURE_2D,
                        mConfig.width, mConfig.height, GlUtil2.IDENTITY_MATRIX,
                        presentationTimeNs);
                StatsNode detectSummay = new StatsNode();
                detectSummay.totalTime = SystemClock.uptimeMillis();
                if (detectSummay.child == null) {
                    detectSummay.child = new StatsSample();
                }
                detectSummay.child.sum = System.currentTimeMillis();
                detectFrame.detectSummary = detectSummay;

                mListener.onCaptureResult(detectFrame);
            }

            long drawCostTimeMillis = SystemClock.uptimeMillis() - startDrawTimeMillis;
            // The next post waits for what is left of the interval. With mFrameInterval 41 and a
            // 10 ms listener call it waits 31 ms; a 50 ms call is clamped to 0, so the frames run
            // back to back.
            long nextFrameWaitTimeMillis = Math.max(mFrameInterval - drawCostTimeMillis, 0);
            // 需要等间隔绘制整个帧
            mHandler.sendEmptyMessageDelayed(0, nextFrameWaitTimeMillis);
        }
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        // A config of any other type is rejected with a pause of code -1, and mConfig is only
        // assigned after this check.
        if (!(config instanceof BitmapCaptureConfig)) {
            MintLogFacade.logError(TAG, "start, config is not a BitmapCaptureConfig.");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -1, "BitmapCapture配置错误");
            return false;
        }
        mConfig = (BitmapCaptureConfig) config;
        // Refuses to start again while a texture id is held. changeBitmap gets past this by first
        // calling deleteGlResources, which replaces mTextureId with the value deleteTexture
        // returns.
        if (mTextureId != -1) {
            MintLogFacade.logError(TAG, "drawToTextureId, mTextureId != OpenGlUtils.NO_TEXTURE");
            MonitorTrackerHub.getInstance().onCapturePaused(true, -2, "BitmapCapture NO_TEXTURE");
            return false;
        }

        MonitorTrackerHub.getInstance().onCapturePaused(true, 1, "drawToTextureId");
        drawBitmapToTexture(mConfig.draw2d);
        // fps 24 gives 1000 / 24 = 41 ms and fps 30 gives 33 ms; this is integer division, so fps
        // 0 throws ArithmeticException. The value is set before drawFrame, so the first delay
        // already uses it.
        mFrameInterval = 1000 / config.fps;
        // Then start to run gl thread rendering loop
        drawFrame();

        MintLogFacade.info(TAG, "startCapture");
        return true;
    }

    @Override
    public void updateDisplayOrientation() {
    }

    @Override
    public void stop() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
        deleteGlResources();
        mBitmapWidth = 0;
        mBitmapHeight = 0;
        mConfig = null;
        mBitmap = null;
        MintLogFacade.info(TAG, "stopCapture");
    }

    //-------------------------属性get set--------------------------------
    public void setBitmap(Bitmap bitmap) {
        // Only replaces the reference. Unlike changeBitmap it neither deletes the texture nor
        // redraws, so the new bitmap is used at the next start.
        mBitmap = bitmap;
    }

    /**
     * Called by stop, changeBitmap and the incomplete-framebuffer path. Each id is replaced by the
     * value its delete helper returns, and a GL error check follows each deletion.
     */
    public final void deleteGlResources() {
        // Delete the texture and the frame buffer.
        mTextureId = app.gl2.GlUtil2.deleteTexture(mTextureId);
        GlUtil2.checkGlError("BitmapCapture stop deleteTexture");
        mFrameBufferId = app.gl2.GlUtil2.deleteFrameBuffer(mFrameBufferId);
        GlUtil2.checkGlError("BitmapCapture stop deleteFrameBuffer");
    }
}
