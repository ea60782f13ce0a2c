/*
 * Base renderer that draws a panorama model scene into the targets of one or more render layers,
 * then composites the layers through a post-processing pass into a target framebuffer, which is 0
 * (the screen) by default. The constructor creates the camera manager, the post-processing manager
 * and the layer scene with its input pass. The first surface size change on the GL thread runs
 * initScene, which collects layers from the subclass and wires them in. After that, render runs
 * each frame and onDestroy releases everything. Subclasses must set renderModel before initScene
 * and implement initLayers and the per-layer before/after hooks. In reduced mode the model scene
 * is drawn straight into the target framebuffer, and layers and post-processing are skipped.
 */
package com.melsatra.insta360.sdk.render.renderer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.manager.CameraManager;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;
import com.melsatra.insta360.sdk.render.util.CameraFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.postprocessing.TargetFbPostProcessingManager;
import org.rajawali3d.postprocessing.passes.RenderPass;
import org.rajawali3d.renderer.AFrameTask;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.scene.RajawaliScene;

public abstract class BasePanoRenderer extends RajawaliRenderer {

    private static final String TAG = "BasePanoRenderer";

    /**
     * initScene and render call renderModel.getCamera(), so a subclass must set it before the
     * scene is initialised.
     */
    protected RenderModel renderModel;
    protected TextureHolder textureHolder;
    /**
     * When true, render skips layers and post-processing.
     */
    protected boolean reducedMode = false;
    protected CameraManager cameraManager;

    /**
     * Null until initScene, and null again after onDestroy; render and size changes iterate it.
     */
    private List<RenderLayer> layers;

    protected TargetFbPostProcessingManager postProcessingManager;
    protected RajawaliScene layerScene;
    protected RajawaliScene modelScene;

    // The forked Rajawali gave every renderer an id that its textures, cameras and layers are
    // named by; Rajawali 1.0.325 has none, so the renderer keeps its own.
    private final String id = "renderer_" + System.identityHashCode(this);

    public String getId() {
        return id;
    }

    // The forked Rajawali let any thread queue a task for the GL thread; 1.0.325 takes AFrameTasks.
    public boolean postTask(final Runnable task) {
        // An AFrameTask is queued as is; any other Runnable is wrapped so its run() executes
        // inside doTask.
        return internalOfferTask(task instanceof AFrameTask ? (AFrameTask) task : new AFrameTask() {
            @Override
            protected void doTask() {
                task.run();
            }
        });
    }


    public BasePanoRenderer(Context context) {
        super(context, true);
        cameraManager = new CameraManager(context);
        postProcessingManager = new TargetFbPostProcessingManager(this);
        layerScene = new RajawaliScene(this);
        // The input pass draws the layer scene, which holds every layer, with a camera created for
        // this renderer's id.
        RenderPass inputPass = new RenderPass(layerScene, CameraFactory.createCamera(this.getId()), 0);
        postProcessingManager.addPass(inputPass);
        setLastComponentRenderToScreen();
        Insta360Log.i(TAG, "init renderer " + this.getId());
    }

    public RajawaliScene getRenderModelScene() {
        return modelScene;
    }

    public RajawaliScene getRenderLayerScene() {
        return layerScene;
    }

    @Override
    public void initScene() {
        // At this point the current scene becomes the model scene, which is rendered into each
        // layer.
        cameraManager.init();
        modelScene = getCurrentScene();
        List<RenderLayer> layers = initLayers();
        // A null result from initLayers leaves the list empty, so normal mode only runs
        // post-processing.
        this.layers = Collections.synchronizedList(new CopyOnWriteArrayList<RenderLayer>());
        if (layers != null) {
            this.layers.addAll(layers);
        }
        for (RenderLayer layer : this.layers) {
            // Each layer is both drawn by the layer scene and registered as a render target that
            // the model scene renders into.
            layerScene.addChild(layer);
            addRenderTarget(layer.getRenderTarget());
        }
        addScene(layerScene);
        modelScene.switchCamera(renderModel.getCamera());
        // Uses the default viewport size, which onRenderSurfaceSizeChanged stores before it calls
        // initScene.
        postProcessingManager.init(this, mDefaultViewportWidth, mDefaultViewportHeight);
    }

    public abstract List<RenderLayer> initLayers();

