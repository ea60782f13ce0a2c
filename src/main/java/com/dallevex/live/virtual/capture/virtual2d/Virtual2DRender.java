/*
 * Renders a Live2D avatar over a background image through the BK render wrapper. start builds the
 * wrapper, the OpenGL engine, a background image view in render group 0 and a Live2D renderer in
 * group 100, then loads model assets and textures from the config. changeBkg, loadTexArray,
 * changeMode, setMatrix and playMotion then alter that scene while keeping mConfig in step. Each
 * requestRender applies the latest driver bean, renders the input texture and returns the engine's
 * output texture. stop tears everything down so a later start can rebuild it.
 */
package com.dallevex.live.virtual.capture.virtual2d;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKImageView;
import com.dallevex.torritix.HBKLive2dRenderer;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.live.virtual.capture.virtual2d.ivirtual.IVirtual2DRender;

import app.beauty.BKRenderWrapperProxy;
import live2d.driver.VirtualLive2dDriver;
import util.SafeArrays;
import json.JsonUtils;

import java.io.File;

public class Virtual2DRender extends IVirtual2DRender {
    private static final String TAG = "Virtual2DRender";
    private static String TAGBK = "bkrender-";
    /**
     * The params object passed to start. changeBkg, loadTexArray and changeMode write back into
     * it, so it always holds the current background, model and textures, and loadTexArray compares
     * against it.
     */
    VirtualModeParams mConfig;
    private BKRenderWrapper mRenderWrapper;
    private HBKOpenglesRenderEngine mGLRenderEngine;
    private HBKImageView mHbkImageView;
    private HBKLive2dRenderer mHbkLive2dRenderer;
    private static final float[] FacesTextureTransform = {1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F};
    private BackgroundCache virtual2DPathAdapter;
    /**
     * Wraps the Live2D driver built on mHbkLive2dRenderer and holds the bean given to
     * setDriverModel. It is null before start and after stop, and then setDriverModel and the
     * driver step of requestRender do nothing.
     */
    private BitmapCacheManager renderDriver = null;

    public Virtual2DRender(BackgroundCache cache) {
        virtual2DPathAdapter = cache;
    }

    /**
     * The sentinel is -100. mScale starts at -100 but both offsets start at +100, so before the
     * first setMatrix only the scale check in changeMode stops the transform from being reapplied.
     */
    private float INVALID = -100.f;
    private float mScale = INVALID;
    private float mOffsetX = -INVALID;
    private float mOffsetY = -INVALID;

    private boolean isDebugBkRender() {
        return false;
    }

    @Override
    public void start(Context context, int width, int height, VirtualModeParams config) {
        long threadId= Thread.currentThread().getId();
        L.info(TAG,"start ing threadId="+threadId+"-width="+width+"-height="+height);
        mConfig = config;
        // Only the first start, or the first start after stop, builds the scene. A repeat call
        // while the scene exists only replaces mConfig and logs.
        if (mRenderWrapper == null) {
            L.info(TAG, TAGBK + "start");
            mRenderWrapper = new BKRenderWrapperProxy(context);
            mGLRenderEngine = new HBKOpenglesRenderEngine();
            mRenderWrapper.setRenderEngine(mGLRenderEngine);
            mRenderWrapper.setTextureSize(width, height);
            mHbkImageView = mRenderWrapper.createImageViewWithGroupName(TAG);
            mHbkImageView.setRenderGroup(0);
            String bkgPath = config.getBgKey();
            String modelHomeDir = config.getModelPath();
            String modelName = config.getModeName();
            L.info(TAG, "start-modelName=%s, bkgPath=%s modelHomeDir=%s", modelName,bkgPath,modelHomeDir);
            logConfig(config, "start");
            // With an empty background key the image view stays blank. When a cache is given it
            // maps the key to a file path, and the file's existence is only logged, not checked.
            if (!TextUtils.isEmpty(bkgPath)) {
                String resolvePath = virtual2DPathAdapter != null ? virtual2DPathAdapter.resolveBackgroundPath(bkgPath) : bkgPath;
                L.info(TAG, TAGBK + "loadBkgImpl bkgPath=%s bkgFileBool=%s", resolvePath, new File(resolvePath).exists());
                mHbkImageView.setSrcSync(resolvePath);
            }

            mHbkLive2dRenderer = mRenderWrapper.createLive2dRendererWithGroupName(TAG);
            mHbkLive2dRenderer.setRenderGroup(100);

            // The driver is built even when no model is loaded, so setDriverModel takes effect as
            // soon as start has run.
            renderDriver = new BitmapCacheManager(new VirtualLive2dDriver(mHbkLive2dRenderer));
            String[] vt = null;
            // Assets load only when both the model directory and the name are set. Textures are
            // applied after loadAssets, in the same order changeMode uses.
            if (!TextUtils.isEmpty(modelHomeDir) && !TextUtils.isEmpty(modelName)) {
                String bkModelName = getBkModelName(modelName);
                L.info(TAG,TAGBK+" threadId="+threadId);
                L.info(TAG, TAGBK + "start loadAssets-modelName=%s, bkModelName=%s, modelHomeDir=%s", modelName,bkModelName,modelHomeDir);
                mHbkLive2dRenderer.loadAssets(modelHomeDir, bkModelName);

                vt = mConfig.getTextureArray();
                if (vt != null) {
                    loadTexArrayDirect(vt);
                }
            }
            mRenderWrapper.setInputTextureTransform(FacesTextureTransform);
        }

        L.info(TAG,"start end");
    }

