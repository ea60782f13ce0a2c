/*
 * Draws decoded WebP frames on a GLSurfaceView. Each onDrawFrame takes the next frame from a
 * WebpDecoder, turns it into a Bitmap, uploads it as a texture and renders it on a quad scaled to
 * mWidth. onSurfaceCreated builds the shared quad, draw order and shader program, and
 * onSurfaceChanged sets the camera and coordinate system; onDrawFrame needs both before it can
 * draw. open and close flip mRequestOpen, which the GL thread reads, and switch between continuous
 * and on-demand rendering. release disposes the GL objects on the GL thread.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.duowan.auk.gl.camera.KGLCamera2D;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.program.KGLProgram2D;
import com.duowan.auk.gl.texture.KGLDensityBitmap;
import com.duowan.auk.gl.texture.KGLDrawOrder2D;
import com.duowan.auk.gl.texture.KGLTexture2D;
import com.duowan.auk.gl.texture.KGLTextureRect2D;
import com.duowan.auk.gl.unit.KGLUnit2D;
import com.duowan.auk.gl.utils.KGLGetError;
import com.duowan.auk.util.L;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WebpGLRender implements GLSurfaceView.Renderer {

    private static final String TAG = WebpGLRender.class.getSimpleName();

    private WebpDecoder mWebpDecoder = null;

    private KGLCamera2D mCamera;


    private KGLProgram2D mProgram;

    private KGLUnit2D mUnit2D;
    private KGLTextureRect2D mTextureRect2D;

    private KGLDrawOrder2D mDrawOrder2D;

    /**
     * Held weakly so the renderer does not keep the view reachable; open, close and release
     * dereference it on each call.
     */
    private WeakReference<GLSurfaceView> mGLSurfaceView;

    private int mHeight = 0;
    private int mWidth = 0;


    /**
     * Written by open and close from any thread and read by onDrawFrame on the GL thread; it
     * starts true, so frames are drawn as soon as rendering begins.
     */
    private AtomicBoolean mRequestOpen = new AtomicBoolean(true);
    private AtomicBoolean mRequestClear = new AtomicBoolean(false);

    private KGLCoordinate mCoordinate;

    public WebpGLRender(GLSurfaceView glSurfaceView, WebpDecoder decoder, int height, int width) {
        mGLSurfaceView = new WeakReference<GLSurfaceView>(glSurfaceView);
        mWebpDecoder = decoder;
        mHeight = height;
        mWidth = width;
    }

    public void release() {
        // GL objects belong to the context current on the GL thread, so disposal is queued to run
        // there rather than on the caller's thread.
        mGLSurfaceView.get().queueEvent(new Runnable() {
            @Override
            public void run() {
                WebpGLRender.this.releaseGLRes();
            }
        });
    }

    public void open() {
        mRequestOpen.set(true);
        mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void close() {
        mRequestOpen.set(false);
        // With on-demand rendering, this single requestRender triggers one more onDrawFrame, which
        // sees the closed flag, clears the screen and disposes the current unit.
        mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGLSurfaceView.get().requestRender();
    }

    public void cleanScreen() {
        close();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        L.info(TAG, "onSurfaceCreated");
        // This callback runs again whenever the surface's context is recreated, so objects from an
        // earlier call are disposed before new ones are built.
        releaseGLRes();

        mCamera = KGLCamera2D.create();


        mTextureRect2D = KGLTextureRect2D.createRect2D();
        if (mTextureRect2D == null) {
            throw new RuntimeException("create rect vbo error");
        }
        mTextureRect2D.retain();

        mDrawOrder2D = KGLDrawOrder2D.createDrawOrder2D();
        if (mDrawOrder2D == null) {
            throw new RuntimeException("create draw order vbo error");
        }
        mDrawOrder2D.retain();

        mProgram = KGLProgram2D.create();
        if (mProgram == null) {
            throw new RuntimeException("create program error");
        }
        L.info(TAG, "mProgram valid:%b", mProgram.isValid());
        mProgram.retain();

        //初始化完成
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        L.info(TAG, "onSurfaceChanged w:%d,h:%d", width, height);
        setCamera(width, height);
    }

    private void setCamera(int width, int height) {
        L.info(TAG, "setCamera w:%d h:%d", width, height);
        // Height-to-width ratio of the surface, e.g. 1920 / 1080 ≈ 1.78 for a 1080x1920 surface.
        final float a = 1.0f * height / width;
        final float b = 1.0f;
        final float unit = 2.0f;

        mCoordinate = KGLCoordinate.create(
                a,
                -a,
                b,
                unit,
                -b,
                0.0f,
                -b,
                b,
                unit,
                1.0f, 1.0f, 1.0f);
        mCoordinate.setWorldSize(width, height);
        mCoordinate.setWorldUnit(width);
        mCamera.setViewPort(0, 0, width, height);
        mCamera.lookAt(mCoordinate);
        mCamera.sharp(mCoordinate);


    }

    private void clear() {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Every draw starts from a transparent screen, so whatever should stay visible must be
        // rendered again in this call.
        clear();
        if (!mRequestOpen.get()) {
            if (mUnit2D != null) {
                mUnit2D.dispose();
                mUnit2D = null;
            }
        } else {
            long decodeTime = System.currentTimeMillis();

            WebpFrameData webpFrameData = mWebpDecoder.getFrameData();
            if (webpFrameData != null) {
                // The last frame is still drawn in this call; close then requests one more draw,
                // which takes the closed branch and leaves the screen cleared.
                if (webpFrameData.mIsLastFrame) {
                    close();
                }
                webpFrameData.mImageHeight = webpFrameData.mFrameHeight;
                webpFrameData.mImageWidth  = webpFrameData.mFrameWidth;
                long beforeBmpTime = System.currentTimeMillis();
                Bitmap bitmap = WebpUtils.generateWebpFrameBitmap(webpFrameData);
                long drawbmpTime = System.currentTimeMillis();
                KGLDensityBitmap densiBitmap = null;
                try {
                    densiBitmap = createBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.error(TAG, "createBitmap exception");
                    // Returning here leaves this draw blank but keeps the previous unit for a
                    // later redraw.
                    return;
                }

                if (densiBitmap != null) {
                    KGLTexture2D texture = KGLTexture2D.create(densiBitmap);
                    if (texture == null) {
                        L.error(TAG, "texture is null");
                        return;
                    }

                    float scale;

                    // Only one unit exists at a time: the previous frame's unit is disposed before
                    // the new one is created.
                    if (mUnit2D != null) {
                        mUnit2D.dispose();
                        mUnit2D = null;
                    }
                    mUnit2D = KGLUnit2D.create(null, texture, mTextureRect2D, mDrawOrder2D);
                    mUnit2D.setProgram(mProgram);
                    // Fits the bitmap width to the target width and uses the same factor for the
                    // height, keeping the aspect ratio; a 270-pixel-wide bitmap shown at width 540
                    // gets a scale of 2.0.
                    scale = 1.0f * mWidth / densiBitmap.getWidth();
                    mUnit2D.setScaleX(scale);
                    mUnit2D.setScaleY(scale);
                    mUnit2D.render(mCoordinate, mCamera);

                    long drawTime = System.currentTimeMillis();
                    L.debug(TAG, "decodeWebpAnimNextFrame time = " + (beforeBmpTime - decodeTime) + " , generateWebpFrameBitmap time = "+ (drawbmpTime - beforeBmpTime) + " , drawBitmap time = " +  (drawTime - drawbmpTime));

                    KGLGetError.error(TAG);

                } else {
                    L.error(TAG, "bitmap is null");
                }

            } else if (mUnit2D != null && mUnit2D.isValid()){
                // No new frame was ready, so the previous frame's unit is rendered again onto the
                // just-cleared screen.
                mUnit2D.render(mCoordinate, mCamera);
            }
        }
    }

    // KGLDensityBitmap的构造函数不可直接访问，通过反射创建
    private KGLDensityBitmap createBitmap(Bitmap bm) throws Exception {
        Class clazz = Class.forName("com.duowan.auk.gl.texture.KGLDensityBitmap");
        Constructor con = clazz.getDeclaredConstructor(Bitmap.class);
        con.setAccessible(true);
        return (KGLDensityBitmap)con.newInstance(bm);
    }

    /**
     * Fields are nulled after disposal, so a second call, such as onSurfaceCreated after release,
     * disposes nothing twice.
     */
    private void releaseGLRes() {
        L.info(TAG, "releaseGLRes");
        if (mUnit2D != null) {
            mUnit2D.dispose();
            mUnit2D = null;
        }

        if (mProgram != null) {
            mProgram.dispose();
            mProgram = null;
        }

        if (mTextureRect2D != null) {
            mTextureRect2D.dispose();
            mTextureRect2D = null;
        }

        if (mDrawOrder2D != null) {
            mDrawOrder2D.dispose();
            mDrawOrder2D = null;
        }
    }


}
