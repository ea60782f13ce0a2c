/*
 * Renderer that draws floating hearts with the KGL helpers. onSurfaceCreated rebuilds every GL
 * object and a fresh HeartDrawerHandler, onSurfaceChanged fits the coordinate system and camera to
 * the surface, and onDrawFrame clears to transparent and lets the handler draw. The add methods,
 * queued onto the GL thread by HeartPresentView, push hearts into the handler: add uses random
 * images behind, addUnique repeats one image chosen once in front, and addShare uses the share
 * image in front.
 */
package com.duowan.live.common.widget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.duowan.auk.gl.camera.KGLCamera2D;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.program.KGLProgram2D;
import com.duowan.auk.gl.texture.KGLDrawOrder2D;
import com.duowan.auk.gl.texture.KGLTextureRect2D;
import com.duowan.auk.gl.unit.KGLUnit2D;
import com.duowan.live.R;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HeartRender implements GLSurfaceView.Renderer {

    private KGLCamera2D mCamera;
    private KGLCoordinate mCoordinate;

    private KGLTextureRect2D mTextureRect2D;
    private KGLDrawOrder2D mDrawOrder2D;
    private KGLProgram2D mProgram;

    private Random mRandom;
    /**
     * -1 means no unique image has been chosen yet; getUniqueId sets it once and it then stays.
     */
    private int mUniqueId = -1;
    private HeartUnit[] mUnits;
    private HeartUnit mShareUnit;

    private HeartDrawerHandler mHeartDrawerHandler;

    public HeartRender() {
        mRandom = new Random();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Frees objects from any earlier surface first; on the first call every field is null and
        // nothing happens.
        releaseGLRes();
        initGLRes();
        // A new handler drops any hearts queued or drawn on the previous surface.
        mHeartDrawerHandler = new HeartDrawerHandler();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // E.g. 1080 by 1920 gives aspect 0.5625, so x runs from -0.5625 to 0.5625.
        float aspect = 1.0f * width / height;
        mCoordinate.setLeft(-aspect);
        mCoordinate.setRight(aspect);
        mCoordinate.setWorldSize(width, height);
        mCoordinate.setWorldUnit(height);
        mCoordinate.setGLUnit(2.0f);
        mCamera.setViewPort(0, 0, width, height);
        mCamera.lookAt(mCoordinate);
        mCamera.sharp(mCoordinate);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Alpha 0 keeps the cleared surface transparent so only the hearts show.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        mHeartDrawerHandler.draw(mCoordinate, mCamera);
    }

    public void add(int count) {
        // Before the first surface exists the handler is null and the requested hearts are
        // dropped.
        if (null != mHeartDrawerHandler) {
            for (int i = 0; i < count; i++) {
                mHeartDrawerHandler.add(getRandomUnit(), mCoordinate.getWorldWidth(), mCoordinate.getWorldHeight(), false);
            }
        }
    }

    public void addUnique(int count){
        if (null != mHeartDrawerHandler) {
            for (int i = 0; i < count; i++) {
                mHeartDrawerHandler.add(mUnits[getUniqueId()], mCoordinate.getWorldWidth(), mCoordinate.getWorldHeight(), true);
            }
        }
    }

    public void addShare(int count){
        if (null!= mHeartDrawerHandler) {
            for (int i = 0; i <count; i++) {
                mHeartDrawerHandler.add(mShareUnit, mCoordinate.getWorldWidth(), mCoordinate.getWorldHeight(), true);
            }
        }
    }

    private KGLUnit2D getRandomUnit() {
        // Up to 20 draws try to avoid the unique image; with 13 images each draw hits it with
        // chance 1/13, and after 20 hits in a row the last draw is used as is. While mUniqueId is
        // -1 the first draw always ends the loop.
        int i = 0;
        int unitId;
        do {
            i++;
            unitId = mRandom.nextInt(mUnits.length);
        } while (unitId == mUniqueId && 20 > i);
        return mUnits[unitId];
    }

    private int getUniqueId() {
        // Chosen lazily and kept across surface recreations, since releaseGLRes does not reset it.
        if (-1 == mUniqueId) {
            mUniqueId = mRandom.nextInt(mUnits.length);
        }
        return mUniqueId;
    }

    private void initGLRes() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending so the transparent edges of the hearts mix with what is behind.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mCamera = KGLCamera2D.create();
        mCoordinate = KGLCoordinate.create(1.0f, -1.0f, 1.0f, 2.0f,
                -1.0f, 0.0f, -1.0f, 1.0f,
                2.0f, 1.0f, 1.0f, 1.0f);
        mTextureRect2D = KGLTextureRect2D.createRect2D();
        if (null == mTextureRect2D) {
            throw new RuntimeException("create rect vbo error");
        }
        // Each created object is retained here and disposed in releaseGLRes.
        mTextureRect2D.retain();
        mDrawOrder2D = KGLDrawOrder2D.createDrawOrder2D();
        if (null == mDrawOrder2D) {
            throw new RuntimeException("create draw order vbo error");
        }
        mDrawOrder2D.retain();
        mProgram = KGLProgram2D.create();
        if (null == mProgram) {
            throw new RuntimeException("create program error");
        }
        mProgram.retain();
        int[] resIds = new int[]{R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4,
                R.drawable.heart5, R.drawable.heart6, R.drawable.heart7, R.drawable.heart8,
                R.drawable.heart9, R.drawable.heart10, R.drawable.heart11, R.drawable.heart12, R.drawable.heart13};
        // One unit per heart drawable, all sharing the same rectangle, draw order and program.
        mUnits = new HeartUnit[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            HeartUnit unit = HeartUnit.create(resIds[i], mTextureRect2D, mDrawOrder2D);
            if (null == unit) {
                throw new RuntimeException(String.format("create unit error, index %d resId %d", i, resIds[i]));
            }
            unit.retain();
            unit.setProgram(mProgram);
            mUnits[i] = unit;
        }
        // Separate image for addShare, built the same way but kept out of the random pool.
        HeartUnit unit = HeartUnit.create(R.drawable.share_count_plus1, mTextureRect2D, mDrawOrder2D);
        if(null == unit){
            throw new RuntimeException("create share unit error");
        }
        unit.retain();
        unit.setProgram(mProgram);
        mShareUnit = unit;
    }

    private void releaseGLRes() {
        if (null != mUnits) {
            for (HeartUnit unit : mUnits) {
                unit.dispose();
            }
            // Nulling each field makes a second call do nothing for that resource.
            mUnits = null;
        }
        if(null != mShareUnit){
            mShareUnit.dispose();
            mShareUnit = null;
        }
        if (null != mProgram) {
            mProgram.dispose();
            mProgram = null;
        }
        if (null != mTextureRect2D) {
            mTextureRect2D.dispose();
            mTextureRect2D = null;
        }
        if (null != mDrawOrder2D) {
            mDrawOrder2D.dispose();
            mDrawOrder2D = null;
        }
    }
}