    @Override
    public void setMatrix(float scale, float offsetx, float offsety) {
        // Ignored before start. Otherwise the values are kept so changeMode can apply them again
        // after loading a new model.
        if (mHbkLive2dRenderer != null) {
            mHbkLive2dRenderer.setScale(scale);
            mHbkLive2dRenderer.setTranslationRelative(offsetx, offsety);
            mScale = scale;
            mOffsetX = offsetx;
            mOffsetY = offsety;
            L.info(TAG, TAGBK + "setMatrix-scale=%s - offsetX=%s - offsetY=%s", scale, offsetx, offsety);
        }
    }

    @Override
    public void changeBkg(String bkgPath) {
        // An empty path, or a call before start, changes nothing but the log. mConfig's background
        // key is updated before the file is loaded.
        if (mHbkImageView != null && !TextUtils.isEmpty(bkgPath)) {
            L.info(TAG, TAGBK + "changeBkg bkgPath=%s", bkgPath);
            mConfig.setBgKey(bkgPath);
            String resolvePath = virtual2DPathAdapter != null ? virtual2DPathAdapter.resolveBackgroundPath(bkgPath) : bkgPath;
            L.info(TAG, TAGBK + "changeBkgImpl bkgPath=%s bkgFileBool=%s", resolvePath, new File(resolvePath).exists());
            mHbkImageView.setSrcSync(resolvePath);
        }
        if (mConfig != null) {
            logConfig(mConfig,"changeBkg");
        }
    }

    @Override
    public void loadTexArray(String[] virtualTextureArray) {
        L.info(TAG, "loadTexArray virtualTextureArray empty=" + (virtualTextureArray == null));
        // Unlike loadTexArrayDirect, this compares against the textures already in mConfig. For
        // old {"a","b"} and new {"a","c"}, only index 1 is set. An empty new entry is passed as an
        // empty name, and the whole new array then replaces mConfig's.
        if (mHbkLive2dRenderer != null && virtualTextureArray != null) {
            String[] oldTA = mConfig.getTextureArray();
            for (int i = 0; i < virtualTextureArray.length; i++) {
                // 与已加载的纹理相同则跳过
                if (oldTA != null && i < oldTA.length && !TextUtils.isEmpty(SafeArrays.getString(oldTA, i, ""))
                        && SafeArrays.getString(oldTA, i,"").equals(SafeArrays.getString(virtualTextureArray, i,""))) {
                    continue;
                }
                String paramName = SafeArrays.getString(virtualTextureArray, i, "");
                mHbkLive2dRenderer.setTextureNameByIndex(paramName, i);
                L.info(TAG, TAGBK + "loadTexArray: paramName=" + paramName);
                if(ArkValue.debuggable()) {
                    L.info(TAG, "FileExist loadTexArray exists=%s paramName=%s",  new File(paramName).exists(), paramName);
                }
            }
            mConfig.setTextureArray(virtualTextureArray);
            logConfig(mConfig,"loadTexArray");
        } else {
            L.info(TAG, "loadTexArray error");
        }
    }

