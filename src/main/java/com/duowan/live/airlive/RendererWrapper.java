/*
 * Adapts a panoramic renderer to the Renderer interface so the camera pipeline can drive it like
 * any other frame renderer. init, run on a thread with a current EGL context, obtains the
 * panoramic renderer from the Callback, sizes its surface, attaches a texture source carrying the
 * lens offset and OES flag, and draws one frame; render then points that texture at each incoming
 * source texture id and draws. deInit releases the renderer and drops the context and callback.
 */
package com.duowan.live.airlive;

import android.content.Context;
import android.util.Log;

import com.melsatra.arcompose.Renderer;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

public class RendererWrapper implements Renderer {
    private static final String TAG = "MyRenderer";
    private Insta360PanoRenderer mRenderer;
    private Callback mCallback;

    private Context mContext;
    private int mWidth;
    private int mHeight;
    private boolean mInited;
    private boolean mIsOESTexture;
    private String mOffset;
    private boolean mRotated;

    /**
     * Supplies the panoramic renderer lazily, when init runs.
     */
    public interface Callback {
        Insta360PanoRenderer getRenderer();
    }

    public RendererWrapper(Context context, String lensOffset, int width, int height,
                           boolean isOESTexture, boolean shouldRotated, Callback callback) {
        mWidth = width;
        mHeight = height;
        mCallback = callback;
        mContext = context;
        mIsOESTexture = isOESTexture;
        mOffset = lensOffset;
        mRotated = shouldRotated;

        Log.i(TAG, "mOffset:"+mOffset+" mWidth:"+mWidth+" mHeight:"+mHeight+" mRotated:"+mRotated);
    }

    @Override
    public int init() {
        // Every GL call below reads the GL object from whatever EGL context is current on this
        // thread.
        EGLContext eglContext = ((EGL10) javax.microedition.khronos.egl.EGLContext.getEGL()).eglGetCurrentContext();
        mRenderer = mCallback.getRenderer();
        mRenderer.onResume();
        // The real surface size is applied by the next call.
        mRenderer.onRenderSurfaceCreated(null, (GL10) eglContext.getGL(), -1, -1);
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), mWidth, mHeight);
        TextureSource textureSource = (TextureSource) SourceFactory.createSourceFromTexture(mWidth, mHeight);
        textureSource.updateOffset(mOffset);
        textureSource.setIsOESTexture(mIsOESTexture);
        mRenderer.setTextureDirty(textureSource);
        // One frame is drawn right away, before any render call.
        mRenderer.onRenderFrame((GL10) eglContext.getGL());
        mInited = true;
        return 0;
    }

    @Override
    public void deInit() {
        // Teardown runs only after a successful init; the callback is cleared either way, so init
        // cannot be called again on this wrapper.
        if (mInited && mRenderer != null) {
            mRenderer.onPause();
            mRenderer.onDestroy();
            mRenderer.onRenderSurfaceDestroyed(null);
            mRenderer = null;
        }
        mContext = null;
        mCallback = null;
        mInited = false;
    }

    @Override
    public void setTargetFb(int tex) {
        // Requires init to have run, since mRenderer is null before that and after deInit.
        mRenderer.getPostProcessingManager().setTargetFb(tex);
        Log.i(TAG, "setTargetFb:"+tex);
    }

    @Override
    public int render(int srcTex, float[] samplerMatrix) {
        EGLContext eglContext = ((EGL10) javax.microedition.khronos.egl.EGLContext.getEGL()).eglGetCurrentContext();
        // The texture id is replaced on every frame, so the caller may hand over a different
        // texture each time.
        mRenderer.getTextureHolder().getTexture().setTextureId(srcTex);

        mRenderer.onRenderFrame((GL10) eglContext.getGL());
        return 0;
    }

    // gpu image matrix -> rajawali matrix
    private Matrix4 getMatrix(float[] matrix) {
        Matrix4 matrix4 = new Matrix4(matrix);
        Quaternion q = new Quaternion().fromMatrix(matrix4);
        double x = Math.toDegrees(q.getPitch());
        double y = Math.toDegrees(q.getYaw());
        double z = Math.toDegrees(q.getRoll());
        // Pitch and yaw swap places and both change sign while roll is kept: pitch 10, yaw 20,
        // roll 5 becomes -20, -10, 5, passed to fromEuler in that order.
        double[] euler = { -y, -x, z };
        return new Quaternion().fromEuler(euler[0], euler[1], euler[2]).toRotationMatrix();
    }
}
