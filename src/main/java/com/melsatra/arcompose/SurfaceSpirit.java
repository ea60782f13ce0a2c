/*
 * Turns frames written into an input Surface into 2D textures rendered at a chosen output size, on
 * a dedicated GL thread that owns one EGL context. The constructor starts that thread, which
 * builds an offscreen EGL surface, an external OES texture wrapped by a SurfaceTexture and
 * Surface, and a Renderer drawing into an FboTarget, then blocks until this setup finishes. Each
 * new input frame is rendered into the FBO and handed to Callbacks as an ARTexture. All GL objects
 * are touched only on the GL thread: updatePanoOffset and release post their work to its Handler,
 * and release then joins the thread.
 */
package com.melsatra.arcompose;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.nativeutils.Log;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceSpirit {

    public static final String TAG = "SurfaceSpirit";

    public interface Callbacks {
        void onTextureUpdate(SurfaceSpirit surfaceSpirit, ARTexture arTexture);
    }

    //### commom

    private Callbacks mCallbacks;
    private Handler mCallbacksHandler;

    private RendererFactory mRendererFactory;
    private String mPanoOffset;
    private int mWidth;
    private int mHeight;

    public SurfaceSpirit(int inputWidth, int inputHeight, String panoOffset,
                         RendererFactory rendererFactory, Callbacks callbacks,
                         Handler callbacksHandler) {
        mWidth = inputWidth;
        mHeight = inputHeight;
        mPanoOffset = panoOffset;

        mRendererFactory = rendererFactory;

        mCallbacks = callbacks;
        mCallbacksHandler = callbacksHandler;

        // The latch holds the constructor until initGL has finished or failed, so the input
        // Surface and output size are ready when it returns.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous Runnable hand an init exception back to the
        // constructing thread.
        final RuntimeException[] initError = new RuntimeException[1];

        mGLThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GL thread start");

                // Prepare a thread
                Thread.currentThread().setName(TAG);
                Looper.prepare();
                mGLHandler = new Handler(Looper.myLooper());

                // Do EGL stuffs
                try {
                    initGL();
                } catch (RuntimeException e) {
                    initError[0] = e;
                    // Rethrowing ends the GL thread before Looper.loop, so no Handler work ever
                    // runs after a failed init.
                    throw e;
                } finally {
                    // Unlock threads that wait this subroutine
                    latch.countDown();
                }

                // Loop
                Looper.loop();

                Log.i(TAG, "GL thread end");
            }
        });
        mGLThread.start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An init failure on the GL thread is rethrown here, so a half-built instance is never
        // returned.
        if (initError[0] != null)
            throw new RuntimeException("GL init failed", initError[0]);
    }

    /**
     * Set by recreateRenderer, so it is valid once the constructor returns and can change after
     * updatePanoOffset.
     */
    public int getOutputWidth() {
        return mDstWidth;
    }

    public int getOutputHeight() {
        return mDstHeight;
    }

    public void release() {
        // release GL stuffs from inside the same thread
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                // GL objects must be freed on the thread where the EGL context is current, which
                // is why this runs on the GL Handler.
                releaseGL();

                Looper looper = Looper.myLooper();
                if (looper != null)
                    looper.quit();
            }
        });
        // wait the thread end
        try {
            // Looper.loop returns only after the quit above, so joining here waits for releaseGL
            // to finish.
            mGLThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased)
            release();
        super.finalize();
    }

    //### CGE const
    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    //### GL

    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;

    private int mTextureId = -1;
    private SurfaceTexture mSurfaceTexture;
    private Surface mInputSurface;

    private Renderer mRenderer;
    private int mDstWidth, mDstHeight;
    private FboTarget mFboTarget;
    private long mEGLContextNativeHandle;

    private boolean mReleased;

    private Thread mGLThread;
    private Handler mGLHandler;
    private EglCore mEglCore;

    /**
     * Tears down the old renderer and FBO before building new ones, so a rebuild never leaks GL
     * objects.
     */
    private void recreateRenderer() {
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }
        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }

        //TODO: not allow to set equirectangular output size?
        // create renderer
        if (mRendererFactory == null) {
            // Without a factory, a pano offset picks a fisheye renderer with a 2:1 output; for
            // example input height 1920 gives 3840x1920 whatever the input width.
            if (mPanoOffset != null) {
                mDstWidth = mHeight * 2;
                mDstHeight = mHeight;
                // new fisheye renderer
                mRenderer = new NativeFisheyeRenderer(
                        mPanoOffset,
                        mDstHeight,
                        true,
                        true);
            } else {
                // With no pano offset the output keeps the input size.
                mDstWidth = mWidth;
                mDstHeight = mHeight;
                // new default renderer
                mRenderer = new DefaultTexRenderer(
                        TextureType.GL2_OES,
                        mDstWidth, mDstHeight,
                        false);
            }
        } else {
            // The factory picks the renderer and reports the output size by filling outputSize.
            RendererFactory.OutputSize outputSize = new RendererFactory.OutputSize();
            mRenderer = mRendererFactory.newRenderer(
                    mWidth, mHeight, mPanoOffset,
                    true,
                    false,
                    outputSize);
            mDstWidth = outputSize.width;
            mDstHeight = outputSize.height;
            Log.i(TAG, "output size: " + mDstWidth + "x" + mDstHeight);
        }

        // init it
        if (mRenderer.init() != 0)
            throw new RuntimeException("Renderer init failed");

        // The FBO is created at the output size and bound, and its framebuffer becomes the
        // renderer's draw target.
        mFboTarget = new FboTarget(mDstWidth, mDstHeight);
        mFboTarget.bind();
        mRenderer.setTargetFb(mFboTarget.getFramebuffer());

        Log.i(TAG, "renderer created");
    }

    public void updatePanoOffset(String newPano) {
        // Only the field is set on the caller's thread; the rebuild is queued behind frames
        // already posted to the GL thread.
        mPanoOffset = newPano;
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                recreateRenderer();
            }
        });
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    private void initGL() {
        // A 1x1 offscreen surface exists only so the context can be made current, since all
        // drawing goes to the FBO.
        mEglCore = new EglCore(EGL10.EGL_NO_CONTEXT, false);
        mEglSurface = mEglCore.createOffscreenSurface(1, 1);
        mEglCore.makeCurrent(mEglSurface, mEglSurface);

        int[] textures = new int[1];
        GLES20.glGenTextures(textures.length, textures, 0);
        mTextureId = textures[0];
        // Linear filtering and clamp-to-edge are set on the external texture that the
        // SurfaceTexture fills.
        GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                onFrameUpdated(surfaceTexture);
            }
        });
        mInputSurface = new Surface(mSurfaceTexture);

        // The native context handle is read once here and attached to every ARTexture, so native
        // consumers can use textures from this context.
        mEGLContextNativeHandle = JniUtils.getCurrentEglContextNativeHandle();

        // create renderer
        recreateRenderer();
    }

    /**
     * Dependents go first: renderer and FBO, then the Surface and SurfaceTexture, then the
     * texture, and the EGL surface and context last because the GL deletes above need the context
     * current.
     */
    private void releaseGL() {
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }
        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        mTextureId = -1;
        mEglCore.destroyEglSurface(mEglSurface);
        mEglSurface = EGL10.EGL_NO_SURFACE;
        mEglCore.release();
        mEglCore = null;
    }

    private void onFrameUpdated(SurfaceTexture surfaceTexture) {
        // Ignores callbacks from any SurfaceTexture other than the current one, including after
        // releaseGL has set it to null.
        if (mSurfaceTexture != surfaceTexture)
            return;

        // The timestamp comes from System.nanoTime, the clock TextureEncoder measures its start
        // time with when it computes presentation times.
        final long timestampNsSysClock = System.nanoTime();
        // The FBO is bound before drawing so the renderer writes into the output texture.
        mFboTarget.bind();
        // updateTexImage and rendering need the EGL context from initGL, which is made current
        // only on the GL thread.
        mSurfaceTexture.updateTexImage();
        float[] updatexTexMat = new float[16];
        mSurfaceTexture.getTransformMatrix(updatexTexMat);
        mRenderer.render(mTextureId, updatexTexMat);
        // glFinish makes the FBO texture complete before it is handed to consumers that may read
        // it from another thread or context.
        GLES20.glFinish();

        // The same FBO texture is reused for every frame, so each render overwrites what an
        // earlier ARTexture points at.
        final ARTexture texture = new ARTexture(
                mFboTarget.getTexture(),
                ARTexture.Type.GLES2_2D,
                ARTexture.IDENTITY_MATRIX,
                mEglCore.getEGLContext(),
                mEGLContextNativeHandle,
                timestampNsSysClock
        );

        if (mCallbacksHandler != null) {
            mCallbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbacks.onTextureUpdate(SurfaceSpirit.this, texture);
                }
            });
        } else
            mCallbacks.onTextureUpdate(SurfaceSpirit.this, texture);
    }
}