    @Override
    public void changeMode(VirtualModeParams config) {
        logConfig(config, "changeMode");
        // Ignored before start. The new model path, name and textures are copied into mConfig,
        // while its background key is kept.
        if (mHbkLive2dRenderer != null) {
            String modelHomeDir = config.getModelPath();
            String modelName = config.getModeName();
            String bkModelName = getBkModelName(modelName);
            L.info(TAG, TAGBK + "changeMode loadAssets-modelName=%s, bkModelName=%s, modelHomeDir=%s", modelName,bkModelName,modelHomeDir);
            String[] vt = config.getTextureArray();
            L.info(TAG, TAGBK + "changeMode virtualTextureArray is empty=" + (vt == null));
            mConfig.setModelPath(modelHomeDir);
            mConfig.setModeName(config.getModeName());
            mConfig.setTextureArray(vt);
            mHbkLive2dRenderer.loadAssets(modelHomeDir, bkModelName);
            // The transform saved by setMatrix is applied again only once mScale is above -100.
            // With the initial values (scale -100, offsets 100) it is skipped.
            if (mScale > INVALID && mOffsetX > INVALID && mOffsetY > INVALID && mHbkLive2dRenderer != null ) {
                mHbkLive2dRenderer.setScale(mScale);
                mHbkLive2dRenderer.setTranslationRelative(mOffsetX, mOffsetY);
            }
            // Every texture is applied without comparison. mConfig already holds vt at this point,
            // so the skip check in loadTexArray would pass over all of them.
            if (vt != null) {
                loadTexArrayDirect(vt);
            }
        }
    }

    private void loadTexArrayDirect(String[] virtualTextureArray) {
        // Each non-empty entry is set at its own index, and empty entries leave that slot
        // untouched. Callers must have a live mHbkLive2dRenderer.
        if (virtualTextureArray != null && virtualTextureArray.length > 0) {
            for (int i = 0; i < virtualTextureArray.length; i++) {
                String paramName = SafeArrays.getString(virtualTextureArray, i, "");
                if (!TextUtils.isEmpty(paramName)) {
                    mHbkLive2dRenderer.setTextureNameByIndex(paramName, i);
                    L.info(TAG, TAGBK + "loadTexArrayDirect: paramName=" + paramName);
                    if(ArkValue.debuggable()) {
                        L.info(TAG, "FileExist loadTexArrayDirect exists=%s paramName=%s", (new File(paramName)).exists(), paramName);
                    }
                }
            }
        } else {
            L.info(TAG, "loadTexArrayDirect: empty");
        }
    }

    @Override
    public void playMotion(String motionKey, HBKLive2dRenderer.HMotionPriority priority) {
        L.info(TAG, TAGBK + "playMotion motionKey %s", motionKey);
        if (mHbkLive2dRenderer != null && !TextUtils.isEmpty(motionKey)) {
            mHbkLive2dRenderer.startMotion(motionKey, 0, priority);
        }
    }

    @Override
    public void setDriverModel(VirtualDriverBean bimp) {
        if (null != renderDriver && null != bimp) {
            renderDriver.setDriverBean(bimp);
        }
    }

    private void useCurDriverModel() {
        if (null != renderDriver) {
            renderDriver.applyDriverModel();
        }
    }

    @Override
    public int requestRender(int inputTextureName) {
        // The current driver bean is applied before every frame, so the most recent setDriverModel
        // value drives this render.
        useCurDriverModel();
        if (isDebugBkRender()) {
            Log.i(TAG, "requestRender: threadId=" + Thread.currentThread().getId());
        }
        // Returns -1 before start or after stop. Otherwise the input texture is handed to the
        // engine and the engine's output texture name comes back.
        if (mRenderWrapper != null) {
            mGLRenderEngine.setInputTextureName(inputTextureName);
            mRenderWrapper.requestRender();
            return mGLRenderEngine.getOutputTextureName();
        }
        return -1;
    }

    public BKRenderWrapper getRenderWrapper() {
        return mRenderWrapper;
    }

    @Override
    public void stop() {
        L.info(TAG,"stop start threadId="+Thread.currentThread().getId());
        // Each part is released once and then nulled, so a second stop does nothing and a later
        // start builds a fresh scene.
        if (mHbkLive2dRenderer != null) {
            L.info(TAG, TAGBK + "stop");
            mHbkLive2dRenderer.reset();
            mHbkLive2dRenderer.destroy();
            mHbkLive2dRenderer = null;
            // Clearing renderDriver here turns setDriverModel and the driver step of requestRender
            // into no-ops.
            renderDriver = null;
        }

        if (mRenderWrapper != null) {
            mRenderWrapper.uninit();
            mRenderWrapper = null;
            mHbkImageView = null;
        }

        if (mGLRenderEngine != null) {
            mGLRenderEngine.release();
            mGLRenderEngine = null;
        }
        L.info(TAG,"stop end");
    }

    /**
     * Only logs. Callers pass a non-null config.
     */
    private void logConfig(VirtualModeParams config, String prefix) {
        String modelName = config.getModeName();
        String bkgPath = config.getBgKey();
        String modelHomeDir = config.getModelPath();
        String[] vt = config.getTextureArray();
        L.info(TAG, prefix + "-modelName %s  bkgPath %s  modelHomeDir %s", modelName, bkgPath, modelHomeDir);
        L.info(TAG, prefix + "-virtualTextureArray=" + JsonUtils.toJson(vt));
    }
}
