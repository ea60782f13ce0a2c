/*
 * Opens a camera preview into an external OES texture. start runs on the GL thread: it creates the
 * texture, wraps it in a SurfaceTexture that reports frames to this object, and has Camera1 stream
 * into that surface and into the stored preview callback. stop releases the texture, then the
 * surface texture, then the camera, and skips any that is unset, so it can be called more than
 * once.
 */
package com.yy.hymedia.camera.camera1;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.duowan.auk.util.L;
import com.yy.hymedia.gpuimage.OpenGlUtils;

public class Camera1Capture implements SurfaceTexture.OnFrameAvailableListener{
    private static final String TAG = "Camera1Capture";
    private int mTextureId = -1;
    private SurfaceTexture mSurfaceTexture;
    private Camera1 mCamera;
    private Camera.PreviewCallback mPreviewCallback;

    /**
     * Only start reads this field, so it must be set before start for the camera to receive the
     * callback.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback){
        mPreviewCallback = callback;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }

    /**
     * must call on gl thread
     */
    public void start(CameraConfig config){
        if (null == config){
            L.error(TAG, "start, config is null");
            return;
        }
        L.info(TAG, "start");
        mTextureId = OpenGlUtils.createOESTextureId();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mCamera = new Camera1();
        mCamera.startCamera(config);
        mCamera.startPreview(mSurfaceTexture, mPreviewCallback);
    }

    public void stop(){
        L.info(TAG, "stop");
        // -1 marks that no texture exists, so a stop without a start, or a second stop, deletes
        // nothing.
        if(mTextureId != -1){
            int[] all = new int[1];
            all[0] = mTextureId;
            GLES20.glDeleteTextures(1, all, 0);
            mTextureId = -1;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.detachFromGLContext();
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if ( mCamera != null){
            mCamera.stopCamera();
            mCamera = null;
        }
    }
}