    @Override
    protected void render(long ntime, double deltaTime) {
        if (reducedMode) {
            // The camera is switched only when renderModel's camera has changed, so the log line
            // appears once per switch.
            if (!modelScene.getCamera().equals(renderModel.getCamera())) {
                modelScene.switchCamera(renderModel.getCamera());
                Log.i("onRender", this.getId() + " use reduced Mode!!!!");
            }
            // A target framebuffer of -1 means none is set, so drawing falls back to framebuffer
            // 0.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, postProcessingManager.getTargetFb() != -1 ? postProcessingManager.getTargetFb() : 0);
            modelScene.render(ntime, deltaTime, null, null);  //直接渲染到屏幕上
        } else {
            // Layers are drawn in list order, with the list index passed to the hooks as layerID;
            // hidden layers skip the model render and both hooks.
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).isVisible()) {
                    if (!modelScene.getCamera().equals(renderModel.getCamera())) {
                        modelScene.switchCamera(renderModel.getCamera());
                        Log.i("onRender", this.getId() + " use normal Mode!!!!");
                    }
                    onRenderBefore(i, layers.get(i));
                    //渲染RenderLayer
                    modelScene.render(ntime, deltaTime, layers.get(i).getRenderTarget(), null);
                    onRenderAfter(i, layers.get(i));
                }
            }
            // Restores the full surface viewport so post-processing covers the whole surface.
            GLES20.glViewport(0, 0, mDefaultViewportWidth, mDefaultViewportHeight);
            if (postProcessingManager != null) {
                postProcessingManager.render(ntime, deltaTime);
            }
        }
    }

    public abstract void onRenderBefore(int layerID, RenderLayer layer);

    public abstract void onRenderAfter(int layerID, RenderLayer layer);


    /**
     * Detaches the surface view from its parent, clears the manager contexts, then releases
     * managers, scenes, layers, model and textures and sets each field to null.
     */
    public void onDestroy() {
        Insta360Log.i(TAG, "onDestroy");
        if (mSurface != null) {
            if (mSurface instanceof View) {
                ViewParent parent = ((View) mSurface).getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    Log.i("View", "removeView");
                    ((ViewGroup) parent).removeView(((View) mSurface));
                }
            }
            mSurface = null;
        }
        if (mContext != null) {
            // Texture and material managers are detached only when their context is this same
            // Activity; other context types are left as they are.
            if (mContext instanceof Activity) {
                if (mTextureManager != null && mTextureManager.getContext() != null) {
                    if (mTextureManager.getContext().equals(mContext)) {
                        mTextureManager.setContext(null);
                    }
                }
                if (mMaterialManager != null && mMaterialManager.getContext() != null) {
                    if (mMaterialManager.getContext().equals(mContext)) {
                        mMaterialManager.setContext(null);
                    }
                }
            } else {
                Insta360Log.d(TAG, "Don't need to reset Manager context !");
            }
        } else {
            Insta360Log.e(TAG, "Renderer context is null, could not release!!");
        }
        mContext = null;
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
        if (modelScene != null) {
            modelScene.destroyScene();
            modelScene = null;
        }
        if (layerScene != null) {
            layerScene.destroyScene();
            layerScene = null;
        }
        if (layers != null) {
            layers.clear();
            layers = null;
        }
        if (renderModel != null) {
            renderModel.deInit();
            renderModel = null;
        }
        if (textureHolder != null) {
            textureHolder.release();
            textureHolder = null;
        }
        setFPSUpdateListener(null);
        postProcessingManager = null;
    }

    @Override
    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
        super.onRenderSurfaceCreated(config, gl, width, height);
        Insta360Log.i(TAG, " surface created  id:" + this.getId());
        Insta360Log.i("render_test", "onRenderSurfaceCreated:" + Thread.currentThread().getName());

    }

    @Override
    public void onRenderSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        super.onRenderSurfaceDestroyed(surfaceTexture);
        Insta360Log.i("render_test", "onRenderSurfaceDestroyed:" + Thread.currentThread().getName());
    }

    @Override
    public synchronized void onRenderSurfaceSizeChanged(GL10 gl, int width, int height) {
        Insta360Log.i("render_test", "onRenderSurfaceSizeChanged start" + " width:"
                + width + " height:" + height + " " + Thread.currentThread().getName());
        Insta360Log.i(TAG, "onRenderSurfaceSizeChanged w:" + width + " height:" + height + " id:" + this.getId());
        Insta360Log.i("Renderer", "onRenderSurfaceSizeChanged w:" + width + " height:" + height);
        mDefaultViewportWidth = width;
        mDefaultViewportHeight = height;
        // Publishes the surface size in static fields that StickerManager holds.
        StickerManager.sViewPortWidth = mDefaultViewportWidth;
        StickerManager.sViewPortHeight = mDefaultViewportHeight;
        setViewPort(mOverrideViewportWidth > -1 ? mOverrideViewportWidth : mDefaultViewportWidth, mOverrideViewportHeight > -1 ? mOverrideViewportHeight : mDefaultViewportHeight);
        if (!mSceneInitialized) {
            getCurrentScene().resetGLState();
            initScene();
            getCurrentScene().initScene();
        }
        // Without scene caching, textures, materials and scenes are reset on every size change.
        if (!getSceneCachingEnabled()) {
            mTextureManager.reset();
            mMaterialManager.reset();
            clearScenes();
        } else {
            if (getSceneCachingEnabled() && mSceneInitialized) {
                for (RenderLayer layer : layers) {
                    layer.onSizeChanged(mDefaultViewportWidth, mDefaultViewportHeight);
                }
                if (postProcessingManager != null) {
                    postProcessingManager.setSize(mDefaultViewportWidth, mDefaultViewportHeight);
                }
            }
        }
        // Set only after both branches, so the first call never takes the resize path.
        mSceneInitialized = true;
        startRendering();
        Insta360Log.i("render_test", "onRenderSurfaceSizeChanged end ");
    }

    /**
     * No-op here; subclasses may override it.
     */
    public void onTouchEvent(MotionEvent event) {

    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                 float yOffsetStep, int xPixelOffset, int yPixelOffset) {

    }

    @Deprecated
    public void resume() {
        Insta360Log.i(TAG, "resume id:" + this.getId());
    }

    @Deprecated
    public void pause() {
        Insta360Log.i(TAG, "pause id:" + this.getId());
    }


    public RenderModel getRenderModel() {
        return renderModel;
    }


    public TargetFbPostProcessingManager getPostProcessingManager() {
        return postProcessingManager;
    }

    /**
     * Framebuffer 0 is the default framebuffer, so post-processing output goes to the screen; the
     * constructor calls this.
     */
    public void setLastComponentRenderToScreen() {
        postProcessingManager.setTargetFb(0);
    }

}
